/*
 * Extends LocationFragment and hooks it into the AndroidAnnotations lifecycle. onCreate registers
 * it on a private notifier, and onCreateView inflates the location layout. onViewCreated then
 * triggers onViewChanged, which binds the switch, spinner and weather layout, attaches click,
 * checked-change and item-selected listeners, and finally calls afterViews. Because the listeners
 * exist before afterViews restores preferences, the restored values pass through the same handlers
 * that a user action would.
 */
package com.sytenex.mas24.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;

import com.sytenex.mas24.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LocationFragment_
    extends LocationFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object> ();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped only for the duration of init_ and super.onCreate. Restoring the
        // previous one afterwards keeps later registrations elsewhere off this fragment's
        // notifier.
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
            // A plain Fragment's onCreateView returns no view, so the location layout is inflated
            // without attaching it to container.
            contentView_ = inflater.inflate(R.layout.location_fragment, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // Once these are null, the handlers guarded by null checks do nothing until a new view is
        // bound.
        mSwitch = null;
        mWeatherSpinner = null;
        mWeatherLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LocationFragment_.FragmentBuilder_ builder() {
        return new LocationFragment_.FragmentBuilder_();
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
        mWeatherSpinner = ((Spinner) hasViews.internalFindViewById(R.id.weather_spinner));
        mWeatherLayout = hasViews.internalFindViewById(R.id.weather_layout);
        {
            // The switch_layout row is not kept in a field. A tap anywhere on it calls
            // clickSwitchLayout, which toggles the switch.
            View view = hasViews.internalFindViewById(R.id.switch_layout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        LocationFragment_.this.clickSwitchLayout(view);
                    }

                }
                );
            }
        }
        if (mSwitch!= null) {
            mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    LocationFragment_.this.switchCheckedChange(compoundButton, b);
                }
            });
        }
        if (mWeatherSpinner!= null) {
            mWeatherSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int itemId, long rowId) {
                    // itemId is the adapter position. The cast to String holds because afterViews
                    // filled the adapter from a string array.
                    LocationFragment_.this.weatherItemSelected((true), (String) parent.getAdapter().getItem(itemId));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // Passes selected=false and a null item, so weatherItemSelected saves nothing.
                    LocationFragment_.this.weatherItemSelected((false), null);
                }
            });
        }
        // Runs last so that every view and listener above is in place. If the stored switch value
        // differs from the switch's current state, setting it here already fires
        // switchCheckedChange.
        afterViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, LocationFragment>
    {

        @Override
        public LocationFragment build() {
            LocationFragment_ fragment_ = new LocationFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
