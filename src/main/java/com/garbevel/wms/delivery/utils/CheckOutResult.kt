/*
 * Pairs a success flag with a Dutch message that describes the check-out outcome.
 */
package com.garbevel.wms.delivery.utils

data class CheckOutResult(
    val succes: Boolean,
    val message: String
)
