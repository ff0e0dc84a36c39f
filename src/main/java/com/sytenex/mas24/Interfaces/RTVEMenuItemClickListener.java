package com.sytenex.mas24.Interfaces;

import com.sytenex.mas24.ParseObjects.App.Elementos;

/**
 * A click on a side-menu entry.
 */
public interface RTVEMenuItemClickListener
{
    void onMenuItemClick(Elementos elementos);
}
