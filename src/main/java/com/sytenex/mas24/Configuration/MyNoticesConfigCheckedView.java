/*
 * Builds one settings row for a category, made of a title and a switch. After inflation a
 * background thread reads the saved category list from Storo and, if this category's id is in it,
 * posts a call that turns the switch on. It then posts the installation of the change listener, so
 * the restore runs first and does not trigger a save. Each later toggle rewrites the whole stored
 * list. The title row uses setChecked and isSubcategoria to uncheck matching rows.
 */
package com.sytenex.mas24.Configuration;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.sytenex.mas24.Fragment.FragmentHome;
import com.sytenex.mas24.ParseObjects.App.Categorias;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Storage.CategoryStorage;
import com.sytenex.mas24.Storage.PreferencesManager;

import java.util.ArrayList;
import java.util.List;

import st.lowlevel.storo.Storo;

/**
 * One switch row per category. Toggling it adds or removes that category in the list stored under
 * "com.sytenex.mas24.categorias_saved".
 */
public class MyNoticesConfigCheckedView extends RelativeLayout{

    private View mRootView;
    private TextView mTitle;
    private SwitchCompat mSwitch;

    private Categorias mCategory;
    /**
     * Only changes the title indentation; storage handling is the same for both kinds of row.
     */
    private boolean mIsSubcategory;

    public MyNoticesConfigCheckedView(Context context, Categorias category, boolean isSubcategory) {
        super(context);
        mCategory = category;
        mIsSubcategory = isSubcategory;
        afterViews(context);
    }

    /**
     * Called once from the constructor. The context must be an Activity, because results from the
     * background thread are posted with runOnUiThread through a cast.
     */
    public void afterViews(final Context context) {
        mRootView = View.inflate(context, R.layout.my_notices_config_checked_view, this);
        mTitle = (TextView) mRootView.findViewById(R.id.title);
        mSwitch = (SwitchCompat) mRootView.findViewById(R.id.switch_opt);
        // With a null category the row is inflated but gets no title, no click handler and no
        // switch listener.
        if(mCategory != null) {
            if (mCategory.getTitulo() != null) {
                if (mIsSubcategory) {
                    mTitle.setText("\t \t \t" + mCategory.getTitulo());
                }else {
                    mTitle.setText(mCategory.getTitulo());
                }
            }else{
                mTitle.setText("");
            }
            // A tap anywhere on the row flips the switch. Once the listener is installed, this
            // saves the change just like a direct toggle.
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSwitch != null) {
                        mSwitch.setChecked(!mSwitch.isChecked());
                    }
                }
            });
            // Storage is read off the main thread, and the switch itself is only touched through
            // runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if(Storo.contains("com.sytenex.mas24.categorias_saved")){
                        CategoryStorage categoryStorage = Storo.get("com.sytenex.mas24.categorias_saved", CategoryStorage.class).execute();
                        if ((categoryStorage != null) && (categoryStorage.getCategoriasSaved() != null)) {
                            for (int j = 0; j < categoryStorage.getCategoriasSaved().size(); j++) {
                                // Ids match ignoring case, for example "ab" and "AB". The loop
                                // stops at the first match, and a missing id on either side never
                                // matches.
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
                            // Posted after any setChecked(true) above from the same thread, so it
                            // runs later on the UI queue and the restored state is not written
                            // back.
                            mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    // The list is read again on each toggle rather than kept, so
                                    // entries saved by other rows since construction are
                                    // preserved.
                                    List<Categorias> categoriaList = null;
                                    if(Storo.contains("com.sytenex.mas24.categorias_saved")){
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
                                        // Only the first entry with an equal id is removed; if
                                        // mCategory has no id nothing is removed.
                                        for (int i = 0; i < categoriaList.size(); i++) {
                                            if ((mCategory != null) && (mCategory.getId() != null) && (categoriaList.get(i).getId() != null) && (categoriaList.get(i).getId().equalsIgnoreCase(mCategory.getId()))) {
                                                categoriaList.remove(i);
                                                break;
                                            }
                                        }
                                    }
                                    // A fresh CategoryStorage holding the edited list replaces
                                    // whatever was stored under the key.
                                    CategoryStorage categoryStorage = new CategoryStorage();
                                    categoryStorage.setCategoriasSaved(categoriaList);
                                    Storo.put("com.sytenex.mas24.categorias_saved", categoryStorage).execute();
                                    // The home reload flag is raised only when the
                                    // is_configure_app preference is true; it defaults to false
                                    // when unset.
                                    if(PreferencesManager.getBoolean("com.sytenex.mas24.is_configure_app", false)) {
                                        FragmentHome.RELOAD_MIS_NOTICIAS = true;
                                    }
                                }
                            });
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * If this changes the state after the listener is installed, the listener also updates
     * storage. Setting the current state again fires nothing.
     */
    public void setChecked(boolean checked){
        if(mSwitch != null) {
            mSwitch.setChecked(checked);
        }
    }

    /**
     * Compares this row's category id with the given category's id, ignoring case. Returns false
     * if either category or either id is null.
     */
    public boolean isSubcategoria(Categorias categoria){
        if((mCategory != null) && (mCategory.getId() != null) && (categoria != null) && (categoria.getId() != null)){
            return mCategory.getId().equalsIgnoreCase(categoria.getId());
        }else{
            return false;
        }
    }
}
