// Stand-in for the MaildroidX mail library (co.garterel.maildroidx), which no registry serves.
package co.garterel.maildroidx

/** The builder that sendEmail { } configures. */
class MaildroidXBuilderDsl : MaildroidX.Builder()
