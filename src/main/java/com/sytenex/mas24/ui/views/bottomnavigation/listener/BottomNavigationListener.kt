package com.sytenex.mas24.ui.views.bottomnavigation.listener

import com.sytenex.mas24.data.model.estructura.Menu

/**
 * INTERFAZ PARA DEFINIR UNA PULSACIÓN SOBRE EL MENÚ
 */
interface BottomNavigationListener {
    /**
     * PULSACIÓN SOBRE EL MENÚ
     */
    fun onMenuClick(menu: Menu)
}
