/*
 * Sorts menus in ascending order of getOrden, read as an Integer. Returns 0 whenever either menu
 * is null.
 */
package com.sytenex.mas24.Comparator;

import com.sytenex.mas24.ParseObjects.App.Menu;

import java.util.Comparator;

public class MenuComparator implements Comparator<Menu> {

    @Override
    public int compare(Menu t1, Menu t2) {
        if((t1 != null) && (t2 != null)){
            return Integer.valueOf(t1.getOrden()).compareTo(Integer.valueOf(t2.getOrden()));
        }else{
            return 0;
        }
    }

}
