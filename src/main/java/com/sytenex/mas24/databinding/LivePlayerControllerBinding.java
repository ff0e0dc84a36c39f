/*
 * Binds the views of the live_player_controller layout, which mixes app views with player controls
 * whose IDs come from the androidx.media3.ui resource class. Its single inflate overload requires
 * a parent and adds the inflated content into it. It then binds against that parent, so getRoot
 * returns the caller's container rather than a separate root. bind checks sixteen required views
 * in a fixed order and fails at the first one that is absent, leaving final references that do not
 * change afterward.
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

public final class LivePlayerControllerBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever container or view was passed to bind, not a root
   * that this layout guarantees.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MediaRouteButton castButton;

  @NonNull
  public final ImageView closeIcon;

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
  public final TextView exoPosition;

  @NonNull
  public final View exoProgressPlaceholder;

  @NonNull
  public final ImageButton exoSubtitle;

  @NonNull
  public final RelativeLayout exoTopBar;

  @NonNull
  public final TextView videoTitle;

  @NonNull
  public final TextView viewFromInit;

  private LivePlayerControllerBinding(@NonNull View rootView, @NonNull MediaRouteButton castButton,
      @NonNull ImageView closeIcon, @NonNull ImageButton exoAudioTrack,
      @NonNull LinearLayout exoBasicControls, @NonNull RelativeLayout exoBottomBar,
      @NonNull LinearLayout exoCenterControls, @NonNull View exoControlsBackground,
      @NonNull TextView exoDuration, @NonNull ImageView exoPip, @NonNull ImageButton exoPlayPause,
      @NonNull TextView exoPosition, @NonNull View exoProgressPlaceholder,
      @NonNull ImageButton exoSubtitle, @NonNull RelativeLayout exoTopBar,
      @NonNull TextView videoTitle, @NonNull TextView viewFromInit) {
    this.rootView = rootView;
    this.castButton = castButton;
    this.closeIcon = closeIcon;
    this.exoAudioTrack = exoAudioTrack;
    this.exoBasicControls = exoBasicControls;
    this.exoBottomBar = exoBottomBar;
    this.exoCenterControls = exoCenterControls;
    this.exoControlsBackground = exoControlsBackground;
    this.exoDuration = exoDuration;
    this.exoPip = exoPip;
    this.exoPlayPause = exoPlayPause;
    this.exoPosition = exoPosition;
    this.exoProgressPlaceholder = exoProgressPlaceholder;
    this.exoSubtitle = exoSubtitle;
    this.exoTopBar = exoTopBar;
    this.videoTitle = videoTitle;
    this.viewFromInit = viewFromInit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is mandatory: the content is added to it, and the binding's root is the parent itself.
   */
  @NonNull
  public static LivePlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so this check makes a null parent fail at once
    // with a named message instead of somewhere inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent and returns parent, so its result is
    // not needed here.
    inflater.inflate(R.layout.live_player_controller, parent);
    // Lookups start from parent, so parent must not already hold other views with these IDs, or
    // the first match in child order would be bound.
    return bind(parent);
  }

  /**
   * No cast is applied to rootView here, so it may be any view whose descendants carry all sixteen
   * IDs.
   */
  @NonNull
  public static LivePlayerControllerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id tracks the lookup in progress, so the error path can name the first missing view; once
    // one fails, the rest are skipped.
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

      // Most exo_ IDs resolve through the media3 UI library's resource class, so they must match
      // the names that library declares; renaming one in the layout breaks this lookup.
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

      // Unlike its neighbours, exo_pip resolves through the app's own R, as exo_top_bar does
      // further down, so both must be declared in the app's resources.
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

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      id = R.id.view_from_init;
      TextView viewFromInit = ViewBindings.findChildViewById(rootView, id);
      if (viewFromInit == null) {
        break missingId;
      }

      return new LivePlayerControllerBinding(rootView, castButton, closeIcon, exoAudioTrack,
          exoBasicControls, exoBottomBar, exoCenterControls, exoControlsBackground, exoDuration,
          exoPip, exoPlayPause, exoPosition, exoProgressPlaceholder, exoSubtitle, exoTopBar,
          videoTitle, viewFromInit);
    }
    // The package-qualified name in the message shows whether the missing ID belonged to the app
    // or to the media3 library.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here guarantees that no binding is returned with a null required field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
