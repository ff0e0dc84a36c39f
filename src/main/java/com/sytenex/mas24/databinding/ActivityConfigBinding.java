/*
 * Gives typed access to the views of the configuration layout under a ConstraintLayout root: a
 * close icon, a top bar, a notification checkbox, a text-size slider, and text views for
 * community, theme, mail sending and version. The one-argument inflate delegates to the
 * three-argument one, which inflates the layout and hands it to bind. bind looks up the nine child
 * ids one after another and builds the binding only once all are present. Every public field is
 * therefore non-null for the life of the object.
 */
package com.sytenex.mas24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.slider.Slider;
import com.sytenex.mas24.R;

public final class ActivityConfigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView communityTxt;

  @NonNull
  public final MaterialCheckBox notificationCheck;

  @NonNull
  public final TextView sendMailButton;

  @NonNull
  public final Slider sliderTextSize;

  @NonNull
  public final TextView themeDesc;

  @NonNull
  public final TextView themeTxt;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final TextView version;

  private ActivityConfigBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIcon,
      @NonNull TextView communityTxt, @NonNull MaterialCheckBox notificationCheck,
      @NonNull TextView sendMailButton, @NonNull Slider sliderTextSize,
      @NonNull TextView themeDesc, @NonNull TextView themeTxt, @NonNull ConstraintLayout topBar,
      @NonNull TextView version) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.communityTxt = communityTxt;
    this.notificationCheck = notificationCheck;
    this.sendMailButton = sendMailButton;
    this.sliderTextSize = sliderTextSize;
    this.themeDesc = themeDesc;
    this.themeTxt = themeTxt;
    this.topBar = topBar;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attachToParent is handled by hand after inflation. A
    // supplied parent still shapes the root's layout params, and it must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // id is set before each lookup so that, on a break, it names the view that failed. A layout
    // lacking only slider_text_size passes the four earlier checks and reports that name.
    missingId: {
      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.community_txt;
      TextView communityTxt = ViewBindings.findChildViewById(rootView, id);
      if (communityTxt == null) {
        break missingId;
      }

      id = R.id.notification_check;
      MaterialCheckBox notificationCheck = ViewBindings.findChildViewById(rootView, id);
      if (notificationCheck == null) {
        break missingId;
      }

      id = R.id.send_mail_button;
      TextView sendMailButton = ViewBindings.findChildViewById(rootView, id);
      if (sendMailButton == null) {
        break missingId;
      }

      id = R.id.slider_text_size;
      Slider sliderTextSize = ViewBindings.findChildViewById(rootView, id);
      if (sliderTextSize == null) {
        break missingId;
      }

      id = R.id.theme_desc;
      TextView themeDesc = ViewBindings.findChildViewById(rootView, id);
      if (themeDesc == null) {
        break missingId;
      }

      id = R.id.theme_txt;
      TextView themeTxt = ViewBindings.findChildViewById(rootView, id);
      if (themeTxt == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // This is reached only when all nine lookups succeeded. The cast requires the layout's root
      // to be a ConstraintLayout.
      return new ActivityConfigBinding((ConstraintLayout) rootView, closeIcon, communityTxt,
          notificationCheck, sendMailButton, sliderTextSize, themeDesc, themeTxt, topBar, version);
    }
    // This is reached only through a break. The id is turned into a readable resource name for the
    // exception text, which reads "Missing required view with ID:" followed by something like
    // package:id/version.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
