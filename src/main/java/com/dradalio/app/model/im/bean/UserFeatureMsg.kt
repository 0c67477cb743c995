/*
 * Immutable value holder for one nullable CharSequence, compared by value as a data class.
 */
package com.dradalio.app.model.im.bean

data class UserFeatureMsg(val content: CharSequence?)
