/*
 * Looks up every warehouse location that holds the given APN and fills the on-screen location
 * fields from its grab location. The connection is opened on the IO dispatcher, and the rows come
 * back ordered by location type. Each row's numeric type is turned into its label, and rows of
 * type 2 are posted to the edit fields on the UI thread. The connection is closed in the finally
 * block once reading has finished or failed.
 */
package com.garbevel.wms.inventory.activities

import android.annotation.SuppressLint
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@SuppressLint("SetTextI18n")
suspend fun LocatieActivity.loadApnOnbekend(apn:Int) {

    val conn = withContext(Dispatchers.IO){databaseConnector.connectNoTimeout()}
    val statement = conn?.createStatement()
    val query = "SELECT magazijnlocaties.zone, magazijnlocaties.zonenaam, magazijnlocaties.gangpad, magazijnlocaties.stelling, magazijnlocaties.hoogte, magazijnlocaties.vak, magazijnlocaties.typelocatie\n" +
            "FROM magazijnlocaties\n" +
            "INNER JOIN magazijnvoorraad ON magazijnvoorraad.LocatieID = magazijnlocaties.LocatieID\n" +
            "WHERE magazijnvoorraad.APN = $apn\n" +
            "ORDER BY magazijnlocaties.typeLocatie"
    val resultSet = statement?.executeQuery(query)
    try {

        val locatieRij =  mutableListOf<List<String>>()

        // A null result set (no connection) or a null typelocatie makes the !! or toInt throw, and
        // the catch below logs this instead of crashing.
        while (resultSet!!.next()) {

            val zone = resultSet.getString("zone")
            val zonenaam = resultSet.getString("zonenaam")
            val gang = resultSet.getString("gangpad")
            val stelling = resultSet.getString("stelling")
            val hoogte = resultSet.getString("hoogte")
            val vak = resultSet.getString("vak")
            val typelocatie = resultSet.getString("typelocatie")
            val typelocaties = arrayOf("Bulk","Grijp","Best")

            // typelocatie 1..3 komt overeen met de tekst op positie 0..2
            for ((index, typeL) in typelocaties.withIndex()) {
                // Values outside 1..3 match no entry, so such a row adds nothing to locatieRij;
                // for example "2" matches index 1 and yields "Grijp".
                if (typelocatie.toInt() == index + 1) {
                    val typelocatietext = typelocaties[index]
                    val locatie = arrayOf(zone, zonenaam, gang, stelling, hoogte, vak, typelocatietext)
                    locatieRij.addAll(listOf(arrayListOf(*locatie)))
                }
            }
            println("dubbel")
            // Only grab locations (type 2) reach the UI; when there are several, each one posts
            // its values and the last row read is what stays on screen.
            if (typelocatie.toInt() == 2){
                println("grijp")
                runOnUiThread {
                etZone.setText(zone)
                etGang.setText(gang)
                etStelling.setText(stelling)
                etHoogte.setText(hoogte)
                etVak.setText(vak)
                }
            } else {
                println("geen grijp")
            }
        }
    } catch (e:Exception)  {
        Log.e("GET-LOCACTIE", e.toString())
        println("Geen result op query ontvangen")
    } finally {
        // Closes the connection this function opened itself, also after a caught failure.
        conn?.close()
    }
}
