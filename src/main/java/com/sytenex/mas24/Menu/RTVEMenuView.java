package com.sytenex.mas24.Menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.sytenex.mas24.Comparator.ElementosComparator;
import com.sytenex.mas24.Comparator.MenuComparator;
import com.sytenex.mas24.Interfaces.RTVEMenuItemClickListener;
import com.sytenex.mas24.ParseObjects.App.Elementos;
import com.sytenex.mas24.ParseObjects.App.Menu;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Storage.Constants;
import com.sytenex.mas24.Storage.MemoryStorage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Side menu built from the stored structure. RTVEMenuView_ assigns mLinearLayout; while it is
 * null, items and dividers are silently skipped.
 */
public class RTVEMenuView extends ScrollView implements View.OnClickListener {
    // Listener para el click de los items
    private RTVEMenuItemClickListener mRtveMenuItemClickListener;

    // Un linearlayout que contendrá todo el menú
    protected LinearLayout mLinearLayout;

    // La lista de items del menu
    private List<RTVEMenuItemView> mItemList;

    public RTVEMenuView(Context context) {
        super(context);
    }

    public RTVEMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTVEMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Until this runs mItemList is null, so addMenuItem adds nothing.
     */
    public void afterViews() {
        mItemList = new ArrayList<>();
    }

    /*
    Aquí se refresca el menú con la estructura guardado
    */
    public void refreshLateralMenu() {
        // Se limpia el menu antes de crearlo
        clear();

        // Both sorts work in place on the stored lists, so the new order is also seen by every
        // other reader of MemoryStorage.
        if (MemoryStorage.getEstructura() != null && MemoryStorage.getEstructura().getMenu() != null) {
            // Se ordena el menu
            Collections.sort(MemoryStorage.getEstructura().getMenu(), new MenuComparator());

            List<Menu> menu = MemoryStorage.getEstructura().getMenu();

            // Se hace un bucle de cada uno de los items del menu
            for (int i = 0; i < menu.size(); i++) {
                // Primero se elige el objeto
                Menu item = menu.get(i);

                if (item.getElementos() != null) {
                    // Se ordenan los elementos
                    Collections.sort(item.getElementos(), new ElementosComparator());

                    // Se crea el fondo alterno entre elemento y elemento
                    int background = i % 2 == 0 ? R.color.rtve_menu_items_bg_color_light : R.color.rtve_menu_items_bg_color_dark;

                    // A registration-only group while IS_LOGIN is false is skipped. If it is the
                    // last group, the info item is not added.
                    if (item.isRequiereRegistro() && !Constants.IS_LOGIN)
                        continue;

                    for (Elementos elemento : item.getElementos())
                        addMenuItem(elemento, background);

                    // The last-group check comes first. With a single group only the info item is
                    // added, not favorites. If the last group has null elements, no info item is
                    // added.
                    if (i == (menu.size() - 1)) {
                        // Se ponen los últimos elementos del menu
                        Elementos elemento = new Elementos();
                        elemento.setTitulo(getResources().getString(R.string.info_section));
                        elemento.setTituloSeccion(getResources().getString(R.string.info_section));
                        elemento.setTipo("informacion");
                        addMenuItem(elemento, R.drawable.ic_info, background);
                    } else if (i == 0) {
                        // Se ponen los primeros elementos del menu
                        Elementos elemento = new Elementos();
                        elemento.setTitulo(getResources().getString(R.string.favorites_section));
                        elemento.setTituloSeccion(getResources().getString(R.string.favorites_section));
                        elemento.setTipo("favoritos");
                        addMenuItem(elemento, R.drawable.ic_favorite_border_gray_24dp, background);
                    }
                    addDivider();
                }
            }
        }
    }

    /*
    Establecer el listener para los items
    */
    public void setRtveMenuItemClickListener(RTVEMenuItemClickListener rtveMenuItemClickListener) {
        this.mRtveMenuItemClickListener = rtveMenuItemClickListener;
    }

    /*
    Creamos un item del menu
    El parametro 'item' es el elemento del menu; su titulo y su icono se usan en el item
    El parametro 'background' es el color de fondo del item
    */
    public void addMenuItem(Elementos item, int background) {


        // El layout params de cada item
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Creamos el item
        RTVEMenuItemView item_view = new RTVEMenuItemView(getContext(), item, item.getTitulo(), item.getIcono(), background);

        // The item view is built even when it cannot be added. Only added views are registered in
        // mItemList and receive the click listener.
        if (mLinearLayout != null && mItemList != null) {
            // Establecemos el listener
            item_view.setOnClickListener(this);
            // Lo añadimos a la lista para luego poder referenciarlo
            mItemList.add(item_view);
            // Lo añadimos a la vista principal
            mLinearLayout.addView(item_view, layoutParams);
        }

    }

    /*
    Creamos un item del menu
    El parametro 'item' es el elemento del menu; su titulo se usa en el item
    El parametro 'icon' es el drawable del icono del item
    El parametro 'background' es el color de fondo del item
    */
    public void addMenuItem(Elementos item, int icon, int background) {

        // El layout params de cada item
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Creamos el item
        RTVEMenuItemView item_view = new RTVEMenuItemView(getContext(), item, item.getTitulo(), icon, background);

        // Para verificar que no fallará añadiendo la vista al LinearLayout
        if (mLinearLayout != null && mItemList != null) {
            // Establecemos el listener
            item_view.setOnClickListener(this);
            // Lo añadimos a la lista para luego poder referenciarlo
            mItemList.add(item_view);
            // Lo añadimos a la vista principal
            mLinearLayout.addView(item_view, layoutParams);
        }
    }

    /*
    Añadimos un divisor que separa el item anterior con el siguiente
    */
    public void addDivider() {

        // El layout para el divisor
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getContext().getResources().getDimensionPixelSize(R.dimen.rtve_menu_items_divider_height));

        // La vista en blanco con el layout creado
        View divider = new View(getContext());
        divider.setBackgroundColor(getContext().getResources().getColor(R.color.rtve_menu_items_divider_bg_color));

        if (mLinearLayout != null)
            mLinearLayout.addView(divider, layoutParams);
    }

    /**
     * Empties the layout and the item list together, so the list never refers to views that are no
     * longer shown.
     */
    public void clear() {
        // Primero se borran los items del LinearLayout
        if (mLinearLayout != null && mLinearLayout.getChildCount() > 0)
            mLinearLayout.removeAllViews();

        if (mItemList != null && !mItemList.isEmpty())
            mItemList.clear();
    }

    @Override
    public void onClick(View view) {
        // Also fires for the built-in favorites and info items, whose Elementos carry the tipo
        // values favoritos and informacion.
        if (view != null && view instanceof RTVEMenuItemView && mItemList != null && mRtveMenuItemClickListener != null)
            mRtveMenuItemClickListener.onMenuItemClick((Elementos) ((RTVEMenuItemView) view).getItem());
    }
}
