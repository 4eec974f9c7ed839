/*
 * Declares one method that implementers must provide, taking an Int apn.
 */
package com.garbevel.wms.delivery.interfaces

interface Product {
    fun displayDialogOrderProduct(apn: Int)
}
