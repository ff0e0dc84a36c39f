/*
 * Subclass of DetailScreen that copies its Intent extras into fields, binds its views and click
 * handlers, and sends selected calls to the UI thread or to a background executor before handing
 * them to the superclass. onCreate swaps in this activity's OnViewChangedNotifier, registers
 * itself and injects extras before super.onCreate, then restores the earlier notifier and sets the
 * layout. That setContentView notifies listeners, so onViewChanged looks up views, attaches clicks
 * and finally calls afterViews. IntentBuilder_ writes extras under the same keys that
 * injectExtras_ reads back. Display methods are queued on the main thread; loading and
 * notification-reporting methods run in the background, and any Throwable goes to the default
 * uncaught-exception handler.
 */
package com.sytenex.mas24.Screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sytenex.mas24.Adapter.Tablet.DetailItemsAdapter;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Utils.ListObjectUtils;
import com.sytenex.mas24.Views.AudioPlayer;
import com.sytenex.mas24.Wrapper.SectionListObjectWrapper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DetailScreen_ extends DetailScreen
    implements BeanHolder, HasViews, OnViewChangedListener {

  public static final String M_MESSAGE_ID_NOTIFICATION_EXTRA = "com.sytenex.mas24.KEY_NOTIFICATION_ID";

  public static final String M_MESSAGE_BACKEND_SEND_DATE_EXTRA =
      "com.sytenex.mas24.KEY_BACKEND_SEND_DATE";

  public static final String M_OPENED_FROM_NOTIFICATION_EXTRA =
      "com.sytenex.mas24.KEY_IS_FROM_NOTIFICATION";

  public static final String M_RTVE_JSON_ITEM_EXTRA = "com.sytenex.mas24.KEY_DETALLE_RTVE_JSON";

  public static final String M_RELATED_ITEM_EXTRA = "com.sytenex.mas24.KEY_DETALLE_RELATED_ITEM";

  public static final String M_SECTION_TITLE_EXTRA = "com.sytenex.mas24.KEY_DETALLE_SECTION_TITLE";

  public static final String M_SECTION_URL_EXTRA = "com.sytenex.mas24.KEY_SECTION_SECTION_URL";

  /**
   * Has the same key string as M_OPENED_FROM_NOTIFICATION_EXTRA, so both builder setters write one
   * extra and injectExtras_ fills both boolean fields from it.
   */
  public static final String IS_FROM_NOTIFICATION_EXTRA = "com.sytenex.mas24.KEY_IS_FROM_NOTIFICATION";

  public static final String M_NOTIFICATION_SOURCE_EXTRA =
      "com.sytenex.mas24.KEY_NOTIFICATION_SOURCE";

  public static final String M_DETALLE_TABLET_LIST_ITEMS_EXTRA =
      "com.sytenex.mas24.KEY_DETALLE_TABLET_LIST_ITEMS";

  public static final String M_LAST_FILTER_SELECTED_EXTRA =
      "com.sytenex.mas24.KEY_DETALLE_TABLET_FILTER_SELECTED";

  public static final String M_SECTIONS_LIST_EXTRA = "com.sytenex.mas24.KEY_DETALLE_TABLET_SECTION_LIST";

  /**
   * Notifier owned by this activity. It is the current static notifier only while init_ and
   * super.onCreate run, so listeners registered then are attached here.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * Per-activity store of objects keyed by their class; holds at most one object per class.
   */
  private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The static notifier is swapped so that registerOnViewChangedListener in init_ attaches to
    // this activity's notifier and not to a shared one.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate so the extra-backed fields already hold their values when
    // DetailScreen.onCreate runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Restores the earlier notifier so that registrations made after this point by other
    // components do not land on this activity.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Goes through the override below, which fires notifyViewChanged and so calls onViewChanged
    // once the layout is inflated.
    setContentView(R.layout.detalle_screen);
  }

  /**
   * Fluent builder for the Intent that opens this activity. Each setter stores one extra under the
   * key that injectExtras_ reads.
   */
  public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

    /**
     * Set only by the Fragment constructor; it stays null when the builder starts from a Context.
     */
    private Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, DetailScreen_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The fragment's host activity becomes the Context of the Intent, while the fragment itself
      // is kept for startForResult.
      super(fragment.getActivity(), DetailScreen_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Choice order: a fragment receives the result in its own callback, an Activity context uses
      // ActivityCompat with any stored options, and any other Context falls back to startActivity.
      // For example, startForResult(5) from a non-Activity Context starts the screen but returns
      // no result for request code 5.
      if (fragmentSupport_ != null) {
        fragmentSupport_.startActivityForResult(intent, requestCode);
      } else {
        if (context instanceof Activity) {
          Activity activity = (Activity) context;
          ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
        } else {
          context.startActivity(intent);
        }
      }
      return new PostActivityStarter(context);
    }

    public IntentBuilder_ mMessageIdNotification(String mMessageIdNotification) {
      return super.extra("com.sytenex.mas24.KEY_NOTIFICATION_ID", mMessageIdNotification);
    }

    public IntentBuilder_ mMessageBackendSendDate(String mMessageBackendSendDate) {
      return super.extra("com.sytenex.mas24.KEY_BACKEND_SEND_DATE", mMessageBackendSendDate);
    }

    /**
     * Writes the same key as isFromNotification below, so calling both leaves only the last value
     * in the Intent.
     */
    public IntentBuilder_ mOpenedFromNotification(boolean mOpenedFromNotification) {
      return super.extra("com.sytenex.mas24.KEY_IS_FROM_NOTIFICATION", mOpenedFromNotification);
    }

    /**
     * Read back with getSerializable and cast to Item, so the value must survive Bundle
     * serialization.
     */
    public IntentBuilder_ mRtveJsonItem(Item mRtveJsonItem) {
      return super.extra("com.sytenex.mas24.KEY_DETALLE_RTVE_JSON", mRtveJsonItem);
    }

    public IntentBuilder_ mRelatedItem(Item mRelatedItem) {
      return super.extra("com.sytenex.mas24.KEY_DETALLE_RELATED_ITEM", mRelatedItem);
    }

    public IntentBuilder_ mSectionTitle(String mSectionTitle) {
      return super.extra("com.sytenex.mas24.KEY_DETALLE_SECTION_TITLE", mSectionTitle);
    }

    public IntentBuilder_ mSectionUrl(String mSectionUrl) {
      return super.extra("com.sytenex.mas24.KEY_SECTION_SECTION_URL", mSectionUrl);
    }

    public IntentBuilder_ isFromNotification(boolean isFromNotification) {
      return super.extra("com.sytenex.mas24.KEY_IS_FROM_NOTIFICATION", isFromNotification);
    }

    public IntentBuilder_ mNotificationSource(String mNotificationSource) {
      return super.extra("com.sytenex.mas24.KEY_NOTIFICATION_SOURCE", mNotificationSource);
    }

    /**
     * Read back by casting to SectionListObjectWrapper; the wrapper must be Serializable for that
     * round trip.
     */
    public IntentBuilder_ mDetalleTabletListItems(SectionListObjectWrapper mDetalleTabletListItems) {
      return super.extra("com.sytenex.mas24.KEY_DETALLE_TABLET_LIST_ITEMS", mDetalleTabletListItems);
    }

    /**
     * Stored as an int. If the extra is absent, injectExtras_ leaves mLastFilterSelected at its
     * existing value.
     */
    public IntentBuilder_ mLastFilterSelected(int mLastFilterSelected) {
      return super.extra("com.sytenex.mas24.KEY_DETALLE_TABLET_FILTER_SELECTED", mLastFilterSelected);
    }

    public IntentBuilder_ mSectionsList(Serializable mSectionsList) {
      return super.extra("com.sytenex.mas24.KEY_DETALLE_TABLET_SECTION_LIST", mSectionsList);
    }
  }

  /**
   * The unchecked cast defers any type mismatch to the caller's assignment, where it throws
   * ClassCastException. An id missing from the layout yields null.
   */
  @Override
  public <T extends View> T internalFindViewById(int id) {
    View view = this.findViewById(id);
    return (T) view;
  }

  /**
   * Registers with whatever notifier is current, which is why onCreate swaps notifiers first; it
   * then copies the extras into fields.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    // Listeners are notified only after the superclass inflates the layout, so lookups in
    // onViewChanged find the views. A second setContentView call repeats the binding and
    // afterViews.
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static IntentBuilder_ intent(Context context) {
    return new IntentBuilder_(context);
  }

  public static IntentBuilder_ intent(Fragment fragment) {
    return new IntentBuilder_(fragment);
  }

  /**
   * Returns null when no object was stored for the class.
   */
  @SuppressWarnings("unchecked")
  public <T> T getBean(Class<T> clazz) {
    return (T) beans_.get(clazz);
  }

  /**
   * A second put for the same class replaces the earlier object.
   */
  public <T> void putBean(Class<T> clazz, T bean) {
    beans_.put(clazz, bean);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each view field is filled by id. An id absent from the current layout leaves its field null,
    // and later uses of that field in DetailScreen have to allow for null.
    mAudioPlayer = (AudioPlayer) hasViews.internalFindViewById(R.id.audio_player);
    mTitle = (TextView) hasViews.internalFindViewById(R.id.title);
    mSwipe = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.section_list_refresh);
    mMediaRouteButton = (MediaRouteButton) hasViews.internalFindViewById(R.id.mediaRouteButton);
    mSectionList = (ListView) hasViews.internalFindViewById(R.id.section_list);
    mCastViewStub = (ViewStub) hasViews.internalFindViewById(R.id.castMiniController);
    mDetalleFragment = (FrameLayout) hasViews.internalFindViewById(R.id.detalleFragment);
    // The navigation buttons are kept only as locals. Each gets a listener only if its view
    // exists, so layouts without a button are handled.
    View view_detalle_next_button = hasViews.internalFindViewById(R.id.detalleNextButton);
    View view_detalle_previous_button = hasViews.internalFindViewById(R.id.detallePreviousButton);
    View view_back = hasViews.internalFindViewById(R.id.back);
    {
      View view = view_detalle_next_button;
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            DetailScreen_.this.clickNextButton();
          }
        });
      }
    }
    {
      View view = view_detalle_previous_button;
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            DetailScreen_.this.clickPreviousButton();
          }
        });
      }
    }
    {
      View view = view_back;
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // The clicked view is passed through to clickBack, unlike the next and previous
            // handlers, which take no argument.
            DetailScreen_.this.clickBack(view);
          }
        });
      }
    }
    // Called last, so every view field and click listener is in place before the superclass setup
    // runs.
    afterViews();
  }

  /**
   * Each field is overwritten only when its key is present, and a missing extras bundle leaves
   * every field untouched. This matters when setIntent re-runs this method with a smaller Intent.
   */
  private void injectExtras_() {
    Bundle extras_ = this.getIntent().getExtras();
    if (extras_ != null) {
      if (extras_.containsKey("com.sytenex.mas24.KEY_NOTIFICATION_ID")) {
        mMessageIdNotification = extras_.getString("com.sytenex.mas24.KEY_NOTIFICATION_ID");
      }
      if (extras_.containsKey("com.sytenex.mas24.KEY_BACKEND_SEND_DATE")) {
        mMessageBackendSendDate = extras_.getString("com.sytenex.mas24.KEY_BACKEND_SEND_DATE");
      }
      // The same key is read again below for isFromNotification, so the two booleans always match
      // after injection.
      if (extras_.containsKey("com.sytenex.mas24.KEY_IS_FROM_NOTIFICATION")) {
        mOpenedFromNotification = extras_.getBoolean("com.sytenex.mas24.KEY_IS_FROM_NOTIFICATION");
      }
      if (extras_.containsKey("com.sytenex.mas24.KEY_DETALLE_RTVE_JSON")) {
        // A Serializable of another type under this key throws ClassCastException here, during
        // onCreate or setIntent.
        mRtveJsonItem = (Item) extras_.getSerializable("com.sytenex.mas24.KEY_DETALLE_RTVE_JSON");
      }
      if (extras_.containsKey("com.sytenex.mas24.KEY_DETALLE_RELATED_ITEM")) {
        mRelatedItem = (Item) extras_.getSerializable("com.sytenex.mas24.KEY_DETALLE_RELATED_ITEM");
      }
      if (extras_.containsKey("com.sytenex.mas24.KEY_DETALLE_SECTION_TITLE")) {
        mSectionTitle = extras_.getString("com.sytenex.mas24.KEY_DETALLE_SECTION_TITLE");
      }
      if (extras_.containsKey("com.sytenex.mas24.KEY_SECTION_SECTION_URL")) {
        mSectionUrl = extras_.getString("com.sytenex.mas24.KEY_SECTION_SECTION_URL");
      }
      if (extras_.containsKey("com.sytenex.mas24.KEY_IS_FROM_NOTIFICATION")) {
        isFromNotification = extras_.getBoolean("com.sytenex.mas24.KEY_IS_FROM_NOTIFICATION");
      }
      if (extras_.containsKey("com.sytenex.mas24.KEY_NOTIFICATION_SOURCE")) {
        mNotificationSource = extras_.getString("com.sytenex.mas24.KEY_NOTIFICATION_SOURCE");
      }
      if (extras_.containsKey("com.sytenex.mas24.KEY_DETALLE_TABLET_LIST_ITEMS")) {
        mDetalleTabletListItems = (SectionListObjectWrapper) extras_.getSerializable("com.sytenex.mas24.KEY_DETALLE_TABLET_LIST_ITEMS");
      }
      if (extras_.containsKey("com.sytenex.mas24.KEY_DETALLE_TABLET_FILTER_SELECTED")) {
        mLastFilterSelected = extras_.getInt("com.sytenex.mas24.KEY_DETALLE_TABLET_FILTER_SELECTED");
      }
      if (extras_.containsKey("com.sytenex.mas24.KEY_DETALLE_TABLET_SECTION_LIST")) {
        // Kept as a plain Serializable with no cast, matching the loose type accepted by
        // mSectionsList in the builder.
        mSectionsList = extras_.getSerializable("com.sytenex.mas24.KEY_DETALLE_TABLET_SECTION_LIST");
      }
    }
  }

  /**
   * Re-injects extras from the new Intent. Views are not re-bound, and fields whose keys are
   * absent keep their previous values.
   */
  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    injectExtras_();
  }

  @Override
  public void showSnackMessage(final int resId) {
    // Queues the superclass call on the main thread and returns at once, so callers cannot expect
    // the snackbar to be showing when this method returns.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        DetailScreen_.super.showSnackMessage(resId);
      }
    }, 0);
  }

  @Override
  public void showSnackMessage(final String resId) {
    // Same queuing as the int overload. Here the parameter carries message text, not a resource
    // id.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        DetailScreen_.super.showSnackMessage(resId);
      }
    }, 0);
  }

  @Override
  public void showIndeterminateProgressDialog(final boolean show) {
    // The show flag is captured and applied later on the main thread. Calls made in sequence are
    // queued and run in the same order.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        DetailScreen_.super.showIndeterminateProgressDialog(show);
      }
    }, 0);
  }

  @Override
  public void showNotificationError() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        DetailScreen_.super.showNotificationError();
      }
    }, 0);
  }

  @Override
  public void setSwipeRefresh(final boolean enable) {
    // Lets background loaders change the refresh indicator without touching views off the main
    // thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        DetailScreen_.super.setSwipeRefresh(enable);
      }
    }, 0);
  }

  @Override
  public void setSwipeEnabled(final boolean enabled) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        DetailScreen_.super.setSwipeEnabled(enabled);
      }
    }, 0);
  }

  @Override
  public void addItemsToListAdapter(final List<ListObjectUtils.SectionListObject> secItems) {
    // The list reference, not a copy, is captured, so changes made to it before the task runs are
    // seen by the superclass.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        DetailScreen_.super.addItemsToListAdapter(secItems);
      }
    }, 0);
  }

  @Override
  public void setListAdapter(final DetailItemsAdapter adapter) {
    // The adapter is installed only when the queued task runs. Code that reads the list adapter
    // right after this call may still see the old one.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        DetailScreen_.super.setListAdapter(adapter);
      }
    }, 0);
  }

  @Override
  public void setFooterList(final boolean removeFooter) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        DetailScreen_.super.setFooterList(removeFooter);
      }
    }, 0);
  }

  @Override
  public void showDetail(final Item rtveJsonItem, final Item relatedItem,
      final boolean enterFromLeft, final boolean exitToLeft) {
    // All four arguments are captured so that the superclass transition runs on the main thread
    // with the same enter and exit directions.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        DetailScreen_.super.showDetail(rtveJsonItem, relatedItem, enterFromLeft, exitToLeft);
      }
    }, 0);
  }

  @Override
  public void scrollToItem(final Item item) {
    // One of three scrollToItem overloads, each queued the same way. The argument's static type
    // picks which superclass overload runs.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        DetailScreen_.super.scrollToItem(item);
      }
    }, 0);
  }

  @Override
  public void scrollToItem(final com.sytenex.mas24.ParseObjects.Scraper.Item item) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        DetailScreen_.super.scrollToItem(item);
      }
    }, 0);
  }

  @Override
  public void scrollToItem(final ListObjectUtils.SectionListObject itemWrapper) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        DetailScreen_.super.scrollToItem(itemWrapper);
      }
    }, 0);
  }

  @Override
  public void sendOpenNotification(final String messageId, final String backendSendDate) {
    // Runs the superclass report off the main thread. Any Throwable, including runtime errors, is
    // handed to the default uncaught-exception handler instead of being dropped by the executor.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          DetailScreen_.super.sendOpenNotification(messageId, backendSendDate);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void loadList() {
    // Loading runs in the background; results reach the screen through the UI-thread wrappers
    // above, such as addItemsToListAdapter and setFooterList.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          DetailScreen_.super.loadList();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void loadDetailPage(final String section, final String idContent,
      final boolean isFromSection, final boolean enterFromLeft, final boolean exitToLeft) {
    // All five arguments are captured as passed. Errors from the superclass load go to the default
    // uncaught-exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          DetailScreen_.super.loadDetailPage(section, idContent, isFromSection, enterFromLeft, exitToLeft);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void loadDetailPage(final com.sytenex.mas24.ParseObjects.Scraper.Item item,
      final boolean enterFromLeft, final boolean exitToLeft) {
    // Overload for a Scraper item. It uses the same background dispatch and the same error
    // forwarding as the section and id variant.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          DetailScreen_.super.loadDetailPage(item, enterFromLeft, exitToLeft);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void loadNotificationDetailPage(final String itemAsString) {
    // The item arrives as a String and is handled by the superclass in the background, with errors
    // forwarded the same way as the other loaders.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          DetailScreen_.super.loadNotificationDetailPage(itemAsString);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
}
