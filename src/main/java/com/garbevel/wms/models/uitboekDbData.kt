package com.garbevel.wms.models

import android.widget.EditText

/**
 * One open order line of a scanned product, with the scan field it was scanned into; the booking
 * code in delivery/utils reads its values.
 */
data class uitboekDbData(
    val orderIdPos: Int?,
    val artikelApn: Int?,
    val barcodeText: EditText?,
    val klantNr: Int?,
    val bestelNr: Int?,
    val lineNr: Int?,
    val scanType: Int?,
    val gescandAantal: Float?,
    val prijsEx: Float?,
    val nogDoen: Int?,
    val tePakken: Int?,
    val lineTeDoen: Int?,
    val omdoos: Int?,
)
