/*
 * Holds one classified piece of an article body: an int kind such as one of the TYPE_ constants,
 * and a string whose meaning follows the kind, such as HTML markup, a tweet status or an iframe
 * src.
 */
package com.sytenex.mas24.Utils.Html;

public class HtmlTextType {
    public static final int TYPE_HTML = 101;
    public static final int TYPE_TWEET = 102;
    public static final int TYPE_INSTAGRAM = 103;
    public static final int TYPE_FOTOGALERIA = 104;
    public static final int TYPE_YOUTUBE = 105;
    public static final int TYPE_FACEBOOK = 106;
    public static final int TYPE_GRAPHICS = 107;
    public static final int TYPE_NOTICIA = 108;


    /**
     * Any int is accepted; nothing here checks it against the TYPE_ constants.
     */
    private int mType;
    private String mValue;

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        this.mValue = value;
    }

    public HtmlTextType(int type, String value) {
        mType = type;
        mValue = value;
    }
}
