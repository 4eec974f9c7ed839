/*
 * Process-wide holder of five reassignable connection fields, all initialised to empty strings,
 * plus the preferences key taken from DatabaseConnectionPrefs.
 */
package com.garbevel.wms.network

import com.garbevel.wms.utils.DatabaseConnectionPrefs

object DBCredentials {
    @Suppress("PropertyName")
    var DB_IP: String = ""

    @Suppress("PropertyName")
    var DB_DATABASE: String = ""

    @Suppress("PropertyName")
    var DB_PORT: String = ""

    @Suppress("PropertyName")
    var DB_USER: String = ""

    @Suppress("PropertyName")
    var DB_PASS: String = ""

    const val SP_KEY = DatabaseConnectionPrefs.SP_KEY
}
