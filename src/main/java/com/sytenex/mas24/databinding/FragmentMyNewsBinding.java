/*
 * Gives typed access to the views of the fragment_my_news layout. Either inflate call builds the
 * tree from R.layout.fragment_my_news, may add it to a parent, and delegates to bind. bind walks
 * fifteen ids in a fixed order and collects a typed reference for each. When all are found, the
 * private constructor stores them in final fields next to the root. The first id that cannot be
 * found stops the walk and is reported by name in an exception.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.sytenex.mas24.R;

/**
 * Instances exist only through bind, because the constructor is private; inflate is a convenience
 * that ends in bind.
 */
public final class FragmentMyNewsBinding implements ViewBinding {
  /**
   * The root view, cast to ConstraintLayout in bind and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final MediaRouteButton castButton;

  @NonNull
  public final RecyclerView categoriesRv;

  @NonNull
  public final ImageView configIcon;

  @NonNull
  public final View configIconLine;

  @NonNull
  public final RecyclerView contentRv;

  @NonNull
  public final View loadingLayer;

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
  public final SwipeRefreshLayout swipeRl;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Copies each found view into its field without validation. bind guarantees the arguments are
   * non-null by reaching this call only after all fifteen lookups succeed.
   */
  private FragmentMyNewsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIcon,
      @NonNull MediaRouteButton castButton, @NonNull RecyclerView categoriesRv,
      @NonNull ImageView configIcon, @NonNull View configIconLine, @NonNull RecyclerView contentRv,
      @NonNull View loadingLayer, @NonNull LinearLayout noContent,
      @NonNull LottieAnimationView noContentImg, @NonNull TextView noContentRetry,
      @NonNull TextView noContentTxt, @NonNull ImageView searchIcon,
      @NonNull SwipeRefreshLayout swipeRl, @NonNull TextView title,
      @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.castButton = castButton;
    this.categoriesRv = categoriesRv;
    this.configIcon = configIcon;
    this.configIconLine = configIconLine;
    this.contentRv = contentRv;
    this.loadingLayer = loadingLayer;
    this.noContent = noContent;
    this.noContentImg = noContentImg;
    this.noContentRetry = noContentRetry;
    this.noContentTxt = noContentTxt;
    this.searchIcon = searchIcon;
    this.swipeRl = swipeRl;
    this.title = title;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root is neither given parent layout params nor
    // attached; the caller attaches it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root, so the returned view is the layout root that bind
    // expects. The parent only shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_my_news, parent, false);
    // Attaching is done here by hand; a null parent combined with true fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyNewsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The success path returns from inside this block, so falling past its end means some break
    // fired and id names the view that was not found.
    missingId: {
      // The first id checked. With several views missing, the earliest in this list is the one
      // reported; for example, back_icon is named ahead of title.
      id = R.id.back_icon;
      // The search covers descendants of the root only. A view with this id but another class
      // raises ClassCastException at this assignment rather than the missing-view error.
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.cast_button;
      MediaRouteButton castButton = ViewBindings.findChildViewById(rootView, id);
      if (castButton == null) {
        break missingId;
      }

      id = R.id.categories_rv;
      RecyclerView categoriesRv = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRv == null) {
        break missingId;
      }

      id = R.id.config_icon;
      ImageView configIcon = ViewBindings.findChildViewById(rootView, id);
      if (configIcon == null) {
        break missingId;
      }

      id = R.id.config_icon_line;
      View configIconLine = ViewBindings.findChildViewById(rootView, id);
      if (configIconLine == null) {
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

      id = R.id.swipe_rl;
      SwipeRefreshLayout swipeRl = ViewBindings.findChildViewById(rootView, id);
      if (swipeRl == null) {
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

      // Casts the root to ConstraintLayout. A root of any other class throws ClassCastException
      // here, after all lookups have passed.
      return new FragmentMyNewsBinding((ConstraintLayout) rootView, backIcon, castButton,
          categoriesRv, configIcon, configIconLine, contentRv, loadingLayer, noContent,
          noContentImg, noContentRetry, noContentTxt, searchIcon, swipeRl, title, topBar);
    }
    // Runs only after a break, so id holds the failing id. getResourceName turns it into the
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException. For example, a missing categories_rv yields the prefix
    // followed by a name ending in id/categories_rv.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
