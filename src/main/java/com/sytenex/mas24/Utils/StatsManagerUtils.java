/*
 * Builds analytics payloads and sends them through the StatsManage library. A screen view sends
 * its name and stores it. Each sendRFStats event is sent only while a last page name is stored,
 * and that name is reused as its screenName. Every payload starts from shared app, time and device
 * fields plus content levels split from the item's category path, then adds fields for its event.
 * The base fields are always normalized through StringUtils.normalize, and every sender except the
 * (Context, String, Item) one normalizes its added fields too. Each public sender catches and logs
 * its own exceptions, so a stats failure does not reach the caller.
 */
package com.sytenex.mas24.Utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.sytenex.mas24.ParseObjects.App.DirectoRadio;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.ParseObjects.RtveJson.Season;
import com.sytenex.mas24.R;
import com.sytenex.stats.StatsManage;
import com.sytenex.stats.doraemon.DoraemonStatsService;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang3.ArrayUtils;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class StatsManagerUtils {

    // Flags passed to the stats SDK on initialization
    public static boolean[] Configuration = new boolean[] { true, false, false, true, true, false};

    public static boolean AreStreamTagsEnabled = false;
    public static boolean AreViewsEnabled = true;
    public static boolean AreEventsEnabled = true;
    public static boolean IsAdobeEnabled = true;
    public static boolean IsComScoreEnabled = false;
    public static boolean IsGoogleEnabled = false;

    /**
     * Name of the last screen, carrying the _InfAPP suffix when set by sendScreenView; every
     * sendRFStats variant does nothing while it is null.
     */
    private static String mLastPageNameSend = null;

    /**
     * Uses the app name as both configuration names and passes the Configuration flags and
     * ADBMobileConfig.json to the library, then starts the Doraemon stats service.
     */
    public static void initStatsLib(Application application, Context context){
        String configName = context.getResources().getString(R.string.app_name);
        StatsManage.inicApplication(application, configName, configName, Configuration, null, null, "ADBMobileConfig.json");
        DoraemonStatsService.newInstance(context);
    }

    /**
     * Example: "Home" becomes "Home_InfAPP". The screenName field strips the suffix back to
     * "Home", the library gets the normalized "Home_InfAPP" as screen name, and "Home_InfAPP" is
     * stored for later events. The name is stored only after the send returns, so a throwing send
     * keeps the previous page name.
     */
    public static void sendScreenView(Context context, String screenName, Item item){
        try{
            HashMap<String, Object> customParameters = new HashMap<>();
            screenName += "_InfAPP";
            setBaseStatsParameters(context, customParameters, screenName, item == null ? null : item.getStatsCategories());
            customParameters.put("event", "event1");
            normalizeFields(customParameters);
            sendCustomScreen(context, screenName, customParameters);
            mLastPageNameSend = screenName;
        }
        catch (Exception e){
            LogUtils.e("Error al enviar la estadistica", e.getMessage());
        }
    }

    private static void sendCustomScreen(Context context, String screenName, HashMap<String, Object> params){
        StatsManage.sendCustomScreen(context, StringUtils.normalize(screenName), params);
    }

    private static void sendEvent(String eventName, HashMap<String, Object> params){
        StatsManage.sendEvent(eventName, params);
    }

    /**
     * Fills the fields shared by every payload. appId is the app name plus the version in
     * parentheses; if the package lookup fails, the version is empty and appId ends with " ()".
     */
    private static void setBaseStatsParameters(Context context, HashMap<String, Object> params, String screenName, String categories ){

        String appName = context.getString(R.string.app_name);
        PackageInfo pInfo = null;

        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String version = pInfo != null ? pInfo.versionName : "";

        // Weekday and hour fields use Madrid time whatever the device zone is, and the weekday
        // name is in Spanish.
        DateTime now = DateTime.now(DateTimeZone.forTimeZone(TimeZone.getTimeZone("Europe/Madrid")));

        params.put("appId", appName.concat(version != null ? " (".concat(version).concat(")") : ""));
        params.put("appName", appName);
        params.put("appVersion", version);
        params.put("screenName", screenName.replace("_InfAPP", ""));
        params.put("canal", "Noticias");
        params.put("activoNombre", "RTVE");
        params.put("activoTipo", "APP");
        params.put("diaSemana", now.dayOfWeek().getAsText(new Locale("es", "ES")));
        params.put("hora", now.toString("HH"));
        params.put("horaCompleta", now.toString("HH:mm"));
        params.put("plataformaDispositivo", DeviceUtils.isTablet(context) ? "Android Tablet" : "Android Movil");
        params.put("contenidoNivel1", "Noticias");

        // Path segments left after removing every "Noticias" become levels from 2 up, because
        // level 1 is fixed. E.g. "Noticias/Deportes/Futbol" gives contenidoNivel2 Deportes and
        // contenidoNivel3 Futbol; a leading slash leaves an empty first segment as level 2.
        if(categories != null ){
            String[] categoriesArray = categories.split("/");

            if(categoriesArray.length > 0) {
                //Eliminar palabra Noticias
                categoriesArray = ArrayUtils.removeAllOccurences(categoriesArray, "Noticias");

                for (int i = 0; i < categoriesArray.length; i++) {
                    params.put("contenidoNivel" + (i + 2), categoriesArray[i]);
                }
            }
        }

        // Base fields are normalized here, so a sender that adds no further strings does not need
        // to normalize again.
        normalizeFields(params);
    }

    /**
     * A put on a key that already exists does not change the HashMap's structure, so replacing
     * values during this iteration does not throw ConcurrentModificationException. Only String
     * values are changed; numbers and nulls pass through.
     */
    private static void normalizeFields(HashMap<String, Object> params){
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if(entry.getValue() != null && entry.getValue() instanceof String){
                String val = StringUtils.normalize((String)entry.getValue());
                params.put(entry.getKey(), val);
            }
        }
    }

    /**
     * Playback-progress event: the same item fields as the Season variant, without pageName but
     * with duracionReproduccion. Both durations go from milliseconds to whole seconds by integer
     * division, e.g. 95500 ms becomes 95. A null item throws and is only logged.
     */
    public static void sendRFStats(Context context, Item item, Season season, int time, String event){
        try{
            if(mLastPageNameSend != null) {
                HashMap<String, Object> customParameters = new HashMap<>();
                setBaseStatsParameters(context, customParameters, mLastPageNameSend, item.getStatsCategories());
                customParameters.put("videoNombre", item.getLongTitle());
                customParameters.put("tipoContenido", item.getContentType());

                if(item.getProgramInfo() != null) {
                    customParameters.put("serieNombre", item.getProgramInfo().getTitle());
                    customParameters.put("cadenaTVERNE", item.getProgramInfo().getChannelPermalink());
                }

                customParameters.put("serieCapitulo", item.getEpisode());
                customParameters.put("embebido", "no");
                customParameters.put("videoUrl", item.getUri());
                //La duración viene en milis, hay que pasarlo a segs
                customParameters.put("videoDuracion", item.getDuration() / 1000L);
                if (item.getContentType() != null) {
                    // Any content type other than "video" is reported as audio vod.
                    customParameters.put("videoTipo", item.getContentType().equals("video") ? "video vod" : "audio vod");
                }
                if(item.getType() != null && item.getType().getName() != null){
                    customParameters.put("tipoVideo", item.getType().getName());
                }

                customParameters.put("duracionReproduccion", time/1000);

                normalizeFields(customParameters);

                sendEvent(event, customParameters);
            }
        }
        catch (Exception e){
            e.printStackTrace();
            LogUtils.e("Error al enviar la estadistica cuyo evento es " + event, e.getMessage());
        }
    }

    /**
     * Sends only the base fields plus pageName, which formats a string resource with the stored
     * page name, suffix included; pageName is added after the base normalization and is not
     * normalized itself.
     */
    public static void sendRFStats(Context context, String event, Item item){
        try{
            if(mLastPageNameSend != null) {
                HashMap<String, Object> customParameters = new HashMap<>();
                setBaseStatsParameters(context, customParameters, mLastPageNameSend, item.getStatsCategories());
                customParameters.put("pageName", String.format(context.getString(R.string.doraimon_pantalla), mLastPageNameSend));

                sendEvent(event, customParameters);
            }
        }
        catch (Exception e){
            e.printStackTrace();
            LogUtils.e("Error al enviar la estadistica cuyo evento es " + event, e.getMessage());
        }
    }

    /**
     * Search event: with no item there are no category levels, and the phrase is sent as
     * fraseBusqueda.
     */
    public static void sendRFStats(Context context, String searchPhrase, String event){
        try{
            if(mLastPageNameSend != null) {
                HashMap<String, Object> customParameters = new HashMap<>();
                setBaseStatsParameters(context, customParameters, mLastPageNameSend, null);
                customParameters.put("pageName", String.format(context.getString(R.string.doraimon_pantalla), mLastPageNameSend));
                customParameters.put("fraseBusqueda", searchPhrase);
                                                        
                normalizeFields(customParameters);

                sendEvent(event, customParameters);
            }
        }
        catch (Exception e){
            e.printStackTrace();
            LogUtils.e("Error al enviar la estadistica cuyo evento es " + event, e.getMessage());
        }
    }

    /**
     * Live video event: fixed live fields, the caller's stream URL, the asset name as channel when
     * it is present, and a name built from the title.
     */
    public static void sendRFStats(Context context, Item liveVideoItem, String event, String videoUrl){
        try{
            if(mLastPageNameSend != null) {
                HashMap<String, Object> customParameters = new HashMap<>();
                setBaseStatsParameters(context, customParameters, mLastPageNameSend, liveVideoItem.getStatsCategories());
                customParameters.put("pageName", String.format(context.getString(R.string.doraimon_pantalla), mLastPageNameSend));

                customParameters.put("tipoContenido", "video");

                if(liveVideoItem.getAsset() != null && liveVideoItem.getAsset().getName() != null){
                    customParameters.put("cadenaTVERNE", liveVideoItem.getAsset().getName());
                }

                customParameters.put("embebido", "no");

                customParameters.put("videoUrl", videoUrl);

                customParameters.put("videoTipo", "video directo");

                customParameters.put("videoDuracion", "0");

                customParameters.put("serieNombre", "Retransmision en directo");

                String videoName = "Retransmision en directo - ";

                String initialName = liveVideoItem.getTitle();

                // Any title containing "telediario" in any case collapses to "Telediario", so
                // "Telediario 2" gives "Retransmision en directo - Telediario"; a null title
                // appends the text "null".
                if(initialName != null && initialName.toLowerCase().contains("telediario"))
                    initialName = "Telediario";
                videoName += initialName;

                customParameters.put("videoNombre", videoName);

                normalizeFields(customParameters);

                sendEvent(event, customParameters);
            }
        }
        catch (Exception e){
            e.printStackTrace();
            LogUtils.e("Error al enviar la estadistica cuyo evento es " + event, e.getMessage());
        }
    }

    /**
     * VOD event without playback time, used by the launchers for chromecast with a null Season;
     * item fields are read directly, so a null item throws and is only logged.
     */
    public static void sendRFStats(Context context, Item item, Season program, String event){
        try{
            if(mLastPageNameSend != null) {
                HashMap<String, Object> customParameters = new HashMap<>();
                setBaseStatsParameters(context, customParameters, mLastPageNameSend, item.getStatsCategories());
                customParameters.put("pageName", String.format(context.getString(R.string.doraimon_pantalla), mLastPageNameSend));
                customParameters.put("videoNombre", item.getLongTitle());

                customParameters.put("tipoContenido", item.getContentType());

                if(item.getProgramInfo() != null) {
                    customParameters.put("serieNombre", item.getProgramInfo().getTitle());
                    customParameters.put("cadenaTVERNE", item.getProgramInfo().getChannelPermalink());
                }

                customParameters.put("serieCapitulo", item.getEpisode());

                customParameters.put("embebido", "no");

                customParameters.put("videoUrl", item.getUri());

                customParameters.put("videoDuracion", item.getDuration() / 1000L);

                if(item.getContentType() != null) {
                    customParameters.put("videoTipo", item.getContentType().equals("video") ? "video vod" : "audio vod");
                }
                if(item.getType() != null && item.getType().getName() != null){
                    customParameters.put("tipoVideo", item.getType().getName());
                }

                normalizeFields(customParameters);

                sendEvent(event, customParameters);
            }
        }
        catch (Exception e){
            e.printStackTrace();
            LogUtils.e("Error al enviar la estadistica cuyo evento es " + event, e.getMessage());
        }
    }

    /**
     * Live audio event with fixed series, content and type fields, the caller's URL, and the
     * station title in the name.
     */
    public static void sendRFStats(Context context, DirectoRadio liveAudioItem, String event, String videoUrl, int duration){
        try{
            if(mLastPageNameSend != null) {
                HashMap<String, Object> customParameters = new HashMap<>();
                setBaseStatsParameters(context, customParameters, mLastPageNameSend, null);

                customParameters.put("serieNombre", "Retransmision en directo");

                customParameters.put("videoNombre", "Retransmision en directo - " + liveAudioItem.getTitulo());

                customParameters.put("tipoContenido", "audio");

                customParameters.put("embebido", "no");

                customParameters.put("videoUrl", videoUrl);

                customParameters.put("videoTipo", "audio directo");

                normalizeFields(customParameters);

                sendEvent(event, customParameters);
            }
        }
        catch (Exception e){
            LogUtils.e("Error al enviar la estadistica cuyo evento es " + event, e.getMessage());
        }
    }

    /**
     * Same payload as the variant that takes a duration, plus the station title sent as
     * cadenaTVERNE.
     */
    public static void sendRFStats(Context context, DirectoRadio liveAudioItem, String event, String videoUrl){
        try{
            if(mLastPageNameSend != null) {
            HashMap<String, Object> customParameters = new HashMap<>();
            setBaseStatsParameters(context, customParameters, mLastPageNameSend, null);

            customParameters.put("serieNombre", "Retransmision en directo");

            customParameters.put("videoNombre", "Retransmision en directo - " + liveAudioItem.getTitulo());

            customParameters.put("tipoContenido", "audio");

            customParameters.put("cadenaTVERNE", liveAudioItem.getTitulo());

            customParameters.put("embebido", "no");

            customParameters.put("videoUrl", videoUrl);

            customParameters.put("videoTipo", "audio directo");

            normalizeFields(customParameters);

            sendEvent(event, customParameters);
            }
        }
        catch (Exception e){
            LogUtils.e("Error al enviar la estadistica cuyo evento es " + event, e.getMessage());
        }
    }

    /**
     * Lets callers set the page name directly, without the _InfAPP suffix that sendScreenView
     * adds; passing null stops every sendRFStats call until a new name is set.
     */
    public static void setLastPageName(String screenName){
        StatsManagerUtils.mLastPageNameSend = screenName;
    }

    /**
     * True while a page name is stored, which is exactly when sendRFStats calls go past their
     * guard.
     */
    public static boolean hasPageName(){
        return StatsManagerUtils.mLastPageNameSend != null;
    }
}
