/*
 * Binds the views of the story_fragment layout to typed final fields so callers reach them without
 * repeated ID lookups. Both inflate overloads inflate the layout and pass its root to bind. bind
 * looks each view up by ID in a fixed order, throws on the first required view that is absent, and
 * otherwise builds the holder through the private constructor. getRoot hands back the
 * RelativeLayout root, and only thumbnailBlur may be null.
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

public final class StoryFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View clickableArea;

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
   * The only field that can be null, because bind does not treat a missing thumbnail_blur as an
   * error, so any use of it needs a null check.
   */
  @Nullable
  public final ImageView thumbnailBlur;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout topContentLayout;

  /**
   * Private, so bind is the only path that creates an instance, and it passes every required view
   * already checked for null.
   */
  private StoryFragmentBinding(@NonNull RelativeLayout rootView, @NonNull View clickableArea,
      @NonNull ImageView mute, @NonNull ImageView playIcon, @NonNull PlayerView playerView,
      @NonNull ImageView share, @NonNull TextView since, @NonNull Slider slider,
      @NonNull ImageView thumbnail, @Nullable ImageView thumbnailBlur, @NonNull TextView title,
      @NonNull LinearLayout topContentLayout) {
    this.rootView = rootView;
    this.clickableArea = clickableArea;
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
  public static StoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the layout's root gets no parent to resolve
    // its layout parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the root returned is the layout's own root,
    // which bind needs. The parent only supplies layout parameters, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.story_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the ID just tried, and
    // only a complete set of views reaches the return inside.
    missingId: {
      id = R.id.clickableArea;
      View clickableArea = ViewBindings.findChildViewById(rootView, id);
      if (clickableArea == null) {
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

      // Optional view: not present in every layout configuration.
      ImageView thumbnailBlur = ViewBindings.findChildViewById(rootView, R.id.thumbnail_blur);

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

      // rootView must be a RelativeLayout, or this cast throws ClassCastException even though
      // every lookup succeeded.
      return new StoryFragmentBinding((RelativeLayout) rootView, clickableArea, mute, playIcon,
          playerView, share, since, slider, thumbnail, thumbnailBlur, title, topContentLayout);
    }
    // Turns the numeric ID into its full resource name for the message. For example, if mute and
    // title are both absent, the message names mute's ID, because mute is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
