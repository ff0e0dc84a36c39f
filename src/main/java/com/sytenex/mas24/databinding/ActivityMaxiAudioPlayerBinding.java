/*
 * Turns the inflated activity_maxi_audio_player tree into one immutable object with a typed field
 * per child. inflate builds the tree, adds it to a parent only when asked, and hands it to bind.
 * bind looks up fifteen child ids under the root in a fixed order and wraps the info_container
 * subtree in its own nested binding. Only when every lookup succeeds does it call the private
 * constructor. Callers then read the public final fields and getRoot; nothing is reassigned after
 * construction.
 */
package com.sytenex.mas24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytenex.mas24.R;

/**
 * Holds typed references to the views of activity_maxi_audio_player, whose root is a
 * RelativeLayout.
 */
public final class ActivityMaxiAudioPlayerBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose override narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView img4;

  @NonNull
  public final ImageView img5;

  @NonNull
  public final ImageView img6;

  /**
   * Holds a nested binding rather than a plain view, so children of the included layout are
   * reached through infoContainer's own fields.
   */
  @NonNull
  public final MaxiAudioPlayerInfoIncludeBinding infoContainer;

  @NonNull
  public final RecyclerView rv1;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final ImageView topImg1;

  @NonNull
  public final TextView topTxt1;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  @NonNull
  public final TextView txt3;

  @NonNull
  public final TextView txt4;

  @NonNull
  public final TextView txt5;

  /**
   * Private, so the only way in is bind, which passes the constructor nothing until every required
   * lookup has returned non-null.
   */
  private ActivityMaxiAudioPlayerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView img2,
      @NonNull ImageView img3, @NonNull ImageView img4, @NonNull ImageView img5,
      @NonNull ImageView img6, @NonNull MaxiAudioPlayerInfoIncludeBinding infoContainer,
      @NonNull RecyclerView rv1, @NonNull SeekBar seekbar, @NonNull ImageView topImg1,
      @NonNull TextView topTxt1, @NonNull TextView txt1, @NonNull TextView txt2,
      @NonNull TextView txt3, @NonNull TextView txt4, @NonNull TextView txt5) {
    this.rootView = rootView;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
    this.img5 = img5;
    this.img6 = img6;
    this.infoContainer = infoContainer;
    this.rv1 = rv1;
    this.seekbar = seekbar;
    this.topImg1 = topImg1;
    this.topTxt1 = topTxt1;
    this.txt1 = txt1;
    this.txt2 = txt2;
    this.txt3 = txt3;
    this.txt4 = txt4;
    this.txt5 = txt5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaxiAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached; the
    // caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaxiAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is not forwarded. Passing parent with false lets the parent supply layout
    // params, while adding happens explicitly below. attachToParent true with a null parent throws
    // a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_maxi_audio_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a view is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMaxiAudioPlayerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // The labelled block is a single exit: a break skips the return and leaves id holding the
    // first id not found in this order. For example, if img2 to img6 exist but info_container does
    // not, id is R.id.info_container when the block is left.
    missingId: {
      id = R.id.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      ImageView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.img4;
      ImageView img4 = ViewBindings.findChildViewById(rootView, id);
      if (img4 == null) {
        break missingId;
      }

      id = R.id.img5;
      ImageView img5 = ViewBindings.findChildViewById(rootView, id);
      if (img5 == null) {
        break missingId;
      }

      id = R.id.img6;
      ImageView img6 = ViewBindings.findChildViewById(rootView, id);
      if (img6 == null) {
        break missingId;
      }

      id = R.id.info_container;
      View infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }
      // Reached only after info_container was found. Any exception from this nested bind
      // propagates as is and does not produce the message below.
      MaxiAudioPlayerInfoIncludeBinding binding_infoContainer =
          MaxiAudioPlayerInfoIncludeBinding.bind(infoContainer);

      id = R.id.rv1;
      RecyclerView rv1 = ViewBindings.findChildViewById(rootView, id);
      if (rv1 == null) {
        break missingId;
      }

      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.top_img1;
      ImageView topImg1 = ViewBindings.findChildViewById(rootView, id);
      if (topImg1 == null) {
        break missingId;
      }

      id = R.id.top_txt1;
      TextView topTxt1 = ViewBindings.findChildViewById(rootView, id);
      if (topTxt1 == null) {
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

      id = R.id.txt5;
      TextView txt5 = ViewBindings.findChildViewById(rootView, id);
      if (txt5 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type fails here
      // with ClassCastException, after all lookups have succeeded.
      return new ActivityMaxiAudioPlayerBinding((RelativeLayout) rootView, img2, img3, img4, img5,
          img6, binding_infoContainer, rv1, seekbar, topImg1, topTxt1, txt1, txt2, txt3, txt4,
          txt5);
    }
    // getResourceName turns the int id into a name of the form package:id/entry, so the message
    // shows the layout entry instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
