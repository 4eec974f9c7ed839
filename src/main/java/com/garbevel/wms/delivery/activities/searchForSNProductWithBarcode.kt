package com.garbevel.wms.delivery.activities

import android.util.Log

import java.sql.Connection
import java.sql.PreparedStatement
import java.sql.ResultSet
import java.sql.SQLException

//searches for a product with serial numbers
suspend fun searchForSNProductWithBarcode(connection: Connection, activity: OrderpickActivity, scannedBarcode: String) : OrderpickActivity.ProductSearchResult {
    var productWithBarcode: PreparedStatement? = null
    var productWithBarcodeResult: ResultSet? = null
    try {
        val productWithBarcodeString = """SELECT
    GrhInkoopSerienummers.APN, 
    Artikelen.TAG, 
    Voorraad.Voorraad_Aantal
FROM GrhInkoopSerienummers
INNER JOIN Artikelen ON Artikelen.APN = GrhInkoopSerienummers.APN
INNER JOIN Voorraad ON Voorraad.APN = GrhInkoopSerienummers.APN
WHERE GrhInkoopSerienummers.Serienummer = ? AND Artikelen.basisscancode = ?"""

        productWithBarcode = connection.prepareStatement(productWithBarcodeString)
        // The scan must equal the stored serial number; % or _ in it are plain characters.
        productWithBarcode.setString(1, scannedBarcode)
        // Only articles whose basisscancode is 2 match; the same filter is used in
        // verifySNIsUnique, so both checks see the same set of serial numbers.
        productWithBarcode.setInt(2, 2)

        productWithBarcodeResult = productWithBarcode.executeQuery()

        val products = arrayListOf<OrderpickActivity.Product>()
        // One row per serial, article and stock row pairing, so a serial linked to several APNs
        // gives several products here.
        while (productWithBarcodeResult.next()) {
            products.add(OrderpickActivity.Product(
                apn = productWithBarcodeResult.getInt("APN"),
                tag = productWithBarcodeResult.getString("TAG"),
                stockQuantity = productWithBarcodeResult.getInt("Voorraad_Aantal")
            ))
        }
        // An empty list is a valid "not found" and is kept apart from a database failure by
        // error.
        return if(products.isEmpty()) {
            // no rows found with this serial number
            OrderpickActivity.ProductSearchResult(
                found = false,
                error = false
            )
        } else {
            // returned products queried on basisscancode
            OrderpickActivity.ProductSearchResult(
                productData = products,
                found = true,
                error = false
            )
        }
    } catch (ex: SQLException) {
        Log.e("OrderpickActivity", ex.message.toString())
        // log error message to database
        activity.errorDbHelper.addErrorMessage(ex.message.toString(), null, scannedBarcode)
        // Callers must check error before reading found, because both are false
        // for "not found" too.
        return OrderpickActivity.ProductSearchResult(
            found = false,
            error = true
        )
    } finally {
        productWithBarcode?.close()
        productWithBarcodeResult?.close()
    }
}
