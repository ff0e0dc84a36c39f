/*
 * Binds adapter_my_news_selection, exposing a MaterialCheckBox, two ImageViews and a FrameLayout
 * found under a LinearLayout root. Either inflate overload builds the tree and passes it to bind,
 * which resolves the four children in declaration order and constructs the binding only when all
 * are present.
 */
package com.sytenex.mas24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.sytenex.mas24.R;

/**
 * Holds typed references to the views of adapter_my_news_selection, whose root is a LinearLayout.
 */
public final class AdapterMyNewsSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCheckBox check1;

  @NonNull
  public final ImageView dragIcon;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final FrameLayout flagContainer;

  private AdapterMyNewsSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCheckBox check1, @NonNull ImageView dragIcon, @NonNull ImageView flag,
      @NonNull FrameLayout flagContainer) {
    this.rootView = rootView;
    this.check1 = check1;
    this.dragIcon = dragIcon;
    this.flag = flag;
    this.flagContainer = flagContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterMyNewsSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterMyNewsSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled separately below; a true value requires a non-null parent, since
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.adapter_my_news_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterMyNewsSelectionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Lookups run check1, drag_icon, flag, flag_container. Because id is reassigned before each
    // one, the exception reports the earliest of these that is absent, even if later ones are
    // missing too.
    missingId: {
      id = R.id.check1;
      MaterialCheckBox check1 = ViewBindings.findChildViewById(rootView, id);
      if (check1 == null) {
        break missingId;
      }

      id = R.id.drag_icon;
      ImageView dragIcon = ViewBindings.findChildViewById(rootView, id);
      if (dragIcon == null) {
        break missingId;
      }

      id = R.id.flag;
      ImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.flag_container;
      FrameLayout flagContainer = ViewBindings.findChildViewById(rootView, id);
      if (flagContainer == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null views.
      return new AdapterMyNewsSelectionBinding((LinearLayout) rootView, check1, dragIcon, flag,
          flagContainer);
    }
    // getResourceName returns the full package:type/entry name of the ID, so the message
    // identifies the view in the layout resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
