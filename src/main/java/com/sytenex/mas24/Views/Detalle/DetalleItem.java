/*
 * Plain holder for one detail row: kind, payload, type code, title.
 */
package com.sytenex.mas24.Views.Detalle;

import es.rtve.parserlib.ParsedElement;

public class DetalleItem {

    ParsedElement.ParsedElementType tipo;
    Object datos;
    int type = -1;
    String title;

}
