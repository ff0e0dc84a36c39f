package com.sytenex.mas24.Interfaces;

import com.sytenex.mas24.ParseObjects.RtveJson.RtveJson;
import com.sytenex.mas24.Views.Detalle.NoticiaDetalleObj;

/**
 * Receives a news item fetched for an embedded @NOTICIA block (null on failure).
 */
public interface OnNoticiaReceivedListener
{
    void onNoticiaReceived(RtveJson rtveJson, NoticiaDetalleObj noticiaDetalleObj);
}
