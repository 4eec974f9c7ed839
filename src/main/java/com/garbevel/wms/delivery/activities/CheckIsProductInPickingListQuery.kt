/*
 * Counts the scan rows in UitleverScans that match one delivery ID and one apn, and reports
 * whether there are any. The caller supplies an open Connection. run prepares the statement, binds
 * both parameters and reads the single count. It then closes the statement and result set in
 * finally, but leaves the connection open for the caller.
 */
package com.garbevel.wms.delivery.activities

import android.util.Log

import java.sql.Connection
import java.sql.PreparedStatement
import java.sql.ResultSet
import java.sql.SQLException

internal class CheckIsProductInPickingListQuery(
    private val conn: Connection,
    private val activity: OrderpickActivity,
    private val apn: Int,
    private val deliveryId: String,
) {
    /**
     * A SQL failure is logged and stored, then reported as error with found false, so
     * callers must check the flag before trusting found.
     */
    fun run(): OrderpickActivity.IsProductInPickingListResult {
        var statement: PreparedStatement? = null
        var resultSet: ResultSet? = null
        try {
            statement =
                conn.prepareStatement(
                    """SELECT 'rows' = COUNT(apn)
                |FROM UitleverScans
                |WHERE uitleverID = ? AND apn = ?""".trimMargin(),
                )
            statement?.setString(1, deliveryId)
            statement?.setInt(2, apn)
            resultSet = statement?.executeQuery()
            // A count of 2 gives found true. A count of 0, or no row at all, falls through to
            // found false with error false.
            if (resultSet?.next() == true) {
                val rowCount = resultSet.getInt("rows")
                if (rowCount > 0) {
                    return OrderpickActivity.IsProductInPickingListResult(found = true, error = false)
                }
            }
            return OrderpickActivity.IsProductInPickingListResult(found = false, error = false)
        } catch (e: SQLException) {
            Log.e("OrderpickActivity", e.message.toString())
            // Alongside the log entry, the message is recorded through the activity's
            // errorDbHelper, tagged with the apn being checked.
            activity.errorDbHelper.addErrorMessage(e.message.toString(), apn, null)
            return OrderpickActivity.IsProductInPickingListResult(found = false, error = true)
        } finally {
            statement?.close()
            resultSet?.close()
        }
    }
}
