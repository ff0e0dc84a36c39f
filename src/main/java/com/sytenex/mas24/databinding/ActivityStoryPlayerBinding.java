/*
 * Gives typed access to the story player screen: a back icon, a ViewPager2 pager, a loading
 * overlay, a no-content panel with image, retry and text views, and a top bar, all under a
 * ConstraintLayout root. inflate creates the tree from activity_story_player, attaches it to a
 * parent only on request, and calls bind. bind looks up the eight ids in order and returns a
 * binding only if all are present; otherwise it throws naming the first one missing.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.sytenex.mas24.R;

/**
 * Holds typed references to the views of activity_story_player, whose root is a ConstraintLayout.
 */
public final class ActivityStoryPlayerBinding implements ViewBinding {
  /**
   * Outermost view, returned by getRoot; it is not the same object as topBar even though both are
   * ConstraintLayouts.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final LinearLayout noContent;

  @NonNull
  public final LottieAnimationView noContentImg;

  @NonNull
  public final TextView noContentRetry;

  @NonNull
  public final TextView noContentTxt;

  /**
   * Typed as ViewPager2, so the layout entry must be that widget for the cast in bind to pass.
   */
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Private; all nine arguments come from bind after each child lookup returned non-null.
   */
  private ActivityStoryPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIcon, @NonNull RelativeLayout loading, @NonNull LinearLayout noContent,
      @NonNull LottieAnimationView noContentImg, @NonNull TextView noContentRetry,
      @NonNull TextView noContentTxt, @NonNull ViewPager2 pager,
      @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.loading = loading;
    this.noContent = noContent;
    this.noContentImg = noContentImg;
    this.noContentRetry = noContentRetry;
    this.noContentTxt = noContentTxt;
    this.pager = pager;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoryPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is returned unattached with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoryPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true, addView does it and parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_story_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoryPlayerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // The id variable tracks the current lookup. For example, with back_icon, loading and
    // no_content found but no_content_img absent, the break leaves id equal to
    // R.id.no_content_img.
    missingId: {
      id = R.id.back_icon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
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

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; otherwise it throws
      // ClassCastException only after every child was found.
      return new ActivityStoryPlayerBinding((ConstraintLayout) rootView, backIcon, loading,
          noContent, noContentImg, noContentRetry, noContentTxt, pager, topBar);
    }
    // Turns the leftover id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
