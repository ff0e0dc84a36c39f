package com.sytenex.mas24.ui.views.bottomnavigation.listener

/**
 * INTERFAZ DE COMUNICACIÓN ENTRE LOS HIJOS DE LA VISTA PROPIAMENTE DICHA [BottomNavigationView]
 */
interface BottomNavigationInternalListener {
    /**
     * INDICA QUE ESTA VISTA ES LA PRINCIPAL
     */
    fun select()

    /**
     * INDICA QUE ESTA VISTA YA NO ES LA PRINCIPAL
     */
    fun deselect()
}
