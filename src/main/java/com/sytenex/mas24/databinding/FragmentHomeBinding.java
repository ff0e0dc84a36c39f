/*
 * Gives typed access to the views of the fragment_home layout, so callers do not need their own
 * findViewById calls. Either inflate overload builds the tree from R.layout.fragment_home,
 * attaches it to a parent if asked, and passes the root to bind. bind finds seventeen descendant
 * views by id and hands them, with the root, to the private constructor. Every reference is final
 * and set once, so a binding stays tied to one inflated tree. If any lookup comes back empty, bind
 * throws rather than return a half-filled binding.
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
import com.sytenex.mas24.R;

/**
 * Implements ViewBinding so code that works with any binding can reach the root through getRoot.
 * The constructor is private, so instances come only from bind, directly or through inflate.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the view it receives to ConstraintLayout
   * before it is stored here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MediaRouteButton castButton;

  @NonNull
  public final ImageView configIcon;

  @NonNull
  public final ImageView configSectionsIcon;

  @NonNull
  public final View configSectionsIconLine;

  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final View loadingLayer;

  @NonNull
  public final ImageView myNewsIcon;

  @NonNull
  public final LinearLayout noContent;

  @NonNull
  public final LottieAnimationView noContentImg;

  @NonNull
  public final TextView noContentRetry;

  @NonNull
  public final TextView noContentTxt;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final RecyclerView sectionsRv;

  @NonNull
  public final SwipeRefreshLayout swipeRl;

  /**
   * A second SwipeRefreshLayout, separate from swipeRl. bind looks each one up under its own id,
   * so the two never share a reference.
   */
  @NonNull
  public final SwipeRefreshLayout swipeWebView;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final WebView webView;

  /**
   * Stores the views exactly as bind found them and checks nothing itself. The non-null promise on
   * these fields holds only because bind reaches this call after every lookup has succeeded.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MediaRouteButton castButton, @NonNull ImageView configIcon,
      @NonNull ImageView configSectionsIcon, @NonNull View configSectionsIconLine,
      @NonNull RecyclerView contentRv, @NonNull View loadingLayer, @NonNull ImageView myNewsIcon,
      @NonNull LinearLayout noContent, @NonNull LottieAnimationView noContentImg,
      @NonNull TextView noContentRetry, @NonNull TextView noContentTxt,
      @NonNull ImageView searchIcon, @NonNull RecyclerView sectionsRv,
      @NonNull SwipeRefreshLayout swipeRl, @NonNull SwipeRefreshLayout swipeWebView,
      @NonNull ConstraintLayout topBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.castButton = castButton;
    this.configIcon = configIcon;
    this.configSectionsIcon = configSectionsIcon;
    this.configSectionsIconLine = configSectionsIconLine;
    this.contentRv = contentRv;
    this.loadingLayer = loadingLayer;
    this.myNewsIcon = myNewsIcon;
    this.noContent = noContent;
    this.noContentImg = noContentImg;
    this.noContentRetry = noContentRetry;
    this.noContentTxt = noContentTxt;
    this.searchIcon = searchIcon;
    this.sectionsRv = sectionsRv;
    this.swipeRl = swipeRl;
    this.swipeWebView = swipeWebView;
    this.topBar = topBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object bind was given, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is attached nowhere,
    // so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; parent is passed only so the root's layout params are
    // built for that container. Attaching by hand below means bind receives the layout's own root,
    // not the parent that inflate would return if attachToRoot were true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets a failed lookup jump straight to the error path while id still holds
    // the id that was not found. Control leaves the block only through a break, because the
    // success path returns inside it.
    missingId: {
      // Lookups run in this fixed order, so the exception names the first missing view in the
      // sequence. For example, if both config_icon and web_view are absent, the message names
      // config_icon.
      id = R.id.cast_button;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // for every id if the root is not a ViewGroup. If a view has this id but a different class,
      // the assignment fails with ClassCastException instead of the missing-id error.
      MediaRouteButton castButton = ViewBindings.findChildViewById(rootView, id);
      if (castButton == null) {
        break missingId;
      }

      id = R.id.config_icon;
      ImageView configIcon = ViewBindings.findChildViewById(rootView, id);
      if (configIcon == null) {
        break missingId;
      }

      id = R.id.config_sections_icon;
      ImageView configSectionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (configSectionsIcon == null) {
        break missingId;
      }

      id = R.id.config_sections_icon_line;
      View configSectionsIconLine = ViewBindings.findChildViewById(rootView, id);
      if (configSectionsIconLine == null) {
        break missingId;
      }

      id = R.id.content_rv;
      RecyclerView contentRv = ViewBindings.findChildViewById(rootView, id);
      if (contentRv == null) {
        break missingId;
      }

      id = R.id.loading_layer;
      View loadingLayer = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayer == null) {
        break missingId;
      }

      id = R.id.my_news_icon;
      ImageView myNewsIcon = ViewBindings.findChildViewById(rootView, id);
      if (myNewsIcon == null) {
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

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.sections_rv;
      RecyclerView sectionsRv = ViewBindings.findChildViewById(rootView, id);
      if (sectionsRv == null) {
        break missingId;
      }

      id = R.id.swipe_rl;
      SwipeRefreshLayout swipeRl = ViewBindings.findChildViewById(rootView, id);
      if (swipeRl == null) {
        break missingId;
      }

      id = R.id.swipe_web_view;
      SwipeRefreshLayout swipeWebView = ViewBindings.findChildViewById(rootView, id);
      if (swipeWebView == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Assumes the layout root is a ConstraintLayout; any other root class fails here with
      // ClassCastException, after all the lookups have passed.
      return new FragmentHomeBinding((ConstraintLayout) rootView, castButton, configIcon,
          configSectionsIcon, configSectionsIconLine, contentRv, loadingLayer, myNewsIcon,
          noContent, noContentImg, noContentRetry, noContentTxt, searchIcon, sectionsRv, swipeRl,
          swipeWebView, topBar, webView);
    }
    // Reached only through a break, so id is the id of the failed lookup. getResourceName turns
    // that number into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if top_bar is missing, the message is the prefix followed by a name ending in
    // id/top_bar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
