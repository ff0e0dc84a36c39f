/*
 * Gives typed access to the views of the home-sections selection layout under a ConstraintLayout
 * root. These include top and bottom bars, a close icon, a title, an info text, a reset text, the
 * check1 checkbox and a RecyclerView for sections. There is also a loading RelativeLayout and a
 * no-content group with a Lottie animation, a message and a retry text. Either inflate method
 * inflates the layout and passes it to bind, which can also be used on its own with an existing
 * view tree. bind requires all thirteen child ids and constructs the binding only when every
 * lookup succeeds, so no public field is ever null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.sytenex.mas24.R;

public final class ActivityHomeSectionsSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final MaterialCheckBox check1;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView info;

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
  public final TextView reset;

  @NonNull
  public final RecyclerView sectionsRv;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout topBar;

  private ActivityHomeSectionsSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomBar, @NonNull MaterialCheckBox check1,
      @NonNull ImageView closeIcon, @NonNull TextView info, @NonNull RelativeLayout loading,
      @NonNull LinearLayout noContent, @NonNull LottieAnimationView noContentImg,
      @NonNull TextView noContentRetry, @NonNull TextView noContentTxt, @NonNull TextView reset,
      @NonNull RecyclerView sectionsRv, @NonNull TextView title, @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.check1 = check1;
    this.closeIcon = closeIcon;
    this.info = info;
    this.loading = loading;
    this.noContent = noContent;
    this.noContentImg = noContentImg;
    this.noContentRetry = noContentRetry;
    this.noContentTxt = noContentTxt;
    this.reset = reset;
    this.sectionsRv = sectionsRv;
    this.title = title;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeSectionsSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so no container supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeSectionsSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; attaching is done by addView below. A
    // true flag therefore needs a non-null parent, while a parent passed with false only
    // influences layout params.
    View root = inflater.inflate(R.layout.activity_home_sections_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeSectionsSelectionBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Thirteen lookups run in the listed order, and the first null breaks out with id still naming
    // that view. A layout lacking both no_content_img and reset reports no_content_img, because it
    // is checked earlier.
    missingId: {
      id = R.id.bottom_bar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.check1;
      MaterialCheckBox check1 = ViewBindings.findChildViewById(rootView, id);
      if (check1 == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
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
      // The variable's type fixes the expected class. A view with this id that is not a
      // LottieAnimationView fails with ClassCastException rather than the missing-view error.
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

      id = R.id.reset;
      TextView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.sections_rv;
      RecyclerView sectionsRv = ViewBindings.findChildViewById(rootView, id);
      if (sectionsRv == null) {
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

      // The root is cast to ConstraintLayout only after all thirteen views have been found.
      return new ActivityHomeSectionsSelectionBinding((ConstraintLayout) rootView, bottomBar,
          check1, closeIcon, info, loading, noContent, noContentImg, noContentRetry, noContentTxt,
          reset, sectionsRv, title, topBar);
    }
    // Only breaks reach this point. The resource name replaces the numeric id, so the message ends
    // with a readable entry such as id/sections_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
