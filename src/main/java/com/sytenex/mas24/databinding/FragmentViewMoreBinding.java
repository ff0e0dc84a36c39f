/*
 * Gives typed references to the views of the fragment_view_more layout, so callers do not repeat
 * ID lookups. Both inflate overloads build the view tree and pass its root to bind. bind finds
 * each required child by ID, stops at the first one that is missing, and hands the full set to the
 * private constructor. The resulting object holds only final references, set once and never
 * changed, and getRoot exposes the top ConstraintLayout.
 */
package com.sytenex.mas24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.sytenex.mas24.R;

public final class FragmentViewMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final MediaRouteButton castButton;

  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final ImageView iconTitle;

  @NonNull
  public final View loadingLayer;

  /**
   * Same object as the root view: bind takes it by casting rootView, not by a child lookup, so it
   * can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LinearLayout noContent;

  @NonNull
  public final LottieAnimationView noContentImg;

  @NonNull
  public final TextView noContentRetry;

  @NonNull
  public final TextView noContentTxt;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final SwipeRefreshLayout swipeRl;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Private so that bind is the only way to get an instance, and bind passes only views it has
   * already checked for null.
   */
  private FragmentViewMoreBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIcon,
      @NonNull MediaRouteButton castButton, @NonNull RecyclerView contentRv,
      @NonNull ImageView iconTitle, @NonNull View loadingLayer, @NonNull ConstraintLayout main,
      @NonNull LinearLayout noContent, @NonNull LottieAnimationView noContentImg,
      @NonNull TextView noContentRetry, @NonNull TextView noContentTxt,
      @NonNull ImageView searchIcon, @NonNull SwipeRefreshLayout swipeRl, @NonNull TextView title,
      @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.castButton = castButton;
    this.contentRv = contentRv;
    this.iconTitle = iconTitle;
    this.loadingLayer = loadingLayer;
    this.main = main;
    this.noContent = noContent;
    this.noContentImg = noContentImg;
    this.noContentRetry = noContentRetry;
    this.noContentTxt = noContentTxt;
    this.searchIcon = searchIcon;
    this.swipeRl = swipeRl;
    this.title = title;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the inflater cannot give the root layout params from a container, and the
   * root is left detached for the caller to add.
   */
  @NonNull
  public static FragmentViewMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the inflater returns this layout's root rather than parent;
    // parent only supplies matching layout params, and attaching is done by hand below so bind
    // still receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_view_more, parent, false);
    // A true attachToParent requires a non-null parent; with a null parent, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree has the required IDs, such as one inflated elsewhere, but the
   * root must be a ConstraintLayout or the casts throw ClassCastException.
   */
  @NonNull
  public static FragmentViewMoreBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id is assigned before each lookup, so after a break it names the view that failed; later
    // views are not checked, so only the first missing one is reported.
    missingId: {
      id = R.id.back_icon;
      // findChildViewById searches the root's descendants but not the root itself, which is why
      // main is later taken by casting rootView.
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.cast_button;
      MediaRouteButton castButton = ViewBindings.findChildViewById(rootView, id);
      if (castButton == null) {
        break missingId;
      }

      id = R.id.content_rv;
      RecyclerView contentRv = ViewBindings.findChildViewById(rootView, id);
      if (contentRv == null) {
        break missingId;
      }

      id = R.id.icon_title;
      ImageView iconTitle = ViewBindings.findChildViewById(rootView, id);
      if (iconTitle == null) {
        break missingId;
      }

      id = R.id.loading_layer;
      View loadingLayer = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayer == null) {
        break missingId;
      }

      ConstraintLayout main = (ConstraintLayout) rootView;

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

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.swipe_rl;
      SwipeRefreshLayout swipeRl = ViewBindings.findChildViewById(rootView, id);
      if (swipeRl == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new FragmentViewMoreBinding((ConstraintLayout) rootView, backIcon, castButton,
          contentRv, iconTitle, loadingLayer, main, noContent, noContentImg, noContentRetry,
          noContentTxt, searchIcon, swipeRl, title, topBar);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so a missing
    // back_icon shows up in the message under its id/back_icon name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a binding never exists with a null required field, so callers can use
    // every field without checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
