/*
 * Subclass of FragmentDetail that supplies the wiring the base class relies on. It reads the two
 * Item arguments during onCreate, inflates detalle_fragment when the base supplies no view, and
 * looks up every widget and attaches click handlers once the view exists before calling
 * afterViews. UI-facing methods are re-routed so their base implementations run on the main
 * thread, while getRelatedNews is pushed to a background executor. The lifecycle order matters:
 * onCreate injects arguments and registers the listener, onCreateView provides the content view,
 * onViewCreated binds widgets, and onDestroyView drops every view reference again. Instances are
 * created through builder(), which stores the arguments under the same keys read back here.
 */
package com.sytenex.mas24.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.ParseObjects.RtveJson.RtveJson;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Views.Detalle.DetalleRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentDetail_ extends FragmentDetail implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Bundle keys shared by FragmentBuilder_ and injectFragmentArguments_; changing one string
     * without the other leaves the matching field unset.
     */
    public static final String M_RTVE_JSON_ITEM_ARG = "com.sytenex.mas24.KEY_DETALLE_RTVE_JSON";
    public static final String M_RELATED_ITEM_ARG = "com.sytenex.mas24.KEY_DETALLE_RELATED_ITEM";

    /**
     * Root view returned from onCreateView; it is null before that call and after onDestroyView,
     * so every lookup through internalFindViewById then yields null.
     */
    private View contentView_;
    /**
     * Notifier owned by this instance; init_ registers this fragment on it, so notifyViewChanged
     * calls back into onViewChanged here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Class-keyed store behind getBean and putBean; it holds at most one object per class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this fragment's own so that the registration in init_
        // attaches to it, and the previous notifier is put back afterwards. Arguments are injected
        // before super.onCreate, so base-class code already sees the fields set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({ "unchecked", "TypeParameterUnusedInFormals" })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null rather than throwing when no view exists yet or it has been destroyed; the
        // cast is unchecked, so a wrong expected type fails as a ClassCastException where the
        // result is assigned.
        return (contentView_ == null) ? null: ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may supply its own view; detalle_fragment is inflated only when it
        // returns null, with attachToRoot false because the fragment framework adds the view to
        // the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.detalle_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Every bound widget is cleared so the fragment does not keep the destroyed hierarchy
        // alive; onViewChanged binds them again when a new view is created.
        super.onDestroyView();
        contentView_ = null;
        mShareButton = null;
        mShortTitleText = null;
        mSummaryText = null;
        mTitleText = null;
        mLongTitleText = null;
        mImgAutorDetalle = null;
        mDateText = null;
        mAuthorText = null;
        mAudioPlayButton = null;
        mVideoPlayButton = null;
        mMultimediaIcon = null;
        mImage = null;
        mDetalleRecyclerView = null;
        mRelatedNewsLayout = null;
        mRelatedNewsRecycler = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding waits until the view is fully created, so onViewChanged can find widgets through
        // contentView_.
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> key) {
        // Returns null for a class never stored; putBean's signature keeps key and value types
        // matching, which is what makes the unchecked cast hold.
        return (T) beans_.get(key);
    }

    @Override
    public <T> void putBean(Class<T> key, T value) {
        // A second put for the same class replaces the earlier object.
        beans_.put(key, value);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the layout lacks that id, and the fields are assigned even
        // then; only the click-handler attachments below are guarded.
        mShareButton = hasViews.internalFindViewById(R.id.fab_compartir_detalle);
        mShortTitleText = ((TextView) hasViews.internalFindViewById(R.id.tv_short_title_detalle));
        mSummaryText = ((TextView) hasViews.internalFindViewById(R.id.tv_resumen_detalle));
        mTitleText = ((TextView) hasViews.internalFindViewById(R.id.tv_titulo_detalle));
        mLongTitleText = ((TextView) hasViews.internalFindViewById(R.id.tv_detalle_header));
        mImgAutorDetalle = ((CircleImageView) hasViews.internalFindViewById(R.id.img_autor_detalle));
        mDateText = ((TextView) hasViews.internalFindViewById(R.id.tv_fecha_detalle));
        mAuthorText = ((TextView) hasViews.internalFindViewById(R.id.tv_autor_detalle));
        mAudioPlayButton = hasViews.internalFindViewById(R.id.img_detalle_play_audio);
        mVideoPlayButton = hasViews.internalFindViewById(R.id.img_detalle_play_video);
        mMultimediaIcon = hasViews.internalFindViewById(R.id.multimedia_icon);
        mImage = ((ImageView) hasViews.internalFindViewById(R.id.img_detalle));
        mDetalleRecyclerView = ((DetalleRecyclerView) hasViews.internalFindViewById(R.id.detalle_view));
        mRelatedNewsLayout = hasViews.internalFindViewById(R.id.related_news_layout);
        mRelatedNewsRecycler = ((RecyclerView) hasViews.internalFindViewById(R.id.related_news_recyler));
        // The multimedia icon and both play buttons share one handler, and each passes the clicked
        // view along to onMultimediaButtonClick.
        if (mMultimediaIcon != null) {
            mMultimediaIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FragmentDetail_.this.onMultimediaButtonClick(view);
                }
            });
        }
        if (mVideoPlayButton!= null) {
            mVideoPlayButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FragmentDetail_.this.onMultimediaButtonClick(view);
                }
            });
        }
        if (mAudioPlayButton != null) {
            mAudioPlayButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FragmentDetail_.this.onMultimediaButtonClick(view);
                }
            });
        }
        if (mShareButton != null) {
            mShareButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    FragmentDetail_.this.clickShare();
                }
            });
        }
        // Runs last so the base class sees every field bound and every listener attached.
        afterViews();
    }

    private void injectFragmentArguments_() {
        // A key that is absent leaves its field at whatever value it already had; a present key
        // holding something other than an Item fails with ClassCastException.
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(M_RTVE_JSON_ITEM_ARG)) {
                mRtveJsonItem = ((Item) args_.getSerializable(M_RTVE_JSON_ITEM_ARG));
            }
            if (args_.containsKey(M_RELATED_ITEM_ARG)) {
                mRelatedItem = ((Item) args_.getSerializable(M_RELATED_ITEM_ARG));
            }
        }
    }

    @Override
    public void showIndeterminateProgressDialog(final boolean show) {
        // The base method is posted to the main thread's queue with no delay, so it runs after the
        // caller returns, even when called from the main thread; this lets background work such as
        // getRelatedNews update widgets. Every UI method below follows the same pattern, with its
        // arguments captured as final locals.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDetail_.super.showIndeterminateProgressDialog(show);
            }
        }
        , 0);
    }

    @Override
    public void showSnackMessage(final int message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDetail_.super.showSnackMessage(message);
            }
        }
        , 0);
    }

    @Override
    public void showSnackMessage(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDetail_.super.showSnackMessage(message);
            }
        }
        , 0);
    }

    @Override
    public void setContentDetail() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                // Because the call is posted, it may run after onDestroyView, when the bound
                // widget fields are already null.
                FragmentDetail_.super.setContentDetail();
            }
        }
        , 0);
    }

    @Override
    public void postGetRelatedNews(final RtveJson rtveJson) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDetail_.super.postGetRelatedNews(rtveJson);
            }
        }
        , 0);
    }

    @Override
    public void setSummaryText(final String mensaje) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDetail_.super.setSummaryText(mensaje);
            }
        }
        , 0);
    }

    @Override
    public void setShortTitleText(final String mensaje) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDetail_.super.setShortTitleText(mensaje);
            }
        }
        , 0);
    }

    @Override
    public void setTitleText(final String mensaje) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDetail_.super.setTitleText(mensaje);
            }
        }
        , 0);
    }

    @Override
    public void setImageHeader(final String id, final String cType) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                FragmentDetail_.super.setImageHeader(id, cType);
            }
        }
        , 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void getRelatedNews(final String id) {
        // The base getRelatedNews runs on a background executor thread, so widget updates from it
        // have to go through the posted UI methods above. Any Throwable is handed to the default
        // uncaught-exception handler instead of being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    FragmentDetail_.super.getRelatedNews(id);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Collects arguments in the inherited args Bundle; build creates a FragmentDetail_ so the
     * wiring above applies, even though the declared return type is FragmentDetail.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, FragmentDetail> {


        public FragmentDetail build() {
            FragmentDetail_ fragment_ = new FragmentDetail_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ mRtveJsonItem(Item mRtveJsonItem) {
            // Stored under the key injectFragmentArguments_ reads. Passing null still creates the
            // key, so containsKey treats it as present and the field is set to null.
            args.putSerializable(FragmentDetail_.M_RTVE_JSON_ITEM_ARG, mRtveJsonItem);
            return this;
        }

        public FragmentBuilder_ mRelatedItem(Item mRelatedItem) {
            args.putSerializable(FragmentDetail_.M_RELATED_ITEM_ARG, mRelatedItem);
            return this;
        }
    }
}
