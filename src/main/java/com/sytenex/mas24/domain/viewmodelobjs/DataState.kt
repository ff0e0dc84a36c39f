/*
 * Models a screen's data as a success value, an error with resource ids, or a loading flag.
 */
package com.sytenex.mas24.domain.viewmodelobjs

import com.sytenex.mas24.R

sealed interface DataState<out R> {

    data class Success<out T>(
        val data: T
    ) : DataState<T>

    data class Error(
        val resourceText: Int = R.string.not_found_nothing_here,
        val resourceImage: Int = R.raw.lupa_lottie
    ) : DataState<Nothing>

    data class Loading(val showLoading: Boolean) : DataState<Nothing>
}
