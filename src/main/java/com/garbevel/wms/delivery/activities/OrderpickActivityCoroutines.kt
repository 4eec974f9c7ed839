/*
 * Both functions extend OrderpickActivity and talk to the warehouse SQL database over a JDBC
 * Connection, running the blocking statement work on Dispatchers.IO. reportProductConnect opens
 * its own connection and checks that it is alive. It then inserts one log row about the first
 * picked product and confirms success in a dialog posted back to the UI thread.
 * searchForEANProductWithBarcodeOnIo uses a connection from its caller and turns a scanned barcode
 * into a ProductSearchResult that separates a match, no match and a database failure. Failures are
 * logged and stored through errorDbHelper together with the APN or the barcode.
 */
package com.garbevel.wms.delivery.activities

import android.util.Log
import androidx.appcompat.app.AlertDialog
import com.garbevel.wms.BuildConfig
import com.garbevel.wms.delivery.activities.OrderpickActivity.Product
import com.garbevel.wms.delivery.activities.OrderpickActivity.ProductSearchResult
import com.garbevel.wms.fragments.ErrorDialogFragment
import java.sql.Connection
import java.sql.PreparedStatement
import java.sql.ResultSet
import java.sql.SQLException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OrderpickActivity.reportProductConnect() {
    // When connect returns null, the else branch at the bottom shows a server-unreachable dialog
    // instead of querying.
    val con = databaseConnector.connect()
    if (con != null) {
        // A connection that exists but fails the alive test is reported and closed here; the
        // try/finally below is not entered in that case, so close runs once.
        if (!databaseConnector.isValid(con)) {
            Log.e("OrderpickActivity", "Connectie is uit (reportProductConnect)(alive test)")
            errorDialogFragment = ErrorDialogFragment.newInstance(
                "Netwerk error",
                "Connector is uit."
            )
            if (errorDialogFragment.isAdded) {
                errorDialogFragment.dismiss()
            }
            errorDialogFragment.show(supportFragmentManager, "OrderpickActivity")
            errorDbHelper.addErrorMessage("Connector is uit.", apn, scannedBarcode)
            con.close()
        } else try {
            // JDBC calls block, so the insert runs on the IO dispatcher; the outer finally closes
            // the connection after this block, whether or not the insert succeeded.
            withContext(Dispatchers.IO) {
                var preparedStatement: PreparedStatement? = null

                try {
                    // The row gets the server time from getdate() followed by six bound values.
                    // Value 4 packs customer and order number, so customer 12 and order 345 give
                    // "Kl12;UID345;". Value 5 is the APN with a trailing slash, so 678 becomes
                    // "678/". Only pickedProduct[0] is read, so the list must hold at least one
                    // product.
                    val logsInsert = "INSERT INTO ANB5Logs " +
                            "\nVALUES (getdate(), ?, ?, ?, ?, ?, ?)"
                    preparedStatement = con.prepareStatement(logsInsert)
                    preparedStatement.setString(1, "ANB5Magazijn")
                    preparedStatement.setString(2, BuildConfig.VERSION_NAME)
                    preparedStatement.setString(3, "VoorraadControle")
                    preparedStatement.setString(4, "Kl${pickedProduct!![0].customerNumber};UID" +
                            "${pickedProduct!![0].orderNumber};")
                    preparedStatement.setString(5, "${pickedProduct!![0].apn}/")
                    preparedStatement.setInt(6, 1)

                    // executeUpdate returns the number of inserted rows, and only a positive count
                    // shows the dialog. The dialog is built inside runOnUiThread because this code
                    // runs on an IO thread.
                    if (preparedStatement.executeUpdate() > 0) {
                        runOnUiThread {
                            val builder = AlertDialog.Builder(this@reportProductConnect)
                            with(builder) {
                                setTitle("Succesvol gerapporteerd")
                                setMessage("APN ${pickedProduct!![0].apn} gerapporteerd;")
                                setPositiveButton("OK") { dialog, _ ->
                                    dialog.cancel()
                                }
                                show()
                            }
                        }
                    }
                } catch (e: SQLException) {
                    // SQL errors are logged and stored with the activity's apn but no barcode, and
                    // no dialog is shown for them.
                    Log.e("OrderpickActivity", e.message.toString())
                    errorDbHelper.addErrorMessage(e.message.toString(), apn, null)
                } finally {
                    preparedStatement?.close()
                }
            }
        } finally {
            con.close()
        }
    } else {
        // Geen connectie met de server
        errorDialogFragment = ErrorDialogFragment.newInstance(
            "Netwerk Error",
            "Kan geen connectie maken met de server."
        )
        if (errorDialogFragment.isAdded) {
            errorDialogFragment.dismiss()
        }
        errorDialogFragment.show(supportFragmentManager, "OrderpickActivity")
        errorDbHelper.addErrorMessage("Kan geen connectie maken met de server.", apn, scannedBarcode)
    }
}

/**
 * The caller owns the connection and it is not closed here; only the statement and the result set
 * are.
 */
suspend fun OrderpickActivity.searchForEANProductWithBarcodeOnIo(connection: Connection, scannedBarcode: String
): ProductSearchResult = withContext(Dispatchers.IO) {
    var preparedStatement: PreparedStatement? = null
    var resultSet: ResultSet? = null
    try {
        // Query om EAN-Barcode te matchen aan artikel. Krijgt alleen een resultaat te zien
        // als de basisscancode aangezet is
        val query = "SELECT \n" +
                "    Artikelen.APN, \n" +
                "    Artikelen.TAG, \n" +
                "    Voorraad.Voorraad_Aantal\n" +
                "FROM Artikelen\n" +
                "INNER JOIN Voorraad ON Voorraad.APN = Artikelen.APN\n" +
                "WHERE Artikelen.Artikelcode = ? AND Artikelen.basisscancode = ?"
        preparedStatement = connection.prepareStatement(query)
        preparedStatement.setString(1, scannedBarcode)
        // The second parameter binds basisscancode to 1, so only articles with that flag set can
        // match.
        preparedStatement.setInt(2, 1)

        resultSet = preparedStatement.executeQuery()

        val products = arrayListOf<Product>()
        // Paar resultaten -> Sla resultaat op
        while (resultSet.next()) {
            // Each joined row becomes one Product, so a barcode that matches several articles or
            // several stock rows yields several entries.
            val apn: Int = resultSet.getInt("APN")
            val tag: String = resultSet.getString("TAG")
            val stock: Int = resultSet.getInt("Voorraad_Aantal")
            products.add(Product(apn, tag, stock))
        }

        // An empty list means the query ran but nothing matched, so error stays false to keep
        // "no match" apart from a database failure.
        return@withContext if (products.isEmpty()) {
            // Geen resultaten
            ProductSearchResult(
                found = false,
                error = false
            )
        } else {
            // Paar resultaten -> Sla resultaat op
            ProductSearchResult(
                productData = products,
                found = true,
                error = false
            )
        }
    } catch (ex: SQLException) {
        Log.e("OrderpickActivity", ex.message.toString())
        // The barcode is stored without an APN because none is known yet; after the finally block,
        // execution falls through to the error result.
        errorDbHelper.addErrorMessage(ex.message.toString(), null, scannedBarcode)
    } finally {
        preparedStatement?.close()
        resultSet?.close()
    }
    // Only reached when an SQLException was caught, because the try block returns on every
    // successful path; error = true tells callers the lookup failed rather than found
    // nothing.
    ProductSearchResult(found = false, error = true)
}
