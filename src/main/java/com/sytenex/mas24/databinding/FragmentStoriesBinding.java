/*
 * Wraps the fragment_stories layout in a holder of ten typed child views under a ConstraintLayout
 * root. inflate builds the tree and hands it to bind. bind checks each id in a fixed sequence and
 * either returns the finished holder or throws naming the first missing view. The fields are
 * final, so binding another tree needs another call.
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
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.sytenex.mas24.R;

/**
 * References views inside one tree without owning them, so the holder is only meaningful while
 * that tree is alive.
 */
public final class FragmentStoriesBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot for the ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MediaRouteButton castButton;

  @NonNull
  public final ImageView iconTitle;

  /**
   * Here this child is a RelativeLayout, while the top bar below is a ConstraintLayout, so code
   * for other layouts with similar names cannot assume the same types.
   */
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

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Private so every instance passes through bind's null checks first.
   */
  private FragmentStoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MediaRouteButton castButton, @NonNull ImageView iconTitle,
      @NonNull RelativeLayout loading, @NonNull LinearLayout noContent,
      @NonNull LottieAnimationView noContentImg, @NonNull TextView noContentRetry,
      @NonNull TextView noContentTxt, @NonNull ViewPager2 pager, @NonNull TextView title,
      @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.castButton = castButton;
    this.iconTitle = iconTitle;
    this.loading = loading;
    this.noContent = noContent;
    this.noContentImg = noContentImg;
    this.noContentRetry = noContentRetry;
    this.noContentTxt = noContentTxt;
    this.pager = pager;
    this.title = title;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the object passed into bind, cast there to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentStoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root and not the parent. The
    // parent is only used for layout params, and addView below handles attaching.
    View root = inflater.inflate(R.layout.fragment_stories, parent, false);
    // A null parent combined with a true flag throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches rootView's descendants and never matches rootView itself. A root
   * that is not a ViewGroup therefore reports cast_button, the first id.
   */
  @NonNull
  public static FragmentStoriesBinding bind(@NonNull View rootView) {
    // Leaves the block with id holding the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cast_button;
      MediaRouteButton castButton = ViewBindings.findChildViewById(rootView, id);
      if (castButton == null) {
        break missingId;
      }

      id = R.id.icon_title;
      ImageView iconTitle = ViewBindings.findChildViewById(rootView, id);
      if (iconTitle == null) {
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
      // If every earlier view is found but pager is not, id holds R.id.pager at the break, and
      // title and top_bar are skipped.
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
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

      // Reached only after all ten lookups succeed. The cast throws ClassCastException for a root
      // of another type.
      return new FragmentStoriesBinding((ConstraintLayout) rootView, castButton, iconTitle, loading,
          noContent, noContentImg, noContentRetry, noContentTxt, pager, title, topBar);
    }
    // Builds a package:type/entry name such as one ending in id/pager for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps every public field non-null once a holder exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
