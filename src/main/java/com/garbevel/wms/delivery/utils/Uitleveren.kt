/*
 * Writes picked quantities for a delivery to the database in two styles. checkOutProduct validates
 * a scan and copies it into a CheckOutRecord. It then either adds to an existing UitleverScans row
 * or inserts a new one, and after that subtracts the picked count from uitleveren.nogdoen, turning
 * each step's outcome into a CheckOutResult. Its helpers run parameterised JDBC statements on
 * Dispatchers.IO and report success when at least one row is affected. The uitleveren activity
 * class does the same two-step work synchronously, with concatenated SQL on a Statement the caller
 * supplies, split by scan kind and by the uitbActie value.
 */
package com.garbevel.wms.delivery.utils

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.garbevel.wms.delivery.activities.OrderpickActivity
import com.garbevel.wms.models.uitboekDbData
import java.sql.Connection
import java.sql.PreparedStatement
import java.sql.ResultSet
import java.sql.SQLException
import java.sql.Statement
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Log tag for the SQLException messages that the three JDBC helpers below catch.
 */
const val TAG: String = "Checkout"

/**
 * Returns on the first failure, so a later step never runs after an earlier one has failed. With
 * numberPicked 3 and totalPickedPerOrderNo 0, the matching scan row gains 3 in gescandAantal and
 * nogdoen then drops by 3. The caller supplies the Connection and keeps owning it; nothing here
 * closes it.
 */
suspend fun checkOutProduct(
    conn: Connection,
    record: OrderpickActivity.CheckOutProduct,
    barcode: String,
    numberPicked: Int,
): CheckOutResult {
    // Only an exactly empty string is rejected; a barcode made of spaces is not empty and passes.
    if (barcode == "") {
        // Return immediately if the scancode is empty
        return CheckOutResult(false, "Gescande code is leeg")
    }
    // Zero and negative counts both end here, so the SQL below never adds or subtracts a
    // non-positive amount.
    if (numberPicked < 1) {
        // Return with fail when the amount collected is less than 1
        return CheckOutResult(false, "Aantal verzameld is 0")
    }

    // Merges the pick line's keys and price with the arguments, so the helpers take one flat
    // record; only picked and scanCode come from the arguments.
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


    // Prints the incoming pick line to standard output; this has no effect on the result.
    println(record)

    // Generate a statement that adds or updates a record in the uitleverscans table
    val result = when {
        // Nothing picked yet for this order number: update the scan row
        record.totalPickedPerOrderNo == 0  -> {
            // Needs a scan row that already exists for this delivery, APN and order number; if
            // none matches, zero rows change and the check-out fails with the message below.
            updateScannedProductRow(conn, checkOutRecord)
        }

        // Already picked for this order number: add a scan row
        record.totalPickedPerOrderNo > 0 -> {
            // Inserts a new row, so each further scan of the same order number keeps its own row
            // with its own barcode and count.
            addScannedProductRow(conn, checkOutRecord)

        }

        // Negative totals are not checked out
        else -> {
            false
        }
    }

    // Covers either helper returning false, including a caught SQLException, and stops before
    // nogdoen is touched.
    if (!result) {
        return CheckOutResult(
            false,
            "Gescande product niet uitgeleverd"
        )
    }
    // Return with fail if the number in the uitleveren table is not updated.
    if (!updateNumberStillToDo(conn, checkOutRecord)) {
        // Reached when the scan row was already written but no uitleveren row matched or the
        // update threw; on this path the scan row written above stays as it is.
        return CheckOutResult(
            false,
            "Nog doen aantal niet geupdate"
        )
    }
    return CheckOutResult(true, "Product succesvol uitgeleverd")
}

/**
 * Runs on Dispatchers.IO because JDBC calls block. The INSERT names no columns, so the nine
 * parameters must follow the table's column order: delivery id, customer, order, line, APN, scan
 * type, count, price, barcode. Any change to the table's columns has to be mirrored here.
 */
private suspend fun addScannedProductRow(
    conn: Connection,
    record: CheckOutRecord,
): Boolean = withContext(Dispatchers.IO) {
    val query = """INSERT INTO UitleverScans
VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)"""
    // Declared outside try so that finally can close it; if prepareStatement throws, it stays null
    // and close is skipped.
    var statement: PreparedStatement? = null
    return@withContext try {
        statement = conn.prepareStatement(query)
        // executeUpdate returns the number of affected rows, so true means at least one row was
        // inserted.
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
        // Only SQLException is turned into false; any other exception passes through after finally
        // has closed the statement.
        Log.e(TAG, e.message.toString())
        false
    } finally {
        statement?.close()
    }
}

/**
 * Adds the picked count to gescandAantal instead of overwriting it, and replaces the barcode and
 * price; for example, 2 already scanned plus 3 picked gives 5. Every row with the same delivery
 * id, APN and order number changes, whatever its line number.
 */
private suspend fun updateScannedProductRow(
    conn: Connection,
    record: CheckOutRecord
): Boolean = withContext(Dispatchers.IO) {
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
        // Indexes follow the order of the ? marks: barcode, count and price, then the three WHERE
        // keys.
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

/**
 * Subtracts the picked count from nogdoen on every uitleveren row for this delivery and APN whose
 * bestelnr equals the order number or is -1; with 3 picked, a row at 5 goes to 2. Returns true
 * only if at least one row changed, and false on a caught SQLException.
 */
suspend fun updateNumberStillToDo(
    conn: Connection,
    record: CheckOutRecord
): Boolean = withContext(Dispatchers.IO) {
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
            // Only the count and the three keys are bound; the barcode and price in the record
            // play no part here.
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

/**
 * Each method takes a Statement and a uitboekDbData and runs its SQL on the calling thread. Each
 * first requires a non-null artikelApn and a positive count, and otherwise returns false without
 * running any SQL.
 */
class uitleveren : AppCompatActivity() {
// valt onder anb5.wms.delivery.utils

    // Variables Uitleverlijsten
    private var nogDoenUitlvScans: Int? = null
    private var rsUitlScansScanCode: ResultSet? = null
    private var scanCodeUitlvScans: String? = null
    var nogdoen = false

    // Varibale Uitleverlijsten update
    private lateinit var eanVerzamelUpQuery: String

    // Gescande barcode met enkele aanhalingstekens verdubbeld, voor gebruik binnen een SQL-string
    private fun barcodeSql(uitlVerzamel: uitboekDbData): String? =
        uitlVerzamel.barcodeText?.text?.toString()?.replace("'", "''")

    @Throws(SQLException::class)
    fun SNUitboeken(stmt: Statement?, scanCode: String?, snScantype: Int, snAantal: Int, uitlVerzamel: uitboekDbData): Boolean {
        if (uitlVerzamel.artikelApn != null && snAantal > 0) {
            println(scanCode)
            /*
                Items met SN variables
                scanType = SN
             */
            if (scanCode != null && scanCode.isNotEmpty()) {
                Log.i("SN-SCANCODE-VALUE", "ScanCode is geen NULL")
                // Values are concatenated in table column order and only the barcode is quoted. If
                // the barcode field or its text is null, barcodeSql yields null and the string
                // ends up holding the text null inside the quotes.
                val uitlvScansQuery = "INSERT INTO UitleverScans" + " VALUES (" + uitlVerzamel.orderIdPos + ", " +
                        uitlVerzamel.klantNr + ", " + uitlVerzamel.bestelNr + ", " +
                        uitlVerzamel.lineNr + ", " + uitlVerzamel.artikelApn + ", " + snScantype + ", " +
                        snAantal + ", " + uitlVerzamel.prijsEx + ", '" + barcodeSql(uitlVerzamel) + "')"
                // With a null stmt nothing executes, yet the method still reaches its true return.
                stmt?.execute(uitlvScansQuery)
            } else {
                Log.i("SN-SCANCODE-VALUE", "ScanCode is NULL")
                val scanCodeUpQuery = "UPDATE UitleverScans" + " SET UitleverScans.scancode = '" + barcodeSql(uitlVerzamel) + "', " +
                        "UitleverScans.gescandAantal = (uitleverscans.gescandAantal + " + snAantal + ")" +
                        ", uitleverscans.prijsex = " + uitlVerzamel.prijsEx +
                        "FROM uitleverscans " +
                        "WHERE UitleverScans.uitleverID = " + uitlVerzamel.orderIdPos + " AND" +
                        " UitleverScans.bestelnr = " + uitlVerzamel.bestelNr + " AND" +
                        " UitleverScans.linenr = " + uitlVerzamel.lineNr + " AND" +
                        " UitleverScans.apn = " + uitlVerzamel.artikelApn + " "
                stmt?.execute(scanCodeUpQuery)
            }
            /*
                Behalve het actieve item, verlaag ook nogdoen met het gescande aantal
             */
            val uitlvUpQuery = ("UPDATE  uitleveren SET nogdoen = nogdoen - " + snAantal +
                    " WHERE uitleveren.uitleverID = " + uitlVerzamel.orderIdPos +
                    " AND Uitleveren.APN = " + uitlVerzamel.artikelApn + " AND (uitleveren.bestelnr = " + uitlVerzamel.bestelNr + " OR uitleveren.bestelnr = -1)")
            // This decrement has no join, unlike the EAN and batch versions, so it runs even when
            // no scan row exists. Rows with bestelnr -1 for the same delivery and APN are lowered
            // as well.
            stmt?.execute(uitlvUpQuery)
            Log.i("SNUITBOEK-STATE", "SNUitboek Succes")
            // True means that no statement threw; the row counts reported by execute are not
            // checked.
            return true
        } else {
            Log.e("SNUITBOEK-STATE", "SNUitboek reageert niet")
            return false
        }
    }

    /**
     * Handles uitbActie 1 and 2 with the same choice as SNUitboeken, where a non-empty scanCode
     * inserts and otherwise an existing row is updated, each followed by a joined nogdoen
     * decrement. Any other value, including null, logs and returns false without SQL. SQLException
     * from execute still propagates to the caller.
     */
    fun EANUitboeken(uitbActie: Int?, stmt: Statement?,
                     scanCode: String?, eanScantype: Int, eanAantal: Int, uitlVerzamel: uitboekDbData): Boolean {
        if (uitlVerzamel.artikelApn != null && eanAantal > 0) {
            /*
                Items met EAN variables
                scanType = EAN
             */
            if (uitbActie != null && uitbActie == 1) {
                if (scanCode != null && scanCode.isNotEmpty()) {
                    // Assigned into the lateinit field just before each use, so it is never read
                    // before being set; only the latest query stays in it.
                    eanVerzamelUpQuery = "INSERT INTO UitleverScans" + " VALUES (" + uitlVerzamel.orderIdPos + ", " +
                            uitlVerzamel.klantNr + ", " + uitlVerzamel.bestelNr + ", " +
                            uitlVerzamel.lineNr + ", " + uitlVerzamel.artikelApn + ", " + eanScantype + ", " +
                            eanAantal + ", " + uitlVerzamel.prijsEx + ", '" + barcodeSql(uitlVerzamel) + "')"
                    stmt?.execute(eanVerzamelUpQuery)
                    // The join on uitleverID lowers a uitleveren row only when at least one
                    // uitleverscans row exists for that delivery; the insert just above makes sure
                    // one does.
                    val eanUitlvUpQuery = ("UPDATE uitleveren SET uitleveren.nogdoen = " +
                            "nogdoen" + " - " + eanAantal +
                            " FROM uitleveren INNER JOIN uitleverscans ON" +
                            " uitleverscans.uitleverID = uitleveren.uitleverID WHERE" +
                            " uitleveren.uitleverID = " + uitlVerzamel.orderIdPos + " AND" +
                            " Uitleveren.APN = " + uitlVerzamel.artikelApn + " AND (uitleveren.bestelnr = " + uitlVerzamel.bestelNr + " OR uitleveren.bestelnr = -1)")
                    stmt?.execute(eanUitlvUpQuery)
                    Log.i("EANUITBOEK-STATE-ARKT", "EANUitboek Succes")
                } else {
                    // Empty scanCode: adds eanAantal to the existing scan row and replaces its
                    // barcode and price instead of inserting.
                    eanVerzamelUpQuery = "UPDATE UitleverScans" +
                            " SET UitleverScans.scancode = '" + barcodeSql(uitlVerzamel) + "', " +
                            "UitleverScans.gescandAantal = " +
                            "(Uitleverscans.gescandAantal + " + eanAantal + ")" +
                            ", uitleverscans.prijsex = " + uitlVerzamel.prijsEx +
                            "FROM uitleverscans " +
                            "WHERE UitleverScans.uitleverID = " + uitlVerzamel.orderIdPos + " AND" +
                            " UitleverScans.bestelnr = " + uitlVerzamel.bestelNr + " AND" +
                            " UitleverScans.linenr = " + uitlVerzamel.lineNr + " AND" +
                            " UitleverScans.apn = " + uitlVerzamel.artikelApn + " "
                    stmt?.execute(eanVerzamelUpQuery)
                    val eanUitlvUpQuery = ("UPDATE uitleveren SET uitleveren.nogdoen = " +
                            "nogdoen" + " - " + eanAantal +
                            " FROM uitleveren INNER JOIN uitleverscans ON" +
                            " uitleverscans.uitleverID = uitleveren.uitleverID WHERE" +
                            " uitleveren.uitleverID = " + uitlVerzamel.orderIdPos + " AND" +
                            " Uitleveren.APN = " + uitlVerzamel.artikelApn + " AND (uitleveren.bestelnr = " + uitlVerzamel.bestelNr + " OR uitleveren.bestelnr = -1)")
                    stmt?.execute(eanUitlvUpQuery)
                    Log.i("EANUITBOEK-STATE-ARKT", "EANUitboek Succes")
                }
                // Returned after both statements, whichever scanCode branch ran.
                return true
            } else if (uitbActie != null && uitbActie == 2) {
                if (scanCode != null && scanCode.isNotEmpty()) {
                    eanVerzamelUpQuery = "INSERT INTO UitleverScans" + " VALUES (" + uitlVerzamel.orderIdPos + ", " +
                            uitlVerzamel.klantNr + ", " + uitlVerzamel.bestelNr + ", " +
                            uitlVerzamel.lineNr + ", " + uitlVerzamel.artikelApn + ", " + eanScantype + ", " +
                            eanAantal + ", " + uitlVerzamel.prijsEx + ", '" + barcodeSql(uitlVerzamel) + "')"
                    stmt?.execute(eanVerzamelUpQuery)
                    val eanUitlvUpQuery = ("UPDATE uitleveren SET uitleveren.nogdoen = " +
                            "nogdoen" + " - " + eanAantal +
                            " FROM uitleveren INNER JOIN uitleverscans ON" +
                            " uitleverscans.uitleverID = uitleveren.uitleverID WHERE" +
                            " uitleveren.uitleverID = " + uitlVerzamel.orderIdPos + " AND" +
                            " Uitleveren.APN = " + uitlVerzamel.artikelApn + " AND (uitleveren.bestelnr = " + uitlVerzamel.bestelNr + " OR uitleveren.bestelnr = -1)")
                    stmt?.execute(eanUitlvUpQuery)
                    Log.i("EANUITBOEK-STATE-REST", "EANUitboek Succes")
                } else {
                    // Matches every scan row for the delivery, APN and order number regardless of
                    // line, the same keys that updateScannedProductRow uses.
                    eanVerzamelUpQuery = "UPDATE UitleverScans" +
                            " SET UitleverScans.scancode = '" + barcodeSql(uitlVerzamel) + "', " +
                            "UitleverScans.gescandAantal = " +
                            "(uitleverscans.gescandaantal + " + eanAantal + ")" +
                            ", uitleverscans.prijsex = " + uitlVerzamel.prijsEx +
                            "FROM uitleverscans " +
                            "WHERE UitleverScans.uitleverID = " + uitlVerzamel.orderIdPos + " AND" +
                            " UitleverScans.apn = " + uitlVerzamel.artikelApn + " " +
                            "AND uitleverscans.bestelnr = " + uitlVerzamel.bestelNr
                    stmt?.execute(eanVerzamelUpQuery)
                    val eanUitlvUpQuery = ("UPDATE uitleveren SET uitleveren.nogdoen = " +
                            "nogdoen" + " - " + eanAantal +
                            " FROM uitleveren INNER JOIN uitleverscans ON" +
                            " uitleverscans.uitleverID = uitleveren.uitleverID WHERE" +
                            " uitleveren.uitleverID = " + uitlVerzamel.orderIdPos + " AND" +
                            " Uitleveren.APN = " + uitlVerzamel.artikelApn + " AND (uitleveren.bestelnr = " + uitlVerzamel.bestelNr + " OR uitleveren.bestelnr = -1)")
                    stmt?.execute(eanUitlvUpQuery)
                    Log.i("EANUITBOEK-STATE-REST", "EANUitboek Succes")
                }
                return true
            } else {
                // Reached for any uitbActie other than 1 or 2, including null.
                Log.i("EANUITBOEK-STATE", "EANUitboek heeft artikel " + uitlVerzamel.artikelApn + " gevonden")
                return false
            }
        } else {
            Log.e("EANUITBOEK-STATE", "EANUitboek reageert niet")
            return false
        }
    }

    /**
     * Handles only uitbActie 3 and always updates an existing scan row, never inserting, whatever
     * scanCode holds. If no row matches delivery, order, line and APN, no count is added. It then
     * lowers nogdoen through the same join that EANUitboeken uses.
     */
    @Throws(SQLException::class)
    fun batchNr(uitbActie: Int?, stmt: Statement?,
                scanCode: String?, eanScantype: Int, eanAantal: Int, uitlVerzamel: uitboekDbData): Boolean {
        if (uitlVerzamel.artikelApn != null && eanAantal > 0) {
             // Any other value, including null, returns false without SQL and without logging.
             if (uitbActie == 3) {
                 /*
                    Batchnummer items
                 */
                 eanVerzamelUpQuery = "UPDATE UitleverScans" +
                         " SET UitleverScans.scancode = '" + barcodeSql(uitlVerzamel) + "', " +
                         "UitleverScans.gescandAantal = " +
                         "(uitleverscans.gescandaantal + " + eanAantal + ")" +
                         ", uitleverscans.prijsex = " + uitlVerzamel.prijsEx +
                         "FROM uitleverscans " +
                         "WHERE UitleverScans.uitleverID = " + uitlVerzamel.orderIdPos + " AND" +
                         " UitleverScans.bestelnr = " + uitlVerzamel.bestelNr + " AND" +
                         " UitleverScans.linenr = " + uitlVerzamel.lineNr + " AND" +
                         " UitleverScans.apn = " + uitlVerzamel.artikelApn + " "
                 stmt?.execute(eanVerzamelUpQuery)

                 val eanUitlvUpQuery = ("UPDATE uitleveren SET uitleveren.nogdoen = " +
                         "nogdoen" + " - " + eanAantal +
                         " FROM uitleveren INNER JOIN uitleverscans ON" +
                         " uitleverscans.uitleverID = uitleveren.uitleverID WHERE" +
                         " uitleveren.uitleverID = " + uitlVerzamel.orderIdPos + " AND" +
                         " Uitleveren.APN = " + uitlVerzamel.artikelApn + " AND (uitleveren.bestelnr = " + uitlVerzamel.bestelNr + " OR uitleveren.bestelnr = -1)")
                 // As in EANUitboeken, nogdoen only drops when a uitleverscans row exists for this
                 // delivery.
                 stmt?.execute(eanUitlvUpQuery)
                 Log.i("EANUITBOEK-STATE-OMDOOS", "EANUitboek Succes")
                 return true
             } else {
                 return false
             }
        } else {
            return false
        }
    }
}
