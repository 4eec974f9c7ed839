/*
 * Reads articles and their warehouse locations through the caller's JDBC Statement and holds the
 * fields of one selected article. getData picks a query by search kind, binds the input as a
 * parameter for APN and BARCODE searches, and maps each row to Data. getLocatie joins
 * magazijnlocaties with magazijnvoorraad for one APN, sorted by location type, and turns the
 * numeric type into a label; LocationDialog takes such a list to fill its RecyclerView. The
 * lateinit properties are filled only through the set methods and throw
 * UninitializedPropertyAccessException if read before being set.
 */
package com.garbevel.wms.inventory.utils

import android.util.Log
import java.sql.ResultSet
import java.sql.SQLException
import java.sql.Statement

class Product {
    /**
     * One result row: article number, description and stock quantity as read from the join of
     * Artikelen and Voorraad.
     */
    data class Data(val apn: Int, val omschr: String, val vrd: Int)

    /**
     * Every field is a nullable String because getString returns null for SQL NULL; type holds the
     * label ("Bulk", "Grijp", "Best"), not the stored number.
     */
    data class Locatie(val zone: String?, val zonenaam: String?, val gang: String?, val stelling: String?, val hoogte: String?, val vak: String?, val type: String?)

    lateinit var APN: String
    lateinit var OMSCHRIJVING: String
    lateinit var VOORRAAD: String
    lateinit var LOCATIE: ArrayList<Locatie>

    // Functie om het artikel op te halen. Vereist als input "APN", "BARCODE" of "DEBUG" als methode van zoeken
    @Suppress("KotlinConstantConditions")
    @Throws(SQLException::class)
    fun getData(statement: Statement, input: String, type: String): ArrayList<Data> {
        // Wijs de string query toe
        val query =
            when (type) {
                "APN" -> {
                    // Haal op wanneer de input APN is
                    "SELECT artikelen.apn, artikelen.apnOmschrijving, voorraad.Voorraad_Aantal \n" +
                            "FROM Artikelen \n" +
                            "INNER JOIN Voorraad ON Voorraad.apn = Artikelen.apn \n" +
                            "WHERE Artikelen.apn = ?"
                }
                "BARCODE" -> {
                    // Haal op wanneer de input BARCODE is
                    "SELECT artikelen.apn, artikelen.apnOmschrijving, voorraad.Voorraad_Aantal \n" +
                            "FROM Artikelen \n" +
                            "INNER JOIN Voorraad ON Voorraad.apn = Artikelen.apn \n" +
                            "WHERE Artikelen.Artikelcode = ?"
                }
                "DEBUG" -> {
                    // DEBUG variant met TOP 5
                    "SELECT TOP 5 artikelen.apn, artikelen.apnOmschrijving, voorraad.Voorraad_Aantal \n" +
                            "FROM Artikelen \n" +
                            "INNER JOIN Voorraad ON Voorraad.apn = Artikelen.apn"
                }
                else -> {
                    // Onbekend type
                    "NULL"
                }
            }

        // Voer de query uit, de input wordt als parameter meegegeven
        val rs = if (type == "APN" || type == "BARCODE") {
            // The input is bound as parameter 1 instead of being concatenated into the SQL; the
            // statement is closed in the finally block through rs.statement.
            statement.connection.prepareStatement(query).apply { setString(1, input) }.executeQuery()
        } else {
            // This runs on the caller's own Statement, which stays open; per JDBC, executing it
            // again closes this result set.
            statement.executeQuery(query)
        }

        val article = ArrayList<Data>()

        try {
            // A barcode or APN can match several rows, so every row is appended; no match gives an
            // empty list, not null.
            while (rs.next()) {
                val apn = rs.getInt("apn")
                val name: String = rs.getString("apnOmschrijving")
                val vrd = rs.getInt("Voorraad_Aantal")

                article.add(Data(apn, name, vrd))
                Log.i("GET-DATA", "Artikel met APN: $input gevonden")
            }
        } catch (e: Exception) {
            // Rows read before the exception stay in the list and are still returned.
            Log.e("GET-DATA", "Artikel niet gevonden\n $e")
        } finally {
            // De prepared statement van een APN- of barcodezoekactie wordt met zijn resultaat gesloten
            if (type == "APN" || type == "BARCODE") rs.statement.close()
        }

        return article
    }

    // Functie om de locatie op te halen die aan een artikel vasthangt
    @Throws(SQLException::class)
    fun getLocatie(statement: Statement, apn: Int): ArrayList<Locatie>? {
        val query =
            "SELECT magazijnlocaties.zone, magazijnlocaties.zonenaam, magazijnlocaties.gangpad, magazijnlocaties.stelling, magazijnlocaties.hoogte, magazijnlocaties.vak, magazijnlocaties.typelocatie\n" +
                    "FROM magazijnlocaties\n" +
                    "INNER JOIN magazijnvoorraad ON magazijnvoorraad.LocatieID = magazijnlocaties.LocatieID\n" +
                    "WHERE magazijnvoorraad.APN = " + apn + "\n" +
                    "ORDER BY magazijnlocaties.typeLocatie"

        // Voer de query uit
        val rs = statement.executeQuery(query)

        val queryResult = ArrayList<Locatie>()
        // Position plus one is the stored type number, so typelocatie 1 gives "Bulk", 2 gives
        // "Grijp" and 3 gives "Best"; a row with any other value adds nothing.
        val locatieTypes = arrayOf("Bulk", "Grijp", "Best")

        try {
            while (rs.next()) {
                for ((index, locatieType) in locatieTypes.withIndex()) {
                    if (rs.getInt("typelocatie") == index + 1) {
                        queryResult.add(
                            Locatie(
                                rs.getString("zone"),
                                rs.getString("zonenaam"),
                                rs.getString("gangpad"),
                                rs.getString("stelling"),
                                rs.getString("hoogte"),
                                rs.getString("vak"),
                                locatieType
                            )
                        )

                        rs.getString("zone")
                        rs.getString("zonenaam")
                        rs.getString("gangpad")
                        rs.getString("stelling")
                        rs.getString("hoogte")
                        rs.getString("vak")
                        rs.getString("typelocatie")
                    }
                }
            }
        } catch (e: Exception) {
            // Unlike getData, any failure here discards the rows already collected and returns
            // null, so callers must handle null separately from an empty list.
            Log.e("GET-LOCACTIE", e.toString())
            println("Geen result op query ontvangen")
            return null
        }

        return queryResult
    }

    /**
     * The numeric values are stored as text so they can be put straight into TextViews.
     */
    fun setAPN(apn: Int) {
        APN = apn.toString()
    }
    fun setOmschrijving(omschr: String) {
        OMSCHRIJVING = omschr
    }
    fun setVoorraad(vrd: Int) {
        VOORRAAD = vrd.toString()
    }
    fun setLocatie(locatie: ArrayList<Locatie>) {
        LOCATIE = locatie
    }

    // Functie om het artikel op te halen via APN
    @Throws(SQLException::class)
    fun getInfoWithAPN(statement: Statement, APN: String): ResultSet {
        // Returns an open ResultSet; its PreparedStatement is not closed here, so the caller owns
        // both and should close rs.statement when done.
        return statement.connection.prepareStatement("SELECT artikelen.apn, artikelen.apnOmschrijving, voorraad.Voorraad_Aantal \n" +
                "FROM Artikelen \n" +
                "INNER JOIN Voorraad ON Voorraad.apn = Artikelen.apn \n" +
                "WHERE Artikelen.apn = ?").apply { setString(1, APN) }.executeQuery()
    }

    // Functie om het artikel op te halen via barcode
    @Throws(SQLException::class)
    fun getInfoWithBarcode(statement: Statement, BARCODE: String): ResultSet {
        // Same as getInfoWithAPN but matches on Artikelcode, so more than one row may come back
        // for one barcode.
        return statement.connection.prepareStatement("SELECT artikelen.apn, artikelen.apnOmschrijving, voorraad.Voorraad_Aantal \n" +
                "FROM Artikelen \n" +
                "INNER JOIN Voorraad ON Voorraad.apn = Artikelen.apn \n" +
                "WHERE Artikelen.Artikelcode = ?").apply { setString(1, BARCODE) }.executeQuery()
    }
}
