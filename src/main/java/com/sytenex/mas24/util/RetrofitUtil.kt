package com.sytenex.mas24.util

import retrofit2.Response

object RetrofitUtil {
    /**
     * Runs [block] and returns its result, or null when it throws.
     *
     * S is only there so that this form takes two type arguments: a call with one explicit type
     * argument, such as safeCall<Sections> { ... }, goes to the Response form below.
     */
    suspend fun <S, T : S> safeCall(block: suspend () -> T): T? {
        return try {
            block()
        } catch (e: Exception) {
            LogUtil.logError("safeCall", e.message.orEmpty())
            null
        }
    }

    /**
     * safeCall<T> { apiClient.getX(url) }: the type argument names the body type, and the result
     * is the Response or null when the call throws.
     */
    val safeCall = ResponseSafeCall

    object ResponseSafeCall {
        suspend operator fun <T> invoke(block: suspend () -> Response<T>): Response<T>? {
            return try {
                block()
            } catch (e: Exception) {
                LogUtil.logError("safeCall", e.message.orEmpty())
                null
            }
        }
    }
}
