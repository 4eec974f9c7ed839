package com.garbevel.wms.models

import com.garbevel.wms.network.SPCredentials
import com.garbevel.wms.utils.DatabaseConnectionPrefs

/**
 * Name of the connection preferences and the defaults for the five connection fields.
 */
@Suppress("PropertyName")
class spDatabaseProps {
    /**
     * Each value is read once, when the instance is constructed. Later changes to the sources are
     * not seen.
     */
    val SP_NAME: String = DatabaseConnectionPrefs.SP_KEY
    val SP_IP: String = SPCredentials.SP_IP
    val SP_PORT: String = SPCredentials.SP_PORT
    val SP_DB: String = SPCredentials.SP_DATABASE
    val SP_USER: String = SPCredentials.SP_USER
    val SP_PASS: String = SPCredentials.SP_PASS
}
