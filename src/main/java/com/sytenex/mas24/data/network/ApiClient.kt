/*
 * Declares the Retrofit GET calls for feeds, structure and DRM data, each a suspend function
 * returning a Response whose body the configured converter parses into the named model. Callers
 * receive the Response even on HTTP error statuses, so they must check isSuccessful before reading
 * the body.
 */
package com.sytenex.mas24.data.network

import com.sytenex.mas24.data.model.api.Api
import com.sytenex.mas24.data.model.api.Emisiones
import com.sytenex.mas24.data.model.api.Page
import com.sytenex.mas24.data.model.api.Rows
import com.sytenex.mas24.data.model.api.Sections
import com.sytenex.mas24.data.model.drm.DrmResponse
import com.sytenex.mas24.data.model.estructura.Estructura
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Every feed URL is absolute (from estructura.json or built by the caller). A null page or size
 * adds no query parameter.
 */
interface ApiClient {

    @GET
    suspend fun getApi(@Url url: String, @Query("page") page: Int? = null, @Query("size") size: Int? = null): Response<Api>

    @GET
    suspend fun getSections(@Url url: String): Response<Sections>

    @GET
    suspend fun getPage(@Url url: String): Response<Page>

    @GET
    suspend fun getRows(@Url url: String): Response<Rows>

    @GET
    suspend fun getEmisiones(@Url url: String): Response<Emisiones>

    @GET
    suspend fun getEstructura(@Url url: String): Response<Estructura>

    @GET
    suspend fun getDrmLicense(@Url url: String): Response<DrmResponse>

    /**
     * Returns the unparsed body, and the caller must close the ResponseBody after reading it.
     */
    @GET
    suspend fun getGenericResponse(@Url url: String): Response<ResponseBody>
}
