/*
 * Gives typed access to the main layout: a RelativeLayout root holding a bottom LinearLayout
 * container, the app's own BottomNavigationView, a FrameLayout, a loading RelativeLayout and a
 * MiniAudioPlayer. The inflate methods produce the view tree and pass it to bind. bind looks up
 * the five children in order and builds the binding only when all are present, so none of its
 * fields is null.
 */
package com.sytenex.mas24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytenex.mas24.R;
import com.sytenex.mas24.ui.views.audioplayer.view.MiniAudioPlayer;
import com.sytenex.mas24.ui.views.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final MiniAudioPlayer miniAudioPlayer;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull BottomNavigationView bottomNavigation,
      @NonNull FrameLayout frameLayout, @NonNull RelativeLayout loading,
      @NonNull MiniAudioPlayer miniAudioPlayer) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.bottomNavigation = bottomNavigation;
    this.frameLayout = frameLayout;
    this.loading = loading;
    this.miniAudioPlayer = miniAudioPlayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so no container supplies layout params for
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done by the addView call below rather than by the inflater.
    // attachToParent set to true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // A miss breaks out with id naming that view. frame_layout is checked third, so a layout
    // missing both it and mini_audio_player reports frame_layout.
    missingId: {
      id = R.id.bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.mini_audio_player;
      MiniAudioPlayer miniAudioPlayer = ViewBindings.findChildViewById(rootView, id);
      if (miniAudioPlayer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, matching getRoot's return type.
      return new ActivityMainBinding((RelativeLayout) rootView, bottomContainer, bottomNavigation,
          frameLayout, loading, miniAudioPlayer);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
