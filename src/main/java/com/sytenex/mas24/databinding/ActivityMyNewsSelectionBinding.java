/*
 * Gives typed access to the fourteen views of the news selection screen: the root and thirteen
 * children found by id. inflate creates the tree from activity_my_news_selection and optionally
 * adds it to a parent, then passes it to bind. bind resolves bottom_bar, categories_rv, check1 and
 * the other ids in a fixed order and stops at the first id it cannot find. A complete binding is
 * built only when all thirteen are present. The loading, no_content and list views all live in
 * this one object, so callers toggle between them through the same instance.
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

/**
 * Holds typed references to the views of activity_my_news_selection, whose root is a
 * ConstraintLayout.
 */
public final class ActivityMyNewsSelectionBinding implements ViewBinding {
  /**
   * Same class as bottomBar and topBar but a separate object. getRoot returns this one, which is
   * the outermost view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final RecyclerView categoriesRv;

  /**
   * Typed as MaterialCheckBox. The assignment in bind casts the found view, so the layout must
   * declare that class or a subclass, or bind throws ClassCastException.
   */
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

  /**
   * Holds a Lottie animation view, so the layout entry must be a LottieAnimationView or a subclass
   * for the cast in bind to pass.
   */
  @NonNull
  public final LottieAnimationView noContentImg;

  @NonNull
  public final TextView noContentRetry;

  @NonNull
  public final TextView noContentTxt;

  @NonNull
  public final TextView reset;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Reached only from bind after all thirteen lookups succeeded, which is why every field can be
   * marked NonNull.
   */
  private ActivityMyNewsSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomBar, @NonNull RecyclerView categoriesRv,
      @NonNull MaterialCheckBox check1, @NonNull ImageView closeIcon, @NonNull TextView info,
      @NonNull RelativeLayout loading, @NonNull LinearLayout noContent,
      @NonNull LottieAnimationView noContentImg, @NonNull TextView noContentRetry,
      @NonNull TextView noContentTxt, @NonNull TextView reset, @NonNull TextView title,
      @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.categoriesRv = categoriesRv;
    this.check1 = check1;
    this.closeIcon = closeIcon;
    this.info = info;
    this.loading = loading;
    this.noContent = noContent;
    this.noContentImg = noContentImg;
    this.noContentRetry = noContentRetry;
    this.noContentTxt = noContentTxt;
    this.reset = reset;
    this.title = title;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyNewsSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the returned root is unattached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyNewsSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; when attachToParent is true the root is added below, and parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.activity_my_news_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyNewsSelectionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Each required view is checked in source order, and id is assigned before each lookup. For
    // example, with bottom_bar and categories_rv present but check1 absent, the block exits with
    // id equal to R.id.check1.
    missingId: {
      id = R.id.bottom_bar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.categories_rv;
      RecyclerView categoriesRv = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRv == null) {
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

      // The root must be a ConstraintLayout; a different root class would make this cast throw
      // after every child was found.
      return new ActivityMyNewsSelectionBinding((ConstraintLayout) rootView, bottomBar,
          categoriesRv, check1, closeIcon, info, loading, noContent, noContentImg, noContentRetry,
          noContentTxt, reset, title, topBar);
    }
    // Resolves the id left over from the block to its package:id/entry name. For example, a
    // missing check1 yields a message ending in id/check1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
