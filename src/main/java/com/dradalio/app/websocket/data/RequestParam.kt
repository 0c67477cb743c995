/*
 * Describes one outgoing websocket request, and equality and hashing use only seq, so requests
 * sharing a seq count as duplicates.
 */
package com.dradalio.app.websocket.data

data class RequestParam(
    val mt: String = "REQ",
    val seq: String,
    var path: String,
    val args: Any,
) {
    /**
     * Declared in the body, so copy() starts it at 0 again and equals ignores it.
     */
    var retryCount: Int = 0
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != RequestParam::class.java) return false
        return seq == (other as RequestParam).seq
    }

    override fun hashCode(): Int {
        return seq.hashCode()
    }

    override fun toString()=
        "RequestParam(mt=${mt}, seq=$seq)"

}
