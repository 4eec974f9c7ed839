package com.garbevel.wms.delivery.utils

import android.util.Log
import com.garbevel.wms.delivery.activities.OrderpickActivity
import java.sql.Connection
import java.sql.PreparedStatement
import java.sql.SQLException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

const val TAG: String = "Checkout"

/**
 * Validates the scan, records it in UitleverScans, then lowers nogdoen in uitleveren; returns a
 * failure result instead of throwing.
 */
suspend fun checkOutProduct(
    conn: Connection,
    record: OrderpickActivity.CheckOutProduct,
    barcode: String,
    numberPicked: Int,
): CheckOutResult {
    // An empty barcode or a picked amount below 1 stops here before any database call.
    if (barcode == "") {
        // Return immediately if the scancode is empty
        return CheckOutResult(false, "Gescande code is leeg")
    }
    if (numberPicked < 1) {
        // Return with fail when the amount collected is less than 1
        return CheckOutResult(false, "Aantal verzameld is 0")
    }

    val checkOutRecord: CheckOutRecord = CheckOutRecord(
        deliveryId = record.deliveryId,
        customerNumber = record.customerNumber,
        orderNumber = record.orderNumber,
        lineNumber = record.lineNumber,
        apn =  record.apn,
        scanType = record.scanType,
        picked = numberPicked,
        priceEx = record.priceEx,
        scanCode =  barcode)


    println(record)

    // Generate a statement that adds or updates a record in the uitleverscans table
    val result = when {
        // Nothing picked yet for this order number: update the scan row
        record.totalPickedPerOrderNo == 0  -> {
            // The UPDATE adds picked to gescandAantal, so a scan for the same delivery, APN and
            // order accumulates rather than replaces.
            updateScannedProductRow(conn, checkOutRecord)
        }

        // Already picked for this order number: add a scan row
        record.totalPickedPerOrderNo > 0 -> {
            // The INSERT has no column list, so the nine values must match the table's column
            // order exactly.
            addScannedProductRow(conn, checkOutRecord)

        }

        // Negative totals are not checked out
        else -> {
            false
        }
    }

    // Failure here means no row was written or changed, so nogdoen is left untouched.
    if (!result) {
        return CheckOutResult(
            false,
            "Gescande product niet uitgeleverd"
        )
    }
    // Return with fail if the number in the uitleveren table is not updated.
    if (!updateNumberStillToDo(conn, checkOutRecord)) {
        return CheckOutResult(
            false,
            "Nog doen aantal niet geupdate"
        )
    }
    return CheckOutResult(true, "Product succesvol uitgeleverd")
}

private suspend fun addScannedProductRow(
    conn: Connection,
    record: CheckOutRecord,
): Boolean = withContext(Dispatchers.IO) {
    // Positional VALUES: parameters 1 to 9 must follow the table's column order.
    val query = """INSERT INTO UitleverScans
VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)"""
    var statement: PreparedStatement? = null
    return@withContext try {
        statement = conn.prepareStatement(query)
        statement.apply {
            setString(1, record.deliveryId)
            setInt(2, record.customerNumber)
            setInt(3, record.orderNumber)
            setInt(4, record.lineNumber)
            setInt(5, record.apn)
            setInt(6, record.scanType)
            setInt(7, record.picked)
            setDouble(8, record.priceEx)
            setString(9, record.scanCode)
        }.executeUpdate() > 0
    } catch (e: SQLException) {
        // SQL errors are logged and reported as false, so callers see a failed checkout, not an
        // exception.
        Log.e(TAG, e.message.toString())
        false
    } finally {
        // Closed in finally so the statement is released on success and on error.
        statement?.close()
    }
}

private suspend fun updateScannedProductRow(
    conn: Connection,
    record: CheckOutRecord
): Boolean = withContext(Dispatchers.IO) {
    // Returns false when no row matches the delivery, APN and order number, since zero rows
    // updated counts as failure.
    val query = """UPDATE UitleverScans
SET 
    UitleverScans.scancode = ?, 
    UitleverScans.gescandAantal = (uitleverscans.gescandaantal + ?), 
    uitleverscans.prijsex = ?
WHERE 
    UitleverScans.uitleverID = ?          
    AND UitleverScans.apn = ?                
    AND uitleverscans.bestelnr = ?"""
    var statement: PreparedStatement? = null
    return@withContext try {
        statement = conn.prepareStatement(query)
        statement.apply {
            setString(1, record.scanCode)
            setInt(2, record.picked)
            setDouble(3, record.priceEx)
            setString(4, record.deliveryId)
            setInt(5, record.apn)
            setInt(6, record.orderNumber)
        }.executeUpdate() > 0
    } catch (e: SQLException) {
        Log.e(TAG, e.message.toString())
        false
    } finally {
        statement?.close()
    }
}

suspend fun updateNumberStillToDo(
    conn: Connection,
    record: CheckOutRecord
): Boolean = withContext(Dispatchers.IO) {
    // Also matches rows with bestelnr -1, so one scan can lower nogdoen on several rows; e.g.
    // picked 3 takes 3 from each match.
    val query = """UPDATE uitleveren 
SET uitleveren.nogdoen = nogdoen - ?
WHERE 
    uitleveren.uitleverID = ?
    AND Uitleveren.APN = ?
    AND (uitleveren.bestelnr = ? OR uitleveren.bestelnr = -1)"""
    var statement: PreparedStatement? = null
    return@withContext try {
        statement = conn.prepareStatement(query)
        statement.apply {
            setInt(1, record.picked)
            setString(2, record.deliveryId)
            setInt(3, record.apn)
            setInt(4, record.orderNumber)
        }.executeUpdate() > 0
    } catch (e: SQLException) {
        Log.e(TAG, e.message.toString())
        false
    } finally {
        statement?.close()
    }
}
