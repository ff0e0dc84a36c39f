/*
 * Notification settings. afterViews sets the switch from the stored receive-notifications flag,
 * and a tap on the root toggles it. Each change stores the flag and reports a subscribe or
 * unsubscribe action for "android" through Calls.
 */
package com.sytenex.mas24.Fragment;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.sytenex.mas24.Network.Calls;
import com.sytenex.mas24.Storage.PreferencesManager;

public class NotificationsFragment extends Fragment {

    public SwitchCompat mSwitch;


    public void afterViews()
    {
        setPreferences();
    }

    private void setPreferences() {
        if(mSwitch != null) {
            mSwitch.setChecked(PreferencesManager.getBoolean("com.sytenex.mas24.config_receive_notificacions", false));
        }
    }

    public void clickRoot(View v) {
        if(mSwitch != null) {
            mSwitch.setChecked(!mSwitch.isChecked());
        }
    }

    /**
     * Runs on each state change, including one caused by setPreferences when the stored value
     * differs from the switch's current state.
     */
    public void switchCheckedChange(CompoundButton compoundButton, boolean isChecked) {
        PreferencesManager.setBoolean("com.sytenex.mas24.config_receive_notificacions", isChecked);

        if (isChecked) {
            sendCountSuscribeNotification("subscribe", "android");
        } else {
            sendCountSuscribeNotification("unsubscribe", "android");
        }
    }

    public void sendCountSuscribeNotification(String action, String os) {
        Calls.sendCountSubscribeNotification(action, os);
    }
}
