/*
 * Holds label prefixes for article fields; each has a fixed default text that callers may
 * override.
 */
package com.garbevel.wms.models

data class artikelenInfo(
    val apnInfo: String = "APN: ",
    val artikelcodeInfo: String = "AC: ",
    val vendrPr: String = "VendorPtrn: ",
    val tePakkenInfo: String = "Pak: ",
    val nogDoenInfo: String = "Doen: ",
)
