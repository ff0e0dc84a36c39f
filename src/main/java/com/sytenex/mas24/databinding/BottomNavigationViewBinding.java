/*
 * Inflates bottom_navigation_view, or wraps a view already inflated from it, and returns a binding
 * whose getRoot and container both give the same LinearLayout; both inflate overloads finish in
 * bind.
 */
package com.sytenex.mas24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sytenex.mas24.R;

/**
 * bottom_navigation_view has no child views with ids; the binding only holds its LinearLayout
 * root. The root carries the id container, so container and getRoot() are the same view.
 */
public final class BottomNavigationViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once in the constructor from the same reference as rootView, so it always names the root
   * view.
   */
  @NonNull
  public final LinearLayout container;

  private BottomNavigationViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavigationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomNavigationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params for the root; attaching is done just below when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_navigation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomNavigationViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws a ClassCastException for a root that is not a LinearLayout; the one
    // reference then fills both constructor arguments.
    LinearLayout container = (LinearLayout) rootView;
    return new BottomNavigationViewBinding((LinearLayout) rootView, container);
  }
}
