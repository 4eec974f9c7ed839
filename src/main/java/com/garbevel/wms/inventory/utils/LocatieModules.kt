package com.garbevel.wms.inventory.utils

import android.widget.RadioGroup
import com.garbevel.wms.inventory.activities.LocatieActivity
import com.garbevel.wms.models.locatie
import java.sql.SQLException
import java.sql.Statement

// Functie om te kijken welke RadioButton in LocatieInvoer is geklikt (nog niet uitgewerkt)
fun getCheckedLocationType(group: RadioGroup) {
}

// Functie om het hoogste locatie_ID op te halen
@Throws(SQLException::class)
fun getHighestLocatieID(statement: Statement?): Int {
    // MAX(locatieid + 1) already yields the next free id, e.g. highest 41 gives 42. On an empty
    // table MAX is SQL NULL and getInt returns 0 for it.
    val rs = statement?.executeQuery("SELECT MAX(locatieid + 1) as 'locatieId' FROM magazijnlocaties")

    // The label differs in case from the alias; JDBC column labels are matched case-insensitively.
    // When statement is null this line throws.
    return if (rs!!.next()) rs.getInt("LocatieId") else 0
}

// Functie om een APN nummer uit te lezen en toe te voegen als nieuwe locatie
fun insertApn(
    statement: Statement?,
    id: Int,
    apn: Int?
) {
    // A new stock row starts with Aantal and Maxaantal both set to 1.
    statement?.execute("INSERT INTO magazijnvoorraad(LocatieID, APN, Aantal, Maxaantal) VALUES(" + id + ", " + apn + ", 1, 1)")
}

// Functie om APN nummer te verplaatsen
fun updateApn(
    statement: Statement?,
    id: Int,
    apn: Int?,
    type: Int
) {
    // Only rows of this APN whose current location has the given type move, so its locations of
    // other types stay as they are.
    statement?.execute("UPDATE magazijnvoorraad \n" +
            "SET magazijnvoorraad.LocatieID = " + id + " \n" +
            "FROM magazijnvoorraad \n" +
            "INNER JOIN magazijnlocaties ON magazijnlocaties.LocatieID = magazijnvoorraad.LocatieID \n" +
            "WHERE magazijnvoorraad.APN = " + apn + " AND magazijnlocaties.typeLocatie = " + type)
}

// Functie om de locatie aan te maken
@Throws(SQLException::class)
fun insertLocatie(statement: Statement?, id: Int, zonenaam: String, locatieInputsData: locatie.locatieData, type: Int) {
    // Zonenaam wordt als parameter meegegeven
    statement?.connection?.prepareStatement("INSERT INTO magazijnlocaties(locatieid, Zone, Zonenaam, Gangpad, Stelling, Hoogte, Vak, Typelocatie) VALUES(" + id + ", " + locatieInputsData.zone + ", ?, " + locatieInputsData.gang + ", " + locatieInputsData.stelling + ", " + locatieInputsData.hoogte + ", " + locatieInputsData.vak + ", " + type + ")")
        ?.apply { setString(1, zonenaam) }
        ?.use { it.execute() }
}

// Functie dat controleert welke type locatie er is geselecteerd
fun checkTypeLocation(locatieActivity: LocatieActivity): Int {
    // Zet de input om in een int
    return if (locatieActivity.btnTypeBulk.isChecked) {
        // Bulk
        1
    } else if (locatieActivity.btnTypeGrijp.isChecked) {
        // Grijp
        2
    } else if (locatieActivity.btnTypeBesteld.isChecked) {
        // Besteld
        3
    } else {
        // Ongeldige waarde
        2
    }
}
