/*
 * Declares an empty class with no members, constructor parameters or behavior.
 */
package com.garbevel.wms.delivery.activities

class OrderpickActivityCheckOutProductExternalSyntheticBackport0
