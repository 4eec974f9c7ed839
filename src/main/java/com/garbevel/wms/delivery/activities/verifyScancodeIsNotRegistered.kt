/*
 * Counts the UitleverScans rows whose scancode equals the given value and reports the scancode as
 * registered when at least one such row exists. A SQLException is logged, written through
 * activity.errorDbHelper with the scancode and returned as error true. The statement and result
 * set are closed in finally on every path.
 */
package com.garbevel.wms.delivery.activities

import android.util.Log

import java.sql.Connection
import java.sql.PreparedStatement
import java.sql.ResultSet
import java.sql.SQLException

//Check if scancode was already registered in UitleverScans
suspend fun verifyScancodeIsNotRegistered(connection: Connection, activity: OrderpickActivity, scancode: String) : OrderpickActivity.UnregisteredScancodeCheckResult {
    var preparedDuplicate: PreparedStatement? = null
    var resultDuplicate: ResultSet? = null
    try {
        val scancodeCountQuery = """SELECT 'rows' = COUNT(apn)
FROM UitleverScans
WHERE scancode = ?"""
        preparedDuplicate = connection.prepareStatement(scancodeCountQuery)
        preparedDuplicate.setString(1, scancode)
        resultDuplicate = preparedDuplicate.executeQuery()
        // COUNT without GROUP BY returns one row, so this 0 stays only if next() finds nothing;
        // for example, 3 earlier scans give registered true and 0 give false.
        var amountOfRows = 0
        if(resultDuplicate.next()) {
            amountOfRows = resultDuplicate.getInt("rows")
        }
        return OrderpickActivity.UnregisteredScancodeCheckResult(
            registered = amountOfRows > 0,
            error = false
        )
    } catch (ex: SQLException) {
        Log.e("OrderpickActivity", ex.message.toString())
        //log error message to database
        activity.errorDbHelper.addErrorMessage(ex.message.toString(), null, scancode)
        // The failure path reports registered as false, so callers must test
        // error before trusting it.
        return OrderpickActivity.UnregisteredScancodeCheckResult(
            registered = false,
            error = true
        )
    } finally {
        preparedDuplicate?.close()
        resultDuplicate?.close()
    }
}
