package com.garbevel.wms.delivery.utils

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.garbevel.wms.models.uitboekDbData
import java.sql.ResultSet
import java.sql.SQLException
import java.sql.Statement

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
                val uitlvScansQuery = "INSERT INTO UitleverScans" + " VALUES (" + uitlVerzamel.orderIdPos + ", " +
                        uitlVerzamel.klantNr + ", " + uitlVerzamel.bestelNr + ", " +
                        uitlVerzamel.lineNr + ", " + uitlVerzamel.artikelApn + ", " + snScantype + ", " +
                        snAantal + ", " + uitlVerzamel.prijsEx + ", '" + barcodeSql(uitlVerzamel) + "')"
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
            stmt?.execute(uitlvUpQuery)
            Log.i("SNUITBOEK-STATE", "SNUitboek Succes")
            return true
        } else {
            Log.e("SNUITBOEK-STATE", "SNUitboek reageert niet")
            return false
        }
    }

    fun EANUitboeken(uitbActie: Int?, stmt: Statement?,
                     scanCode: String?, eanScantype: Int, eanAantal: Int, uitlVerzamel: uitboekDbData): Boolean {
        if (uitlVerzamel.artikelApn != null && eanAantal > 0) {
            /*
                Items met EAN variables
                scanType = EAN
             */
            if (uitbActie != null && uitbActie == 1) {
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
                    Log.i("EANUITBOEK-STATE-ARKT", "EANUitboek Succes")
                } else {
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
                Log.i("EANUITBOEK-STATE", "EANUitboek heeft artikel " + uitlVerzamel.artikelApn + " gevonden")
                return false
            }
        } else {
            Log.e("EANUITBOEK-STATE", "EANUitboek reageert niet")
            return false
        }
    }

    @Throws(SQLException::class)
    fun batchNr(uitbActie: Int?, stmt: Statement?,
                scanCode: String?, eanScantype: Int, eanAantal: Int, uitlVerzamel: uitboekDbData): Boolean {
        if (uitlVerzamel.artikelApn != null && eanAantal > 0) {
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
