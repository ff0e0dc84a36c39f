/*
 * On launch, checks the task, sets orientation and handles the notification question, then loads
 * the program list and the app structure before moving on. Apart from the early exit for a
 * duplicate launcher start, every path in afterViews reaches loadProgramasAsync. That method pages
 * the program JSON into MemoryStorage and calls sync, which fetches or restores the Estructura and
 * passes the outcome to postSync. postSync shows a blocking error dialog or continues to
 * checkSurvey, which may open the survey screen. Otherwise it goes to gotoNextScreen, which picks
 * the main or configuration screen and closes this one.
 */
package com.sytenex.mas24.Screen;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sytenex.mas24.Network.Calls;
import com.sytenex.mas24.ParseObjects.App.Encuesta;
import com.sytenex.mas24.ParseObjects.App.Estructura;
import com.sytenex.mas24.ParseObjects.RtveJson.RtveJson;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Storage.Constants;
import com.sytenex.mas24.Storage.MemoryStorage;
import com.sytenex.mas24.Storage.PreferencesManager;
import com.sytenex.mas24.Utils.DeviceUtils;
import com.sytenex.mas24.Utils.InternetUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.joda.time.DateTime;

import st.lowlevel.storo.Storo;

@EActivity(R.layout.splash_screen)
public class SplashScreen extends MediaScreen {

    @AfterViews
    public void afterViews() {

        // A launcher start while this activity is not the task root, such as tapping the icon with
        // the app already open, closes this instance instead of restarting the flow.
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {

            finish();
            return;
        }

        // The static flag is set only after the duplicate check, so the early exit leaves it
        // unchanged.
        Constants.IS_APP_OPEN = true;


        if (DeviceUtils.isTablet(this))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        // This flag marks that the notification question has been handled. It is set before the
        // dialog shows, so the question is not asked again even if no button is pressed.
        boolean isConfigure = PreferencesManager.getBoolean("com.sytenex.mas24.is_configure_notifications_key", false);

        if (isConfigure) {

            loadProgramasAsync();

        } else {

            // If notifications are already enabled, the question is skipped and the handled flag
            // stays unset.
            boolean receiveNotifications = PreferencesManager.getBoolean("com.sytenex.mas24.config_receive_notificacions", false);

            if (!receiveNotifications) {

                PreferencesManager.setBoolean("com.sytenex.mas24.is_configure_notifications_key", true);

                // The dialog cannot be cancelled, so one of the two buttons must be pressed. Both
                // continue to loadProgramasAsync, but only Yes stores the opt-in.
                new MaterialDialog.Builder(this)
                    .title(R.string.alert)
                    .content(R.string.notifications_question)
                    .positiveText(R.string.yes)
                    .negativeText(R.string.no)
                    .cancelable(false)
                    .onPositive((dialog, which) -> {

                        PreferencesManager.setBoolean("com.sytenex.mas24.config_receive_notificacions", true);
                        loadProgramasAsync();
                    })
                    .onNegative((dialog, which) -> loadProgramasAsync())
                    .show();

            } else {

                loadProgramasAsync();
            }
        }
    }

    public void sync() {

        // The cached Estructura's version is sent, or 1 when nothing is cached. A null result,
        // whether offline or a failed call, falls back to the cached copy.
        Estructura oldEstructura = Storo.get("com.sytenex.mas24.estructura", Estructura.class).execute();
        Estructura estructura = null;
        boolean is_sync = false;

        if (InternetUtils.checkInternet(this, false))
            estructura = Calls.getEstructura((oldEstructura != null) ? oldEstructura.getVersion() : 1);

        // is_sync is true when a fresh or cached Estructura was put in MemoryStorage. For example,
        // being offline with no cache leaves it false.
        if ((estructura != null)) {

            is_sync = true;
            MemoryStorage.setEstructura(estructura);
            // Save estructura
            Storo.put("com.sytenex.mas24.estructura", estructura).execute();

        } else if (oldEstructura != null) {

            is_sync = true;
            MemoryStorage.setEstructura(oldEstructura);
        }

        postSync(is_sync);
    }

    public void postSync(boolean is_sync) {

        // The error dialog needs both a failed sync and no Estructura in memory, and its only
        // button finishes the activity. An exception while building or showing it is ignored,
        // which leaves this screen with no navigation.
        if ((!is_sync) && (MemoryStorage.getEstructura() == null)) {

            try {

                new MaterialDialog.Builder(this)
                    .title(R.string.alert)
                    .cancelable(false)
                    .content(R.string.error_get_estructura)
                    .positiveText(R.string.accept)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            finish();
                        }
                    })
                    .show();

            } catch (Exception ignored) {
            }

        } else
            if ((MemoryStorage.getEstructura() != null) && (MemoryStorage.getEstructura().getEncuesta() != null))
                checkSurvey();
            else
                gotoNextScreen();
    }

    public void checkSurvey() {

        // If any survey field needed for the time window is missing, the flow goes straight on.
        if ((MemoryStorage.getEstructura() == null)
                || (MemoryStorage.getEstructura().getEncuesta() == null)
                || (MemoryStorage.getEstructura().getEncuesta().getFechahoraIni() == null)
                || (MemoryStorage.getEstructura().getEncuesta().getFechahoraFin() == null)) {

            gotoNextScreen();

        } else {

            try {

                Encuesta encuesta = null;

                // A null current time counts as outside the window. The window excludes its ends,
                // so the survey qualifies only when start < now < end.
                DateTime date = Calls.getMadridDateTime();

                DateTime fecha_ini = new DateTime(MemoryStorage.getEstructura().getEncuesta().getFechahoraIni());
                DateTime fecha_fin = new DateTime(MemoryStorage.getEstructura().getEncuesta().getFechahoraFin());

                if ((date != null) && fecha_ini.isBefore(date) && fecha_fin.isAfter(date)) {

                    // First survey seen on this device: it is stored and shown at once.
                    if (!Storo.contains("rtve.tablet.android.survey")) {

                        Storo.put("rtve.tablet.android.survey", MemoryStorage.getEstructura().getEncuesta()).execute();
                        // Open Survey screen
                        goToSurveyScreen(MemoryStorage.getEstructura().getEncuesta());

                    } else {

                        encuesta = Storo.get("rtve.tablet.android.survey", Encuesta.class).execute();

                        if (encuesta != null) {


                            // A different id means a new survey, which replaces the stored one and
                            // is shown immediately. If the stored survey was collaborated on, it
                            // is never shown again.
                            if (encuesta.getId() != MemoryStorage.getEstructura().getEncuesta().getId()) {

                                Storo.delete("rtve.tablet.android.survey");
                                Storo.put("rtve.tablet.android.survey", MemoryStorage.getEstructura().getEncuesta()).execute();
                                // Open Survey screen
                                goToSurveyScreen(MemoryStorage.getEstructura().getEncuesta());

                            } else if (encuesta.isColaborate())
                                gotoNextScreen();

                            else if (encuesta.getNumVecesCerrada() < 2) {

                                // Shown while closed fewer than 2 times, on every fifth launch.
                                // For example, a stored count of 4 becomes 5 and the flow moves
                                // on; the next launch sees 5, resets to 1 and shows the survey.
                                if (encuesta.getNumIntentos() < 5) {

                                    encuesta.setNumIntentos(encuesta.getNumIntentos() + 1);
                                    Storo.put("rtve.tablet.android.survey", encuesta).execute();
                                    gotoNextScreen();

                                } else {

                                    encuesta.setNumIntentos(1);
                                    Storo.put("rtve.tablet.android.survey", encuesta).execute();
                                    goToSurveyScreen(encuesta);
                                }

                            } else
                                gotoNextScreen();
                        } else
                            gotoNextScreen();
                    }

                } else
                    gotoNextScreen();

            } catch (Exception ignored) {

                // Any exception during the checks, such as an unparsable date in the DateTime
                // constructor, falls back to the next screen.
                gotoNextScreen();
            }
        }
    }

    public void goToSurveyScreen(Encuesta encuesta) {

        // A null survey goes to the next screen. Otherwise the activity finishes so that back
        // navigation does not return to the splash.
        if (encuesta != null) {

            SurveyScreen_.intent(this).mEncuesta(encuesta).start();
            finish();

        } else
            gotoNextScreen();
    }

    /**
     * Load all programas from Agregador
     */
    public void loadProgramasAsync() {

        // Page 1 is fetched first to learn totalPages; a null response or page gives 0 and no
        // further requests. For example, totalPages 3 fetches pages 2 and 3, skipping failed pages
        // without retry, and then sync runs.
        RtveJson json = Calls.getRtveJson("http://api.broadcaster.example/api/agr-programas/690/programas.json?size=35&", 1);

        if ((json != null) && (json.getPage() != null))
            MemoryStorage.addItemsProgramas(json.getPage().getItems());

        int totalPages = ((json != null) && (json.getPage() != null))
            ? json.getPage().getTotalPages()
            : 0;

        if (totalPages > 1)
            for (int i = 2; i <= totalPages; i++) {

                json = Calls.getRtveJson("http://api.broadcaster.example/api/agr-programas/690/programas.json?size=35&", i);
                if ((json != null) && (json.getPage() != null))
                    MemoryStorage.addItemsProgramas(json.getPage().getItems());
            }

        // Then load and check Estructura
        sync();
    }

    public void gotoNextScreen() {

        // Tablets always go to the main screen. Phones go there only once configuration is marked
        // done, and otherwise to the configuration screen.
        if (PreferencesManager.getBoolean("com.sytenex.mas24.is_configure_app", false) || DeviceUtils.isTablet(this))
            MainScreen_.intent(this).start();
        else
            ConfigurationScreen_.intent(this).start();

        finish();
    }
}
