package com.garbevel.wms.models

/**
 * Location data of the inventory screens: a typed location (zone-gang-stelling-hoogte-vak) and a
 * location row as the screens list it, with zone name and type text.
 */
class locatie {
    /**
     * All parts stay as typed text. findOrCreateLocatie parses zone with toInt.
     */
    data class locatieData(
        val zone: String,
        val gang: String,
        val stelling: String,
        val hoogte: String,
        val vak: String
    )

    /**
     * One listed location row; zonenaam and type are text ready for display.
     */
    data class locatieDataRecycler(
        val zone: String,
        val zonenaam: String,
        val gang: String,
        val stelling: String,
        val hoogte: String,
        val vak: String,
        val type: String
    )
}
