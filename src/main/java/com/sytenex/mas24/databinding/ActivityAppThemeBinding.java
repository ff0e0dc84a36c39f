/*
 * Gives typed access to the views of the app-theme layout: three radio buttons and their radio
 * group, a close icon and a top bar, all under a ConstraintLayout root. Both inflate methods end
 * in bind, and bind can also be called on a view tree inflated elsewhere. bind finds every
 * required id before the private constructor runs, so an instance never holds a null view. If an
 * id cannot be found, the first missing one is reported in a NullPointerException instead.
 */
package com.sytenex.mas24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytenex.mas24.R;

public final class ActivityAppThemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatRadioButton appThemeRadioAuto;

  @NonNull
  public final AppCompatRadioButton appThemeRadioDark;

  @NonNull
  public final RadioGroup appThemeRadioGroup;

  @NonNull
  public final AppCompatRadioButton appThemeRadioLight;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ConstraintLayout topBar;

  private ActivityAppThemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatRadioButton appThemeRadioAuto,
      @NonNull AppCompatRadioButton appThemeRadioDark, @NonNull RadioGroup appThemeRadioGroup,
      @NonNull AppCompatRadioButton appThemeRadioLight, @NonNull ImageView closeIcon,
      @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.appThemeRadioAuto = appThemeRadioAuto;
    this.appThemeRadioDark = appThemeRadioDark;
    this.appThemeRadioGroup = appThemeRadioGroup;
    this.appThemeRadioLight = appThemeRadioLight;
    this.closeIcon = closeIcon;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppThemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params for the root, and the root
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and a given parent only supplies layout params
    // here. Passing attachToParent as true requires a non-null parent, because addView is called
    // on it directly.
    View root = inflater.inflate(R.layout.activity_app_theme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppThemeBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups run in this fixed order and stop at the first miss. If both close_icon and top_bar
    // are absent, the message names close_icon.
    missingId: {
      id = R.id.app_theme_radio_auto;
      AppCompatRadioButton appThemeRadioAuto = ViewBindings.findChildViewById(rootView, id);
      if (appThemeRadioAuto == null) {
        break missingId;
      }

      id = R.id.app_theme_radio_dark;
      AppCompatRadioButton appThemeRadioDark = ViewBindings.findChildViewById(rootView, id);
      if (appThemeRadioDark == null) {
        break missingId;
      }

      id = R.id.app_theme_radio_group;
      RadioGroup appThemeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (appThemeRadioGroup == null) {
        break missingId;
      }

      id = R.id.app_theme_radio_light;
      AppCompatRadioButton appThemeRadioLight = ViewBindings.findChildViewById(rootView, id);
      if (appThemeRadioLight == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout. Otherwise this cast throws ClassCastException, even
      // though every child was found.
      return new ActivityAppThemeBinding((ConstraintLayout) rootView, appThemeRadioAuto,
          appThemeRadioDark, appThemeRadioGroup, appThemeRadioLight, closeIcon, topBar);
    }
    // getResourceName expands the numeric id into its package:type/entry name, such as one ending
    // in id/app_theme_radio_dark.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
