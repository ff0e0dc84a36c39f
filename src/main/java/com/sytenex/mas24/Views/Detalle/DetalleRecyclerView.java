/*
 * Shows a piece of rich article text as a vertical list of typed rows. setContenido clears the
 * shared item list and starts a background task. That task parses the text into elements and turns
 * each one into DetalleItems, fetching media data over the network for video, audio and unknown
 * elements. It splits text elements further into HTML pieces and special markers. When the task
 * finishes, configRecyclerView runs on the main thread and attaches a new DetalleAdapter over the
 * filled list. The background thread writes the list and the main thread reads it only after the
 * task has ended.
 */
package com.sytenex.mas24.Views.Detalle;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenex.mas24.Network.Calls;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.ParseObjects.RtveJson.RtveJson;
import com.sytenex.mas24.Utils.Html.HtmlTextType;
import com.sytenex.mas24.Utils.Html.HtmlTextTypeUtil;

import es.rtve.parserlib.ParsedElement;
import es.rtve.parserlib.Parser;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DetalleRecyclerView extends RecyclerView {

    // Variables
    List<DetalleItem> mDetalleItemList = new ArrayList<DetalleItem>();
    Context mContext;
    /**
     * Copied onto photo gallery and news rows as their title.
     */
    String mTitle;


    /**
     * Constructor de la clase.
     */

    public DetalleRecyclerView(Context context) {

        super(context);
        mContext = context;

    }


    /**
     * Constructor de la clase.
     */

    public DetalleRecyclerView(Context context, AttributeSet attributeSet) {

        super(context, attributeSet);
        mContext = context;

    }


    /**
     * Setter del contenido, se analizas el texto para obtener las partes que se muestra en el Adaptador.
     */

    public void setContenido(String textoBiografia, String title) {

        // Clearing happens on the caller's thread before the task starts, so any adapter set by an
        // earlier call now sees an empty list.
        mDetalleItemList.clear();
        mTitle = title;
        analizarContenido(textoBiografia);

    }


    /**
     * Runs only from onPostExecute, so the adapter is created over a list that is already
     * complete. Nested scrolling is turned off.
     */
    private void configRecyclerView(){
        setNestedScrollingEnabled(false);

        DetalleAdapter detalleAdapter = new DetalleAdapter(mDetalleItemList,mContext);
        setAdapter(detalleAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(linearLayoutManager);


    }


    /**
     * Lanza en segundo plano el análisis del texto para obtener los elementos del detalle.
     */

    private void analizarContenido(String textoBiografia) {

        new GetMediaElementsTask(textoBiografia).execute();

    }


    /**
     * AsyncTask para buscar los datos del Media y crear el contenido.
     */

    private class GetMediaElementsTask extends AsyncTask<Void, Void, Void> {


        /**
         * Reassigned in doInBackground when the double-@ markers are collapsed.
         */
        private String mTextoBiografia;

        public GetMediaElementsTask (String textoBiografia) {
            mTextoBiografia = textoBiografia;
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Filled by the parser; not read afterwards here.
            ArrayList<String> mediaIds = new ArrayList<String>();
            if(mTextoBiografia != null) {

                // Turns "@@FOTOGALERIA" and "@@NOTICIA" into the single-@ form that the contains
                // checks and the regexes below look for.
                mTextoBiografia = mTextoBiografia.replaceAll("@@FOTOGALERIA","@FOTOGALERIA");
                mTextoBiografia = mTextoBiografia.replaceAll("@@NOTICIA","@NOTICIA");

                // A null result adds nothing, and the list stays empty.
                ArrayList<ParsedElement> parsedElements = Parser.getParsedElements(mTextoBiografia, mediaIds);

                if(parsedElements!=null) {
                    for (ParsedElement pe : parsedElements) {
                        // Video and audio elements hold a media id. Only the first item of the
                        // response is used.
                        if(pe.getType().equals(ParsedElement.ParsedElementType.VIDEO) || pe.getType().equals(ParsedElement.ParsedElementType.AUDIO)) {
                            // Hacemos la llamada a la api y obtenemos los datos del multimedia
                            RtveJson item = Calls.getRtveJson(String.format("http://api.broadcaster.example/api/multimedias/%s.json", pe.getContent()), 1);

                            // No response, no page or an empty item list drops the element.
                            if (item != null && item.getPage() != null && item.getPage().getItems() != null && !item.getPage().getItems().isEmpty()) {

                                Item media = item.getPage().getItems().get(0);

                                // The media is kept only if its content type agrees with the
                                // parsed kind, so an AUDIO element whose media is "video" is
                                // dropped.
                                if((pe.getType().equals(ParsedElement.ParsedElementType.AUDIO) && media.getContentType().equals("audio")) || (pe.getType().equals(ParsedElement.ParsedElementType.VIDEO) && media.getContentType().equals("video"))) {
                                    DetalleItem detalleItem = new DetalleItem();
                                    detalleItem.tipo = pe.getType();
                                    detalleItem.datos = media;

                                    mDetalleItemList.add(detalleItem);
                                }
                            }
                        } else if (pe.getType().equals(ParsedElement.ParsedElementType.IMAGE)) {

                            DetalleItem detalleItem = new DetalleItem();
                            detalleItem.tipo = pe.getType();
                            detalleItem.datos = pe.getContent();

                            mDetalleItemList.add(detalleItem);
                        } else if (pe.getType().equals(ParsedElement.ParsedElementType.TEXT)) {

                            // One text element can yield several rows, one for each HtmlTextType
                            // piece, in order.
                            List<HtmlTextType> items = HtmlTextTypeUtil.getHtmlTextTypes(pe.getContent());
                            for(HtmlTextType item : items) {

                                String data = item.getValue();

                                // Order matters: TYPE_FACEBOOK goes first, then amp embeds, then
                                // plain text without markers. Only what is left goes to the marker
                                // parsing.
                                if(data!= null && item.getType() == HtmlTextType.TYPE_FACEBOOK){

                                    // Facebook pieces are stored whole under their own code.
                                    DetalleItem detalleItem = new DetalleItem();
                                    detalleItem.type = HtmlTextType.TYPE_FACEBOOK;

                                    detalleItem.datos = item.getValue();

                                    mDetalleItemList.add(detalleItem);
                                } else if(item.getValue().contains("data-url-amp")){

                                    // A piece containing "data-url-amp" becomes a graphics row,
                                    // and its whole value is the payload.
                                    DetalleItem detalleItem = new DetalleItem();
                                    detalleItem.type =  HtmlTextType.TYPE_GRAPHICS;

                                    detalleItem.datos = item.getValue();

                                    mDetalleItemList.add(detalleItem);
                                }else if(data!= null && !data.contains("@MINUTOAMINUTO") && !data.contains("@FOTOGALERIA") && !data.contains("@NOTICIA")) {

                                    // Ordinary text keeps the piece's own HtmlTextType code.
                                    DetalleItem detalleItem = new DetalleItem();
                                    detalleItem.type = item.getType();

                                    detalleItem.datos = item.getValue();

                                    mDetalleItemList.add(detalleItem);
                                } else {
                                    // Malformed markers throw, for example when substring gets a
                                    // bad index, and the piece is dropped without stopping the
                                    // loop.
                                    try {
                                        // ej: @MINUTOAMINUTO[idevent=aqui esta el id vista=] que pasarle en la url
                                        if (data.contains("@MINUTOAMINUTO")) {
                                            // Takes the text between "idevent=" and " vista=" and
                                            // strips the prefix. "@MINUTOAMINUTO[idevent=123
                                            // vista=]" gives "123". If either marker is missing,
                                            // the index is -1 and substring throws.
                                            String idMinuto = data.substring(data.indexOf("idevent="), data.indexOf(" vista=")).replace("idevent=", "");
                                            if (idMinuto != null && !idMinuto.isEmpty()) {
                                                // The row keeps the piece's own type code, and its
                                                // payload is a link string built around the id.
                                                DetalleItem detalleItem = new DetalleItem();
                                                detalleItem.type = item.getType();

                                                detalleItem.datos = String.format("<a href=\"http://www.broadcaster.example/m/webview/minutoaminuto/index.shtml?idevent=%s&css=app24horas\">Minuto a Minuto</a>", idMinuto);

                                                mDetalleItemList.add(detalleItem);
                                            }
                                        } else if (item.getValue().contains("@FOTOGALERIA")) {

                                            DetalleItem detalleItem = new DetalleItem();
                                            detalleItem.type = HtmlTextType.TYPE_FOTOGALERIA;
                                            detalleItem.title = mTitle;

                                            String data1 = item.getValue();
                                            if (data1 != null && !data1.isEmpty()) {
                                                // Non-greedy, case-insensitive and spanning
                                                // newlines. Only the first marker in the piece is
                                                // read.
                                                Pattern mExprFotoGaleria = Pattern.compile("@FOTOGALERIA\\[(.*?)\\]", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
                                                Matcher mMatcherFotoGaleria = mExprFotoGaleria.matcher(data1);

                                                if (mMatcherFotoGaleria.find()) {
                                                    // Keeps the first comma-separated field:
                                                    // "@FOTOGALERIA[5,x]" gives "5". With no match, no
                                                    // row is added.
                                                    String mIdGaleria = mMatcherFotoGaleria.group(1).split(",")[0];
                                                    detalleItem.datos = mIdGaleria;
                                                    mDetalleItemList.add(detalleItem);
                                                }
                                            }

                                        } else if (item.getValue().contains("@NOTICIA")) {

                                            DetalleItem detalleItem = new DetalleItem();
                                            detalleItem.type = HtmlTextType.TYPE_NOTICIA;
                                            detalleItem.title = mTitle;

                                            String data1 = item.getValue();
                                            if (data1 != null && !data1.isEmpty()) {
                                                Pattern mExprNoticia = Pattern.compile("@NOTICIA\\[(.*?)\\]", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
                                                Matcher mMatcherNoticia = mExprNoticia.matcher(data1);

                                                if (mMatcherNoticia.find()) {

                                                    // The first field is the id and the rest are flags.
                                                    // For example, "@NOTICIA[77,R,FIRMA]" gives id "77",
                                                    // align R, putFirma true and putImage false.
                                                    String[] datosNoticia = mMatcherNoticia.group(1).split(",");
                                                    NoticiaDetalleObj noticia = null;

                                                    // split drops trailing empty strings, so a body made
                                                    // only of commas gives length 0 and no row.
                                                    if(datosNoticia != null && datosNoticia.length != 0) {

                                                        noticia = new NoticiaDetalleObj();
                                                        noticia.setId(datosNoticia[0]);


                                                        if (datosNoticia.length > 1) {
                                                            for(int i = 1; i < datosNoticia.length; i++) {

                                                                String state = datosNoticia[i];

                                                                // Flags must match exactly, case included. Unknown
                                                                // flags are ignored, and a later L or R replaces an
                                                                // earlier one.
                                                                if("L".equals(state)) {
                                                                    noticia.setAlign("L");
                                                                } else if("R".equals(state)) {
                                                                    noticia.setAlign("R");
                                                                }else if("FIRMA".equals(state)) {
                                                                    noticia.setPutFirma(true);
                                                                }else if("IMAGEN".equals(state)) {
                                                                    noticia.setPutImage(true);
                                                                }
                                                            }
                                                        }

                                                        // Alignment defaults to L when no flag set it.
                                                        if(noticia.getAlign() == null) {
                                                            noticia.setAlign("L");
                                                        }
                                                    }

                                                    if (noticia != null) {

                                                        detalleItem.datos = noticia;
                                                        mDetalleItemList.add(detalleItem);
                                                    }

                                                }
                                            }

                                        }
                                    } catch (Exception e) {
                                        // Se descarta el elemento mal formado
                                    }
                                }
                            }
                        } else if (pe.getType().equals(ParsedElement.ParsedElementType.UNKNOWN)){
                            // Hacemos la llamada a la api y obtenemos los datos del multimedia
                            RtveJson item = Calls.getRtveJson(String.format("http://api.broadcaster.example/api/multimedias/%s.json", pe.getContent()), 1);
                            if (item != null && item.getPage() != null && item.getPage().getItems() != null && !item.getPage().getItems().isEmpty()) {
                                Item media = item.getPage().getItems().get(0);

                                DetalleItem detalleItem = new DetalleItem();
                                detalleItem.tipo =  ParsedElement.ParsedElementType.VIDEO;
                                detalleItem.datos = media;

                                mDetalleItemList.add(detalleItem);

                            }
                        }
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            // Runs on the main thread once parsing is done, which is why the adapter is attached
            // here and not in doInBackground.
            super.onPostExecute(aVoid);

            configRecyclerView();
        }
    }
}
