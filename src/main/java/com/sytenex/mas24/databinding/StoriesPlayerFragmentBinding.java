/*
 * Holds typed references to the views of the stories_player_fragment layout, including a media3
 * PlayerView and a Material Slider. inflate builds the tree and gives its root to bind. bind looks
 * up twelve required views in order, failing on the first one missing, plus one optional view,
 * thumbnailBlur, that may be null. Callers can use every field directly except thumbnailBlur,
 * which needs a null check.
 */
package com.sytenex.mas24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.sytenex.mas24.R;

public final class StoriesPlayerFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomContentLayout;

  @NonNull
  public final View clickableArea;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final ImageView mute;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView since;

  @NonNull
  public final Slider slider;

  @NonNull
  public final ImageView thumbnail;

  /**
   * bind stores whatever the lookup returns, so this field is null whenever the inflated layout
   * lacks the view; check it before each use.
   */
  @Nullable
  public final ImageView thumbnailBlur;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout topContentLayout;

  /**
   * Private so that only bind creates instances, after checking every required view.
   */
  private StoriesPlayerFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomContentLayout, @NonNull View clickableArea,
      @NonNull LinearLayout ll, @NonNull ImageView mute, @NonNull ImageView playIcon,
      @NonNull PlayerView playerView, @NonNull ImageView share, @NonNull TextView since,
      @NonNull Slider slider, @NonNull ImageView thumbnail, @Nullable ImageView thumbnailBlur,
      @NonNull TextView title, @NonNull LinearLayout topContentLayout) {
    this.rootView = rootView;
    this.bottomContentLayout = bottomContentLayout;
    this.clickableArea = clickableArea;
    this.ll = ll;
    this.mute = mute;
    this.playIcon = playIcon;
    this.playerView = playerView;
    this.share = share;
    this.since = since;
    this.slider = slider;
    this.thumbnail = thumbnail;
    this.thumbnailBlur = thumbnailBlur;
    this.title = title;
    this.topContentLayout = topContentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoriesPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoriesPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the layout's own root comes back for bind; a given parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.stories_player_fragment, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, or the constructor call's cast throws ClassCastException
   * after all lookups succeed.
   */
  @NonNull
  public static StoriesPlayerFragmentBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id is set before each required lookup so the error path can name the view that failed; the
    // first failure ends the search.
    missingId: {
      id = R.id.bottom_content_layout;
      RelativeLayout bottomContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomContentLayout == null) {
        break missingId;
      }

      id = R.id.clickableArea;
      View clickableArea = ViewBindings.findChildViewById(rootView, id);
      if (clickableArea == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.mute;
      ImageView mute = ViewBindings.findChildViewById(rootView, id);
      if (mute == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.player_view;
      // The PlayerView is only located here; nothing in this binding connects a player to it.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.since;
      TextView since = ViewBindings.findChildViewById(rootView, id);
      if (since == null) {
        break missingId;
      }

      id = R.id.slider;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant.
      ImageView thumbnailBlur = ViewBindings.findChildViewById(rootView, R.id.thumbnail_blur);

      // The optional lookup above does not assign id, so a missing thumbnail_blur never causes an
      // error, and a missing title is reported as title.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_content_layout;
      LinearLayout topContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (topContentLayout == null) {
        break missingId;
      }

      return new StoriesPlayerFragmentBinding((RelativeLayout) rootView, bottomContentLayout,
          clickableArea, ll, mute, playIcon, playerView, share, since, slider, thumbnail,
          thumbnailBlur, title, topContentLayout);
    }
    // Converts the failing numeric ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
