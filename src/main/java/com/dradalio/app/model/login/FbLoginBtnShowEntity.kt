/*
 * Wraps one immutable integer, entry, in a single-value data class.
 */
package com.dradalio.app.model.login

data class FbLoginBtnShowEntity(val entry: Int)
