/*
 * Groups five connection strings as a value type with generated equals, hashCode and copy.
 */
package com.garbevel.wms.utils

data class Credential(val ipAddress:String,
                      val portNumber:String,
                      val database:String,
                      val username:String,
                      val password:String)
