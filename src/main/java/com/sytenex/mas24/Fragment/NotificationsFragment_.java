/*
 * Extends NotificationsFragment and wires it into the AndroidAnnotations lifecycle, binding the
 * switch and root view and attaching their listeners before afterViews restores the stored state.
 * It also overrides sendCountSuscribeNotification so that the Calls request runs through
 * BackgroundExecutor instead of on the thread that triggered it, which is the main thread when a
 * switch change does. onDestroyView clears the bound views, and FragmentBuilder_ creates instances
 * carrying an arguments bundle.
 */
package com.sytenex.mas24.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.sytenex.mas24.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotificationsFragment_
    extends NotificationsFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers on whichever notifier is current, so this fragment's own notifier is
        // installed around it and the previous one restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used only when the base class supplies no view; it is inflated without attaching to
            // container.
            contentView_ = inflater.inflate(R.layout.notifications_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // From here on, clickRoot and setPreferences do nothing until a new view is bound, because
        // both check mSwitch.
        mSwitch = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static NotificationsFragment_.FragmentBuilder_ builder() {
        return new NotificationsFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        mSwitch = ((SwitchCompat) hasViews.internalFindViewById(R.id.switch_opt));
        {
            // The root view is used only for its click listener. A tap anywhere on it toggles the
            // switch through clickRoot.
            View view = hasViews.internalFindViewById(R.id.root);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        NotificationsFragment_.this.clickRoot(view);
                    }

                }
                );
            }
        }
        // Attached before afterViews below, so restoring the stored flag can trigger
        // switchCheckedChange and a background subscribe or unsubscribe call.
        if (mSwitch!= null) {
            mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    NotificationsFragment_.this.switchCheckedChange(compoundButton, b);
                }
            });
        }
        afterViews();
    }

    // Runs the subscription count call off the main thread
    @Override
    public void sendCountSuscribeNotification(final String action, final String os) {
        // action and os are final so the task can capture them.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Calling the base method through NotificationsFragment_.super avoids
                    // re-entering this override, which would queue the task again endlessly.
                    NotificationsFragment_.super.sendCountSuscribeNotification(action, os);
                } catch (Throwable e) {
                    // Failures inside the task are reported through the default uncaught exception
                    // handler, together with the worker thread they occurred on.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, NotificationsFragment>
    {

        @Override
        public NotificationsFragment build() {
            NotificationsFragment_ fragment_ = new NotificationsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
