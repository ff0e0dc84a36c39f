/*
 * Carries the fields read from one @NOTICIA marker: id, alignment and two display flags.
 */
package com.sytenex.mas24.Views.Detalle;

public class NoticiaDetalleObj {

    private String mId;
    /**
     * Null until set; DetalleRecyclerView's parser sets it to L when no flag gives one.
     */
    private String mAlign;
    /**
     * Both flags default to false and become true only when their marker flag is present.
     */
    private boolean putImage;
    private boolean putFirma;


    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getAlign() {
        return mAlign;
    }

    public void setAlign(String align) {
        mAlign = align;
    }

    public boolean isPutImage() {
        return putImage;
    }

    public void setPutImage(boolean putImage) {
        this.putImage = putImage;
    }

    public boolean isPutFirma() {
        return putFirma;
    }

    public void setPutFirma(boolean putFirma) {
        this.putFirma = putFirma;
    }


}
