package com.sytenex.mas24.Utils;

import org.jsoup.Jsoup;

import java.text.Normalizer;
import java.util.Locale;

public class StringUtils
{
    /**
     * Drops accents and every other non-ASCII character: "Canción ñ" becomes "Cancion n". Null
     * stays null.
     */
    public static String normalize(String text)
    {
        if (text == null)
        {
            return null;
        }

        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "");
    }

    public static String normalizeToLowerCase(String text)
    {
        String normalized = normalize(text);
        return (normalized != null) ? normalized.toLowerCase(Locale.ROOT) : null;
    }

    /**
     * The text of an HTML fragment, tags removed and entities decoded. Null stays null.
     */
    public static String stripHtml(String html)
    {
        return (html != null) ? Jsoup.parse(html).text() : null;
    }
}
