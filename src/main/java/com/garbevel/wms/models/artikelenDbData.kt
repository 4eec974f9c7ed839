/*
 * Holds one article row with every value as text; the optional code, location and descriptions
 * default to null.
 */
package com.garbevel.wms.models

data class artikelenDbData(
    val APN: String,
    val Artikelcode: String? = null,
    val Locatie: String? = null,
    val APNOmschrijving: String? = null,
    val vendorPrnmr: String? = null,
    val TePakken: String,
    val NogDoen: String,
)
