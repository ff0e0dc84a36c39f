/*
 * Builds the notices configuration list. afterViews sorts the categories from MemoryStorage with
 * CategoriasComparator and adds rows to mLinearLayout. A category with subcategories gets a title
 * row followed by one checked row per subcategory; any other category gets a single checked row.
 * The created rows are also kept in two lists, which the getters expose so callers can reach the
 * rows after they are added.
 */
package com.sytenex.mas24.Fragment;

import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.sytenex.mas24.Comparator.CategoriasComparator;
import com.sytenex.mas24.Configuration.MyNoticesConfigCheckedView;
import com.sytenex.mas24.Configuration.MyNoticesConfigTitleView;
import com.sytenex.mas24.ParseObjects.App.Categorias;
import com.sytenex.mas24.Storage.MemoryStorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyNoticesFragment extends Fragment {

    public LinearLayout mLinearLayout;

    /**
     * Filled only by afterViews, which clears them before adding rows; the order matches the rows added to
     * mLinearLayout.
     */
    private List <MyNoticesConfigCheckedView> myNoticesConfigCheckedViewList = new ArrayList<MyNoticesConfigCheckedView>();
    private List <MyNoticesConfigTitleView> myNoticesConfigTitleViewList = new ArrayList<MyNoticesConfigTitleView>();

    public void afterViews()
    {
        // Nothing is built unless the layout is bound and MemoryStorage holds a structure with a
        // categories list. Otherwise both lists keep their previous contents.
        if(mLinearLayout != null && MemoryStorage.getEstructura() != null && MemoryStorage.getEstructura().getCategorias() != null) {
            myNoticesConfigCheckedViewList.clear();
            myNoticesConfigTitleViewList.clear();
            // One parameter object is shared by all rows: full width, with the height of each
            // row's content.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            Collections.sort(MemoryStorage.getEstructura().getCategorias(), new CategoriasComparator());

            for (Categorias categoria : MemoryStorage.getEstructura().getCategorias()) {
                if (categoria.getSubcategorias() != null) {
                    // Only title rows receive this fragment, and only they go into the title list.
                    MyNoticesConfigTitleView myNoticesConfigView = new MyNoticesConfigTitleView(getContext(), categoria, this);
                    myNoticesConfigTitleViewList.add(myNoticesConfigView);
                    mLinearLayout.addView(myNoticesConfigView, layoutParams);

                    for (Categorias subcategoria : categoria.getSubcategorias()) {
                        // Subcategory rows pass true; the else branch passes false. For example,
                        // category A with subcategories A1 and A2 plus category B without any
                        // yields rows A, A1, A2, B, a checked list [A1, A2, B] and a title list
                        // [A].
                        MyNoticesConfigCheckedView myNoticesConfigCheckedView = new MyNoticesConfigCheckedView(getContext(), subcategoria, true);
                        mLinearLayout.addView(myNoticesConfigCheckedView, layoutParams);
                        myNoticesConfigCheckedViewList.add(myNoticesConfigCheckedView);
                    }
                }
                else
                {
                    MyNoticesConfigCheckedView myNoticesConfigView = new MyNoticesConfigCheckedView(getContext(), categoria, false);
                    mLinearLayout.addView(myNoticesConfigView, layoutParams);
                    myNoticesConfigCheckedViewList.add(myNoticesConfigView);
                }
            }
        }
    }

    /**
     * Returns the live list rather than a copy, so changes a caller makes affect this fragment's
     * list.
     */
    public List<MyNoticesConfigCheckedView> getMyNoticesConfigCheckedViewList() {
        return myNoticesConfigCheckedViewList;
    }

    public List<MyNoticesConfigTitleView> getMyNoticesConfigTitleViewList() {
        return myNoticesConfigTitleViewList;
    }
}
