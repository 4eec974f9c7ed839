/*
 * Holds five connection settings as process-wide mutable strings, empty until assigned;
 * setDatabaseCredentialsFromSPCredentials copies them into DBCredentials.
 */
package com.garbevel.wms.network

object SPCredentials {
    @Suppress("PropertyName")
    var SP_IP: String = ""

    @Suppress("PropertyName")
    var SP_DATABASE: String = ""

    @Suppress("PropertyName")
    var SP_PORT: String = ""

    @Suppress("PropertyName")
    var SP_USER: String = ""

    @Suppress("PropertyName")
    var SP_PASS: String = ""
}
