/*
 * Wraps the adapter_home_sections_selection layout in an object exposing its root and four
 * required child views as typed final fields: a checkbox, a text view, a plain view and an image.
 * The inflate overloads create the tree and call bind. bind finds each child by ID in order and
 * throws on the first one that is missing, so a returned instance never has a null field.
 */
package com.sytenex.mas24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.sytenex.mas24.R;

/**
 * Holds typed references to the views of adapter_home_sections_selection, whose root is a
 * RelativeLayout.
 */
public final class AdapterHomeSectionsSelectionBinding implements ViewBinding {
  /**
   * This root is a RelativeLayout, unlike the LinearLayout roots of the other bindings. bind casts
   * the root to RelativeLayout, so another root type fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as MaterialCheckBox, so the layout must declare that widget or a subclass for this ID.
   */
  @NonNull
  public final MaterialCheckBox check1;

  @NonNull
  public final TextView comunidadesClick;

  @NonNull
  public final View disableClick;

  @NonNull
  public final ImageView dragIcon;

  /**
   * The constructor is private, so bind is the only path to an instance.
   */
  private AdapterHomeSectionsSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCheckBox check1, @NonNull TextView comunidadesClick,
      @NonNull View disableClick, @NonNull ImageView dragIcon) {
    this.rootView = rootView;
    this.check1 = check1;
    this.comunidadesClick = comunidadesClick;
    this.disableClick = disableClick;
    this.dragIcon = dragIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterHomeSectionsSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterHomeSectionsSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here. A manual addView runs when attachToParent is
    // true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_home_sections_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterHomeSectionsSelectionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The lookups run in the order check1, comunidades_click, disable_click, drag_icon, with id
      // updated before each one. For example, if check1 is found but comunidades_click is not, the
      // block is left with that ID in id, and the last two views are never looked up.
      id = R.id.check1;
      MaterialCheckBox check1 = ViewBindings.findChildViewById(rootView, id);
      if (check1 == null) {
        break missingId;
      }

      id = R.id.comunidades_click;
      TextView comunidadesClick = ViewBindings.findChildViewById(rootView, id);
      if (comunidadesClick == null) {
        break missingId;
      }

      id = R.id.disable_click;
      View disableClick = ViewBindings.findChildViewById(rootView, id);
      if (disableClick == null) {
        break missingId;
      }

      id = R.id.drag_icon;
      ImageView dragIcon = ViewBindings.findChildViewById(rootView, id);
      if (dragIcon == null) {
        break missingId;
      }

      // Reached only when all four lookups returned a view.
      return new AdapterHomeSectionsSelectionBinding((RelativeLayout) rootView, check1,
          comunidadesClick, disableClick, dragIcon);
    }
    // For the example above, the message ends with com.sytenex.mas24:id/comunidades_click.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
