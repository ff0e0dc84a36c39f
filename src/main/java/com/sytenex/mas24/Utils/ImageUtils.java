/*
 * Builds image-service URLs by joining a base path, an identifier and optional w and h query
 * values. It also converts between screen pixels and scaled pixels using the display metrics. Only
 * the first overload guards against failure; the others concatenate whatever they are given.
 */
package com.sytenex.mas24.Utils;

import android.content.Context;
import android.net.Uri;

public class ImageUtils {

    public static final String QUALITY_HIGH = "HIGH";

    /**
     * Picks & when the URL already has a query string, so "a.jpg?x=1" with width 200 and height
     * 100 gives "a.jpg?x=1&h=100&w=200". A null URL throws inside the try, so the method returns
     * null.
     */
    public static String getUrlResizer(Context context, String urlImage, int dpWidth, int dpHeight) {
        try {
            String cabeceraResizer = "?";

            if (urlImage.contains("?"))
                cabeceraResizer = "&";
            return urlImage + cabeceraResizer + "h=" + dpHeight + "&w=" + dpWidth;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getUrlResizer(String urlImage, int dpWidth, int dpHeight) {
        // The source URL is encoded as the i parameter so its own ? and & do not clash with w and
        // h.
        return "https://img2.media.example/i/?w=" + dpWidth + "&h=" + dpHeight + "&i=" + Uri.encode(urlImage);
    }

    public static String getUrlResizerWithoutCrop(String idFoto, int ancho, int alto) {
        // Unlike the /v/, /im/, /a/ and /n/ builders, this one and getProgramaImageUrlResizer add
        // no crop=si value.
        return "http://img.media.example/p/" + idFoto + "?imgProgApi=imgPoster&h=" + alto + "&w=" + ancho;
    }

    public static String getVideoImageUrlResizer(String codigoVideo, int widthDp, int heightDp) {
        // The width and height are passed through exactly as given, with no density conversion.
        return "https://img2.media.example/v/" + codigoVideo + "?w=" + widthDp + "&h=" + heightDp + "&crop=si";
    }

    public static String getVideoLiveImageUrlResizer(String codigoVideo) {
        return "https://img2.media.example/resources/thumbslive/H_" + codigoVideo + ".jpg";
    }

    public static String getVideoImageUrlResizer(String codigoVideo) {
        return "https://img2.media.example/v/" + codigoVideo + "?crop=si";
    }

    public static String getImageUrlResizer(String codigoImagen, int widthDp, int heightDp) {
        return "https://img2.media.example/im/" + codigoImagen + "?w=" + widthDp + "&h=" + heightDp + "&crop=si";
    }

    public static String getImageUrlResizer(String codigoImagen) {
        return "https://img2.media.example/im/" + codigoImagen + "?crop=si";
    }

    public static String getAudioImageUrlResizer(String codigoVideo, int widthDp, int heightDp) {
        return "https://img2.media.example/a/" + codigoVideo + "?w=" + widthDp + "&h=" + heightDp + "&crop=si";
    }

    public static String getAudioImageUrlResizer(String codigoVideo) {
        return "https://img2.media.example/a/" + codigoVideo + "?crop=si";
    }

    public static String getNoticiaImageUrlResizer(String codigoVideo, int widthDp, int heightDp) {
        return "https://img2.media.example/n/" + codigoVideo + "?w=" + widthDp + "&h=" + heightDp + "&crop=si";
    }

    public static String getNoticiaImageUrlResizer(String codigoVideo) {
        return "https://img2.media.example/n/" + codigoVideo + "?crop=si";
    }

    public static String getProgramaImageUrlResizer(String codigoVideo, int widthDp, int heightDp) {
        return "https://img2.media.example/p/" + codigoVideo + "?w=" + widthDp + "&h=" + heightDp;
    }

    public static int getDeviceWidth(Context context) {
        // Both sizes are physical pixels taken from the current Resources' display metrics.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float pixelsToSp(Context context, float px) {
        // scaledDensity includes the user's font scale, so with a scaledDensity of 3.0 a 48px
        // value gives 16sp; spToPixel applies the inverse.
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return px / scaledDensity;
    }

    public static float spToPixel(Context context, float sp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return sp * scaledDensity;
    }
}
