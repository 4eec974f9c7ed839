/*
 * Holds five immutable, non-null strings for a database connection and its login, with the port
 * kept as text.
 */
package com.garbevel.wms.models

data class DatabaseCredentials(
    val ip: String,
    val port: String,
    val db: String,
    val username: String,
    val password: String
)
