/*
 * Holds one order line to pick, with its product details, location, total quantity and quantity
 * still to pick.
 */
package com.garbevel.wms.models

data class OrderProduct(
        val  apn      : Int,
        val  description : String,
        val  vendorPartNumber : String,
        val  productCode : String,
        val  location    : String,
        val  totalToPick  : Int,
        val  stillToPick  : Int
)
