/*
 * Looks up, on the IO dispatcher, how many units of one APN a delivery needs in total and how many
 * are still open, by summing the matching Uitleveren rows. An SQL error is logged, recorded
 * through errorDbHelper and returned as a result with error set, not thrown.
 */
package com.garbevel.wms.delivery.activities

import android.util.Log

import java.sql.Connection
import java.sql.PreparedStatement
import java.sql.ResultSet
import java.sql.SQLException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OrderpickActivity.getProductPickingAmount(
    conn: Connection,
    apn: Int,
    deliveryId: String
): OrderpickActivity.ProductPickingAmountResult = withContext(Dispatchers.IO) {
    // Filtering on one APN and grouping by APN gives at most one row; the quoted aliases are the
    // column labels read below.
    val queryAmount =
        """SELECT DISTINCT 
    APN, 
    'tePakken' = SUM(tepakken), 
    'nogDoen' = SUM(NogDoen)
FROM Uitleveren
WHERE uitleverID = ? AND APN = ?
GROUP BY APN"""

    var statement: PreparedStatement? = null
    var resultSet: ResultSet? = null

    try {
        statement = conn.prepareStatement(queryAmount)
        // Parameter indexes follow the placeholders: delivery ID first, then APN.
        statement.setString(1, deliveryId)
        statement.setInt(2, apn)

        resultSet = statement.executeQuery()
        // No row means nothing for this APN in the delivery: found false with error false, so
        // callers can tell it apart from a database failure.
        if (resultSet.next()) {
            // getInt gives 0 when a sum is NULL.
            OrderpickActivity.ProductPickingAmountResult(
                found = true,
                error = false,
                totalToPick = resultSet.getInt("tePakken"),
                stillToPick = resultSet.getInt("nogDoen")
            )
        } else {
            OrderpickActivity.ProductPickingAmountResult(found = false, error = false)
        }
    } catch (e: SQLException) {
        Log.e("OrderpickActivity", e.message.toString())
        errorDbHelper.addErrorMessage(e.message.toString(), apn, null)
        OrderpickActivity.ProductPickingAmountResult(
            found = false,
            error = true
        )
    } finally {
        // Runs on every path, including a failure before either object was assigned.
        statement?.close()
        resultSet?.close()
    }
}
