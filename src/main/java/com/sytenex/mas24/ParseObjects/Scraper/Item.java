/*
 * Gson model of one scraped content item: Gson fills the annotated fields from the JSON keys,
 * recursing into the nested Sign, PubState, Data and Statistics objects. Two public fields,
 * parentSection and parentTitle, carry no Gson annotations and link the item back to where it was
 * found. Java serialization of an Item also walks every non-null reference field, including
 * parentSection and the nested objects, so each of those types must be Serializable as well or
 * writing throws NotSerializableException.
 */
package com.sytenex.mas24.ParseObjects.Scraper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sytenex.mas24.ParseObjects.RtveJson.Sign;

import java.io.Serializable;

public class Item implements Serializable
{
    /**
     * Explicit serialization id; serialized items only deserialize into a class with this same
     * value.
     */
    private static final long serialVersionUID = 3469561161543871065L;

    public Section parentSection;
    public String parentTitle;

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("anteTitle")
    @Expose
    private String anteTitle;
    @SerializedName("antetitleUrl")
    @Expose
    private String antetitleUrl;
    @SerializedName("longTitle")
    @Expose
    private String longTitle;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("titleUrl")
    @Expose
    private String titleUrl;
    @SerializedName("contentType")
    @Expose
    private String contentType;
    /**
     * Kept as the raw JSON text; nothing here parses it, so callers must handle the date format
     * themselves.
     */
    @SerializedName("publicationDate")
    @Expose
    private String publicationDate;
    @SerializedName("summary")
    @Expose
    private String summary;
    /**
     * Sign comes from the RtveJson model package, so this scraper model reuses that type for the
     * signature block.
     */
    @SerializedName("sign")
    @Expose
    private Sign sign;
    @SerializedName("pubState")
    @Expose
    private PubState pubState;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("imageSEO")
    @Expose
    private String imageSEO;
    /**
     * Typed as Object, so Gson keeps whatever JSON shape arrives: a String, a Double for numbers,
     * a Boolean, a list or a map, or null. Callers must check the runtime type before using it.
     */
    @SerializedName("noFollowSEO")
    @Expose
    private Object noFollowSEO;
    /**
     * A primitive boolean. Gson leaves it false when the key is missing or null, so an absent flag
     * cannot be told apart from an explicit false. The same holds for isFake.
     */
    @SerializedName("socialButtons")
    @Expose
    private boolean socialButtons;
    /**
     * Also typed as Object, so it holds whatever JSON type Gson finds under this key.
     */
    @SerializedName("relatedRef")
    @Expose
    private Object relatedRef;
    @SerializedName("htmlShortUrl")
    @Expose
    private String htmlShortUrl;
    @SerializedName("isFake")
    @Expose
    private boolean isFake;
    @SerializedName("htmlUrl")
    @Expose
    private String htmlUrl;
    /**
     * A nested object that Gson deserializes recursively; it stays null when the key is absent.
     */
    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("statistics")
    @Expose
    private Statistics statistics;
    @SerializedName("multimediaDestacadoId")
    @Expose
    private String multimediaDestacadoId;
    @SerializedName("multimediaDestacadoType")
    @Expose
    private String multimediaDestacadoType;
    @SerializedName("multimediaDestacadoFoot")
    @Expose
    private String multimediaDestacadoFoot;
    @SerializedName("mainTopic")
    @Expose
    private String mainTopic;
    @SerializedName("text")
    @Expose
    private String text;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getAnteTitle()
    {
        return anteTitle;
    }

    public void setAnteTitle(String anteTitle)
    {
        this.anteTitle = anteTitle;
    }

    /**
     * Returns the String field widened to Object, so callers must cast it to use it as text.
     */
    public Object getAntetitleUrl()
    {
        return antetitleUrl;
    }

    public void setAntetitleUrl(String antetitleUrl)
    {
        this.antetitleUrl = antetitleUrl;
    }

    public String getLongTitle()
    {
        return longTitle;
    }

    public void setLongTitle(String longTitle)
    {
        this.longTitle = longTitle;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getTitleUrl()
    {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl)
    {
        this.titleUrl = titleUrl;
    }

    public String getContentType()
    {
        return contentType;
    }

    public void setContentType(String contentType)
    {
        this.contentType = contentType;
    }

    public String getPublicationDate()
    {
        return publicationDate;
    }

    public void setPublicationDate(String publicationDate)
    {
        this.publicationDate = publicationDate;
    }

    public String getSummary()
    {
        return summary;
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    public Sign getSign()
    {
        return sign;
    }

    public void setSign(Sign sign)
    {
        this.sign = sign;
    }

    public PubState getPubState()
    {
        return pubState;
    }

    public void setPubState(PubState pubState)
    {
        this.pubState = pubState;
    }

    public String getLanguage()
    {
        return language;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    public String getImageSEO()
    {
        return imageSEO;
    }

    public void setImageSEO(String imageSEO)
    {
        this.imageSEO = imageSEO;
    }

    public Object getNoFollowSEO()
    {
        return noFollowSEO;
    }

    public void setNoFollowSEO(Object noFollowSEO)
    {
        this.noFollowSEO = noFollowSEO;
    }

    public boolean getSocialButtons()
    {
        return socialButtons;
    }

    public void setSocialButtons(boolean socialButtons)
    {
        this.socialButtons = socialButtons;
    }

    public Object getRelatedRef()
    {
        return relatedRef;
    }

    public void setRelatedRef(Object relatedRef)
    {
        this.relatedRef = relatedRef;
    }

    public String getHtmlShortUrl()
    {
        return htmlShortUrl;
    }

    public void setHtmlShortUrl(String htmlShortUrl)
    {
        this.htmlShortUrl = htmlShortUrl;
    }

    public boolean getIsFake()
    {
        return isFake;
    }

    public void setIsFake(boolean isFake)
    {
        this.isFake = isFake;
    }

    public String getHtmlUrl()
    {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl)
    {
        this.htmlUrl = htmlUrl;
    }

    public Data getData()
    {
        return data;
    }

    public void setData(Data data)
    {
        this.data = data;
    }

    public Statistics getStatistics()
    {
        return statistics;
    }

    public void setStatistics(Statistics statistics)
    {
        this.statistics = statistics;
    }

    public String getMultimediaDestacadoId()
    {
        return multimediaDestacadoId;
    }

    public void setMultimediaDestacadoId(String multimediaDestacadoId)
    {
        this.multimediaDestacadoId = multimediaDestacadoId;
    }

    public String getMultimediaDestacadoType()
    {
        return multimediaDestacadoType;
    }

    public void setMultimediaDestacadoType(String multimediaDestacadoType)
    {
        this.multimediaDestacadoType = multimediaDestacadoType;
    }

    public String getMultimediaDestacadoFoot()
    {
        return multimediaDestacadoFoot;
    }

    public void setMultimediaDestacadoFoot(String multimediaDestacadoFoot)
    {
        this.multimediaDestacadoFoot = multimediaDestacadoFoot;
    }

    public String getMainTopic()
    {
        return mainTopic;
    }

    public void setMainTopic(String mainTopic)
    {
        this.mainTopic = mainTopic;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }
}
