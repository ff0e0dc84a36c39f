/*
 * Binds activity_splash, a RelativeLayout root with a single required child, animation_view, typed
 * as a Lottie animation view. inflate builds the tree and optionally adds it to a parent before
 * bind checks for that one child.
 */
package com.sytenex.mas24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.sytenex.mas24.R;

/**
 * Holds typed references to the views of activity_splash, whose root is a RelativeLayout.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The one required child; the assignment in bind casts it to LottieAnimationView, so the layout
   * must use that class or a subclass.
   */
  @NonNull
  public final LottieAnimationView animationView;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationView) {
    this.rootView = rootView;
    this.animationView = animationView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView below runs only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // With one required view, the only way out of this block without returning is animation_view
    // being absent.
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      return new ActivitySplashBinding((RelativeLayout) rootView, animationView);
    }
    // Names the missing id, which here can only be animation_view, as package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
