/*
 * Holds a list of Apartados in one Serializable object, so the whole list can be passed wherever a
 * single Serializable value is expected.
 */
package com.sytenex.mas24.Wrapper;

import com.sytenex.mas24.ParseObjects.App.Apartados;

import java.io.Serializable;
import java.util.ArrayList;

public class ApartadosWrapper implements Serializable {

    /**
     * Serializing the wrapper succeeds only if every element is itself Serializable; the
     * constructor and setter store the given list as it is.
     */
    private ArrayList<Apartados> mApartadosList;

    /*Constructor*/
    public ApartadosWrapper(ArrayList<Apartados> apartadosList) {
        mApartadosList = apartadosList;
    }

    /*Getter y Setter*/
    public ArrayList<Apartados> getApartadosList() {
        return mApartadosList;
    }

    public void setApartadosList(ArrayList<Apartados> apartadosList) {
        mApartadosList = apartadosList;
    }
    //region SerializVersionUid
    private static final long serialVersionUID = -7519840150263712267L;
    //endregion
}
