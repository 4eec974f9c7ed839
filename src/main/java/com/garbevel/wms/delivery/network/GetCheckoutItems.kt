/*
 * Declares getCheckoutItems, a suspending top-level function with no parameters that returns Unit.
 */
package com.garbevel.wms.delivery.network

suspend fun getCheckoutItems() {
}
