/*
 * Fetches a list of section items off the main thread and hands it to a listener. With
 * getProgramInfo set, url is first resolved to a program JSON whose first item supplies the
 * sections reference. Otherwise url is itself that reference. Any failure yields null.
 */
package com.sytenex.mas24.Task;

import android.os.AsyncTask;

import com.sytenex.mas24.Interfaces.IOnSectionsReceivedListener;
import com.sytenex.mas24.Network.Calls;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.ParseObjects.RtveJson.RtveJson;

import java.util.List;

public class GetSectionsTask extends AsyncTask<Void, Void, List<Item>> {

    private String url;
    private boolean mGetProgramInfo;
    private IOnSectionsReceivedListener mListener;

    public GetSectionsTask(String url, boolean getProgramInfo, IOnSectionsReceivedListener listener) {
        this.url = url;
        this.mListener = listener;
        this.mGetProgramInfo = getProgramInfo;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected List<Item> doInBackground(Void... arg) {
        List<Item> result = null;

        try {
            String seccionesRef = null;

            // In program mode the sections reference comes only from the first page item. A
            // missing or empty page leaves it null, so no sections call is made.
            if (this.mGetProgramInfo) {
                RtveJson rtveJson = Calls.getRtveJson(this.url);

                if (rtveJson != null && rtveJson.getPage() != null && rtveJson.getPage().getItems() != null && rtveJson.getPage().getItems().size() > 0) {
                    seccionesRef = rtveJson.getPage().getItems().get(0).getSeccionesRef();
                }
            }
            else {
                seccionesRef = this.url;
            }

            if (seccionesRef != null) {
                result = Calls.getSections(seccionesRef);
            }
        }
        catch (Exception ex) {

        }

        // Null here means no reference was found or a call threw, since exceptions are swallowed
        // above.
        return result;
    }

    @Override
    protected void onPostExecute(List<Item> result) {
        super.onPostExecute(result);

        // Runs on the UI thread. The listener receives null as well as real lists, so it must
        // handle both.
        if (this.mListener != null) {
            this.mListener.onSectionsReceived(result);
        }
    }
}
