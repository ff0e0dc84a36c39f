/*
 * Wraps a layout whose only bound view is its own root, a ConstraintLayout exposed both through
 * getRoot and through the main field.
 */
package com.sytenex.mas24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sytenex.mas24.R;

public final class ActivityDeeplinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout main;

  private ActivityDeeplinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout main) {
    this.rootView = rootView;
    this.main = main;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeeplinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeeplinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_deeplink, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeeplinkBinding bind(@NonNull View rootView) {
    // No child lookup happens here. The only checks are this explicit null test, which throws with
    // the message rootView, and the casts below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // main and rootView refer to the same object. A root of another type makes this cast throw
    // ClassCastException.
    ConstraintLayout main = (ConstraintLayout) rootView;

    return new ActivityDeeplinkBinding((ConstraintLayout) rootView, main);
  }
}
