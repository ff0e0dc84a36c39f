/*
 * Backs the detail RecyclerView by turning each DetalleItem into one row whose holder depends on
 * the item's content. getItemViewType chooses a view-type code from the item, onCreateViewHolder
 * inflates the matching layout and holder for that code, and onBindViewHolder casts the holder
 * back and fills it from the item's payload. An item's HtmlTextType code in type is checked before
 * its parsed kind in tipo. The item list is the one handed in by the owner and is read but never
 * changed here.
 */
package com.sytenex.mas24.Views.Detalle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Utils.Html.HtmlTextType;

import es.rtve.parserlib.ParsedElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Clase para RecycleView. Muestra cada elemento en función del tipo.
 *
 */

public class DetalleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    // Constantes
    private static final int IMAGEN = 2;
    /**
     * View types 1 to 4 come from the parsed element type, and the HtmlTextType.TYPE_* codes come
     * from DetalleItem.type.
     */
    private static final int TEXTO = 1;
    private static final int VIDEO = 4;
    private static final int AUDIO = 3;
    private static final int NO_VALIDO = 4;

    // Variables
    private List<DetalleItem> mDetalleItems = new ArrayList<DetalleItem>();
    /**
     * Passed to the holders' setters; layouts are inflated with the parent's own context instead.
     */
    private Context mContext;


    /**
     * Constructor de la clase
     */

    public DetalleAdapter(List<DetalleItem> detalleItems, Context mContext) {
        super();
        // Keeps the caller's list itself, so every read of size or position goes to the owner's
        // current contents.
        mDetalleItems = detalleItems;
        this.mContext = mContext;
    }


    /**
     * A partir del tipo devuelve el ViewHolder.
     */

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // The HtmlTextType codes are tested before TEXTO, IMAGEN, VIDEO and AUDIO. If one of those
        // codes equals 1 to 4, its branch is the one taken for that value.
        if(HtmlTextType.TYPE_HTML == viewType){
            return new ViewHolderTexto(layoutInflater.inflate(R.layout.adapter_detalle_texto, parent, false));
        } else if(HtmlTextType.TYPE_TWEET == viewType){
            return new ViewHolderTwitter(layoutInflater.inflate(R.layout.adapter_detalle_twitter, parent, false));
        } else if(HtmlTextType.TYPE_INSTAGRAM == viewType){
            return new ViewHolderInstagram(layoutInflater.inflate(R.layout.adapter_detalle_instagram, parent, false));
        } else if(HtmlTextType.TYPE_FOTOGALERIA == viewType){
            return new ViewHolderFotoGaleria(layoutInflater.inflate(R.layout.adapter_detalle_fotogaleria, parent, false));
        } else if(HtmlTextType.TYPE_NOTICIA == viewType){
            return new ViewHolderNoticia(layoutInflater.inflate(R.layout.adapter_detalle_noticia, parent, false));
        } else if(HtmlTextType.TYPE_YOUTUBE == viewType){
            return new ViewHolderYoutube(layoutInflater.inflate(R.layout.detalle_youtube, parent, false));
        }  else if(HtmlTextType.TYPE_FACEBOOK == viewType){
            // Facebook items reuse the YouTube layout but get their own holder.
            return new ViewHolderFacebook(layoutInflater.inflate(R.layout.detalle_youtube, parent, false));
        } else if(TEXTO == viewType){
            return new ViewHolderTexto(layoutInflater.inflate(R.layout.adapter_detalle_texto, parent, false));
        }else if(IMAGEN == viewType){
            return new ViewHolderImagen(layoutInflater.inflate(R.layout.adapter_detalle_imagen, parent, false));
        }else if(VIDEO == viewType){
            return new ViewHolderVideo(layoutInflater.inflate(R.layout.adapter_detalle_video, parent, false));
        }else if(AUDIO == viewType){
            return new ViewHolderAudio(layoutInflater.inflate(R.layout.adapter_detalle_audio, parent, false));
        } else if(HtmlTextType.TYPE_GRAPHICS == viewType){
            return new ViewHolderGraphics(layoutInflater.inflate(R.layout.detalle_graphics, parent, false));
        }

        // Reached only for a view type that no branch above matches.
        return null;
    }


    /**
     * Segun el tipo devuelve el ViewHolder percatando los datos.
     */

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Each branch below casts the holder to the class that onCreateViewHolder built for the
        // same item's view type, so the two methods must pick types in the same order.
        DetalleItem item = mDetalleItems.get(position);

        if(-1 != item.type && item.type == HtmlTextType.TYPE_HTML){
            // A payload of the wrong class is not bound, and the holder keeps whatever it showed
            // before.
            if(item.datos instanceof String) {
                ((ViewHolderTexto) viewHolder).setTexto((String) item.datos, mContext);
            }
        } else if(-1 != item.type && item.type == HtmlTextType.TYPE_TWEET){
            if(item.datos instanceof String) {
                ((ViewHolderTwitter) viewHolder).setTweetId((String) item.datos, mContext);
            }
        }else if(-1 != item.type && item.type == HtmlTextType.TYPE_INSTAGRAM){
            if(item.datos instanceof String) {
                ((ViewHolderInstagram) viewHolder).setInstagramIdentifier((String) item.datos, mContext);
            }
        }else if(-1 != item.type && item.type == HtmlTextType.TYPE_FOTOGALERIA){
            if(item.datos instanceof String) {
                ((ViewHolderFotoGaleria) viewHolder).setFotoGaleria((String) item.datos, item.title, mContext);
            }
        }else if(-1 != item.type && item.type == HtmlTextType.TYPE_NOTICIA){
            if(item.datos instanceof NoticiaDetalleObj) {
                ((ViewHolderNoticia)viewHolder).setNoticia(mContext, (NoticiaDetalleObj) item.datos);
            }
        }else if(-1 != item.type && item.type == HtmlTextType.TYPE_YOUTUBE){
            if(item.datos instanceof String) {
                ((ViewHolderYoutube)viewHolder).setYoutubeVideo((String) item.datos, mContext);
            }
        } else if(-1 != item.type && item.type == HtmlTextType.TYPE_GRAPHICS){
            if(item.datos instanceof String) {
                ((ViewHolderGraphics)viewHolder).setData((String) item.datos);
            }
        }else if(-1 != item.type && item.type == HtmlTextType.TYPE_FACEBOOK){
            if(item.datos instanceof String) {
                ((ViewHolderFacebook)viewHolder).setFacebookVideo((String) item.datos, mContext);
            }
        }else if(item.tipo != null ){
            // Reached only when type matched none of the codes above. For example, an item with
            // tipo IMAGE and a String payload is bound through ViewHolderImagen with its title.
            if(item.tipo.equals(ParsedElement.ParsedElementType.TEXT)) {
                if(item.datos instanceof String)
                    ((ViewHolderTexto) viewHolder).setTexto((String) item.datos, mContext);
            } else if(item.tipo.equals(ParsedElement.ParsedElementType.IMAGE)) {
                if(item.datos instanceof String)
                    ((ViewHolderImagen) viewHolder).setImage((String) item.datos, item.title, mContext);
            } else if(item.tipo.equals(ParsedElement.ParsedElementType.AUDIO)) {
                // Audio and video rows need a fetched Item rather than a String. Video rows pass
                // only its id and title.
                if(item.datos != null && item.datos instanceof Item)
                    ((ViewHolderAudio) viewHolder).setAudio(mContext, (Item) item.datos);
            } else if(item.tipo.equals(ParsedElement.ParsedElementType.VIDEO)) {
                if(item.datos != null && item.datos instanceof Item)
                    ((ViewHolderVideo) viewHolder).setVideo(((Item) item.datos).getId(), ((Item) item.datos).getTitle(), mContext);
            }
        }


    }


    @Override
    public int getItemCount() {
        // Follows the shared list, so rows appear once the owner has filled it.
        return mDetalleItems.size();
    }


    /**
     * Devuelve el tipo.
     */

    @Override
    public int getItemViewType(int position) {

        // Same order as onBindViewHolder: a set type wins over tipo. For example, an item with
        // type TYPE_TWEET and tipo TEXT returns TYPE_TWEET.
        DetalleItem item = mDetalleItems.get(position);

        if(-1 != item.type && item.type == HtmlTextType.TYPE_HTML){
            return HtmlTextType.TYPE_HTML;
        } else if(-1 != item.type && item.type == HtmlTextType.TYPE_TWEET){
            return HtmlTextType.TYPE_TWEET;
        } else if(-1 != item.type && item.type == HtmlTextType.TYPE_INSTAGRAM){
            return HtmlTextType.TYPE_INSTAGRAM;
        } else if(-1 != item.type && item.type == HtmlTextType.TYPE_FOTOGALERIA){
            return HtmlTextType.TYPE_FOTOGALERIA;
        } else if(-1 != item.type && item.type == HtmlTextType.TYPE_NOTICIA){
            return HtmlTextType.TYPE_NOTICIA;
        } else if(-1 != item.type && item.type == HtmlTextType.TYPE_YOUTUBE){
            return HtmlTextType.TYPE_YOUTUBE;
        } else if(-1 != item.type && item.type == HtmlTextType.TYPE_FACEBOOK){
            return HtmlTextType.TYPE_FACEBOOK;
        } else if(item.tipo != null ){
            if(item.tipo.equals(ParsedElement.ParsedElementType.TEXT)) {
                return TEXTO;
            } else if(item.tipo.equals(ParsedElement.ParsedElementType.IMAGE)) {
                return IMAGEN;
            } else if(item.tipo.equals(ParsedElement.ParsedElementType.VIDEO)) {
                return VIDEO;
            } else if(item.tipo.equals(ParsedElement.ParsedElementType.AUDIO)) {
                return AUDIO;
            }

        }  else if(item.type == HtmlTextType.TYPE_GRAPHICS){
            // Reached only when tipo is null. TYPE_GRAPHICS items never set tipo, so they
            // end up here.
            return HtmlTextType.TYPE_GRAPHICS;
        }

        // Used when neither type nor tipo gives a known kind.
        return NO_VALIDO;
    }
}
