/*
 * Inflates activity_notification, or wraps a view already inflated from it, and returns a binding
 * that exposes its FrameLayout root through getRoot; both inflate overloads end in bind, where the
 * root's type is checked.
 */
package com.sytenex.mas24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sytenex.mas24.R;

/**
 * activity_notification has no child views with ids; the binding only holds its FrameLayout root.
 */
public final class ActivityNotificationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityNotificationBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply the root's layout params without attaching
    // it; the next line attaches only when asked, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout fails here with a ClassCastException.
    return new ActivityNotificationBinding((FrameLayout) rootView);
  }
}
