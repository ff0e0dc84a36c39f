/*
 * Gives typed access to the views of the community-configuration layout under a ConstraintLayout
 * root. These are accept and cancel text views, a WheelPicker from the aigestudio wheelpicker
 * library, a community text, a title with its icon, a loading RelativeLayout, ll1 and a top bar.
 * Inflation through either inflate method always finishes in bind. bind checks all nine child ids
 * in a fixed order and constructs the binding only after every one is found, so its fields are
 * never null. Otherwise it throws, naming the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aigestudio.wheelpicker.WheelPicker;
import com.sytenex.mas24.R;

public final class ActivityConfigComunidadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accept;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final WheelPicker communitiesWheel;

  @NonNull
  public final TextView communityTxt;

  @NonNull
  public final ImageView iconTitle;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout topBar;

  private ActivityConfigComunidadBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accept, @NonNull TextView cancel, @NonNull WheelPicker communitiesWheel,
      @NonNull TextView communityTxt, @NonNull ImageView iconTitle, @NonNull LinearLayout ll1,
      @NonNull RelativeLayout loading, @NonNull TextView title, @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.accept = accept;
    this.cancel = cancel;
    this.communitiesWheel = communitiesWheel;
    this.communityTxt = communityTxt;
    this.iconTitle = iconTitle;
    this.ll1 = ll1;
    this.loading = loading;
    this.title = title;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfigComunidadBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfigComunidadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked never to attach. When attachToParent is true the root is added to
    // parent below, so parent has to be non-null in that case.
    View root = inflater.inflate(R.layout.activity_config_comunidad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfigComunidadBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Each step writes id before the lookup, so the code after the block knows which view was
    // missing. The checks run from accept through top_bar, so if cancel and title are both absent,
    // cancel is reported.
    missingId: {
      id = R.id.accept;
      TextView accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.communities_wheel;
      WheelPicker communitiesWheel = ViewBindings.findChildViewById(rootView, id);
      if (communitiesWheel == null) {
        break missingId;
      }

      id = R.id.community_txt;
      TextView communityTxt = ViewBindings.findChildViewById(rootView, id);
      if (communityTxt == null) {
        break missingId;
      }

      id = R.id.icon_title;
      ImageView iconTitle = ViewBindings.findChildViewById(rootView, id);
      if (iconTitle == null) {
        break missingId;
      }

      id = R.id.ll1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new ActivityConfigComunidadBinding((ConstraintLayout) rootView, accept, cancel,
          communitiesWheel, communityTxt, iconTitle, ll1, loading, title, topBar);
    }
    // The numeric id is mapped back to its resource name, so the exception message shows a name
    // such as one ending in id/communities_wheel rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
