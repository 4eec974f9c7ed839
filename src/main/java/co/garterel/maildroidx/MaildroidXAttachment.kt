/*
 * Holds one attachment as a URI string and an optional filename.
 */
package co.garterel.maildroidx

data class MaildroidXAttachment(val uri: String, val filename: String?)
