package com.sytenex.mas24.Utils;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Implementación personalizada de TagHandler
 * {@link android.text.Html.TagHandler TagHandler}.
 *
 * Da formato de viñetas a las listas HTML.
 */
public class HtmlTagHandlerUtils implements Html.TagHandler {

    /* ================================================================================ */
    /* ====================================== CONST =================================== */
    /* ================================================================================ */

    /**
     * Tabulador entre listas.
     */
    private static final String TAB = "\t";

    /**
     * Símbolo de punto.
     */
    private static final String BULLET_SYMBOL = "&#8226";

    /* ================================================================================ */
    /* ============================= METODOS SOBREESCRITOS ============================ */
    /* ================================================================================ */

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

        // An opening li adds a new line, a tab, a bullet and another tab. A closing ul or ol adds
        // a line break to end the list. Other tags add nothing here. Any exception is swallowed,
        // which leaves the output as built so far.
        try {

            /**
             * Control expansión de viñetas.
             */
            if (opening && tag.equals("li")) output.append("\n" + TAB + Html.fromHtml(BULLET_SYMBOL) + TAB);
            else if (!opening && (tag.equals("ul") || tag.equals("ol"))) output.append("\n");

        } catch (Exception e) {

        }
    }
}
