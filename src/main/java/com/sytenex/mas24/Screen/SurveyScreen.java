/*
 * Shows one survey (Encuesta) that arrives as an extra. afterViews fixes the orientation, sets the
 * button text and an image chosen by device type, and moves straight on when no survey arrived.
 * Opening the survey URL in a custom tab sets a flag, and onResume uses that flag to mark the
 * survey answered. Closing or pressing back counts a dismissal instead. Both paths save the survey
 * under one Storo key and leave through gotoNextScreen.
 */
package com.sytenex.mas24.Screen;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytenex.mas24.InfGlide;
import com.sytenex.mas24.ParseObjects.App.Encuesta;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Storage.PreferencesManager;
import com.sytenex.mas24.Utils.CustomTabsUtils;
import com.sytenex.mas24.Utils.DeviceUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import st.lowlevel.storo.Storo;

@EActivity(R.layout.survey_screen)
public class SurveyScreen extends MediaScreen {

    @ViewById
    public TextView mSurveyButtonText;
    @ViewById
    public ImageView mSurveyImage;
    @Extra
    public Encuesta mEncuesta;
    private boolean mChromeIntentWasLaunched = false;


    @AfterViews
    public void afterViews() {

        // Tablets get sensor-driven landscape; phones are locked to portrait.
        if (DeviceUtils.isTablet(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (mEncuesta != null) {

            mSurveyButtonText.setText((mEncuesta.getTextoboton() != null) ? mEncuesta.getTextoboton() : "");
            // Phones use getUrlImagen and tablets use getUrlImagenTablet; when the URL for this
            // device type is null, the image view keeps whatever the layout gave it.
            if (mEncuesta.getUrlImagen() != null && !DeviceUtils.isTablet(this)) {
                InfGlide.with(this)
                        .load(mEncuesta.getUrlImagen())
                        .into(mSurveyImage);
            } else if (mEncuesta.getUrlImagenTablet() != null && DeviceUtils.isTablet(this)) {
                InfGlide.with(this)
                        .load(mEncuesta.getUrlImagenTablet())
                        .into(mSurveyImage);
            }

        } else {
            // With no survey there is nothing to show, so the screen moves straight on.
            gotoNextScreen();
        }

    }

    @Click({R.id.survey_button})
    public void onSurveyClick() {
        if (mEncuesta != null && mEncuesta.getUrl() != null) {
            mChromeIntentWasLaunched = true;
            CustomTabsUtils.launchCustomTabItem(this, mEncuesta.getUrl());
        }
    }

    @Click({R.id.survey_close})
    public void onCloseClick() {
        // Relies on mEncuesta being set; for example, a close count of 2 becomes 3 and is saved
        // before leaving.
        mEncuesta.setNumVecesCerrada(mEncuesta.getNumVecesCerrada() + 1);
        Storo.put("rtve.tablet.android.survey", mEncuesta).execute();
        gotoNextScreen();
    }

    @Override
    public void onBackPressed() {
        onCloseClick();
    }

    public void gotoNextScreen() {
        // Phones without the stored configured flag (default false) go to the configuration
        // screen; tablets always go to the main screen. finish then removes this screen from the
        // back stack.
        if (!PreferencesManager.getBoolean("com.sytenex.mas24.is_configure_app", false) && !DeviceUtils.isTablet(this)) {
            ConfigurationScreen_.intent(this).start();
        } else
            MainScreen_.intent(this).start();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the survey page: mark the survey as answered and move on
        if (mChromeIntentWasLaunched) {
            new Handler().postDelayed(() -> {
                mEncuesta.setColaborate(true);
                Storo.put("rtve.tablet.android.survey", mEncuesta).execute();
                gotoNextScreen();
            }, 150);
        }
    }

}
