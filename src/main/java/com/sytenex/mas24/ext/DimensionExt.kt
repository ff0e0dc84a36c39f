package com.sytenex.mas24.ext

/**
 * Function form of Int.dp, in its own file because the dp getter already compiles to getDp.
 */
fun Int.getDp(): Int = this.dp
