package com.sytenex.mas24.util

import com.sytenex.mas24.ext.emptyString
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

object DateTimeUtil {
    /**
     * OBTIENE LA FECHA ACTUAL SEGÚN MADRID
     */
    fun madridDateTime(): DateTime = DateTime.now(DateTimeZone.forID("Europe/Madrid"))

    /**
     * PARSEA EL STRING DE FECHA CON [pattern] (POR DEFECTO "dd-MM-yyyy HH:mm:ss") Y LA DEVUELVE CON EL UTC DE MADRID
     *
     * * SI ALGO FALLA, LA FUNCIÓN DEVUELVE [null]
     */
    fun parseDateTime(dateString: String, pattern: String = "dd-MM-yyyy HH:mm:ss"): DateTime? {
        return try {
            // The zone makes strings without an offset read as Madrid local time. A bad pattern or
            // string returns null instead of throwing.
            DateTime(DateTimeFormat.forPattern(pattern).withZone(DateTimeZone.forID("Europe/Madrid")).parseDateTime(dateString))
        } catch (_: Exception) {
            null
        }
    }

    /**
     * PARSEA EL STRING DE FECHA CON "dd-MM-yyyy HH:mm:ss" Y LA DEVUELVE CON EL UTC DE MADRID
     *
     * * SI [serverStr] ES [null] O VACÍO LA FUNCIÓN DEVUELVE [madridDateTime]
     * * SI ALGO FALLA, LA FUNCIÓN DEVUELVE [madridDateTime]
     */
    fun parseServerMadridDateTime(serverStr: String?): DateTime {
        return try {
            // Same pattern and zone as parseDateTime, but a failure gives the current time, so
            // callers never get null.
            if (serverStr.isNullOrEmpty()) madridDateTime() else DateTime(DateTimeFormat.forPattern("dd-MM-yyyy HH:mm:ss").withZone(DateTimeZone.forID("Europe/Madrid")).parseDateTime(serverStr))
        } catch (_: Exception) {
            madridDateTime()
        }
    }

    /**
     *  PRIMERO PARSEAMOS EL [dateString] COMO [patternParse] (POR DEFECTO "dd-MM-yyyy HH:mm:ss")
     *  DESPUÉS LO FORMATEAMOS COMO [patternOut] (POR DEFECTO "dd/MM/yyyy")
     *  SI ALGO FALLA EN ALGÚN MOMENTO, SE DEVOLVERÁ UN EMPTY STRING
     */
    fun getFormatedDateTime(dateString: String, patternParse: String = "dd-MM-yyyy HH:mm:ss", patternOut: String = "dd/MM/yyyy"): String {
        return try {
            // The time part is dropped by the default output pattern. A null parse result and a
            // formatting error both give an empty string.
            parseDateTime(dateString, patternParse)?.toString(patternOut) ?: emptyString()
        } catch (_: Exception) {
            emptyString()
        }
    }
}
