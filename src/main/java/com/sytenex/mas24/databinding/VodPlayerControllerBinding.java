/*
 * Binds the views of the VOD player controller layout to typed final fields. Unlike a binding that
 * creates its own root, inflate adds the layout's views straight into the caller's container and
 * then binds that container. getRoot therefore returns the parent passed in, not a view made here.
 * bind checks nineteen required views in a fixed order and throws on the first one absent. None of
 * them is optional, so every field is non-null once an instance exists.
 */
package com.sytenex.mas24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytenex.mas24.R;

public final class VodPlayerControllerBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class, because it is whatever container was passed to
   * inflate or bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MediaRouteButton castButton;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView customExoFfwdWithAmount;

  @NonNull
  public final ImageView customExoRewWithAmount;

  @NonNull
  public final ImageButton exoAudioTrack;

  @NonNull
  public final LinearLayout exoBasicControls;

  @NonNull
  public final RelativeLayout exoBottomBar;

  @NonNull
  public final LinearLayout exoCenterControls;

  @NonNull
  public final View exoControlsBackground;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageView exoPip;

  @NonNull
  public final ImageButton exoPlayPause;

  @NonNull
  public final TextView exoPlaybackSpeed;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final View exoProgressPlaceholder;

  @NonNull
  public final ImageButton exoSubtitle;

  @NonNull
  public final RelativeLayout exoTopBar;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final TextView videoTitle;

  /**
   * Private, so bind is the sole creator, and it passes only views it has already confirmed are
   * non-null.
   */
  private VodPlayerControllerBinding(@NonNull View rootView, @NonNull MediaRouteButton castButton,
      @NonNull ImageView closeIcon, @NonNull ImageView customExoFfwdWithAmount,
      @NonNull ImageView customExoRewWithAmount, @NonNull ImageButton exoAudioTrack,
      @NonNull LinearLayout exoBasicControls, @NonNull RelativeLayout exoBottomBar,
      @NonNull LinearLayout exoCenterControls, @NonNull View exoControlsBackground,
      @NonNull TextView exoDuration, @NonNull ImageView exoPip, @NonNull ImageButton exoPlayPause,
      @NonNull TextView exoPlaybackSpeed, @NonNull TextView exoPosition,
      @NonNull View exoProgressPlaceholder, @NonNull ImageButton exoSubtitle,
      @NonNull RelativeLayout exoTopBar, @NonNull ImageView shareIcon,
      @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.castButton = castButton;
    this.closeIcon = closeIcon;
    this.customExoFfwdWithAmount = customExoFfwdWithAmount;
    this.customExoRewWithAmount = customExoRewWithAmount;
    this.exoAudioTrack = exoAudioTrack;
    this.exoBasicControls = exoBasicControls;
    this.exoBottomBar = exoBottomBar;
    this.exoCenterControls = exoCenterControls;
    this.exoControlsBackground = exoControlsBackground;
    this.exoDuration = exoDuration;
    this.exoPip = exoPip;
    this.exoPlayPause = exoPlayPause;
    this.exoPlaybackSpeed = exoPlaybackSpeed;
    this.exoPosition = exoPosition;
    this.exoProgressPlaceholder = exoProgressPlaceholder;
    this.exoSubtitle = exoSubtitle;
    this.exoTopBar = exoTopBar;
    this.shareIcon = shareIcon;
    this.videoTitle = videoTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, because the layout's views are attached into parent and
   * parent becomes the binding's root.
   */
  @NonNull
  public static VodPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here with a
    // named exception before inflate is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the controller's views become children of
    // parent. Its return value is not needed, since the lookups below run against parent.
    inflater.inflate(R.layout.vod_player_controller, parent);
    // Binds the parent itself rather than the inflated result, because the controller's views now
    // live under parent.
    return bind(parent);
  }

  /**
   * Accepts any View, but rootView must be the container that holds the controller's views. If any
   * of the nineteen lookups finds nothing, this throws instead of returning a partial binding.
   */
  @NonNull
  public static VodPlayerControllerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Labeled block: a failed lookup breaks out with id still naming the view that was missing,
    // and the constructor call is reached only when all lookups succeed.
    missingId: {
      id = R.id.cast_button;
      MediaRouteButton castButton = ViewBindings.findChildViewById(rootView, id);
      if (castButton == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.custom_exo_ffwd_with_amount;
      ImageView customExoFfwdWithAmount = ViewBindings.findChildViewById(rootView, id);
      if (customExoFfwdWithAmount == null) {
        break missingId;
      }

      id = R.id.custom_exo_rew_with_amount;
      ImageView customExoRewWithAmount = ViewBindings.findChildViewById(rootView, id);
      if (customExoRewWithAmount == null) {
        break missingId;
      }

      // This and the other exo_ IDs below resolve against the media3 UI library's resource class,
      // not the app's. Changing which class an ID comes from changes the numeric ID that is
      // searched for.
      id = androidx.media3.ui.R.id.exo_audio_track;
      ImageButton exoAudioTrack = ViewBindings.findChildViewById(rootView, id);
      if (exoAudioTrack == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_basic_controls;
      LinearLayout exoBasicControls = ViewBindings.findChildViewById(rootView, id);
      if (exoBasicControls == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_bottom_bar;
      RelativeLayout exoBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (exoBottomBar == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_center_controls;
      LinearLayout exoCenterControls = ViewBindings.findChildViewById(rootView, id);
      if (exoCenterControls == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_controls_background;
      View exoControlsBackground = ViewBindings.findChildViewById(rootView, id);
      if (exoControlsBackground == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      // Unlike its exo_ neighbours, exo_pip resolves against the app's own resource class, as does
      // exo_top_bar below.
      id = R.id.exo_pip;
      ImageView exoPip = ViewBindings.findChildViewById(rootView, id);
      if (exoPip == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_play_pause;
      ImageButton exoPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayPause == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_playback_speed;
      TextView exoPlaybackSpeed = ViewBindings.findChildViewById(rootView, id);
      if (exoPlaybackSpeed == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_progress_placeholder;
      View exoProgressPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (exoProgressPlaceholder == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_subtitle;
      ImageButton exoSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (exoSubtitle == null) {
        break missingId;
      }

      id = R.id.exo_top_bar;
      RelativeLayout exoTopBar = ViewBindings.findChildViewById(rootView, id);
      if (exoTopBar == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order, since several
      // neighbouring parameters share a type and a swap would still compile.
      return new VodPlayerControllerBinding(rootView, castButton, closeIcon,
          customExoFfwdWithAmount, customExoRewWithAmount, exoAudioTrack, exoBasicControls,
          exoBottomBar, exoCenterControls, exoControlsBackground, exoDuration, exoPip, exoPlayPause,
          exoPlaybackSpeed, exoPosition, exoProgressPlaceholder, exoSubtitle, exoTopBar, shareIcon,
          videoTitle);
    }
    // Turns the numeric ID into its full resource name. For example, if both close_icon and
    // video_title are absent, only close_icon is reported, because it is checked earlier and the
    // block exits there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
