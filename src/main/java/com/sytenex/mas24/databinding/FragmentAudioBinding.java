/*
 * Binds the fragment_audio layout: a ConstraintLayout root with twelve required child views, among
 * them a MediaRouteButton, a RecyclerView, a SwipeRefreshLayout and a LottieAnimationView. Both
 * inflate overloads inflate the layout and pass the root to bind. bind resolves the twelve ids in
 * a fixed order from cast_button to top_bar and returns the binding only when all are found. The
 * first missing one ends the lookup and is named in a NullPointerException.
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
 * Holds typed references to the views of fragment_audio, whose root is a ConstraintLayout.
 */
public final class FragmentAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MediaRouteButton castButton;

  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final ImageView iconTitle;

  @NonNull
  public final TextView lastNewsletter;

  /**
   * Declared only as View, so the binding exposes no widget-specific methods for loadingLayer.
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

  private FragmentAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull MediaRouteButton castButton, @NonNull RecyclerView contentRv,
      @NonNull ImageView iconTitle, @NonNull TextView lastNewsletter, @NonNull View loadingLayer,
      @NonNull LinearLayout noContent, @NonNull LottieAnimationView noContentImg,
      @NonNull TextView noContentRetry, @NonNull TextView noContentTxt,
      @NonNull SwipeRefreshLayout swipeRl, @NonNull TextView title,
      @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.castButton = castButton;
    this.contentRv = contentRv;
    this.iconTitle = iconTitle;
    this.lastNewsletter = lastNewsletter;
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
    return rootView;
  }

  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when a parent is given. Attaching happens only
    // through addView below when attachToParent is true, and a null parent at that point throws.
    View root = inflater.inflate(R.layout.fragment_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // The lookups follow the constructor's argument order, and id is reassigned before each one.
    // If every view up to swipe_rl is found but title is not, the break leaves id as R.id.title
    // and top_bar is never looked up.
    missingId: {
      id = R.id.cast_button;
      // The generic lookup is cast to the variable's type on assignment, so a cast_button id on a
      // view that is not a MediaRouteButton throws ClassCastException here instead of the
      // missing-view error.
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

      id = R.id.last_newsletter;
      TextView lastNewsletter = ViewBindings.findChildViewById(rootView, id);
      if (lastNewsletter == null) {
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

      // Reached only when all twelve lookups returned non-null. The cast of the root to
      // ConstraintLayout still throws ClassCastException if the layout root is another type.
      return new FragmentAudioBinding((ConstraintLayout) rootView, castButton, contentRv, iconTitle,
          lastNewsletter, loadingLayer, noContent, noContentImg, noContentRetry, noContentTxt,
          swipeRl, title, topBar);
    }
    // getResourceName turns the stored int into the full resource name, so the message ends with a
    // name such as one ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
