/*
 * Mutable product record whose first two fields are required and all the rest nullable; it is
 * Java-serializable.
 */
package com.garbevel.wms.models

data class DialogOrderpickProduct (
    var vendorPartNummer: String,
    var totaleVoorraad: Int,
    var locatieID: Boolean?,
    var zoneNaam: String?,
    var zone: Int?,
    var gang: Int?,
    var stelling: Int?,
    var hoogte: Int?,
    var vak: Int?,
    var type: String?,
    var voorraad: Int?,
) : java.io.Serializable
