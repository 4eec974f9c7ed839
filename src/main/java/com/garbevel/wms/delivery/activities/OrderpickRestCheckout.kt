/*
 * Books a scanned product out against a delivery's open order lines, working on behalf of an
 * OrderpickActivity whose fields it reads and whose error dialog it replaces. run() opens one
 * database connection and checks that it is alive. It then reads the amount still to pick, checks
 * the connection again, and loads the order lines. Finally it spreads the still-to-pick amount
 * over the lines that are not fully picked, with one checkOutProduct call per line. Most failures
 * show a dialog, record the message through errorDbHelper and stop early; only a fully successful
 * pass redraws the picking list.
 */
package com.garbevel.wms.delivery.activities

import android.util.Log
import com.garbevel.wms.delivery.utils.checkOutProduct
import com.garbevel.wms.fragments.ErrorDialogFragment
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Holds only the activity. Each run() takes its delivery id, apn and scanned barcode from the
 * activity when it starts, and writes the errorDialogFragment back to the activity.
 */
internal class OrderpickRestCheckout(private val activity: OrderpickActivity) {

    /**
     * Runs the steps in a fixed order and returns at the first one that fails, so
     * displayPickingList is reached only when every earlier check and booking has passed.
     */
    internal suspend fun run() {
        val connector = activity.databaseConnector
        // When connect() yields null there is nothing to close, so this return happens before the
        // try block and its finally.
        val connection = connector.connect() ?: run {
            activity.errorDialogFragment = ErrorDialogFragment.newInstance(
                    "Netwerk Error",
                    "Kan geen connectie maken met de server."
            )
            if (activity.errorDialogFragment.isAdded) {
                activity.errorDialogFragment.dismiss()
            }
            activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
            // Besides the dialog, the message is stored through errorDbHelper together with the
            // apn and the scanned barcode; every dialog branch below does the same.
            activity.errorDbHelper.addErrorMessage("Kan geen connectie maken met de server.", activity.apn, activity.scannedBarcode)
            return
        }

        // The connection is closed when run() ends, on every path.
        try {
            // Checks that the connection is alive before the first query, so a dead connection
            // gets its own message instead of a query error.
            if (!connector.isValid(connection)) {
                Log.e("OrderpickActivity", "Connectie is uit (collectConnect)(alive test)")
                activity.errorDialogFragment = ErrorDialogFragment.newInstance(
                        "Netwerk error",
                        "Connector is uit."
                )
                if (activity.errorDialogFragment.isAdded) {
                    activity.errorDialogFragment.dismiss()
                }
                activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                activity.errorDbHelper.addErrorMessage("Connector is uit.", activity.apn, activity.scannedBarcode)
                return
            }

            // The return statements inside this inline run block leave run() itself, not just the
            // block; only a result that passes all three checks becomes productPickingAmount.
            val productPickingAmount = run {
                //Vraag voor dit ordernummer het totaal te pakken en het nog te pakken aantal op
                val result = activity.getProductPickingAmount(connection, activity.deliveryId, activity.apn)
                if (result.error) {
                    Log.e("OrderpickActivity", "SQL Query error (productPickingAmount)")
                    activity.errorDialogFragment = ErrorDialogFragment.newInstance(
                            "Netwerk error",
                            "Kon product niet ophalen."
                    )
                    if (activity.errorDialogFragment.isAdded) {
                        activity.errorDialogFragment.dismiss()
                    }
                    activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                    activity.errorDbHelper.addErrorMessage("Kon product niet ophalen.", activity.apn, activity.scannedBarcode)
                    return
                }
                // A missing row is only logged; no dialog is shown and nothing is recorded in
                // errorDbHelper.
                if (!result.found) {
                    Log.e("OrderpickActivity", "Kon tepakken en nogtedoen niet vinden")
                    return
                }
                //Product is al voor dit ordernummer gepakt
                if (result.totalToPick <= 0 || result.stillToPick <= 0) {
                    Log.e("OrderpickActivity", "totaal of nogtedoen is 0")
                    activity.errorDialogFragment = ErrorDialogFragment.newInstance(
                            "Verifieren EAN",
                            "Product is al verzameld."
                    )
                    if (activity.errorDialogFragment.isAdded) {
                        activity.errorDialogFragment.dismiss()
                    }
                    activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                    activity.errorDbHelper.addErrorMessage("Product is al verzameld.", activity.apn, activity.scannedBarcode)
                    return
                }
                result
            }

            // Checks the connection again after the first query, before loading the order lines
            // that will be booked.
            if (!connector.isValid(connection)) {
                Log.e("OrderpickActivity", "Connectie is uit (alive test)")
                activity.errorDialogFragment = ErrorDialogFragment.newInstance(
                        "Netwerk Error",
                        "Connector is uit."
                )
                if (activity.errorDialogFragment.isAdded) {
                    activity.errorDialogFragment.dismiss()
                }
                activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                activity.errorDbHelper.addErrorMessage("Connector is uit.", activity.apn, activity.scannedBarcode)
                return
            }

            // The lines in checkOutProduct are the booking targets; each line carries its ordered
            // and already picked counts.
            val pickedProductResult = activity.getPickedProduct(connection, activity.deliveryId, activity.apn)
            if (pickedProductResult.error) {
                Log.e("OrderpickActivity", "SQL query error (6)(ProductOphalen)")
                activity.errorDialogFragment = ErrorDialogFragment.newInstance(
                        "Netwerk error",
                        "Product kon niet worden opgehaald."
                )
                if (activity.errorDialogFragment.isAdded) {
                    activity.errorDialogFragment.dismiss()
                }
                activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                activity.errorDbHelper.addErrorMessage("Product kon niet worden opgehaald.", activity.apn, activity.scannedBarcode)
                return
            }
            // If no lines are found, the activity's pickedProduct is printed and run() ends
            // without a dialog or a list refresh.
            if (!pickedProductResult.found) {
                println(activity.pickedProduct)
                return
            }

            var amountCheckedOut = 0
            // Worked example: stillToPick 5 with open lines of 3 and 4. The first line books 3 and
            // leaves 2; the second line books 2 and leaves 0; later lines are passed over by the
            // check amountLeftToBook > 0.
            var amountLeftToBook = productPickingAmount.stillToPick
            //Verdeel het nog te pakken aantal over de orderregels die nog niet volledig gepakt zijn
            // A screen closed meanwhile does not cancel a booking halfway.
            for (orderLine in pickedProductResult.checkOutProduct) {
                // Fully picked lines, where picked has reached ordered, get no booking.
                if (orderLine.numberOrderedPerOrderNo > orderLine.totalPickedPerOrderNo) {
                    if (amountLeftToBook > 0) { //Is er dan nog iets te pakken voor dit ordernummer
                        // Only a remainder strictly larger than the line's open amount fills the
                        // line completely. When the two are equal, the else branch books the whole
                        // remainder, which is the same number.
                        if (amountLeftToBook > orderLine.numberOrderedPerOrderNo - orderLine.totalPickedPerOrderNo) {//Nog meer te pakken dan deze regel openstaat
                            amountCheckedOut = orderLine.numberOrderedPerOrderNo - orderLine.totalPickedPerOrderNo
                            val result = withContext(NonCancellable) { checkOutProduct(connection, orderLine, activity.scannedBarcode, amountCheckedOut) }
                            // On a failed booking the loop stops at this line; the bookings
                            // already made on earlier lines are not undone by this code.
                            if (!result.succes) { //Product uitboeken mislukt.
                                Log.e("OrderpickActivity", result.message)
                                activity.errorDialogFragment = ErrorDialogFragment.newInstance(
                                        "Uitboeken EAN",
                                        "Kon rest van EAN niet uitleveren."
                                )
                                if (activity.errorDialogFragment.isAdded) {
                                    activity.errorDialogFragment.dismiss()
                                }
                                activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                                activity.errorDbHelper.addErrorMessage("Kon rest van EAN niet uitleveren.", activity.apn, activity.scannedBarcode)
                                return
                            }
                            // The remainder shrinks by exactly the line's open amount, so it stays
                            // above zero for the next open line.
                            amountLeftToBook -= amountCheckedOut
                        } else {
                            amountCheckedOut = amountLeftToBook
                            val result = withContext(NonCancellable) { checkOutProduct(connection, orderLine, activity.scannedBarcode, amountLeftToBook) }
                            if (!result.succes) { //Product uitboeken mislukt.
                                Log.e("OrderpickActivity", result.message)
                                activity.errorDialogFragment = ErrorDialogFragment.newInstance(
                                        "Uitboeken EAN",
                                        "Kon rest van EAN niet uitleveren."
                                )
                                if (activity.errorDialogFragment.isAdded) {
                                    activity.errorDialogFragment.dismiss()
                                }
                                activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                                activity.errorDbHelper.addErrorMessage("Kon rest van EAN niet uitleveren.", activity.apn, activity.scannedBarcode)
                                return
                            }
                            // The whole remainder fit on this line, so every later line is
                            // skipped.
                            amountLeftToBook = 0
                        }
                    }
                }
            }
            // The list is refreshed even when the open lines held less than stillToPick; in that
            // case the rest is left unbooked.
            activity.displayPickingList(activity.deliveryId)
        } finally {
            connection.close()
        }
    }
}
