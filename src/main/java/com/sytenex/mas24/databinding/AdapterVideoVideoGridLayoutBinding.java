/*
 * Binds adapter_video_video_grid_layout, a LinearLayout root that must contain a RecyclerView with
 * id rv1. inflate creates the tree and delegates to bind, which fills the binding or throws when
 * rv1 is absent.
 */
package com.sytenex.mas24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytenex.mas24.R;

/**
 * Holds typed references to the views of adapter_video_video_grid_layout, whose root is a
 * LinearLayout.
 */
public final class AdapterVideoVideoGridLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv1;

  private AdapterVideoVideoGridLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rv1) {
    this.rootView = rootView;
    this.rv1 = rv1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterVideoVideoGridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVideoVideoGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, the inflate succeeds but addView on the null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.adapter_video_video_grid_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVideoVideoGridLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Only one id is checked here, so any failure leaves id equal to R.id.rv1 and the message
    // always names rv1.
    missingId: {
      id = R.id.rv1;
      RecyclerView rv1 = ViewBindings.findChildViewById(rootView, id);
      if (rv1 == null) {
        break missingId;
      }

      // The root cast happens after the lookup, so a root that is not a LinearLayout throws
      // ClassCastException instead.
      return new AdapterVideoVideoGridLayoutBinding((LinearLayout) rootView, rv1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
