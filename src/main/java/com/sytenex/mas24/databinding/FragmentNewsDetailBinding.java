/*
 * Gives typed access to the views of the fragment_news_detail layout. inflate creates the tree
 * from R.layout.fragment_news_detail and may attach it, then calls bind. bind collects twelve
 * views by id and also takes the root itself as main, then calls the private constructor. The
 * final fields are filled once, and a missing view stops bind with an exception naming it.
 */
package com.sytenex.mas24.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.sytenex.mas24.R;

public final class FragmentNewsDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final MediaRouteButton castButton;

  /**
   * Holds the root view itself, not a separate child. Because bind assigns it from rootView, main
   * and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final RecyclerView newsRv;

  @NonNull
  public final LinearLayout noContent;

  @NonNull
  public final LottieAnimationView noContentImg;

  @NonNull
  public final TextView noContentRetry;

  @NonNull
  public final TextView noContentTxt;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final SwipeRefreshLayout swipeRl;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final LinearProgressIndicator webProgress;

  @NonNull
  public final WebView webView;

  /**
   * Stores the arguments as given. main and rootView arrive as the same reference, and the other
   * values are non-null only because bind checks each before this call.
   */
  private FragmentNewsDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIcon, @NonNull MediaRouteButton castButton,
      @NonNull ConstraintLayout main, @NonNull RecyclerView newsRv,
      @NonNull LinearLayout noContent, @NonNull LottieAnimationView noContentImg,
      @NonNull TextView noContentRetry, @NonNull TextView noContentTxt,
      @NonNull ImageView shareIcon, @NonNull SwipeRefreshLayout swipeRl,
      @NonNull ConstraintLayout topBar, @NonNull LinearProgressIndicator webProgress,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.castButton = castButton;
    this.main = main;
    this.newsRv = newsRv;
    this.noContent = noContent;
    this.noContentImg = noContentImg;
    this.noContentRetry = noContentRetry;
    this.noContentTxt = noContentTxt;
    this.shareIcon = shareIcon;
    this.swipeRl = swipeRl;
    this.topBar = topBar;
    this.webProgress = webProgress;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is attached nowhere, so the
    // caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that inflate hands back the layout root that bind reads. The
    // parent only supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_news_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this block with id still set to that lookup's id. Normal
    // completion returns before the block ends.
    missingId: {
      // Lookups go in this order, so with both back_icon and web_view missing, back_icon is the
      // one reported.
      id = R.id.back_icon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.cast_button;
      MediaRouteButton castButton = ViewBindings.findChildViewById(rootView, id);
      if (castButton == null) {
        break missingId;
      }

      // findChildViewById skips the root view, so the root's own id could never be found that way;
      // main is taken straight from rootView with no null check. If the root is not a
      // ConstraintLayout, this cast throws ClassCastException before the remaining lookups run.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.news_rv;
      RecyclerView newsRv = ViewBindings.findChildViewById(rootView, id);
      if (newsRv == null) {
        break missingId;
      }

      id = R.id.no_content;
      LinearLayout noContent = ViewBindings.findChildViewById(rootView, id);
      if (noContent == null) {
        break missingId;
      }

      id = R.id.no_content_img;
      LottieAnimationView noContentImg = ViewBindings.findChildViewById(rootView, id);
      if (noContentImg == null) {
        break missingId;
      }

      id = R.id.no_content_retry;
      TextView noContentRetry = ViewBindings.findChildViewById(rootView, id);
      if (noContentRetry == null) {
        break missingId;
      }

      id = R.id.no_content_txt;
      TextView noContentTxt = ViewBindings.findChildViewById(rootView, id);
      if (noContentTxt == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.swipe_rl;
      SwipeRefreshLayout swipeRl = ViewBindings.findChildViewById(rootView, id);
      if (swipeRl == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.web_progress;
      LinearProgressIndicator webProgress = ViewBindings.findChildViewById(rootView, id);
      if (webProgress == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast again here; by this point the earlier cast for main has already confirmed
      // it is a ConstraintLayout.
      return new FragmentNewsDetailBinding((ConstraintLayout) rootView, backIcon, castButton, main,
          newsRv, noContent, noContentImg, noContentRetry, noContentTxt, shareIcon, swipeRl, topBar,
          webProgress, webView);
    }
    // Only reachable by a break, so id is the id of the view that was not found. The number
    // becomes a readable package:type/entry name here.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without web_progress produces a NullPointerException whose message
    // ends with id/web_progress.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
