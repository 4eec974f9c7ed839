/*
 * Carries the same connection fields, but each may be null, so readers must check before use.
 */
package com.garbevel.wms.models

data class DbLoginCredentials(
    val IP_ADDRESS: String?,
    val PORT_NUMBER: String?,
    val DATABASE: String?,
    val USERNAME: String?,
    val PASSWORD: String?
)
