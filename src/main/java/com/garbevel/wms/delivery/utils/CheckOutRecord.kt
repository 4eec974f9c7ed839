/*
 * Holds one scan's keys, picked count, price and barcode, in the form the check-out SQL helpers
 * bind as parameters.
 */
package com.garbevel.wms.delivery.utils

data class CheckOutRecord(
    val deliveryId: String,
    val customerNumber: Int,
    val orderNumber: Int,
    val lineNumber: Int,
    val apn: Int,
    val scanType: Int,
    val picked: Int,
    val priceEx: Double,
    val scanCode: String
)
