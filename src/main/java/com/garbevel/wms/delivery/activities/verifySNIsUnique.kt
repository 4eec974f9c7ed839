/*
 * Counts the GrhInkoopSerienummers rows that carry the given serial number and whose Artikelen row
 * has basisscancode 2, then reports a duplicate when more than one matches. Binding, query and
 * reading of the single result row all happen in one call. The statement and result set are closed
 * in finally on every path. A SQLException is logged, stored through activity.errorDbHelper with
 * the serial number and returned as dbNetworkError true, so callers read dbNetworkError before
 * hasDuplicate.
 */
package com.garbevel.wms.delivery.activities

import android.util.Log

import java.sql.Connection
import java.sql.PreparedStatement
import java.sql.ResultSet
import java.sql.SQLException

//checks if serial number was already placed on a different product
suspend fun verifySNIsUnique(connection: Connection, activity: OrderpickActivity, serialNumber : String) : OrderpickActivity.UniqueSNResult {
    //forbids if duplicate serial numbers
    var preparedDuplicate: PreparedStatement? = null
    var resultDuplicate: ResultSet? = null
    try {
        val serialDuplicateQuery = """SELECT 'rows' = COUNT(GrhInkoopSerienummers.Serienummer)
    FROM GrhInkoopSerienummers
    INNER JOIN Artikelen ON Artikelen.APN = GrhInkoopSerienummers.APN
    WHERE 
    	GrhInkoopSerienummers.Serienummer = ?
    	AND Artikelen.Basisscancode = ?
    GROUP BY GrhInkoopSerienummers.Serienummer"""
        preparedDuplicate = connection.prepareStatement(serialDuplicateQuery)
        preparedDuplicate.setString(1, serialNumber)
        // Binds the same basisscancode value that searchForSNProductWithBarcode uses, so both
        // functions look at the same set of articles.
        preparedDuplicate.setInt(2, 2)
        resultDuplicate = preparedDuplicate.executeQuery()
        //no rows found -> allowed
        var hasDuplicate = false
        //row count greater than 1 means duplicates were found -> set to true
        if(resultDuplicate.next()) {
            val rowCount = resultDuplicate.getInt("rows")
            if(rowCount == 0) { //early exit
                return OrderpickActivity.UniqueSNResult(
                    hasDuplicate = false,
                    dbNetworkError = true
                )
            }
            // One matching row is the serial number's own product; for example, a count of 2 means
            // it sits on two products and is flagged, while a count of 1 is not.
            hasDuplicate = rowCount > 1
            if(hasDuplicate) {
                Log.e("OrderpickActivity", "(Duplicate) Serienummer is gekoppeld aan meerdere producten")
            }
        }
        return OrderpickActivity.UniqueSNResult(
            hasDuplicate = hasDuplicate,
            dbNetworkError = false
        )
    } catch (ex: SQLException) {
        Log.e("OrderpickActivity", ex.message.toString())
        //log error message to database
        activity.errorDbHelper.addErrorMessage(ex.message.toString(), null, serialNumber)
        return OrderpickActivity.UniqueSNResult(
            hasDuplicate = false,
            dbNetworkError = true
        )
    } finally {
        preparedDuplicate?.close()
        resultDuplicate?.close()
    }
}
