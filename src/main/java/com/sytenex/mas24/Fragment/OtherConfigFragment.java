/*
 * Holds one switch tied to the config_select_news_text_key preference. afterViews restores it with
 * a default of false, a tap on the switch layout toggles it, and each change writes the new state
 * back.
 */
package com.sytenex.mas24.Fragment;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.sytenex.mas24.Storage.PreferencesManager;

public class OtherConfigFragment extends Fragment {

    public SwitchCompat mSwitch;

    public void afterViews()
    {
        setPreferences();
    }

    private void setPreferences() {
        if(mSwitch != null) {
            mSwitch.setChecked(PreferencesManager.getBoolean("com.sytenex.mas24.config_select_news_text_key", false));
        }
    }

    public void clickSwitchLayout(View v) {
        if(mSwitch != null) {
            mSwitch.setChecked(!mSwitch.isChecked());
        }
    }

    /**
     * Also runs when setPreferences changes the switch's state.
     */
    public void switchCheckedChange(CompoundButton compoundButton, boolean isChecked) {
        PreferencesManager.setBoolean("com.sytenex.mas24.config_select_news_text_key", isChecked);
    }
}
