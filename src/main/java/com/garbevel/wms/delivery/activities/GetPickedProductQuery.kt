/*
 * Finds every order line for one delivery and one apn whose scanned quantity is still below the
 * ordered quantity, and returns those lines as CheckOutProduct records. The query sums
 * GescandAantal per delivery, customer, order, line, apn, scan type and price. It joins
 * BestellingItems on order and line number to get the ordered Aantal, keeps only groups with work
 * left, and sorts them by order number. run binds the delivery ID and apn, copies each row into
 * the list, and closes the statement and result set in finally.
 */
package com.garbevel.wms.delivery.activities

import android.util.Log

import java.sql.Connection
import java.sql.PreparedStatement
import java.sql.ResultSet
import java.sql.SQLException

internal class GetPickedProductQuery(
    private val conn: Connection,
    private val activity: OrderpickActivity,
    private val apn: Int,
    private val deliveryId: String,
) {
    fun run(): OrderpickActivity.PickedProductResult {
        var statement: PreparedStatement? = null
        var resultSet: ResultSet? = null
        try {
            // Example: Aantal 10 with scans of 3 and 4 gives a total of 7 and a teDoen of 3, so
            // the line is kept. If the scans add up to 10 or more, HAVING drops the line. Scans of
            // one line with a different scantype or Prijsex form separate groups, and each group
            // is compared against the full Aantal.
            statement =
                conn.prepareStatement(
                    """SELECT DISTINCT 
                |	US.uitleverID,
                |	US.klantnr,
                |	US.bestelnr,
                |	US.linenr,
                |	US.APN,
                |	US.scantype,
                |	US.Prijsex,
                |	SUM(US.GescandAantal) AS totaalGescandPerBestelnr,
                |	BI.Aantal AS aantalBesteldPerBestelnr,
                |	BI.Aantal - SUM(US.GescandAantal) AS teDoenPerBestelnr
                |FROM UitleverScans US
                |INNER JOIN BestellingItems BI ON BI.Bestelnummer = US.bestelnr  AND BI.Linenummer = US.linenr
                |WHERE US.uitleverID = ? AND US.APN = ?
                |GROUP BY 
                |	US.uitleverID, 
                |  	US.klantnr, 
                |  	US.bestelnr, 
                |  	US.linenr, 
                |  	US.apn,
                |  	US.scantype,
                |  	US.Prijsex,
                |  	BI.Aantal
                |HAVING BI.Aantal > SUM(US.GescandAantal)
                |ORDER BY US.bestelnr""".trimMargin(),
                )
            statement?.setString(1, deliveryId)
            statement?.setInt(2, apn)
            resultSet = statement?.executeQuery()

            // Rows arrive in the ORDER BY bestelnr order, so the list's first entry has the lowest
            // order number.
            var pickedProducts = arrayListOf<OrderpickActivity.CheckOutProduct>()
            while (resultSet?.next() == true) {
                pickedProducts.add(
                    OrderpickActivity.CheckOutProduct(
                        deliveryId = resultSet.getString("uitleverID"),
                        customerNumber = resultSet.getInt("klantnr"),
                        orderNumber = resultSet.getInt("bestelnr"),
                        lineNumber = resultSet.getInt("linenr"),
                        apn = resultSet.getInt("apn"),
                        scanType = resultSet.getInt("scantype"),
                        totalPickedPerOrderNo = resultSet.getInt("totaalGescandPerBestelnr"),
                        numberOrderedPerOrderNo = resultSet.getInt("aantalBesteldPerBestelnr"),
                        toPickPerOrderNo = resultSet.getInt("teDoenPerBestelnr"),
                        priceEx = resultSet.getDouble("Prijsex"),
                ),
                )
            }
            println(pickedProducts)
            // An empty list gives found false with error false, unlike the SQL
            // failure path, where the flag is true.
            if (pickedProducts.isEmpty()) {
                return OrderpickActivity.PickedProductResult(found = false, error = false)
            } else {
                return OrderpickActivity.PickedProductResult(found = true, error = false, checkOutProduct = pickedProducts)
            }
        } catch (e: SQLException) {
            Log.e("OrderpickActivity", e.message.toString())
            activity.errorDbHelper.addErrorMessage(e.message.toString(), apn, null)
            return OrderpickActivity.PickedProductResult(found = false, error = true)
        } finally {
            statement?.close()
            resultSet?.close()
        }
    }
}
