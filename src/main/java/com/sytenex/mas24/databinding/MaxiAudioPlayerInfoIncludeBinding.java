/*
 * Holds typed references to the views of the maxi_audio_player_info_include layout, whose root is
 * a RelativeLayout. inflate builds the tree and passes its root to bind. bind requires all seven
 * child views, fails on the first missing one, and stores the results as final fields.
 */
package com.sytenex.mas24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytenex.mas24.R;

public final class MaxiAudioPlayerInfoIncludeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView infoCloseIcon;

  @NonNull
  public final ImageView infoShareIcon;

  @NonNull
  public final ScrollView scroll1;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  @NonNull
  public final TextView txt3;

  @NonNull
  public final TextView txt4;

  private MaxiAudioPlayerInfoIncludeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView infoCloseIcon, @NonNull ImageView infoShareIcon,
      @NonNull ScrollView scroll1, @NonNull TextView txt1, @NonNull TextView txt2,
      @NonNull TextView txt3, @NonNull TextView txt4) {
    this.rootView = rootView;
    this.infoCloseIcon = infoCloseIcon;
    this.infoShareIcon = infoShareIcon;
    this.scroll1 = scroll1;
    this.txt1 = txt1;
    this.txt2 = txt2;
    this.txt3 = txt3;
    this.txt4 = txt4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no container layout params and stays detached until the caller
   * adds it.
   */
  @NonNull
  public static MaxiAudioPlayerInfoIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaxiAudioPlayerInfoIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns this layout's root, not parent; parent only
    // supplies layout params, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.maxi_audio_player_info_include, parent, false);
    // A true attachToParent needs a non-null parent; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, or the final cast throws ClassCastException even when every
   * child is found.
   */
  @NonNull
  public static MaxiAudioPlayerInfoIncludeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Lookup order matters only for reporting: if both txt2 and txt4 are missing, the message
    // names txt2 because it is tried first.
    missingId: {
      id = R.id.info_close_icon;
      ImageView infoCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoCloseIcon == null) {
        break missingId;
      }

      id = R.id.info_share_icon;
      ImageView infoShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoShareIcon == null) {
        break missingId;
      }

      id = R.id.scroll1;
      ScrollView scroll1 = ViewBindings.findChildViewById(rootView, id);
      if (scroll1 == null) {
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

      id = R.id.txt3;
      TextView txt3 = ViewBindings.findChildViewById(rootView, id);
      if (txt3 == null) {
        break missingId;
      }

      id = R.id.txt4;
      TextView txt4 = ViewBindings.findChildViewById(rootView, id);
      if (txt4 == null) {
        break missingId;
      }

      return new MaxiAudioPlayerInfoIncludeBinding((RelativeLayout) rootView, infoCloseIcon,
          infoShareIcon, scroll1, txt1, txt2, txt3, txt4);
    }
    // Converts the numeric ID back to its resource name so the error says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
