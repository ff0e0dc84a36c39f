/*
 * Location settings screen. afterViews fills the weather spinner from the communities string
 * array, then restores the "use my location" switch and the saved community from
 * PreferencesManager. The click and change handlers write the switch state and the chosen
 * community back to preferences. mSkipInitialSelection makes the spinner's first selection after
 * setup be ignored, so restoring the saved entry is not stored as a new choice.
 */
package com.sytenex.mas24.Fragment;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.Spinner;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.sytenex.mas24.R;
import com.sytenex.mas24.Storage.Constants;
import com.sytenex.mas24.Storage.PreferencesManager;

public class LocationFragment extends Fragment {

    public SwitchCompat mSwitch;

    public View mWeatherLayout;

    public Spinner mWeatherSpinner;

    /**
     * True from afterViews until the first selected=true callback, which clears it and saves
     * nothing.
     */
    private boolean mSkipInitialSelection;

    public void afterViews() {
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
                this.getContext(), R.layout.config_spinner_layout, this.getContext().getResources().
                getStringArray(R.array.communities));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mWeatherSpinner.setAdapter(adapter);

        setPreferences();

        // The spinner reports its first selection on layout; that is not a user choice.
        mSkipInitialSelection = true;
    }

    private void setPreferences() {
        if(mSwitch != null && mWeatherSpinner != null) {
            mSwitch.setChecked(PreferencesManager.getBoolean("com.sytenex.mas24.config_use_my_location", false));
            String weatherLocation = PreferencesManager.getString("com.sytenex.mas24.config_weather_communitie_id", null);

            if(weatherLocation != null && mWeatherSpinner.getAdapter() != null) {
                // Select the first spinner entry matching the stored community
                boolean found = false;
                // Matching ignores case and stops at the first hit. For example, with entries "x",
                // "Y", "y" and stored value "y", index 1 is selected.
                for (int i = 0; i < mWeatherSpinner.getAdapter().getCount() && !found; i++) {
                    if (mWeatherSpinner.getAdapter().getItem(i).toString().equalsIgnoreCase(weatherLocation)) {
                        mWeatherSpinner.setSelection(i);
                        found = true;
                    }
                }
            }
        }
    }

    public void clickSwitchLayout(View v) {
        if(mSwitch != null) {
            // Toggling fires the switch's checked-change listener, and that listener is what
            // stores the new value.
            mSwitch.setChecked(!mSwitch.isChecked());
        }
    }

    public void switchCheckedChange(CompoundButton compoundButton, boolean isChecked) {
        if(mWeatherLayout != null) {
            // The flag is written only while mWeatherLayout is bound.
            PreferencesManager.setBoolean("com.sytenex.mas24.config_use_my_location", isChecked);
        }
    }

    public void weatherItemSelected(boolean selected, String item) {
        // A selected=false call leaves the flag set, so the skip still applies to the next real
        // selection.
        if(selected && mSkipInitialSelection) {
            mSkipInitialSelection = false;
            return;
        }
        // Saving happens only when Constants.COMMUNITIES_KEYS is non-null. The key_city_fav
        // preference is removed before the new community id is stored.
        if(Constants.COMMUNITIES_KEYS != null && selected) {
            PreferencesManager.removeKey("com.sytenex.mas24.key_city_fav");
            PreferencesManager.setString("com.sytenex.mas24.config_weather_communitie_id", item);
        }
    }
}
