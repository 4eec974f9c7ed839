// Stand-in for the MaildroidX mail library (co.garterel.maildroidx), which no registry serves.
package co.garterel.maildroidx

/** PLAIN: the body is sent as plain text. */
enum class MaildroidXType {
    PLAIN
}
