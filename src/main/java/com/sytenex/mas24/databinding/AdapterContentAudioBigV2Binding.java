/*
 * Exposes the one image and four text views of adapter_content_audio_big_v2 through a binding
 * object. The inflate overloads create the view hierarchy and pass its root to bind. bind looks up
 * all five children in a fixed order and constructs the binding only if every one exists;
 * otherwise it throws with the name of the first missing id.
 */
package com.sytenex.mas24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytenex.mas24.R;

/**
 * Holds typed references to the views of adapter_content_audio_big_v2, whose root is a
 * LinearLayout.
 */
public final class AdapterContentAudioBigV2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  @NonNull
  public final TextView txt3;

  @NonNull
  public final TextView txt4;

  /**
   * Arguments arrive in the order bind checked them and are stored unchanged.
   */
  private AdapterContentAudioBigV2Binding(@NonNull LinearLayout rootView, @NonNull ImageView img1,
      @NonNull TextView txt1, @NonNull TextView txt2, @NonNull TextView txt3,
      @NonNull TextView txt4) {
    this.rootView = rootView;
    this.img1 = img1;
    this.txt1 = txt1;
    this.txt2 = txt2;
    this.txt3 = txt3;
    this.txt4 = txt4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterContentAudioBigV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterContentAudioBigV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false in every case, so the returned root is the item and bind searches
    // beneath it; attaching, if asked for, happens next.
    View root = inflater.inflate(R.layout.adapter_content_audio_big_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterContentAudioBigV2Binding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // The five lookups run in the order img1, then txt1 to txt4; for example, if txt2 and txt4 are
    // both absent, the error names txt2.
    missingId: {
      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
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

      // The LinearLayout cast is reached only after every lookup succeeded, so a wrong root type
      // shows up as ClassCastException, not as a missing id.
      return new AdapterContentAudioBigV2Binding((LinearLayout) rootView, img1, txt1, txt2, txt3,
          txt4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
