/*
 * Binds adapter_video_programas_programa, a FrameLayout root holding one required ImageView.
 * inflate builds the view tree and hands its root to bind, which returns the binding only when
 * img1 is found under the root and otherwise throws.
 */
package com.sytenex.mas24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytenex.mas24.R;

/**
 * Holds typed references to the views of adapter_video_programas_programa, whose root is a
 * FrameLayout.
 */
public final class AdapterVideoProgramasProgramaBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView img1;

  private AdapterVideoProgramasProgramaBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView img1) {
    this.rootView = rootView;
    this.img1 = img1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterVideoProgramasProgramaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVideoProgramasProgramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; addView runs only when attachToParent is true,
    // and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_video_programas_programa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVideoProgramasProgramaBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after img1 is found, so a root of another type fails
      // with ClassCastException rather than the missing-view error.
      return new AdapterVideoProgramasProgramaBinding((FrameLayout) rootView, img1);
    }
    // Reached only through a break; getResourceName turns the int id into its full name, such as
    // one ending in id/img1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
