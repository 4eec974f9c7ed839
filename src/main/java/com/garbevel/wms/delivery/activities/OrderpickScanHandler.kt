/*
 * Handles one barcode scan on the order-picking screen. It looks the barcode up first as a serial
 * number and, if that finds nothing, as an EAN, checks the product against the current delivery,
 * and books out a unit when every check passes. All state lives on the OrderpickActivity passed
 * in: the scanned barcode and delivery id are read from it, and apn, pickedProduct, the picking
 * list display and two buttons are written back. Most failed checks show an ErrorDialogFragment,
 * record the message through errorDbHelper and return at once. Queries share one connection until
 * the booking step opens a second, and a finally block closes both.
 */
package com.garbevel.wms.delivery.activities

import android.util.Log
import com.garbevel.wms.delivery.utils.checkOutProduct
import com.garbevel.wms.fragments.ErrorDialogFragment
import java.sql.Connection
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/**
 * Keeps no state of its own apart from the activity reference. Every value it reads and every
 * result it produces lives on the activity, so a scan's outcome is visible only through the
 * activity's fields, its dialogs and its buttons.
 */
class OrderpickScanHandler(private val activity: OrderpickActivity) {
    /**
     * Runs one scan from start to end and returns nothing. The caller learns the outcome only from
     * the activity: a refreshed picking list and enabled buttons on success, or a shown dialog and
     * an error record on failure. It touches views and the fragment manager, so it has to be
     * resumed on Android's main thread.
     */
    suspend fun process() {
        // Emptied at the start of every scan, before any check. A scan that fails early still
        // leaves the list empty, and nothing below puts records back into it.
        activity.scannedOrderProductRecords.clear()
        // connect() can return null, so that case is handled before any query runs.
        val connection = activity.databaseConnector.connect()
        // This branch returns before the try block begins, so the finally below does not run here.
        // There is also no connection to close.
        if (connection == null) {
            activity.errorDialogFragment = ErrorDialogFragment.newInstance("Netwerk Error", "Kan geen connectie maken met de server.")
            if (activity.errorDialogFragment.isAdded) {
                activity.errorDialogFragment.dismiss()
            }
            activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
            // activity.apn has not been set by this scan yet, so the record carries whatever apn
            // the activity already held, such as one left from an earlier scan.
            activity.errorDbHelper.addErrorMessage("Kan geen connectie maken met de server.", activity.apn, activity.scannedBarcode)
            return
        }

        // The second connection, once opened, is closed with the first when the scan ends.
        var secondConnection: Connection? = null
        // This liveness test sits outside the try. Its failure branch closes the connection
        // itself, and only the else branch is covered by the finally at the end.
        if (!activity.databaseConnector.isValid(connection)) {
            Log.e("OrderpickActivity", "Connectie is uit (alive test)")
            activity.errorDialogFragment = ErrorDialogFragment.newInstance("Netwerk Error", "Connector is uit.")
            if (activity.errorDialogFragment.isAdded) {
                activity.errorDialogFragment.dismiss()
            }
            activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
            activity.errorDbHelper.addErrorMessage("Connector is uit.", activity.apn, activity.scannedBarcode)
            // Needed because this return happens outside the try, where the finally cannot close
            // the connection.
            connection.close()
            return
        } else try {
            // The serial-number lookup always runs first, on the first connection. An EAN lookup
            // happens only when this one finds no rows and reports no error.
            val snProductSearch = activity.searchForSNProductWithBarcode(connection, activity.scannedBarcode)
            // println writes to standard output, which Android sends to logcat. These lines report
            // the barcode and search result alongside the Log.e calls.
            println(activity.scannedBarcode)
            println(snProductSearch)

            // The error flag is tested before found, so a failed query is reported as a network
            // problem and is never treated as "not a serial number".
            if (snProductSearch.error) {
                Log.e("OrderpickActivity", "SQL connectie error (snProductSearch)")
                activity.errorDialogFragment =
                    ErrorDialogFragment.newInstance("Netwerk Error", "Ophalen van product mislukt.")
                if (activity.errorDialogFragment.isAdded) {
                    activity.errorDialogFragment.dismiss()
                }
                activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                activity.errorDbHelper.addErrorMessage("Ophalen van product mislukt.", activity.apn, activity.scannedBarcode)
                return
            }

            // A search with no error and no match means the barcode is not a serial number, and
            // the EAN path handles the scan on the same connection.
            if (!snProductSearch.found) {
                println("Geen SN")

                // Same result shape as the serial-number search: error, found and productData are
                // read in the same order.
                val eanProductSearch = activity.searchForEANProductWithBarcode(connection, activity.scannedBarcode)
                println(eanProductSearch)
                if (eanProductSearch.error) {
                    Log.e("OrderpickActivity", "SQL connectie error (eanProductSearch)")
                    activity.errorDialogFragment =
                        ErrorDialogFragment.newInstance("Netwerk error", "Ophalen van product mislukt.")
                    if (activity.errorDialogFragment.isAdded) {
                        activity.errorDialogFragment.dismiss()
                    }
                    activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                    activity.errorDbHelper.addErrorMessage("Ophalen van product mislukt.", activity.apn, activity.scannedBarcode)
                    return
                }

                // Neither lookup matched, so the scan ends with the "not found" dialog. Nothing
                // else on the activity has changed yet, apart from the cleared records list.
                if (!eanProductSearch.found) {
                    println("geen EAN")
                    activity.errorDialogFragment =
                        ErrorDialogFragment.newInstance("Ophalen product", "Gescande product is niet gevonden.")
                    if (activity.errorDialogFragment.isAdded) {
                        activity.errorDialogFragment.dismiss()
                    }
                    activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                    activity.errorDbHelper.addErrorMessage("Gescande product is niet gevonden.", activity.apn, activity.scannedBarcode)
                    return
                }

                // An EAN shared by two or more products cannot be booked out, so the scan stops
                // here. After this check productData holds at most one row.
                if (eanProductSearch.productData.size > 1) {
                    Log.e("OrderpickActivity", "Meerdere producten reageren op scancode")
                    activity.errorDialogFragment =
                        ErrorDialogFragment.newInstance("Verifieren EAN", "Meerdere producten gevonden bij gescand product.")
                    if (activity.errorDialogFragment.isAdded) {
                        activity.errorDialogFragment.dismiss()
                    }
                    activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                    activity.errorDbHelper.addErrorMessage("Meerdere producten gevonden bij gescand product.", activity.apn, activity.scannedBarcode)
                    return
                }

                // The loop body ends in a return on every path, so only the first row is ever
                // handled. An empty list skips the loop and reaches the return below it.
                for (row in eanProductSearch.productData) {
                    // apn is stored on the activity before the checks below. Every later error
                    // record on this path carries it, and it stays set after the scan ends,
                    // whether the scan succeeds or fails.
                    activity.apn = row.apn
                    val productTag = row.tag
                    val stock = row.stockQuantity

                    // A tag of exactly "ob" stops the scan with the obsolete message. Any other
                    // tag, including an empty one, passes this check.
                    if (productTag == "ob") {
                        Log.e("OrderpickActivity", "Product is obsolete")
                        activity.errorDialogFragment =
                            ErrorDialogFragment.newInstance("Verifieren EAN", "Product is obsolete.")
                        if (activity.errorDialogFragment.isAdded) {
                            activity.errorDialogFragment.dismiss()
                        }
                        activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                        activity.errorDbHelper.addErrorMessage("Product is obsolete.", activity.apn, activity.scannedBarcode)
                        return
                    }

                    // Stock of 0 or less stops the scan. For example, stock 0 fails here, and
                    // stock 1 goes on to the delivery checks.
                    if (stock < 1) {
                        Log.e("OrderpickActivity", "Voorraad is 0")
                        activity.errorDialogFragment =
                            ErrorDialogFragment.newInstance("Verifieren EAN", "Voorraad van product is 0.")
                        if (activity.errorDialogFragment.isAdded) {
                            activity.errorDialogFragment.dismiss()
                        }
                        activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                        activity.errorDbHelper.addErrorMessage("Voorraad van product is 0.", activity.apn, activity.scannedBarcode)
                        return
                    } else {
                        // The first connection is tested again before the next query. It has
                        // already served one or two lookups and may have dropped since the test at
                        // the top.
                        if (!activity.databaseConnector.isValid(connection)) {
                            Log.e("OrderpickActivity", "Connectie is uit (alive test)")
                            activity.errorDialogFragment =
                                ErrorDialogFragment.newInstance("Netwerk error", "Connector is uit.")
                            if (activity.errorDialogFragment.isAdded) {
                                activity.errorDialogFragment.dismiss()
                            }
                            activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                            activity.errorDbHelper.addErrorMessage("Connector is uit.", activity.apn, activity.scannedBarcode)
                            return
                        }

                        // Checks whether this product appears in the picking list of the
                        // activity's current delivery. This query still runs on the first
                        // connection.
                        val isProductInUitleverlijst =
                            activity.checkIsProductInPickingList(connection, activity.deliveryId, activity.apn)
                        // As with the searches, a query error is handled before found is looked
                        // at. The error branch is the final else below.
                        if (!isProductInUitleverlijst.error) {
                            if (isProductInUitleverlijst.found) {

                                // Opens a fresh connection for the picking amount and checkout
                                // queries. Both connections are closed when the scan ends.
                                val newEANConnection = activity.databaseConnector.connect()
                                // Stored before the null test so that the finally sees it. When
                                // connect() returned null, secondConnection is null too, and the
                                // ?. call in the finally skips it.
                                secondConnection = newEANConnection
                                // Failing to open the second connection ends the scan. The first
                                // connection is still closed by the finally.
                                if (newEANConnection == null) {
                                    Log.e("OrderpickActivity", "Kon geen connectie maken (collectConnect)")
                                    activity.errorDialogFragment =
                                        ErrorDialogFragment.newInstance("Netwerk error", "Kan geen connectie maken met de server.")
                                    if (activity.errorDialogFragment.isAdded) {
                                        activity.errorDialogFragment.dismiss()
                                    }
                                    activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                                    activity.errorDbHelper.addErrorMessage("Kan geen connectie maken met de server.", activity.apn, activity.scannedBarcode)
                                    return
                                }

                                // A freshly opened connection is still tested before use, in the
                                // same way as the first one at the top.
                                if (!activity.databaseConnector.isValid(newEANConnection)) {
                                    Log.e("OrderpickActivity", "Connectie is uit (collectConnect)(alive test)")
                                    activity.errorDialogFragment =
                                        ErrorDialogFragment.newInstance("Netwerk error", "Connector is uit.")
                                    if (activity.errorDialogFragment.isAdded) {
                                        activity.errorDialogFragment.dismiss()
                                    }
                                    activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                                    activity.errorDbHelper.addErrorMessage("Connector is uit.", activity.apn, activity.scannedBarcode)
                                    return
                                }

                                // From here on every query runs on the second connection. This one
                                // returns the total to pick and the amount still to pick for this
                                // product in the delivery.
                                val eanTotalAndStillToPick = activity.getProductPickingAmount(newEANConnection, activity.deliveryId, activity.apn)
                                if (!eanTotalAndStillToPick.error) {
                                    if (eanTotalAndStillToPick.found) {
                                        // Both counts must be above zero. For example, a total of
                                        // 4 with 0 still to pick goes to the "al verzameld"
                                        // branch, and so does a total of 0.
                                        if (eanTotalAndStillToPick.totalToPick > 0 && eanTotalAndStillToPick.stillToPick > 0) {

                                            // The second connection is tested again before the
                                            // picked-product query.
                                            if (!activity.databaseConnector.isValid(newEANConnection)) {
                                                Log.e("OrderpickActivity", "Connectie is uit (alive test) 6")
                                                activity.errorDialogFragment =
                                                    ErrorDialogFragment.newInstance("Netwerk error", "Connector is uit.")
                                                if (activity.errorDialogFragment.isAdded) {
                                                    activity.errorDialogFragment.dismiss()
                                                }
                                                activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                                                activity.errorDbHelper.addErrorMessage("Connector is uit.", activity.apn, activity.scannedBarcode)
                                                return
                                            }
                                            // Returns the checkOutProduct records for this
                                            // delivery and apn. Only the first record is used
                                            // below, both for the arithmetic and for the booking.
                                            val checkOutProducts = activity.getPickedProduct(newEANConnection, activity.deliveryId, activity.apn)
                                            if (!checkOutProducts.error) {
                                                if (checkOutProducts.found) {

                                                    // Units ordered minus units already picked, taken
                                                    // from the first record. For example, 5 ordered and
                                                    // 3 picked gives 2, so the booking goes ahead.
                                                    // first() throws if the list is empty, and that
                                                    // exception would leave through the finally.
                                                    val onStockOrdered =
                                                        checkOutProducts.checkOutProduct.first().numberOrderedPerOrderNo - checkOutProducts.checkOutProduct.first().totalPickedPerOrderNo
                                                    // At least one unit must still be open on that
                                                    // record. For example, 4 ordered and 4 picked gives
                                                    // 0, which leads to the "niet gevonden" dialog
                                                    // below.
                                                    if (1 <= onStockOrdered) {
                                                        // Books out exactly one unit per scan and passes the
                                                        // scanned barcode along. A screen closed meanwhile does
                                                        // not cancel the booking halfway.
                                                        val checkoutResponse =
                                                            withContext(NonCancellable) { checkOutProduct(newEANConnection, checkOutProducts.checkOutProduct.first(), activity.scannedBarcode, 1) }
                                                        // Only a successful booking updates the screen. A
                                                        // failed one logs the response message and shows the
                                                        // "kon niet worden uitgeleverd" dialog.
                                                        if (checkoutResponse.succes) {
                                                            // The picking list is redrawn after the booking so
                                                            // that the new picked count shows on screen.
                                                            activity.displayPickingList(activity.deliveryId)
                                                            //Sla opgehaalde producten op
                                                            activity.pickedProduct = checkOutProducts.checkOutProduct

                                                            // stillToPick was read before this booking. A value
                                                            // of 2 means one unit is still open after this scan,
                                                            // so Rest is enabled. A value of 1 means this scan
                                                            // took the last unit, and the button is left as it
                                                            // was.
                                                            if (eanTotalAndStillToPick.stillToPick > 1) {
                                                                //Als er nog meer dan 1 te doen staat
                                                                activity.btnRest.isEnabled = true
                                                            }
                                                            // Enabled after every successful booking, whatever
                                                            // the remaining count.
                                                            activity.reportProductButton.isEnabled = true

                                                        } else {
                                                            // The checkout's own message goes only to the log.
                                                            // The dialog and the error record use the fixed text
                                                            // below.
                                                            Log.e("OrderpickActivity", checkoutResponse.message)
                                                            activity.errorDialogFragment =
                                                                ErrorDialogFragment.newInstance("Uitboeken EAN", "Product kon niet worden uitgeleverd.")
                                                            if (activity.errorDialogFragment.isAdded) {
                                                                activity.errorDialogFragment.dismiss()
                                                            }
                                                            activity.errorDialogFragment.show(
                                                                activity.supportFragmentManager,
                                                                "OrderpickActivity"
                                                            )
                                                            activity.errorDbHelper.addErrorMessage("Product kon niet worden uitgeleverd.", activity.apn, activity.scannedBarcode)
                                                            return
                                                        }
                                                    } else {
                                                        // Reached when ordered minus picked is below 1. The
                                                        // user sees the same "niet gevonden" text as for a
                                                        // product that is missing, although the record
                                                        // exists.
                                                        activity.errorDialogFragment =
                                                            ErrorDialogFragment.newInstance("Verifieren EAN", "Product is niet gevonden.")
                                                        if (activity.errorDialogFragment.isAdded) {
                                                            activity.errorDialogFragment.dismiss()
                                                        }
                                                        activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                                                        activity.errorDbHelper.addErrorMessage("Product is niet gevonden.", activity.apn, activity.scannedBarcode)
                                                        return
                                                    }
                                                } else {
                                                    // The picked-product query ran without error but
                                                    // found no record, so the scan stops before any
                                                    // booking.
                                                    activity.errorDialogFragment =
                                                        ErrorDialogFragment.newInstance(
                                                            "Verifieren EAN",
                                                            "Product is niet gevonden."
                                                        )
                                                    if (activity.errorDialogFragment.isAdded) {
                                                        activity.errorDialogFragment.dismiss()
                                                    }
                                                    activity.errorDialogFragment.show(
                                                        activity.supportFragmentManager,
                                                        "OrderpickActivity"
                                                    )
                                                    activity.errorDbHelper.addErrorMessage("Product is niet gevonden.", activity.apn, activity.scannedBarcode)
                                                    return
                                                }
                                            } else {
                                                // The picked-product query failed. Nothing has been
                                                // booked at this point.
                                                Log.e("OrderpickActivity", "SQL query error (6)(ProductOphalen)")
                                                activity.errorDialogFragment =
                                                    ErrorDialogFragment.newInstance("Netwerk error", "Product kon niet worden opgehaald.")
                                                if (activity.errorDialogFragment.isAdded) {
                                                    activity.errorDialogFragment.dismiss()
                                                }
                                                activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                                                activity.errorDbHelper.addErrorMessage("Product kon niet worden opgehaald.", activity.apn, activity.scannedBarcode)
                                                return
                                            }
                                        } else {
                                            // Reached when the total or the remaining count is 0
                                            // or below. The dialog reports the product as already
                                            // collected.
                                            Log.e("OrderpickActivity", "totaal of nogtedoen is 0")
                                            activity.errorDialogFragment =
                                                ErrorDialogFragment.newInstance("Verifieren EAN", "Product is al verzameld.")
                                            if (activity.errorDialogFragment.isAdded) {
                                                activity.errorDialogFragment.dismiss()
                                            }
                                            activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                                            activity.errorDbHelper.addErrorMessage("Product is al verzameld.", activity.apn, activity.scannedBarcode)
                                            return
                                        }
                                    } else {
                                        // Here the scan ends with only a log line. No dialog is
                                        // shown and no error record is written, so the user sees
                                        // no response to the scan.
                                        Log.e("OrderpickActivity", "Kon tepakken en nogtedoen niet vinden")
                                        return
                                    }
                                } else {
                                    // The amount query on the second connection failed. The
                                    // finally still closes both connections.
                                    Log.e("OrderpickActivity", "SQL Query error (productPickingAmount)")
                                    activity.errorDialogFragment =
                                        ErrorDialogFragment.newInstance("Netwerk error", "Kon product niet ophalen.")
                                    if (activity.errorDialogFragment.isAdded) {
                                        activity.errorDialogFragment.dismiss()
                                    }
                                    activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                                    activity.errorDbHelper.addErrorMessage("Kon product niet ophalen.", activity.apn, activity.scannedBarcode)
                                    return
                                }

                            } else {
                                // The product exists and is in stock but is not on this delivery's
                                // picking list, so it cannot be booked out here.
                                activity.errorDialogFragment =
                                    ErrorDialogFragment.newInstance("Verifieren EAN", "Product is niet gevonden.")
                                if (activity.errorDialogFragment.isAdded) {
                                    activity.errorDialogFragment.dismiss()
                                }
                                activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                                activity.errorDbHelper.addErrorMessage("Product is niet gevonden.", activity.apn, activity.scannedBarcode)
                                return
                            }
                        } else {
                            // The picking-list query itself failed, which is reported as a fetch
                            // failure.
                            Log.e("OrderpickActivity", "SQL query error (Is product in uitleverlijst)")
                            activity.errorDialogFragment =
                                ErrorDialogFragment.newInstance("Netwerk error", "Ophalen van product mislukt.")
                            if (activity.errorDialogFragment.isAdded) {
                                activity.errorDialogFragment.dismiss()
                            }
                            activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                            activity.errorDbHelper.addErrorMessage("Ophalen van product mislukt.", activity.apn, activity.scannedBarcode)
                            return
                        }
                    }
                    // Ends the scan after the first row, whatever happened inside the loop. A
                    // success also returns here, since the success branch above has no return of
                    // its own.
                    return
                }
                // Reached only when the EAN search reported found while productData was empty. The
                // scan ends without a dialog or an error record.
                return
            } else {
                //SN scan

                if (snProductSearch.productData.size > 1) {
                    // Two or more rows for one serial number stop the scan. After this check the
                    // loop below handles at most one row.
                    Log.e("OrderpickActivity", "Meerdere SN gevonden")
                    activity.errorDialogFragment =
                        ErrorDialogFragment.newInstance("Verifieren SN", "Meerdere producten gevonden bij Serienummer.")
                    if (activity.errorDialogFragment.isAdded) {
                        activity.errorDialogFragment.dismiss()
                    }
                    activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                    // This check runs before the loop sets activity.apn, so the record carries the
                    // apn the activity held before this scan.
                    activity.errorDbHelper.addErrorMessage("Meerdere producten gevonden bij Serienummer.", activity.apn, activity.scannedBarcode)
                    return
                }

                // As on the EAN path, every branch inside this body returns, so only the first row
                // is handled. An empty list falls through to the return after the try.
                for (row in snProductSearch.productData) {
                    // Set activity.apn as the EAN path does, so Rest and the location button act on this product
                    val apn = row.apn
                    activity.apn = apn
                    // From here on, error records on this path use the local apn. It holds the
                    // same value that was just written to activity.apn.
                    val productTag = row.tag
                    val stock = row.stockQuantity

                    // The same obsolete test as on the EAN path. Only a tag equal to "ob" stops
                    // the scan.
                    if (productTag == "ob") {
                        Log.e("OrderpickActivity", "Product is obsolete")
                        activity.errorDialogFragment =
                            ErrorDialogFragment.newInstance("Verifieren SN", "Product is obsolete.")
                        if (activity.errorDialogFragment.isAdded) {
                            activity.errorDialogFragment.dismiss()
                        }
                        activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                        activity.errorDbHelper.addErrorMessage("Product is obsolete.", apn, activity.scannedBarcode)
                        return
                    }

                    // Stock of 0 or less stops the scan, just as on the EAN path. The message text
                    // differs slightly from the EAN one.
                    if (stock < 1) {
                        Log.e("OrderpickActivity", "Voorraad is 0")
                        activity.errorDialogFragment =
                            ErrorDialogFragment.newInstance("Verifieren SN", "Voorraad aantal is 0.")
                        if (activity.errorDialogFragment.isAdded) {
                            activity.errorDialogFragment.dismiss()
                        }
                        activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                        activity.errorDbHelper.addErrorMessage("Voorraad aantal is 0.", apn, activity.scannedBarcode)
                        return
                    } else {
                        // The first connection is tested before each of the next queries. All the
                        // serial-number checks run on it.
                        if (!activity.databaseConnector.isValid(connection)) {
                            Log.e("OrderpickActivity", "Connectie is uit (alive test)")
                            activity.errorDialogFragment =
                                ErrorDialogFragment.newInstance("Netwerk Error", "Connector is uit.")
                            if (activity.errorDialogFragment.isAdded) {
                                activity.errorDialogFragment.dismiss()
                            }
                            activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                            activity.errorDbHelper.addErrorMessage("Connector is uit.", apn, activity.scannedBarcode)
                            return
                        }

                        // Unlike the EAN path, a serial number must also match only once. This
                        // query takes the raw scanned barcode, not the apn.
                        val uniqueSnCheck = activity.verifySNIsUnique(connection, activity.scannedBarcode)
                        // The flags here are called dbNetworkError and hasDuplicate. The error
                        // flag is still tested first, and its failure branch is the last else in
                        // this block.
                        if (!uniqueSnCheck.dbNetworkError) {
                            if (!uniqueSnCheck.hasDuplicate) {
                                //SN is uniek

                                if (!activity.databaseConnector.isValid(connection)) {
                                    // Tested again, even though only the uniqueness query ran
                                    // since the last test.
                                    Log.e("OrderpickActivity", "Connectie is uit (alive test)")
                                    activity.errorDialogFragment =
                                        ErrorDialogFragment.newInstance("Netwerk Error", "Connector is uit.")
                                    if (activity.errorDialogFragment.isAdded) {
                                        activity.errorDialogFragment.dismiss()
                                    }
                                    activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                                    activity.errorDbHelper.addErrorMessage("Connector is uit.", apn, activity.scannedBarcode)
                                    return
                                }

                                // The same picking-list check as on the EAN path, on the first
                                // connection, using the local apn.
                                val isProductInUitleverlijst =
                                    activity.checkIsProductInPickingList(connection, activity.deliveryId, apn)
                                if (!isProductInUitleverlijst.error) {
                                    if (isProductInUitleverlijst.found) {

                                        // One more liveness test before the scancode query.
                                        if (!activity.databaseConnector.isValid(connection)) {
                                            Log.e("OrderpickActivity", "connectie is dicht")
                                            activity.errorDialogFragment =
                                                ErrorDialogFragment.newInstance("Netwerk Error", "Connector is uit.")
                                            if (activity.errorDialogFragment.isAdded) {
                                                activity.errorDialogFragment.dismiss()
                                            }
                                            activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                                            activity.errorDbHelper.addErrorMessage("Connector is uit.", apn, activity.scannedBarcode)
                                            return
                                        }

                                        // Decides whether this exact barcode counts as already
                                        // registered. When registered is true, the scan stops with
                                        // the "al gescand" dialog. This check appears only on the
                                        // serial-number path.
                                        val scancodeCheck =
                                            activity.verifyScancodeIsNotRegistered(connection, activity.scannedBarcode)
                                        // A query error goes to the "Bestaat scancode al" log and
                                        // a fetch-failure dialog, and is kept apart from the
                                        // "already scanned" case.
                                        if (!scancodeCheck.error) {
                                            if (!scancodeCheck.registered) {

                                                // The second connection is opened only after every
                                                // check on the first connection has passed. It is
                                                // then used for the amount query, the picked-product
                                                // query and the booking.
                                                val newSNConnection = activity.databaseConnector.connect()
                                                // Set before the null test for the same reason as on
                                                // the EAN path, so that the finally can close it.
                                                secondConnection = newSNConnection
                                                if (newSNConnection == null) {
                                                    Log.e("OrderpickActivity", "Kon geen connectie maken (collectConnect)")
                                                    activity.errorDialogFragment =
                                                        ErrorDialogFragment.newInstance("Netwerk Error", "Kan geen connectie maken met de server.")
                                                    if (activity.errorDialogFragment.isAdded) {
                                                        activity.errorDialogFragment.dismiss()
                                                    }
                                                    activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                                                    activity.errorDbHelper.addErrorMessage("Kan geen connectie maken met de server.", apn, activity.scannedBarcode)
                                                    return
                                                }

                                                if (!activity.databaseConnector.isValid(newSNConnection)) {
                                                    Log.e(
                                                        "OrderpickActivity",
                                                        "Connectie is uit (collectConnect)(alive test)"
                                                    )
                                                    activity.errorDialogFragment =
                                                        ErrorDialogFragment.newInstance(
                                                            "Netwerk Error",
                                                            "Connector is uit."
                                                        )
                                                    if (activity.errorDialogFragment.isAdded) {
                                                        activity.errorDialogFragment.dismiss()
                                                    }
                                                    activity.errorDialogFragment.show(
                                                        activity.supportFragmentManager,
                                                        "OrderpickActivity"
                                                    )
                                                    activity.errorDbHelper.addErrorMessage("Connector is uit.", apn, activity.scannedBarcode)
                                                    return
                                                }

                                                // Same amount query as on the EAN path, on the new
                                                // connection and with the local apn.
                                                val snTotalAndStillToPick =
                                                    activity.getProductPickingAmount(newSNConnection, activity.deliveryId, apn)
                                                if (!snTotalAndStillToPick.error) {
                                                    if (snTotalAndStillToPick.found) {
                                                        // This tests for exactly zero, while the EAN path
                                                        // tests for "greater than zero". For example, a
                                                        // total of 3 with a remaining count of -1 passes
                                                        // here but would be refused on the EAN path.
                                                        if (snTotalAndStillToPick.totalToPick == 0 || snTotalAndStillToPick.stillToPick == 0) {
                                                            Log.e("OrderpickActivity", "totaal of nogtedoen is 0")
                                                            activity.errorDialogFragment =
                                                                ErrorDialogFragment.newInstance("Verifieren SN", "Product hoeft niet meer verzameld te worden.")
                                                            if (activity.errorDialogFragment.isAdded) {
                                                                activity.errorDialogFragment.dismiss()
                                                            }
                                                            activity.errorDialogFragment.show(
                                                                activity.supportFragmentManager,
                                                                "OrderpickActivity"
                                                            )
                                                            activity.errorDbHelper.addErrorMessage("Product hoeft niet meer verzameld te worden.", apn, activity.scannedBarcode)
                                                            return
                                                        } else {
                                                            // The second connection is tested once more before
                                                            // the picked-product query.
                                                            if (!activity.databaseConnector.isValid(newSNConnection)) {
                                                                Log.e("OrderpickActivity", "Connectie is uit (alive test) 6")
                                                                activity.errorDialogFragment =
                                                                    ErrorDialogFragment.newInstance(
                                                                        "Netwerk Error",
                                                                        "Connector is uit."
                                                                    )
                                                                if (activity.errorDialogFragment.isAdded) {
                                                                    activity.errorDialogFragment.dismiss()
                                                                }
                                                                activity.errorDialogFragment.show(
                                                                    activity.supportFragmentManager,
                                                                    "OrderpickActivity"
                                                                )
                                                                activity.errorDbHelper.addErrorMessage("Connector is uit.", apn, activity.scannedBarcode)
                                                                return
                                                            }
                                                            // Same query as on the EAN path. Again, only the
                                                            // first returned record is used.
                                                            val checkOutProducts =
                                                                activity.getPickedProduct(newSNConnection, activity.deliveryId, apn)
                                                            if (!checkOutProducts.error) {
                                                                if (checkOutProducts.found) {

                                                                    // The same arithmetic as on the EAN path. For
                                                                    // example, 2 ordered and 1 picked gives 1, which is
                                                                    // just enough for the booking.
                                                                    val onStockOrdered =
                                                                        checkOutProducts.checkOutProduct.first().numberOrderedPerOrderNo - checkOutProducts.checkOutProduct.first().totalPickedPerOrderNo
                                                                    // At least one unit must be open. Otherwise the
                                                                    // "niet gevonden" dialog follows.
                                                                    if (1 <= onStockOrdered) {
                                                                        // Not cancelled halfway, as on the EAN path.
                                                                        val checkoutResponse =
                                                                            withContext(NonCancellable) { checkOutProduct(newSNConnection, checkOutProducts.checkOutProduct.first(), activity.scannedBarcode, 1) }
                                                                        // On success the screen is updated exactly as on the
                                                                        // EAN path.
                                                                        if (checkoutResponse.succes) {
                                                                            activity.displayPickingList(activity.deliveryId)
                                                                            //Sla opgehaalde producten op
                                                                            activity.pickedProduct = checkOutProducts.checkOutProduct

                                                                            // stillToPick was read before the booking. For
                                                                            // example, 3 means two units remain after this scan,
                                                                            // so Rest is enabled.
                                                                            if (snTotalAndStillToPick.stillToPick > 1) {
                                                                                //Als er nog meer dan 1 te doen staat
                                                                                activity.btnRest.isEnabled = true
                                                                            }
                                                                            activity.reportProductButton.isEnabled = true
                                                                            // An explicit return, whereas the EAN success path
                                                                            // reaches its return after the loop. Both leave
                                                                            // through the finally.
                                                                            return
                                                                        } else {
                                                                            // The dialog and record text here match the EAN
                                                                            // failure case, so both paths report a failed
                                                                            // booking with the same words.
                                                                            Log.e("OrderpickActivity", checkoutResponse.message)
                                                                            activity.errorDialogFragment =
                                                                                ErrorDialogFragment.newInstance(
                                                                                    "Uitboeken EAN",
                                                                                    "Product kon niet worden uitgeleverd."
                                                                                )
                                                                            if (activity.errorDialogFragment.isAdded) {
                                                                                activity.errorDialogFragment.dismiss()
                                                                            }
                                                                            activity.errorDialogFragment.show(
                                                                                activity.supportFragmentManager,
                                                                                "OrderpickActivity"
                                                                            )
                                                                            activity.errorDbHelper.addErrorMessage("Product kon niet worden uitgeleverd.", apn, activity.scannedBarcode)
                                                                            return
                                                                        }
                                                                    } else {
                                                                        // Ordered minus picked is below 1, so nothing is
                                                                        // booked and the "niet gevonden" text is shown.
                                                                        activity.errorDialogFragment =
                                                                            ErrorDialogFragment.newInstance(
                                                                                "Verifieren SN",
                                                                                "Product is niet gevonden."
                                                                            )
                                                                        if (activity.errorDialogFragment.isAdded) {
                                                                            activity.errorDialogFragment.dismiss()
                                                                        }
                                                                        activity.errorDialogFragment.show(
                                                                            activity.supportFragmentManager,
                                                                            "OrderpickActivity"
                                                                        )
                                                                        activity.errorDbHelper.addErrorMessage("Product is niet gevonden.", apn, activity.scannedBarcode)
                                                                        return
                                                                    }
                                                                } else {
                                                                    // The picked-product query returned no record, so
                                                                    // the scan stops before any booking.
                                                                    activity.errorDialogFragment =
                                                                        ErrorDialogFragment.newInstance(
                                                                            "Verifieren SN",
                                                                            "Product is niet gevonden."
                                                                        )
                                                                    if (activity.errorDialogFragment.isAdded) {
                                                                        activity.errorDialogFragment.dismiss()
                                                                    }
                                                                    activity.errorDialogFragment.show(
                                                                        activity.supportFragmentManager,
                                                                        "OrderpickActivity"
                                                                    )
                                                                    activity.errorDbHelper.addErrorMessage("Product is niet gevonden.", apn, activity.scannedBarcode)
                                                                    return
                                                                }
                                                            } else {
                                                                // The picked-product query failed on the second
                                                                // connection.
                                                                Log.e("OrderpickActivity", "SQL query error (6)(ProductOphalen)")
                                                                activity.errorDialogFragment =
                                                                    ErrorDialogFragment.newInstance(
                                                                        "Netwerk Error",
                                                                        "Ophalen van product mislukt."
                                                                    )
                                                                if (activity.errorDialogFragment.isAdded) {
                                                                    activity.errorDialogFragment.dismiss()
                                                                }
                                                                activity.errorDialogFragment.show(
                                                                    activity.supportFragmentManager,
                                                                    "OrderpickActivity"
                                                                )
                                                                activity.errorDbHelper.addErrorMessage("Ophalen van product mislukt.", apn, activity.scannedBarcode)
                                                                return
                                                            }
                                                        }
                                                    } else {
                                                        //Niet gevonden
                                                        Log.e("OrderpickActivity", "Kon tepakken en nogtedoen niet vinden")
                                                        // Ends with only a log line. No dialog and no error
                                                        // record follow, just as in the matching EAN case.
                                                        return
                                                    }
                                                } else {
                                                    // The amount query failed, which is reported as a
                                                    // fetch failure.
                                                    Log.e("OrderpickActivity", "SQL Query error (productPickingAmount)")
                                                    activity.errorDialogFragment =
                                                        ErrorDialogFragment.newInstance(
                                                            "Netwerk Error",
                                                            "Ophalen van product mislukt."
                                                        )
                                                    if (activity.errorDialogFragment.isAdded) {
                                                        activity.errorDialogFragment.dismiss()
                                                    }
                                                    activity.errorDialogFragment.show(
                                                        activity.supportFragmentManager,
                                                        "OrderpickActivity"
                                                    )
                                                    activity.errorDbHelper.addErrorMessage("Ophalen van product mislukt.", apn, activity.scannedBarcode)
                                                    return
                                                }

                                            } else {
                                                //Scancode niet uniek
                                                Log.e("OrderpickActivity", "Product is al geregistreerd")
                                                // The barcode counts as already registered, so the
                                                // same unit is not booked out a second time.
                                                activity.errorDialogFragment =
                                                    ErrorDialogFragment.newInstance("Verifieren SN", "Product is al gescand.")
                                                if (activity.errorDialogFragment.isAdded) {
                                                    activity.errorDialogFragment.dismiss()
                                                }
                                                activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                                                activity.errorDbHelper.addErrorMessage("Product is al gescand.", apn, activity.scannedBarcode)
                                                return
                                            }
                                        } else {
                                            // The registration query failed, so the scan stops
                                            // before the second connection is opened.
                                            Log.e("OrderpickActivity", "SQL query error (Bestaat scancode al)")
                                            activity.errorDialogFragment =
                                                ErrorDialogFragment.newInstance("Netwerk Error", "Ophalen van product mislukt.")
                                            if (activity.errorDialogFragment.isAdded) {
                                                activity.errorDialogFragment.dismiss()
                                            }
                                            activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                                            activity.errorDbHelper.addErrorMessage("Ophalen van product mislukt.", apn, activity.scannedBarcode)
                                            return
                                        }

                                    } else {
                                        //Product niet gevonden in uitlevering
                                        activity.errorDialogFragment =
                                            ErrorDialogFragment.newInstance("Verifieren SN", "Product is niet gevonden.")
                                        // The serial number is valid and unique, but its product
                                        // is not on this delivery's picking list.
                                        if (activity.errorDialogFragment.isAdded) {
                                            activity.errorDialogFragment.dismiss()
                                        }
                                        activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                                        activity.errorDbHelper.addErrorMessage("Product is niet gevonden.", apn, activity.scannedBarcode)
                                        return
                                    }
                                } else {
                                    // The picking-list query failed on the first connection.
                                    Log.e("OrderpickActivity", "SQL query error (Is product in uitleverlijst)")
                                    activity.errorDialogFragment =
                                        ErrorDialogFragment.newInstance("Netwerk Error", "Ophalen van product mislukt.")
                                    if (activity.errorDialogFragment.isAdded) {
                                        activity.errorDialogFragment.dismiss()
                                    }
                                    activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                                    activity.errorDbHelper.addErrorMessage("Ophalen van product mislukt.", apn, activity.scannedBarcode)
                                    return
                                }
                            } else {
                                //SN is niet uniek
                                Log.e("OrderpickActivity", "SN is niet uniek")
                                // The uniqueness query found the serial number more than once, so
                                // the scan stops before the picking-list check.
                                activity.errorDialogFragment =
                                    ErrorDialogFragment.newInstance("Verifieren SN", "Serienummer is meerdere keren gevonden.")
                                if (activity.errorDialogFragment.isAdded) {
                                    activity.errorDialogFragment.dismiss()
                                }
                                activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                                activity.errorDbHelper.addErrorMessage("Serienummer is meerdere keren gevonden.", apn, activity.scannedBarcode)
                                return
                            }
                        } else {
                            // The uniqueness query failed, so nothing past this point has run.
                            Log.e("OrderpickActivity", "SQL query error (SNUnique)")
                            activity.errorDialogFragment =
                                ErrorDialogFragment.newInstance("Netwerk Error", "Ophalen van product mislukt.")
                            if (activity.errorDialogFragment.isAdded) {
                                activity.errorDialogFragment.dismiss()
                            }
                            activity.errorDialogFragment.show(activity.supportFragmentManager, "OrderpickActivity")
                            activity.errorDbHelper.addErrorMessage("Ophalen van product mislukt.", apn, activity.scannedBarcode)
                            return
                        }
                    }
                }
            }
            // Reached only when the serial-number search reported found while productData was
            // empty. The scan ends with no dialog and no error record.
            return
        } finally {
            // Runs on every exit from the try block, including early returns and exceptions. The
            // first connection is closed here in each of those cases.
            connection.close()
            // Null unless one of the paths reached its second connect(). The ?. call skips the
            // close when that connection was never opened or when connect() returned null.
            secondConnection?.close()
        }
    }
}
