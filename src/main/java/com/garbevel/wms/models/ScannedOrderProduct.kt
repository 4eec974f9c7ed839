/*
 * Holds one scanned order line with its price, per-box count, scan totals and remaining
 * quantities, plus the delivery, order and customer it belongs to.
 */
package com.garbevel.wms.models

data class ScannedOrderProduct(
        val  apn          : Int,
        val  productCode  : String,
        val  priceEx      : Float,
        val  lineNumber   : Int,
        val  scanType    : Int,
        val  perBox: Int,
        val  totalScanned : Int,
        val  lineToDo     : Int,
        val  totalToPick  : Int,
        val totalStillToPick : Int,
        val deliveryId    : String,
        val orderNumber   : Int,
        val customerNumber : Int
)
