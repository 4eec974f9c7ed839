/*
 * Immutable record of three non-null strings naming a delivery and its customer.
 */
package com.garbevel.wms.models

data class Order(
    val deliveryId: String,
    val customerNumber: String,
    val customerName: String
)
