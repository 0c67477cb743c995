/*
 * Property names are already snake_case, so Gson uses them as JSON keys without annotations;
 * scene, sid and post_id are nullable but must still be passed.
 */
package com.dradalio.app.model.alive

data class GiftArgs(
    val sender_uid :String,
    val receiver_uid:String,
    val action:String,
    val msg_id:String? = null,
    val gift_id: String? = null,
    val num:String? =null,
    val gift_flowid:String? = null,
    val scene: String? ,
    val sid: String? ,
    val post_id:String? ,
)
