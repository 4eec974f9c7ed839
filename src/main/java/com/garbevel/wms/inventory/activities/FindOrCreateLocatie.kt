/*
 * Saves the location held in definedLocation[0] for an APN, reusing an identical existing record
 * when there is one. The five location parts are bound as parameters and the type is written into
 * the SQL text. A hit hands the found LocatieID to checkLocatieHasProduct, while a miss builds a
 * new record. For a new record, the zone number picks the zone name from zonenaamList and
 * getHighestLocatieID supplies the ID. The location is then inserted, and the APN goes in through
 * insertApn or updateApn depending on apnInsert. definedLocation is cleared on every path except
 * the existing-record one, and the connection is left open for the caller.
 */
package com.garbevel.wms.inventory.activities

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.util.Log
import com.garbevel.wms.R
import com.garbevel.wms.inventory.utils.getHighestLocatieID
import com.garbevel.wms.inventory.utils.insertApn
import com.garbevel.wms.inventory.utils.insertLocatie
import com.garbevel.wms.inventory.utils.updateApn
import java.sql.Connection

@SuppressLint("SetTextI18n")
suspend fun LocatieActivity.findOrCreateLocatie(conn: Connection, apn: Int?, checkedTypeLocatie: Int, apnInsert: Boolean) {
    val statement = conn.createStatement()
    // check of locatie al bestaat
    println(definedLocation)
    val query =
        "SELECT magazijnlocaties.LocatieID\n" +
            "FROM magazijnlocaties\n" +
            "WHERE Zone = ? \n" +
            "AND Gangpad = ? \n" +
            "AND Stelling = ? \n" +
            "AND Hoogte = ?\n" +
            "AND Vak = ? \n" +
            "AND TypeLocatie = $checkedTypeLocatie"

    // definedLocation must hold at least one entry; with an empty list, the index access here
    // throws.
    val preparedStatement = conn.prepareStatement(query)
    preparedStatement.setObject(1, definedLocation[0].zone)
    preparedStatement.setObject(2, definedLocation[0].gang)
    preparedStatement.setObject(3, definedLocation[0].stelling)
    preparedStatement.setObject(4, definedLocation[0].hoogte)
    preparedStatement.setObject(5, definedLocation[0].vak)
    val resultSet = preparedStatement.executeQuery()
    // Only the first matching row is used; any further duplicates are ignored.
    if (resultSet!!.next()) {
        println("locatie bestaat al")
        checkLocatieHasProduct(apn, resultSet.getInt("LocatieID"), checkedTypeLocatie, apnInsert)
    } else {
        println("LocatieID bestaat nog niet")
        //zone --> zonenaam
        if (definedLocation[0].zone.toInt() > zonenaamList.size || definedLocation[0].zone.toInt() < 1) {
            Log.e("Index ERROR", "Index out of bounds")
            definedLocation.clear()
            runOnUiThread {
                tvLocationSaveState.setText("Zone nummer nog niet bekend")
                tvLocationSaveState.setTextColor(
                    ColorStateList.valueOf(tvLocationSaveState.resources.getColor(R.color.accent_red))
                )
            }
        } else {
            println(zonenaamList)
            // For example, zone "3" gives index 2, the third name in zonenaamList.
            val zonenaam = zonenaamList[definedLocation[0].zone.toInt() - 1]
            // haal hoogste LocatieID op uit locatie tabel
            val newId = getHighestLocatieID(statement)
            // apnInsert decides whether the APN is added with insertApn or changed with updateApn
            // against the new ID.
            if (apnInsert) {
                // nieuwe locatie opslaan en APN daar toevoegen
                insertLocatie(statement, newId, zonenaam, definedLocation[0], checkedTypeLocatie)
                insertApn(statement, newId, apn)
                definedLocation.clear()
                runOnUiThread {
                    tvLocationSaveState.setText("Locatie opgeslagen")
                    tvLocationSaveState.setTextColor(
                        ColorStateList.valueOf(tvLocationSaveState.resources.getColor(R.color.accent_green))
                    )
                }
            } else {
                // nieuwe locatie opslaan en APN bijwerken
                insertLocatie(statement, newId, zonenaam, definedLocation[0], checkedTypeLocatie)
                updateApn(statement, newId, apn, checkedTypeLocatie)
                definedLocation.clear()
                runOnUiThread {
                    tvLocationSaveState.setText("Locatie opgeslagen")
                    tvLocationSaveState.setTextColor(
                        ColorStateList.valueOf(tvLocationSaveState.resources.getColor(R.color.accent_green))
                    )
                }
            }
        }
    }
}
