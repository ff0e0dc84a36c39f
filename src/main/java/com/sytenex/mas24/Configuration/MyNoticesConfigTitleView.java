/*
 * Builds the settings row for a top-level category, owned either by a notices fragment or by a
 * configuration dialog. The switch appears only when the category has a non-empty feed. In that
 * case, as in the checked rows, a background thread restores the saved state from Storo before the
 * change listener is posted. Checking the switch saves the category and then unchecks every
 * subcategory row held by the owner whose id matches one of this category's subcategories; each of
 * those rows' own listeners then removes its entry from storage.
 */
package com.sytenex.mas24.Configuration;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.sytenex.mas24.Dialog.ConfigurationDialog;
import com.sytenex.mas24.Fragment.FragmentHome;
import com.sytenex.mas24.Fragment.MyNoticesFragment;
import com.sytenex.mas24.ParseObjects.App.Categorias;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Storage.CategoryStorage;
import com.sytenex.mas24.Storage.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import st.lowlevel.storo.Storo;

public class MyNoticesConfigTitleView extends RelativeLayout{

    private View mRootView;
    private TextView mTitle;
    private SwitchCompat mSwitch;

    private Categorias mCategory;
    /**
     * Each constructor sets only one of these two owners; the other stays null.
     */
    private MyNoticesFragment mMyNoticesFragment;
    private ConfigurationDialog mConfigurationDialog;

    /**
     * For a row inside the notices fragment, whose checked-row list is searched when this category
     * is checked.
     */
    public MyNoticesConfigTitleView(Context context, Categorias categoria, MyNoticesFragment myNoticesFragment) {
        super(context);
        mCategory = categoria;
        mMyNoticesFragment = myNoticesFragment;
        afterViews(context);
    }

    /**
     * For a row inside the configuration dialog; its checked-row list is used instead of the
     * fragment's.
     */
    public MyNoticesConfigTitleView(Context context, Categorias categoria, ConfigurationDialog configurationDialog) {
        super(context);
        mCategory = categoria;
        mConfigurationDialog = configurationDialog;
        afterViews(context);
    }

    /**
     * Called once from a constructor. The context must be an Activity because background results
     * are posted through runOnUiThread.
     */
    public void afterViews(final Context context) {
        mRootView = View.inflate(context, R.layout.my_notices_config_title_view, this);
        mTitle = (TextView) mRootView.findViewById(R.id.title);
        mSwitch = (SwitchCompat) mRootView.findViewById(R.id.switch_opt);
        // A null category leaves the inflated row without title text, click handling or listener.
        if (mCategory != null) {
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The visibility check keeps taps on rows without a feed, whose switch is
                    // gone, from toggling it.
                    if ((mSwitch != null) && (mSwitch.getVisibility() == View.VISIBLE)) {
                        mSwitch.setChecked(!mSwitch.isChecked());
                    }
                }
            });
            if (mCategory.getTitulo() != null) {
                mTitle.setText(mCategory.getTitulo());
            }else{
                mTitle.setText("");
            }
            // Only categories with a feed can be subscribed to
            if ((mCategory.getFeed() != null) && (!mCategory.getFeed().isEmpty())) {
                mSwitch.setVisibility(View.VISIBLE);
                // Same restore sequence as in the checked rows: read storage off the main thread,
                // post setChecked(true) on an id match, then post the listener.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (Storo.contains("com.sytenex.mas24.categorias_saved")) {
                            CategoryStorage categoryStorage = Storo.get("com.sytenex.mas24.categorias_saved", CategoryStorage.class).execute();
                            if ((categoryStorage != null) && (categoryStorage.getCategoriasSaved() != null)) {
                                for (int j = 0; j < categoryStorage.getCategoriasSaved().size(); j++) {
                                    // Ids match ignoring case and the loop stops at the first hit.
                                    // An entry or category without an id never matches.
                                    if ((mCategory != null) && (mCategory.getId() != null) && (categoryStorage.getCategoriasSaved().get(j).getId() != null) && (categoryStorage.getCategoriasSaved().get(j).getId().equalsIgnoreCase(mCategory.getId()))) {
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mSwitch.setChecked(true);
                                            }
                                        });
                                        break;
                                    }
                                }
                            }
                        }
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Queued after the restore call, so turning the switch on from
                                // storage does not save or uncheck anything.
                                mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        // Reading the list again on each toggle picks up changes
                                        // that subcategory rows have saved in the meantime.
                                        List<Categorias> categoriaList = null;
                                        if (Storo.contains("com.sytenex.mas24.categorias_saved")) {
                                            CategoryStorage categoryStorage = Storo.get("com.sytenex.mas24.categorias_saved", CategoryStorage.class).execute();
                                            if (categoryStorage != null) {
                                                categoriaList = categoryStorage.getCategoriasSaved();
                                            }
                                        }
                                        if (categoriaList == null) {
                                            categoriaList = new ArrayList<Categorias>();
                                        }
                                        if (isChecked) {
                                            categoriaList.add(mCategory);
                                        } else {
                                            // Removes only the first entry whose id equals this
                                            // category's id, ignoring case.
                                            for (int i = 0; i < categoriaList.size(); i++) {
                                                if ((mCategory != null) && (mCategory.getId() != null) && (categoriaList.get(i).getId() != null) && (categoriaList.get(i).getId().equalsIgnoreCase(mCategory.getId()))) {
                                                    categoriaList.remove(i);
                                                    break;
                                                }
                                            }
                                        }
                                        CategoryStorage categoryStorage = new CategoryStorage();
                                        categoryStorage.setCategoriasSaved(categoriaList);
                                        // The save happens before subcategory rows are unchecked,
                                        // so their listeners read a list that already contains
                                        // this category.
                                        Storo.put("com.sytenex.mas24.categorias_saved", categoryStorage).execute();
                                        // Subscribing to the whole category unchecks its subcategories
                                        if (isChecked) {
                                            // Example: category A with subcategories B and C,
                                            // stored list [B]. Checking A saves [B, A]. Row B is
                                            // then unchecked, and its listener reads [B, A] and
                                            // saves [A]. Row C was already off, so
                                            // setChecked(false) changes nothing and fires no
                                            // listener.
                                            if ((mCategory != null)  && (mCategory.getSubcategorias() != null)) {
                                                for (Categorias categorias : mCategory.getSubcategorias()) {
                                                    // The fragment's rows are used when the fragment and
                                                    // its list exist; the dialog's rows are searched
                                                    // only otherwise.
                                                    if ((mMyNoticesFragment != null) && (mMyNoticesFragment.getMyNoticesConfigCheckedViewList() != null)) {
                                                        for (final MyNoticesConfigCheckedView myNoticesConfigCheckedView : mMyNoticesFragment.getMyNoticesConfigCheckedViewList()) {
                                                            // isSubcategoria matches by id, ignoring case. Every
                                                            // matching row in the list is unchecked, not only
                                                            // the first.
                                                            if (myNoticesConfigCheckedView.isSubcategoria(categorias)) {
                                                                ((Activity) context).runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        // This listener already runs on the UI thread, where
                                                                        // runOnUiThread runs the action at once, so that
                                                                        // row's listener finishes before the next row is
                                                                        // checked.
                                                                        myNoticesConfigCheckedView.setChecked(false);
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    } else if ((mConfigurationDialog != null) && (mConfigurationDialog.getMyNoticesConfigCheckedViewList() != null)) {
                                                        for (final MyNoticesConfigCheckedView myNoticesConfigCheckedView : mConfigurationDialog.getMyNoticesConfigCheckedViewList()) {
                                                            if (myNoticesConfigCheckedView.isSubcategoria(categorias)) {
                                                                ((Activity) context).runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        myNoticesConfigCheckedView.setChecked(false);
                                                                    }
                                                                });
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // Raised only when the is_configure_app preference is
                                        // true, which defaults to false when unset. Unchecking
                                        // sets it too.
                                        if (PreferencesManager.getBoolean("com.sytenex.mas24.is_configure_app", false)) {
                                            FragmentHome.RELOAD_MIS_NOTICIAS = true;
                                        }
                                    }
                                });
                            }
                        });
                    }
                }).start();
            } else {
                // Without a feed the switch is hidden, no storage is read, no listener is
                // installed and clicks do nothing.
                mSwitch.setVisibility(View.GONE);
            }
        }
    }

}
