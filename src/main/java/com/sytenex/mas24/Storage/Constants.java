/*
 * Static constants shared across the app: type strings, URL templates, event names, storage keys,
 * numeric limits and a table of region names. A few fields are mutable statics used as global
 * state: the login flag, the project id, the app-open flag and the last open player activity. The
 * static block fills COMMUNITIES_KEYS once, when the class loads.
 */
package com.sytenex.mas24.Storage;

import com.sytenex.mas24.Screen.PlayerCore.PlayerCoreActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class Constants
{
    /**
     * Element type strings. Several share their value with a FEED_TYPE constant, so a string such
     * as "json" matches both groups.
     */
    public static final String ELEMENT_TYPE_INFO = "informacion";
    public static final String ELEMENT_TYPE_JSON = "json";
    public static final String ELEMENT_TYPE_VIDEOS = "videos";
    public static final String ELEMENT_TYPE_DIRECTOS = "directos";
    public static final String ELEMENT_TYPE_DIRECTOS_TV = "directosTV";
    public static final String ELEMENT_TYPE_CONFIGURATION = "configuracion";
    public static final String ELEMENT_TYPE_FAVORITOS = "favoritos";
    public static final String ELEMENT_TYPE_PROGRAMAS = "programas";
    public static final String ELEMENT_TYPE_HTML = "html";
    public static final String ELEMENT_TYPE_RADIO = "radio";
    public static final String ELEMENT_TYPE_HOME = "home";
    public static final String ELEMENT_TYPE_TRAFFIC = "trafico";
    public static final String ELEMENT_TYPE_WEATHER = "tiempo";
    public static final String ELEMENT_TYPE_HTML_IN_APP = "htmlinApp";
    public static final String ELEMENT_TYPE_SCRAPER = "scraper";
    public static final String ELEMENT_TYPE_MIS_NOTICIAS = "misnoticias";

    /**
     * Feed type strings. FEED_TYPE_PORTADA_PLAY has no element counterpart.
     */
    public static final String FEED_TYPE_JSON = "json";
    public static final String FEED_TYPE_VIDEOS = "videos";
    public static final String FEED_TYPE_DIRECTOS = "directos";
    public static final String FEED_TYPE_DIRECTOS_TV = "directosTV";
    public static final String FEED_TYPE_HTML_IN_APP = "htmlinApp";
    public static final String FEED_TYPE_SCRAPER = "scraper";
    public static final String FEED_TYPE_RADIO = "radio";
    public static final String FEED_TYPE_PORTADA_PLAY = "portadaPlay";
    public static final String FEED_TYPE_MIS_NOTICIAS = "misnoticias";

    public static final String SCREEN_NAME_PORTADA = "Portada";
    public static final String SCREEN_NAME_CONFIGURACION = "Configuracion";

    /**
     * Both are 20, but they are separate values: one counts seconds and the other elements per
     * page.
     */
    public static final int TIMEOUT_SECONDS = 20;
    public static final int NUMERO_ELEMENTOS_POR_PAGINA = 20;
    /**
     * Uses {0} and {1} positional placeholders in MessageFormat style, so it needs that kind of
     * formatting rather than String.format.
     */
    public static final String API_RTVE_JSON_URL = "http://api.rtve.es/api/tematicas/{0}/{1}.json?order=publication_date,desc";
    public static final String API_RTVE_JSON_PROGRAMAS_URL = "http://api.rtve.es/api/agr-programas/690/programas.json?";
    /**
     * Takes a single %s in String.format style, unlike the {0} templates.
     */
    public static final String CHARBEAT_VIEW_ID_PLACEHOLDER = "https://www.rtve.es/%s";
    public static final String NOTICIA_HTML_TAG = "@NOTICIA";
    public static final String MINUTOAMINUTO_HTML_TAG = "@MINUTOAMINUTO";
    public static final String FOTOGALERIA_HTML_TAG = "@FOTOGALERIA";
    public static final String GRAPHICS_HTML_ATTRIBUTE = "data-url-amp";
    /**
     * String.format template whose single %s becomes the idevent value in the link's query string.
     */
    public static final String MINUTOAMINUTO_HTML = "<a href=\"http://www.rtve.es/m/webview/minutoaminuto/index.shtml?idevent=%s&css=app24horas\">Minuto a Minuto</a>";
    /**
     * The location variant takes latitude as {0} and longitude as {1}. The community variant below
     * takes one id as {0}.
     */
    public static final String TRAFFIC_WITH_LOCATION_ID = "http://www.rtve.es/components/dgt/dgt.shtml?lat={0}&lon={1}";
    public static final String TRAFFIC_WITH_COMUNNITY_ID = "http://www.rtve.es/components/dgt/dgt.shtml?comunidadId={0}";
    public static final String WEATHER_WITH_COMUNNITY_ID = "http://www.rtve.es/components/tiempo/webview/main.shtml?comunidadId={0}";
    public static final String PARAM_WEATHER_COMUNNITY_ID = "comunidadId";
    public static final String PARAM_WEATHER_CITY_ID = "idCiudad";
    public static final String PARAM_WEATHER_LOCALE_ID = "locale";
    public static final String PARAM_WEATHER_CITY_FAV = "idFavorita";
    public static final String URL_REGISTER = "https://secure.rtve.es/usuarios/registro/alta.shtml";
    public static final String SUBTITLES_REF_FORMAT_URL = "http://www.rtve.es/api/videos/%s/subtitulos";

    public static final String CONTENT_TYPE_NOTICIA = "noticia";
    public static final String CONTENT_TYPE_VIDEO = "video";
    public static final String CONTENT_TYPE_AUDIO = "audio";
    public static final String CONTENT_TYPE_IMAGE = "imagen";
    public static final String CONTENT_TYPE_PROGRAMA = "programa";

    /**
     * Playback event names. EVENT_TYPE_FINISH_REPRODUCCION and EVENT_TYPE_FIN_REPRODUCCION hold
     * different strings, so one cannot stand in for the other.
     */
    public static final String EVENT_TYPE_INICIO_REPRODUCCION = "start";
    public static final String EVENT_TYPE_PAUSA_REPRODUCCION = "pause";
    public static final String EVENT_TYPE_SEEKING = "seeking";
    public static final String EVENT_TYPE_25 = "25";
    public static final String EVENT_TYPE_50 = "50";
    public static final String EVENT_TYPE_75 = "75";
    public static final String EVENT_TYPE_FINISH_REPRODUCCION = "finish";
    public static final String EVENT_TYPE_FIN_REPRODUCCION = "finreproduccion";
    public static final String EVENT_TYPE_DIRECTO = "directo";
    public static final String EVENT_TYPE_FAVORITO = "favorito";
    public static final String EVENT_TYPE_COMPARTIR = "compartir";
    public static final String EVENT_TYPE_CHROMECAST = "chromecast";
    public static final String EVENT_TYPE_SUBTITULOS = "subtitulos";

    public static final String IMAGE_TYPE_NOTICIA = "image_noticia";
    public static final String IMAGE_TYPE_AUDIO = "image_audio";
    public static final String IMAGE_TYPE_VIDEO = "image_video";
    public static final String IMAGE_TYPE_PROGRAMA = "image_programa";

    public static final String LIVE_TYPE_BROADCAST = "broadcast";
    public static final String LIVE_TYPE_PETICION = "peticion";

    /**
     * Survey limits are counts: five attempts and two closes.
     */
    public static final int SURVEY_MAX_NUM_ATTEMPTS_NOT_COLABORATE = 5;
    public static final int SURVEY_MAX_NUM_CLOSE = 2;

    //Variables que retiene el estado del log in en la aplicación.
    public static final String USER_LOGED_AS_RTVE = "com.sytenex.mas24.user_loged_as_rtve";
    /**
     * One key per login provider. They are separate from IS_LOGIN, which lives only in memory.
     */
    public static final String USER_LOGED_AS_FACEBOOK = "com.sytenex.mas24.user_loged_as_facebook";
    public static final String USER_LOGED_AS_GOOGLE = "com.sytenex.mas24.user_loged_as_google";
    public static final String USER_LOGED_AS_TWITTER = "com.sytenex.mas24.user_loged_as_twitter";
    /**
     * Plain mutable statics: they go back to these values whenever the process restarts.
     */
    public static boolean IS_LOGIN = false;
    public static int PROJECT_APP_ID = 1;

    /**
     * Filled in the static block below, so it is non-null from class load. final only fixes the
     * reference, and its entries can still be changed.
     */
    public static final HashMap<String, Integer> COMMUNITIES_KEYS;
    /**
     * Given in seconds, so 60 is one minute; code that needs milliseconds must multiply by 1000.
     */
    public static final int DEFAULT_REFRESH_ESTRUCTURE_TIME_SECONDS = 60; // Un minuto.
    public static final int MIS_NOTICIAS_MAX_ITEMS_SECTION = 12;
    public static final boolean DEBUG_MODE = true;

    //Indica si la aplicación está abierta.
    public static boolean IS_APP_OPEN = false;

    //Variable que guarda el último PlayerCoreActivity abierto.
    public static PlayerCoreActivity LAST_PLAYER_CORE_ACTIVITY_OPEN;

    /**
     * Keys for persisted settings and serialized objects. SERIALIZED_ESTRUCTURA_KEY is the key
     * MemoryStorage reads back through Storo.
     */
    public static final String IS_CONFIGURE_APP_KEY = "com.sytenex.mas24.is_configure_app";
    public static final String CATEGORIAS_SAVED_KEY = "com.sytenex.mas24.categorias_saved";
    public static final String IS_CONFIGURE_NOTIFICATIONS_KEY = "com.sytenex.mas24.is_configure_notifications_key";
    public static final String CONFIG_WEATHER_COMMUNITIE_ID_KEY = "com.sytenex.mas24.config_weather_communitie_id";
    public static final String CONFIG_TRAFFIC_COMMUNITIE_ID_KEY = "com.sytenex.mas24.config_traffic_communitie_id";
    public static final String CONFIG_RECEIVE_NOTIFICATIONS_KEY = "com.sytenex.mas24.config_receive_notificacions";
    public static final String CONFIG_USE_MY_LOCATION_KEY = "com.sytenex.mas24.config_use_my_location";
    public static final String CONFIG_SELECT_NEWS_TEXT_KEY = "com.sytenex.mas24.config_select_news_text_key";
    public static final String SERIALIZED_ESTRUCTURA_KEY = "com.sytenex.mas24.estructura";
    /**
     * This key has a different prefix from its neighbours. Renaming it to match would stop values
     * already saved under it from being found.
     */
    public static final String SERIALIZED_SURVEY_KEY = "rtve.tablet.android.survey";
    public static final String FAVORITES_KEY = "com.sytenex.mas24.favoritos";
    public static final String KEY_BACKEND_SEND_DATE = "com.sytenex.mas24.KEY_BACKEND_SEND_DATE";
    public static final String KEY_CITY_FAV = "com.sytenex.mas24.key_city_fav";

    public static final String KEY_IS_FROM_NOTIFICATION = "com.sytenex.mas24.KEY_IS_FROM_NOTIFICATION";
    public static final String KEY_NOTIFICATION_ID = "com.sytenex.mas24.KEY_NOTIFICATION_ID";

    public static final String KEY_SECTION_SECTION_TITLE = "com.sytenex.mas24.KEY_SECTION_SECTION_TITLE";

    public static final int FILTRO_COMPLETOS = 39816;
    public static final int FILTRO_FRAGMENTOS = 39978;
    public static final int FILTRO_ENTREVISTA = 39981;

    public static final int GP_SIGN_IN = 1256;

    //Valores para chartbeat.
    public static final String CHARTBEAT_ACCOUNT_ID = "CHARTBEAT_ACCOUNT_ID";
    public static final String CHARTBEAT_SITE_ID = "rtve.es";

    /**
     * Notification channel ids and display names. The ids identify each channel, while the names
     * are the labels shown to the user.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "COM.RTVE.MAS24.NOTIFICATION_CHANNEL_ID";
    public static final String NOTIFICATION_CHANNEL_NAME = "Noticias";

    public static final String LIVE_BEGIN_NOTIFICATION_CHANNEL_ID = "COM.RTVE.MAS24.LIVE_BEGIN_NOTIFICATION_ID";

    public static final String AUDIO_NOTIFICATION_CHANNEL_ID = "COM.RTVE.MAS24.AUDIO_NOTIFICATION_CHANNEL_ID";
    public static final String AUDIO_NOTIFICATION_CHANNEL_NAME = "Reproductor de audio";

    /**
     * Arrays.asList gives a fixed-size list, so add or remove throws
     * UnsupportedOperationException. Only reads and membership checks work on it.
     */
    public static final List<String> PORTADA_PLAY_TYPES_ALLOWED = Arrays.asList("ColeccionCuadradoPeq", "ColeccionCuadrado", "ColeccionApaisado");

    static
    {
        // Maps region names to ids. The ids do not follow insertion order; for example "Murcia"
        // maps to 17 while "Navarra" maps to 15. A HashMap keeps no order, so look values up by
        // name.
        COMMUNITIES_KEYS = new HashMap<>();

        // Accented names are written as Unicode escapes, so a lookup must use the same accented
        // characters: "Andalucía" matches but "Andalucia" does not.
        COMMUNITIES_KEYS.put("Andaluc\u00eda", 1);
        COMMUNITIES_KEYS.put("Arag\u00f3n", 2);
        COMMUNITIES_KEYS.put("Asturias", 3);
        COMMUNITIES_KEYS.put("Baleares", 4);
        COMMUNITIES_KEYS.put("Canarias", 5);
        COMMUNITIES_KEYS.put("Cantabria", 6);
        COMMUNITIES_KEYS.put("Castilla-La Mancha", 7);
        COMMUNITIES_KEYS.put("Castilla y Le\u00f3n", 8);
        COMMUNITIES_KEYS.put("Catalu\u00f1a", 9);
        COMMUNITIES_KEYS.put("Extremadura", 11);
        COMMUNITIES_KEYS.put("Galicia", 12);
        COMMUNITIES_KEYS.put("Madrid", 14);
        COMMUNITIES_KEYS.put("Murcia", 17);
        COMMUNITIES_KEYS.put("Navarra", 15);
        COMMUNITIES_KEYS.put("Pa\u00eds Vasco", 16);
        COMMUNITIES_KEYS.put("La Rioja", 13);
        COMMUNITIES_KEYS.put("Comunidad Valenciana", 10);
        COMMUNITIES_KEYS.put("Ceuta", 18);
        COMMUNITIES_KEYS.put("Melilla", 19);
    }
}
