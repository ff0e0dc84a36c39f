/*
 * Gson and Java-serializable model that every api item shape parses into. Each shape fills only
 * its own keys, and every other field keeps its default of null, 0 or false. lastMultimedia,
 * itemDestacado and collectionItems are Items too, so a collection parses recursively. Favoritos
 * identifies items by id, and the setters let the app rewrite selected fields after parsing.
 */
package com.sytenex.mas24.ParseObjects.RtveJson;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sytenex.mas24.ParseObjects.Scraper.Section;

import java.io.Serializable;
import java.util.List;

/**
 * Gson model for one api item: a news item, a video, an audio, an image, a programme, a live
 * channel ("directos" feed), a collection (its itemDestacado and collectionItems) or a subtitle
 * entry. parentSection, parentTitle and isFavorite are set by the app; the feed has no such keys.
 */
public class Item implements Serializable
{
    /**
     * With this value fixed, Java serialization still reads stored Items after fields are added.
     * Changing a field's type can still break reading of old data.
     */
    private static final long serialVersionUID = 1L;

    /**
     * No feed key fills these fields; the app assigns them after parsing. Java serialization of an
     * Item with a non-null parentSection succeeds only if Section is Serializable too.
     */
    public Section parentSection;
    public String parentTitle;
    public boolean isFavorite;

    /**
     * This is the identity Favoritos uses. Two items count as the same favourite only when this
     * value is non-null and equal, so an item with a null id is never found in a favourites list.
     */
    @SerializedName("id")
    @Expose
    private String id;

    /**
     * title, longTitle and shortTitle are separate keys. Nothing here falls back from one to
     * another, so a null getter just means that key was absent.
     */
    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("longTitle")
    @Expose
    private String longTitle;

    @SerializedName("shortTitle")
    @Expose
    private String shortTitle;

    @SerializedName("antetitle")
    @Expose
    private String antetitle;

    /**
     * Kept as the raw string from the feed; the model does not interpret it.
     */
    @SerializedName("contentType")
    @Expose
    private String contentType;

    @SerializedName("summary")
    @Expose
    private String summary;

    @SerializedName("text")
    @Expose
    private String text;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("htmlUrl")
    @Expose
    private String htmlUrl;

    @SerializedName("htmlShortUrl")
    @Expose
    private String htmlShortUrl;

    @SerializedName("imageSEO")
    @Expose
    private String imageSEO;

    @SerializedName("language")
    @Expose
    private String language;

    @SerializedName("mainTopic")
    @Expose
    private String mainTopic;

    /**
     * publicationDate and publicationDateTimestamp come from separate keys and are not kept in
     * step: setPublicationDate changes only the string.
     */
    @SerializedName("publicationDate")
    @Expose
    private String publicationDate;

    /**
     * This is 0 when the key is absent, and nothing here converts its unit.
     */
    @SerializedName("publicationDateTimestamp")
    @Expose
    private long publicationDateTimestamp;

    @SerializedName("multimediaDestacadoFoot")
    @Expose
    private String multimediaDestacadoFoot;

    /**
     * The Ref fields and videosLinkUrl are stored as plain strings; nothing in the model resolves
     * or fetches them.
     */
    @SerializedName("subtitleRef")
    @Expose
    private String subtitleRef;

    @SerializedName("multimediasRef")
    @Expose
    private String multimediasRef;

    @SerializedName("seccionesRef")
    @Expose
    private String seccionesRef;

    @SerializedName("programRef")
    @Expose
    private String programRef;

    @SerializedName("videosLinkUrl")
    @Expose
    private String videosLinkUrl;

    @SerializedName("statsCategories")
    @Expose
    private String statsCategories;

    @SerializedName("episode")
    @Expose
    private String episode;

    @SerializedName("uri")
    @Expose
    private String uri;

    /**
     * This is 0 when the key is absent, like every primitive here, so a duration of 0 cannot be
     * told apart from a missing key.
     */
    @SerializedName("duration")
    @Expose
    private long duration;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("foot")
    @Expose
    private String foot;

    @SerializedName("src")
    @Expose
    private String src;

    @SerializedName("lang")
    @Expose
    private String lang;

    /**
     * This is the only nested object with a setter, so the app can attach or replace it after
     * parsing.
     */
    @SerializedName("sign")
    @Expose
    private Sign sign;

    /**
     * Parsed from a nested object. It is distinct from the flat idAsset string, and the two keys
     * are read independently.
     */
    @SerializedName("asset")
    @Expose
    private Asset asset;

    @SerializedName("type")
    @Expose
    private Type type;

    @SerializedName("programInfo")
    @Expose
    private ProgramInfo programInfo;

    /**
     * lastMultimedia, itemDestacado and each entry of collectionItems are full Items parsed by the
     * same rules, so nesting repeats to whatever depth the feed sends.
     */
    @SerializedName("lastMultimedia")
    @Expose
    private Item lastMultimedia;

    @SerializedName("itemDestacado")
    @Expose
    private Item itemDestacado;

    /**
     * This is null, not an empty list, when the key is absent.
     */
    @SerializedName("collectionItems")
    @Expose
    private List<Item> collectionItems;

    @SerializedName("idAsset")
    @Expose
    private String idAsset;

    /**
     * This is false when the key is absent, so only an explicit true marks the item live.
     */
    @SerializedName("live")
    @Expose
    private boolean live;

    /**
     * titulo, antetitulo and descripcion are mapped apart from title, antetitle and description.
     * Nothing merges them, so a reader must call the getter of whichever set its feed fills.
     */
    @SerializedName("titulo")
    @Expose
    private String titulo;

    @SerializedName("antetitulo")
    @Expose
    private String antetitulo;

    @SerializedName("descripcion")
    @Expose
    private String descripcion;

    @SerializedName("eventDescription")
    @Expose
    private String eventDescription;

    @SerializedName("tipo")
    @Expose
    private String tipo;

    @SerializedName("inicio")
    @Expose
    private String inicio;

    /**
     * This is 0 both when the key is absent and when the feed sends 0.
     */
    @SerializedName("porcentaje")
    @Expose
    private int porcentaje;

    @SerializedName("imagen")
    @Expose
    private String imagen;

    @SerializedName("thumb")
    @Expose
    private String thumb;

    @SerializedName("thumbnailer")
    @Expose
    private boolean thumbnailer;

    @SerializedName("logo")
    @Expose
    private String logo;

    /**
     * idGolumi and sgce are kept as given; the model does not interpret them.
     */
    @SerializedName("idGolumi")
    @Expose
    private String idGolumi;

    @SerializedName("sgce")
    @Expose
    private String sgce;

    public String getId()
    {
        return id;
    }

    /**
     * Changing the id changes how Favoritos matches this item. If this object is already in a
     * favourites list, it then matches under the new id.
     */
    public void setId(String id)
    {
        this.id = id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getLongTitle()
    {
        return longTitle;
    }

    public void setLongTitle(String longTitle)
    {
        this.longTitle = longTitle;
    }

    public String getShortTitle()
    {
        return shortTitle;
    }

    public String getAntetitle()
    {
        return antetitle;
    }

    public void setAntetitle(String antetitle)
    {
        this.antetitle = antetitle;
    }

    public String getContentType()
    {
        return contentType;
    }

    public void setContentType(String contentType)
    {
        this.contentType = contentType;
    }

    public String getSummary()
    {
        return summary;
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    public String getDescription()
    {
        return description;
    }

    public String getHtmlUrl()
    {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl)
    {
        this.htmlUrl = htmlUrl;
    }

    public String getHtmlShortUrl()
    {
        return htmlShortUrl;
    }

    public void setHtmlShortUrl(String htmlShortUrl)
    {
        this.htmlShortUrl = htmlShortUrl;
    }

    public String getImageSEO()
    {
        return imageSEO;
    }

    public void setImageSEO(String imageSEO)
    {
        this.imageSEO = imageSEO;
    }

    /**
     * The field language has this setter but no getter in this class.
     */
    public void setLanguage(String language)
    {
        this.language = language;
    }

    public String getMainTopic()
    {
        return mainTopic;
    }

    public void setMainTopic(String mainTopic)
    {
        this.mainTopic = mainTopic;
    }

    public String getPublicationDate()
    {
        return publicationDate;
    }

    public void setPublicationDate(String publicationDate)
    {
        this.publicationDate = publicationDate;
    }

    public long getPublicationDateTimestamp()
    {
        return publicationDateTimestamp;
    }

    public String getMultimediaDestacadoFoot()
    {
        return multimediaDestacadoFoot;
    }

    public void setMultimediaDestacadoFoot(String multimediaDestacadoFoot)
    {
        this.multimediaDestacadoFoot = multimediaDestacadoFoot;
    }

    public String getSubtitleRef()
    {
        return subtitleRef;
    }

    public void setSubtitleRef(String subtitleRef)
    {
        this.subtitleRef = subtitleRef;
    }

    public String getMultimediasRef()
    {
        return multimediasRef;
    }

    public String getSeccionesRef()
    {
        return seccionesRef;
    }

    public String getProgramRef()
    {
        return programRef;
    }

    public String getVideosLinkUrl()
    {
        return videosLinkUrl;
    }

    public String getStatsCategories()
    {
        return statsCategories;
    }

    public String getEpisode()
    {
        return episode;
    }

    public String getUri()
    {
        return uri;
    }

    public long getDuration()
    {
        return duration;
    }

    public String getName()
    {
        return name;
    }

    public String getFoot()
    {
        return foot;
    }

    public String getSrc()
    {
        return src;
    }

    public String getLang()
    {
        return lang;
    }

    public Sign getSign()
    {
        return sign;
    }

    public void setSign(Sign sign)
    {
        this.sign = sign;
    }

    public Asset getAsset()
    {
        return asset;
    }

    public Type getType()
    {
        return type;
    }

    public ProgramInfo getProgramInfo()
    {
        return programInfo;
    }

    public Item getLastMultimedia()
    {
        return lastMultimedia;
    }

    public Item getItemDestacado()
    {
        return itemDestacado;
    }

    /**
     * Returns the parsed list itself, so changes made through it alter this Item.
     */
    public List<Item> getCollectionItems()
    {
        return collectionItems;
    }

    public String getIdAsset()
    {
        return idAsset;
    }

    public boolean isLive()
    {
        return live;
    }

    public String getTitulo()
    {
        return titulo;
    }

    public String getAntetitulo()
    {
        return antetitulo;
    }

    public String getDescripcion()
    {
        return descripcion;
    }

    public String getEventDescription()
    {
        return eventDescription;
    }

    public String getTipo()
    {
        return tipo;
    }

    public String getInicio()
    {
        return inicio;
    }

    public int getPorcentaje()
    {
        return porcentaje;
    }

    public String getImagen()
    {
        return imagen;
    }

    public String getThumb()
    {
        return thumb;
    }

    public boolean isThumbnailer()
    {
        return thumbnailer;
    }

    public String getLogo()
    {
        return logo;
    }

    public String getIdGolumi()
    {
        return idGolumi;
    }

    public String getSgce()
    {
        return sgce;
    }

    /**
     * The live channel of a "directos" item: {"id", "name"}.
     */
    public static class Asset implements Serializable
    {
        /**
         * Asset, Type and ProgramInfo implement Serializable because Item holds them in ordinary
         * fields. Otherwise, writing an Item that holds a non-null one of them would throw
         * NotSerializableException.
         */
        private static final long serialVersionUID = 1L;

        /**
         * This id is separate from both Item.getId and Item.getIdAsset.
         */
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("name")
        @Expose
        private String name;

        public String getId()
        {
            return id;
        }

        public String getName()
        {
            return name;
        }
    }

    /**
     * The video type: {"name"}.
     */
    public static class Type implements Serializable
    {
        private static final long serialVersionUID = 1L;

        /**
         * This is null when the type object lacks the name key.
         */
        @SerializedName("name")
        @Expose
        private String name;

        public String getName()
        {
            return name;
        }
    }

    /**
     * The programme a media item belongs to: {"title", "channelPermalink"}.
     */
    public static class ProgramInfo implements Serializable
    {
        private static final long serialVersionUID = 1L;

        @SerializedName("title")
        @Expose
        private String title;
        /**
         * Stored as the raw string from the feed; nothing here builds a URL from it.
         */
        @SerializedName("channelPermalink")
        @Expose
        private String channelPermalink;

        public String getTitle()
        {
            return title;
        }

        public String getChannelPermalink()
        {
            return channelPermalink;
        }
    }
}
