/*
 * Builds a typed holder for the adapter_content_t_programa_small layout, with one final field per
 * required child view. The inflate overloads create the view tree from the layout resource and
 * pass its root to bind. bind finds the seven children by ID in a fixed order and throws on the
 * first one that is absent, so every field of a returned instance is set. After construction,
 * nothing in the object changes.
 */
package com.sytenex.mas24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytenex.mas24.R;

/**
 * Holds typed references to the views of adapter_content_t_programa_small, whose root is a
 * LinearLayout.
 */
public final class AdapterContentTProgramaSmallBinding implements ViewBinding {
  /**
   * The cast in bind forces the root to be a LinearLayout. A root of any other type ends in a
   * ClassCastException after all lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final FrameLayout rightLineContainer;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  /**
   * The constructor is private, so callers must go through bind, which checks that every view
   * exists first.
   */
  private AdapterContentTProgramaSmallBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView img1, @NonNull ImageView img2, @NonNull LinearLayout ll1,
      @NonNull FrameLayout rightLineContainer, @NonNull View topLine, @NonNull TextView txt1,
      @NonNull TextView txt2) {
    this.rootView = rootView;
    this.img1 = img1;
    this.img2 = img2;
    this.ll1 = ll1;
    this.rightLineContainer = rightLineContainer;
    this.topLine = topLine;
    this.txt1 = txt1;
    this.txt2 = txt2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterContentTProgramaSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterContentTProgramaSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, so it never attaches the root itself. A non-null
    // parent only supplies layout parameters here. attachToParent then adds the root by hand, and
    // it needs a non-null parent to do so.
    View root = inflater.inflate(R.layout.adapter_content_t_programa_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterContentTProgramaSmallBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // Assigning id before each lookup keeps the error message pointed at the view that failed.
      // For example, if img1 and img2 are found but ll1 is not, id still holds the ll1 ID when the
      // block is left.
      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.right_line_container;
      FrameLayout rightLineContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightLineContainer == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.txt1;
      TextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      id = R.id.txt2;
      TextView txt2 = ViewBindings.findChildViewById(rootView, id);
      if (txt2 == null) {
        break missingId;
      }

      // All seven views were found, so no field of the new instance is null.
      return new AdapterContentTProgramaSmallBinding((LinearLayout) rootView, img1, img2, ll1,
          rightLineContainer, topLine, txt1, txt2);
    }
    // The message names the resource, such as com.sytenex.mas24:id/ll1, rather than the bare
    // integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
