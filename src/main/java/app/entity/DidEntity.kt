package app.entity

/**
 * The device id the activation backend hands out, with when it was made, the A/B slot of the
 * device and its install time (both times in milliseconds).
 */
data class DidEntity(
    val did: String,
    val genTime: Long,
    val abslot: String,
    val insttime: Long
)
