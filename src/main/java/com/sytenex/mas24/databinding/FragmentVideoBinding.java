/*
 * Binds the fragment_video layout to a holder of eleven typed child views and a ConstraintLayout
 * root. The inflate overloads create the tree and call bind. bind looks up each id in turn and
 * either constructs the final, unchanging holder or throws at the first id it cannot find. A
 * holder stays tied to the one tree it was built from.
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

/**
 * Holds references into one inflated tree and does not manage the views' lifetime.
 */
public final class FragmentVideoBinding implements ViewBinding {
  /**
   * Private, reachable only through getRoot as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MediaRouteButton castButton;

  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final ImageView iconTitle;

  /**
   * Typed only as View, unlike the RelativeLayout loading view of FragmentStoriesBinding, so only
   * View methods apply without a cast.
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
  public final TextView title;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Private constructor, so bind's null checks always run before an instance exists.
   */
  private FragmentVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MediaRouteButton castButton, @NonNull RecyclerView contentRv,
      @NonNull ImageView iconTitle, @NonNull View loadingLayer, @NonNull LinearLayout noContent,
      @NonNull LottieAnimationView noContentImg, @NonNull TextView noContentRetry,
      @NonNull TextView noContentTxt, @NonNull SwipeRefreshLayout swipeRl, @NonNull TextView title,
      @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.castButton = castButton;
    this.contentRv = contentRv;
    this.iconTitle = iconTitle;
    this.loadingLayer = loadingLayer;
    this.noContent = noContent;
    this.noContentImg = noContentImg;
    this.noContentRetry = noContentRetry;
    this.noContentTxt = noContentTxt;
    this.swipeRl = swipeRl;
    this.title = title;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Same object bind was given, cast there to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects. The parent
    // contributes only layout params, and addView below does any attaching.
    View root = inflater.inflate(R.layout.fragment_video, parent, false);
    // If parent is null while attachToParent is true, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Matching is limited to rootView's children and their subtrees. A non-ViewGroup root makes
   * cast_button, the first id, the one reported.
   */
  @NonNull
  public static FragmentVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cast_button;
      MediaRouteButton castButton = ViewBindings.findChildViewById(rootView, id);
      if (castButton == null) {
        break missingId;
      }

      id = R.id.content_rv;
      // The sequence fixes which id is reported. With cast_button found and content_rv absent, id
      // stays R.id.content_rv and the nine later lookups are skipped.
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

      // Runs only once all eleven views are found. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new FragmentVideoBinding((ConstraintLayout) rootView, castButton, contentRv,
          iconTitle, loadingLayer, noContent, noContentImg, noContentRetry, noContentTxt, swipeRl,
          title, topBar);
    }
    // getResourceName yields a package:type/entry string, for example one ending in id/content_rv.
    String missingId = rootView.getResources().getResourceName(id);
    // Raising the error at bind time means no holder is ever built with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
