/*
 * Builds the app's settings popup as a non-cancelable AlertDialog and binds each control to a
 * stored preference. onCreateDialog inflates the layout and calls initViews, which wires the back
 * button and then fills three sections in turn: a news-category checklist built from the in-memory
 * structure, a notifications switch, and a location switch with a weather community spinner. Every
 * control writes its preference as soon as it changes, so the back button only marks the app as
 * configured, refreshes the host screen and closes the dialog. The created row views are kept in
 * two lists that the title rows can read back through the getters.
 */
package com.sytenex.mas24.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.sytenex.mas24.Comparator.CategoriasComparator;
import com.sytenex.mas24.Configuration.MyNoticesConfigCheckedView;
import com.sytenex.mas24.Configuration.MyNoticesConfigTitleView;
import com.sytenex.mas24.ParseObjects.App.Categorias;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Screen.MainScreen;
import com.sytenex.mas24.Storage.Constants;
import com.sytenex.mas24.Storage.MemoryStorage;
import com.sytenex.mas24.Storage.PreferencesManager;
import com.sytenex.mas24.Utils.StatsManagerUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConfigurationDialog extends DialogFragment{

    public static final String TAG = "ConfigurationDialog";

    /**
     * Set by the constructor and overwritten by onAttach; the back button casts it to MainScreen.
     */
    private Context mContext;

    private LinearLayout mNoticesLayout;

    private SwitchCompat mSwitchAlert;

    private View mTitleAlert;

    /**
     * Only checked against null: while it is null, the location switch stops writing its
     * preference.
     */
    public View mWeatherLayout;

    private SwitchCompat mSwitchLocation;

    private View mSwitchLocationLayout;

    private Spinner mWeatherSpinner;

    /**
     * Stays true until the spinner's first onItemSelected call, which then only clears it and
     * returns.
     */
    private boolean mSkipInitialSelection;

    private AlertDialog mAlertDialog;

    /**
     * Filled by configureMyNotices in on-screen order, one entry per checkbox row, for both
     * subcategories and categories that have no subcategories.
     */
    private List<MyNoticesConfigCheckedView> myNoticesConfigCheckedViewList = new ArrayList<>();
    /**
     * One entry per category that has subcategories; each of these title views is given this
     * dialog.
     */
    private List<MyNoticesConfigTitleView> myNoticesConfigTitleViewList = new ArrayList<>();

    public ConfigurationDialog(Context context){
        mContext = context;
    }

    /**
     * Used by the system when it recreates the dialog, after a configuration change or a process
     * restore. onAttach then gives it its MainScreen.
     */
    public ConfigurationDialog(){
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated with no parent, because the builder attaches the view to the dialog.
        View view = inflater.inflate(R.layout.configuration_dialog, null);

        initViews(view);

        // Blocks dismissal by the back key or an outside touch, on both the fragment and the
        // dialog, so the back view is the only way out.
        setCancelable(false);

        builder.setView(view);

        mAlertDialog = builder.create();
        mAlertDialog.setCancelable(false);

        // The dialog is shown here before it is returned; then its window gets a transparent
        // background and the configured popup width, while the height wraps the content.
        mAlertDialog.show();
        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mAlertDialog.getWindow().setLayout(mContext.getResources().getDimensionPixelSize(R.dimen.configuration_popup_width), ViewGroup.LayoutParams.WRAP_CONTENT);

        return mAlertDialog;
    }

    private void initViews(View view){
        mNoticesLayout = (LinearLayout) view.findViewById(R.id.my_notices_layout);
        mSwitchAlert = (SwitchCompat) view.findViewById(R.id.switch_alert);
        mTitleAlert = view.findViewById(R.id.title_alert);
        mWeatherSpinner = (Spinner) view.findViewById(R.id.weather_spinner);
        mSwitchLocation = (SwitchCompat) view.findViewById(R.id.switch_location);
        mSwitchLocationLayout = view.findViewById(R.id.switch_location_layout);
        mWeatherLayout = view.findViewById(R.id.weather_layout);

        View back = view.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This flag is set on every close, even if nothing changed. The next line needs
                // mContext to be a MainScreen, otherwise the cast throws.
                PreferencesManager.setBoolean("com.sytenex.mas24.is_configure_app", true);
                ((MainScreen)mContext).refreshMisNoticiasTablet();
                mAlertDialog.cancel();
            }
        });

        // The three sections are filled in this order, and each adds its own listeners.
        configureMyNotices();
        configureNotifications();
        configureLocation();

        StatsManagerUtils.sendScreenView(getContext(), "Configuracion", null);
    }

    private void configureLocation(){
        // Each spinner row shows one entry from the communities string array.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.config_spinner_layout, getContext().getResources().getStringArray(R.array.communities));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mWeatherSpinner.setAdapter(adapter);

        // This listener is attached before the stored state is applied. If the stored value is
        // true, the next setChecked call fires it and writes that same value back.
        mSwitchLocation.setOnCheckedChangeListener((buttonView, isChecked) ->{
            if(mWeatherLayout!=null){
                PreferencesManager.setBoolean("com.sytenex.mas24.config_use_my_location", isChecked);
            }
        });

        mSwitchLocation.setChecked(PreferencesManager.getBoolean("com.sytenex.mas24.config_use_my_location", false));

        // Holds the display text saved by the spinner listener, not an index.
        String communiti_id = PreferencesManager.getString("com.sytenex.mas24.config_weather_communitie_id", null);
        // Looks for the first item whose text matches, ignoring case: a stored "madrid" selects
        // the item "Madrid". If nothing matches, the spinner keeps its default selection.
        if(communiti_id!=null && mWeatherSpinner.getAdapter()!=null){
            boolean found = false;
            for(int x = 0; x < mWeatherSpinner.getAdapter().getCount() && !found; x++) {
                if(mWeatherSpinner.getAdapter().getItem(x).toString().equalsIgnoreCase(communiti_id)){
                    mWeatherSpinner.setSelection(x);
                    found = true;
                }
            }
        }

        // Tapping anywhere on the row toggles the switch, and that fires the listener above.
        mSwitchLocationLayout.setOnClickListener(view -> {
                mSwitchLocation.setChecked(!mSwitchLocation.isChecked());
            });

        // The spinner reports its first selection on layout; that is not a user choice.
        mSkipInitialSelection = true;
        mWeatherSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                if (mSkipInitialSelection) {
                    mSkipInitialSelection = false;
                    return;
                }
                // Saves only when COMMUNITIES_KEYS is non-null and the row is a TextView. It
                // stores the shown text, which the restore loop compares against. Any saved
                // favourite city is cleared at the same time.
                if(Constants.COMMUNITIES_KEYS!=null && selectedItemView instanceof TextView) {
                    TextView text_view = (TextView) selectedItemView;
                    if(text_view.getText()!=null) {
                        PreferencesManager.removeKey("com.sytenex.mas24.key_city_fav");
                        PreferencesManager.setString("com.sytenex.mas24.config_weather_communitie_id", text_view.getText().toString());
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

    }

    private void configureNotifications(){
        // The state is applied before the listener is attached, so loading it writes nothing.
        mSwitchAlert.setChecked(PreferencesManager.getBoolean("com.sytenex.mas24.config_receive_notificacions", false));
        // Tapping the title toggles the switch, so it goes through the same listener and saves.
        mTitleAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSwitchAlert.setChecked(!mSwitchAlert.isChecked());
            }
        });
        mSwitchAlert.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PreferencesManager.setBoolean("com.sytenex.mas24.config_receive_notificacions", b);
            }
        });
    }

    private void configureMyNotices(){
        // If the structure or its category list is null, the section stays empty and both lists
        // stay empty.
        if(MemoryStorage.getEstructura()!=null && MemoryStorage.getEstructura().getCategorias()!=null){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Sorts the shared list in MemoryStorage in place, so the new order lasts beyond this
            // dialog.
            Collections.sort(MemoryStorage.getEstructura().getCategorias(), new CategoriasComparator());
            for(Categorias categoria : MemoryStorage.getEstructura().getCategorias()){
                // A category with subcategories adds a title row followed by one checkbox row per
                // subcategory, built with true. A category without subcategories becomes a single
                // checkbox row built with false.
                if(categoria.getSubcategorias()!=null){
                    MyNoticesConfigTitleView mMyNoticesConfigTitleView = new MyNoticesConfigTitleView(getContext(), categoria, this);
                    myNoticesConfigTitleViewList.add(mMyNoticesConfigTitleView);
                    mNoticesLayout.addView(mMyNoticesConfigTitleView, params);
                    for(Categorias subcategoria : categoria.getSubcategorias()){
                        MyNoticesConfigCheckedView mBoxcheck = new MyNoticesConfigCheckedView(getContext(), subcategoria, true);
                        mNoticesLayout.addView(mBoxcheck, params);
                        myNoticesConfigCheckedViewList.add(mBoxcheck);
                    }
                }else{
                    MyNoticesConfigCheckedView mBoxcheck = new MyNoticesConfigCheckedView(getContext(), categoria, false);
                    mNoticesLayout.addView(mBoxcheck, params);
                    myNoticesConfigCheckedViewList.add(mBoxcheck);
                }
            }
        }
    }

    /**
     * Returns the live list rather than a copy.
     */
    public List<MyNoticesConfigCheckedView> getMyNoticesConfigCheckedViewList() {
        return myNoticesConfigCheckedViewList;
    }

    public List<MyNoticesConfigTitleView> getMyNoticesConfigTitleViewList() {
        return myNoticesConfigTitleViewList;
    }
}
