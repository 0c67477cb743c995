/*
 * Groups a mid, an order id and a string map; every field is nullable and mutable.
 */
package com.brilebex.gppay.googleplay.network

data class PayCallbackData(
    var mid: String?,
    var orderId: String?,
    var mapData: Map<String, String>?,
)
