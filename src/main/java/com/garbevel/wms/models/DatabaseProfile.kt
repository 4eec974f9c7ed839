/*
 * Groups the same five non-null connection strings as DatabaseCredentials, but as a distinct type.
 */
package com.garbevel.wms.models

data class DatabaseProfile(
    val ip: String,
    val port: String,
    val db: String,
    val username: String,
    val password: String
)
