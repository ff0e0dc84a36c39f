/*
 * Wraps the fragment_program_search layout as one holder with fourteen typed child views and a
 * ConstraintLayout root. Either inflate overload builds the view tree and passes it to bind. bind
 * looks up each child by id in a fixed order. It then either constructs the holder or throws on
 * the first view it cannot find. Every field is final and set once, so a holder always points at
 * the same tree, and a new tree needs a new inflate or bind call.
 */
package com.sytenex.mas24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.sytenex.mas24.R;

/**
 * Keeps references into one inflated tree and does not own the views, so they stay valid only as
 * long as that tree is in use.
 */
public final class FragmentProgramSearchBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final AppCompatEditText et1;

  @NonNull
  public final ImageView et1Close;

  @NonNull
  public final ImageView et1Search;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View loadingLayer;

  @NonNull
  public final LinearLayout noContent;

  @NonNull
  public final LottieAnimationView noContentImg;

  @NonNull
  public final TextView noContentRetry;

  @NonNull
  public final TextView noContentTxt;

  @NonNull
  public final SwipeRefreshLayout swipeRl;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView tvDateFrom;

  @NonNull
  public final TextView tvDateTo;

  /**
   * Private, so instances come only from bind, which has already rejected every null lookup.
   */
  private FragmentProgramSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIcon, @NonNull RecyclerView contentRv,
      @NonNull AppCompatEditText et1, @NonNull ImageView et1Close, @NonNull ImageView et1Search,
      @NonNull View loadingLayer, @NonNull LinearLayout noContent,
      @NonNull LottieAnimationView noContentImg, @NonNull TextView noContentRetry,
      @NonNull TextView noContentTxt, @NonNull SwipeRefreshLayout swipeRl,
      @NonNull RelativeLayout topBar, @NonNull TextView tvDateFrom, @NonNull TextView tvDateTo) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.contentRv = contentRv;
    this.et1 = et1;
    this.et1Close = et1Close;
    this.et1Search = et1Search;
    this.loadingLayer = loadingLayer;
    this.noContent = noContent;
    this.noContentImg = noContentImg;
    this.noContentRetry = noContentRetry;
    this.noContentTxt = noContentTxt;
    this.swipeRl = swipeRl;
    this.topBar = topBar;
    this.tvDateFrom = tvDateFrom;
    this.tvDateTo = tvDateTo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that was given to bind, already cast to ConstraintLayout there.
    return rootView;
  }

  @NonNull
  public static FragmentProgramSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProgramSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // is always false here, so the returned view is the layout root and not the parent; attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.fragment_program_search, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ViewGroup. findChildViewById searches only below rootView, not rootView
   * itself, so a plain View root makes every lookup return null.
   */
  @NonNull
  public static FragmentProgramSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back_icon;
      // The first lookup decides the error for a wrong root. For example, if a non-ViewGroup is
      // passed, back_icon fails first and is the id reported.
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.content_rv;
      RecyclerView contentRv = ViewBindings.findChildViewById(rootView, id);
      if (contentRv == null) {
        break missingId;
      }

      id = R.id.et1;
      // The lookups run in order. If back_icon and content_rv are found but et1 is not, the block
      // exits with id still R.id.et1 and later ids are never checked.
      AppCompatEditText et1 = ViewBindings.findChildViewById(rootView, id);
      if (et1 == null) {
        break missingId;
      }

      id = R.id.et1_close;
      ImageView et1Close = ViewBindings.findChildViewById(rootView, id);
      if (et1Close == null) {
        break missingId;
      }

      id = R.id.et1_search;
      ImageView et1Search = ViewBindings.findChildViewById(rootView, id);
      if (et1Search == null) {
        break missingId;
      }

      id = R.id.loading_layer;
      View loadingLayer = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayer == null) {
        break missingId;
      }

      id = R.id.no_content;
      LinearLayout noContent = ViewBindings.findChildViewById(rootView, id);
      if (noContent == null) {
        break missingId;
      }

      id = R.id.no_content_img;
      LottieAnimationView noContentImg = ViewBindings.findChildViewById(rootView, id);
      if (noContentImg == null) {
        break missingId;
      }

      id = R.id.no_content_retry;
      TextView noContentRetry = ViewBindings.findChildViewById(rootView, id);
      if (noContentRetry == null) {
        break missingId;
      }

      id = R.id.no_content_txt;
      TextView noContentTxt = ViewBindings.findChildViewById(rootView, id);
      if (noContentTxt == null) {
        break missingId;
      }

      id = R.id.swipe_rl;
      SwipeRefreshLayout swipeRl = ViewBindings.findChildViewById(rootView, id);
      if (swipeRl == null) {
        break missingId;
      }

      id = R.id.top_bar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_date_from;
      TextView tvDateFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvDateFrom == null) {
        break missingId;
      }

      id = R.id.tv_date_to;
      TextView tvDateTo = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTo == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed. The cast throws ClassCastException if the
      // root is any other view type.
      return new FragmentProgramSearchBinding((ConstraintLayout) rootView, backIcon, contentRv,
          et1, et1Close, et1Search, loadingLayer, noContent, noContentImg, noContentRetry,
          noContentTxt, swipeRl, topBar, tvDateFrom, tvDateTo);
    }
    // getResourceName gives a package:type/entry string, so the message ends with something like
    // id/et1.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks a required view fail at bind time instead of at a
    // later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
