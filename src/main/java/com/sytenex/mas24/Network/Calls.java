package com.sytenex.mas24.Network;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sytenex.mas24.ParseObjects.App.Estructura;
import com.sytenex.mas24.ParseObjects.App.NowAndNext;
import com.sytenex.mas24.ParseObjects.App.PortadaPlay;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.ParseObjects.RtveJson.RtveJson;
import com.sytenex.mas24.ParseObjects.Scraper.Scraper;
import com.sytenex.mas24.Storage.Constants;
import com.sytenex.mas24.Utils.LogUtils;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking fetch-and-parse calls of the older screens. Every caller runs them off the main thread;
 * each returns null (or -1 for a status code) on any failure.
 */
public class Calls
{
    private static final String TAG = "Calls";

    private static final String ESTRUCTURA_URL = "https://www.tvnews.example/m/configs/noticias/android/estructura.json?version=%d";
    private static final String API_URL = "http://api.rtve.es/api/";
    private static final String RELATED_NEWS_URL = API_URL + "noticias/%s/relacionados.json";
    private static final String FOOT_IMAGE_URL = API_URL + "imagenes/%s.json";
    private static final String FOTO_GALERIA_URL = API_URL + "fotogalerias/%s/imagenes.json";
    private static final String SERVER_TIME_URL = "https://www.rtve.es/";
    private static final String NOTIFICATIONS_URL = "https://notifications.example/Prod/api/";
    private static final String SUBTITLES_LANGUAGE = "es";

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final Gson GSON = new Gson();
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(Constants.TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(Constants.TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build();

    /**
     * The app structure. version is the one held now; callers keep the answer only if it is
     * newer.
     */
    public static Estructura getEstructura(int version)
    {
        return get(String.format(Locale.US, ESTRUCTURA_URL, version), Estructura.class);
    }

    public static RtveJson getRtveJson(String url)
    {
        return get(url, RtveJson.class);
    }

    /**
     * One page of a list feed, NUMERO_ELEMENTOS_POR_PAGINA items long unless the URL sets a size.
     */
    public static RtveJson getRtveJson(String url, int page)
    {
        return get(pagedUrl(url, page, ""), RtveJson.class);
    }

    /**
     * One page of a list feed, only the videos of the given typology (Constants.FILTRO_*).
     */
    public static RtveJson getRtveJsonWithFilter(String url, int page, int filterId)
    {
        return get(pagedUrl(url, page, "&tipology=" + filterId), RtveJson.class);
    }

    /**
     * A single content by id, contentType being one of Constants.CONTENT_TYPE_*.
     */
    public static RtveJson getRtveJson(String id, String contentType)
    {
        String collection = Constants.CONTENT_TYPE_IMAGE.equals(contentType) ? "imagenes" : contentType + "s";
        return get(API_URL + collection + "/" + id + ".json", RtveJson.class);
    }

    public static Scraper getScraper(String url)
    {
        return get(url, Scraper.class);
    }

    public static NowAndNext getNowAndNext(String parrillaUrl)
    {
        return get(parrillaUrl, NowAndNext.class);
    }

    public static PortadaPlay getPortadaPlay(String feed)
    {
        return get(feed, PortadaPlay.class);
    }

    public static Item getAudioItem(String id)
    {
        return firstItem(getRtveJson(id, Constants.CONTENT_TYPE_AUDIO));
    }

    public static Item getVideoItem(String id)
    {
        return firstItem(getRtveJson(id, Constants.CONTENT_TYPE_VIDEO));
    }

    public static Item getProgram(String id)
    {
        return firstItem(getRtveJson(id, Constants.CONTENT_TYPE_PROGRAMA));
    }

    public static RtveJson getRelatedNewsRtveJson(String newsId)
    {
        return get(String.format(RELATED_NEWS_URL, newsId), RtveJson.class);
    }

    /**
     * The sections of a programme, from its seccionesRef document.
     */
    public static List<Item> getSections(String seccionesRef)
    {
        RtveJson rtveJson = get(seccionesRef, RtveJson.class);
        return (rtveJson != null && rtveJson.getPage() != null) ? rtveJson.getPage().getItems() : null;
    }

    /**
     * The Spanish subtitle entry of a video (else its first one); getSrc() is the SRT file.
     */
    public static Item getSubtitles(String subtitleRef)
    {
        RtveJson rtveJson = get(subtitleRef, RtveJson.class);

        if (rtveJson == null || !rtveJson.hasItems())
        {
            return null;
        }

        for (Item item : rtveJson.getPage().getItems())
        {
            if (item != null && SUBTITLES_LANGUAGE.equalsIgnoreCase(item.getLang()))
            {
                return item;
            }
        }

        return rtveJson.getPage().getItems().get(0);
    }

    /**
     * An image's metadata; items[0].getFoot() is its caption.
     */
    public static RtveJson getFootImage(String imageId)
    {
        return get(String.format(FOOT_IMAGE_URL, imageId), RtveJson.class);
    }

    /**
     * The images of a photo gallery.
     */
    public static RtveJson getFotoGaleria(String galleryId)
    {
        return get(String.format(FOTO_GALERIA_URL, galleryId), RtveJson.class);
    }

    /**
     * The server's clock (its Date header) in Madrid time.
     */
    public static DateTime getMadridDateTime()
    {
        try (Response response = CLIENT.newCall(new Request.Builder().url(SERVER_TIME_URL).build()).execute())
        {
            Date date = response.headers().getDate("Date");
            return (date != null) ? new DateTime(date, DateTimeZone.forID("Europe/Madrid")) : null;
        }
        catch (Exception e)
        {
            LogUtils.e(TAG, "getMadridDateTime: " + e.getMessage());
            return null;
        }
    }

    /**
     * The HTTP status a stream URL answers with, or -1 when it can't be reached.
     */
    public static int getCodeVideoResolved(String url)
    {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute())
        {
            return response.code();
        }
        catch (Exception e)
        {
            LogUtils.e(TAG, "getCodeVideoResolved: " + e.getMessage());
            return -1;
        }
    }

    /**
     * Reports to the push backend that a notification was opened.
     */
    public static void sendOpenNotification(String messageId, String backendSendDate)
    {
        JsonObject body = new JsonObject();
        body.addProperty("remoteNotificationId", messageId);
        body.addProperty("backendSendDate", backendSendDate);
        body.addProperty("platform", "ANDROID");
        post(NOTIFICATIONS_URL + "open", body);
    }

    /**
     * Tells the push backend about a subscription change: action "subscribe" or "unsubscribe".
     */
    public static void sendCountSubscribeNotification(String action, String os)
    {
        JsonObject body = new JsonObject();
        body.addProperty("action", action);
        body.addProperty("os", os);
        post(NOTIFICATIONS_URL + "subscriptions", body);
    }

    /**
     * Adds the page (and the page size, unless the URL has one) and then extra to a URL that may
     * end in "?" or "&", already have a query, or have none. Null stays null.
     */
    private static String pagedUrl(String url, int page, String extra)
    {
        if (url == null)
        {
            return null;
        }

        StringBuilder builder = new StringBuilder(url);

        if (!url.endsWith("?") && !url.endsWith("&"))
        {
            builder.append(url.contains("?") ? '&' : '?');
        }

        if (!url.contains("?size=") && !url.contains("&size="))
        {
            builder.append("size=").append(Constants.NUMERO_ELEMENTOS_POR_PAGINA).append('&');
        }

        return builder.append("page=").append(page).append(extra).toString();
    }

    private static Item firstItem(RtveJson rtveJson)
    {
        return (rtveJson != null && rtveJson.hasItems()) ? rtveJson.getPage().getItems().get(0) : null;
    }

    private static <T> T get(String url, Class<T> type)
    {
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute())
        {
            if (!response.isSuccessful() || response.body() == null)
            {
                LogUtils.e(TAG, url + " -> " + response.code());
                return null;
            }

            return GSON.fromJson(response.body().charStream(), type);
        }
        catch (Exception e)
        {
            LogUtils.e(TAG, url + ": " + e.getMessage());
            return null;
        }
    }

    private static void post(String url, JsonObject body)
    {
        Request request = new Request.Builder().url(url).post(RequestBody.create(body.toString(), JSON)).build();

        try (Response response = CLIENT.newCall(request).execute())
        {
            if (!response.isSuccessful())
            {
                LogUtils.e(TAG, url + " -> " + response.code());
            }
        }
        catch (Exception e)
        {
            LogUtils.e(TAG, url + ": " + e.getMessage());
        }
    }
}
