/*
 * Binds FragmentPortadaPlay to the portada_play_fragment layout and splits its work across threads
 * with AndroidAnnotations executors. onCreate registers this instance on its notifier,
 * onViewCreated fires it, and onViewChanged binds both RecyclerViews and calls afterViews.
 * loadItems and loadNowAndNext run the parent's fetches on a background thread. The parent calls
 * postLoadPortadaPlay and setNowAndNextAdapter through the overrides here, so results return to
 * the main thread before any adapter is touched.
 */
package com.sytenex.mas24.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sytenex.mas24.ParseObjects.App.NowAndNext;
import com.sytenex.mas24.ParseObjects.App.PortadaPlay;
import com.sytenex.mas24.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FragmentPortadaPlay_
    extends FragmentPortadaPlay
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?> , Object>();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap covers only init_ and super.onCreate. This way the registration in
        // init_ reaches this fragment's notifier, and the old notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public<T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        // Returns null before onCreateView and after onDestroyView.
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // When the parent returns no view, portada_play_fragment is inflated without attaching it
        // to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.portada_play_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // With the recyclers set to null, a result that reaches the main thread after the view is
        // gone fails the parent's null checks and is dropped.
        mRecyclerView = null;
        mNowAndNextRecycler = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged only after the parent's onViewCreated has run.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentPortadaPlay_.FragmentBuilder_ builder() {
        return new FragmentPortadaPlay_.FragmentBuilder_();
    }

    public<T >T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        mRecyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.portada_play_recycler));
        mNowAndNextRecycler = ((RecyclerView) hasViews.internalFindViewById(R.id.now_and_next_recycler));
        // afterViews starts both loads, so the recyclers must be bound first. Either recycler is
        // null if its id is missing.
        afterViews();
    }

    @Override
    public void showIndeterminateProgressDialog(final boolean show) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentPortadaPlay_.super.showIndeterminateProgressDialog(show);
            }

        }, 0);
    }

    @Override
    public void showSnackMessage(final int mensaje) {
        // Like the dialog override, both snack message overloads call the parent on the main
        // thread, whatever thread called them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentPortadaPlay_.super.showSnackMessage(mensaje);
            }

        }, 0);
    }

    @Override
    public void showSnackMessage(final String mensaje) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentPortadaPlay_.super.showSnackMessage(mensaje);
            }

        }, 0);
    }

    @Override
    public void postLoadPortadaPlay(final PortadaPlay portadaPlay, final int elementos) {
        // The parent's adapter setup runs later on the main thread, not on the background thread
        // that called this. The recycler is checked when the task runs, not when it is posted.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentPortadaPlay_.super.postLoadPortadaPlay(portadaPlay, elementos);
            }

        }, 0);
    }

    @Override
    public void setNowAndNextAdapter(final NowAndNext nowAndNext) {
        // The same hand-off for the schedule list, because the fetch in loadNowAndNext finishes on
        // a background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FragmentPortadaPlay_.super.setNowAndNextAdapter(nowAndNext);
            }

        }, 0);
    }

    @Override
    public void loadItems() {
        // Moves the parent's network fetch off the calling thread. This method returns before any
        // data arrives.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // The parent calls postLoadPortadaPlay through dynamic dispatch, so it reaches
                    // the main-thread override above.
                    FragmentPortadaPlay_.super.loadItems();
                } catch (Throwable e) {
                    // Any Throwable is passed to the default uncaught-exception handler instead of
                    // being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void loadNowAndNext() {
        // Runs the schedule fetch in the background. It reaches the main-thread override of
        // setNowAndNextAdapter in the same way.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    FragmentPortadaPlay_.super.loadNowAndNext();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder <FragmentPortadaPlay_.FragmentBuilder_, FragmentPortadaPlay>
    {


        @Override
        public FragmentPortadaPlay build() {
            FragmentPortadaPlay_ fragment_ = new FragmentPortadaPlay_();
            // The builder's collected arguments become the fragment's bundle, and afterViews later
            // reads the Seccion from it.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
