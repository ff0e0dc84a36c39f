/*
 * AndroidAnnotations-generated fragment whose wiring runs in a fixed order. onCreate registers
 * this fragment on its own notifier. onCreateView keeps the parent's view or inflates the layout.
 * onViewCreated fires the notifier, which calls onViewChanged to bind views and listeners and then
 * afterViews. builder() creates instances carrying arguments.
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

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that inflates other_config_fragment, binds the switch, and routes the row tap and the
 * switch's changes to the parent's handlers.
 */
public final class OtherConfigFragment_
    extends OtherConfigFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * The only root internalFindViewById searches, so view lookups work only between onCreateView
     * and onDestroyView.
     */
    private View contentView_;
    /**
     * Holds this fragment as its listener once init_ has run; notifyViewChanged in onViewCreated
     * calls back onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Keyed by class; getBean returns null for any class never passed to putBean.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this notifier only while init_ registers, then restores the previous one so
        // other fragments are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate and while this notifier is installed, so the registration
        // lands on this fragment's own notifier.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is kept if it builds one; the layout is inflated only when it returns
        // null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.other_config_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Dropped so no reference to the destroyed view remains; mSwitch stays null until the next
        // onViewChanged binds it again.
        mSwitch = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the view exists; it leads to onViewChanged with this fragment as the
        // HasViews, searching contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static OtherConfigFragment_.FragmentBuilder_ builder() {
        return new OtherConfigFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T> T getBean(Class<T> clazz) {
        // Unchecked cast of whatever putBean stored for that class.
        return ((T) beans_.get(clazz));
    }

    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Null when the layout has no switch_opt, in which case no change listener is attached
        // below.
        mSwitch = ((SwitchCompat) hasViews.internalFindViewById(R.id.switch_opt));
        {
            View view = hasViews.internalFindViewById(R.id.switch_layout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OtherConfigFragment_.this.clickSwitchLayout(view);
                    }

                }
                );
            }
        }
        // Attached before afterViews, so restoring a stored true state is saved again through
        // switchCheckedChange.
        if (mSwitch!= null) {
            mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    OtherConfigFragment_.this.switchCheckedChange(compoundButton, b);
                }
            });
        }
        // Last, so afterViews sees the bound switch and its listeners; it runs again each time the
        // view is recreated.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, OtherConfigFragment>
    {

        @Override
        public OtherConfigFragment build() {
            OtherConfigFragment_ fragment_ = new OtherConfigFragment_();
            // args are the arguments collected by the FragmentBuilder, given to the new subclass
            // instance returned as its parent type.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
