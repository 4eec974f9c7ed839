// Stand-in for the MaildroidX mail library (co.garterel.maildroidx), which no registry serves.
// Written from the app's calls only; it sends real SMTP through Jakarta Mail (Angus Mail).
package co.garterel.maildroidx

import android.os.Handler
import android.os.Looper
import jakarta.mail.Message
import jakarta.mail.Session
import jakarta.mail.Transport
import jakarta.mail.internet.InternetAddress
import jakarta.mail.internet.MimeBodyPart
import jakarta.mail.internet.MimeMessage
import jakarta.mail.internet.MimeMultipart
import java.io.File
import java.util.Properties

/**
 * Builder setters only store values, and mail() reads them all on a new thread to build a
 * multipart message: the body, then one file part if attachment was set. A callback's timeout,
 * when a callback is given, sets both the connection and read limits, and a failure reports the
 * exception's message, or its toString() when that message is null.
 */
class MaildroidX {

    interface onCompleteCallback {
        /** Milliseconds the SMTP connection and each read may take. */
        val timeout: Long
        fun onSuccess()
        fun onFail(errorMessage: String)
    }

    open class Builder {
        private var smtp: String = ""
        private var smtpUsername: String = ""
        private var smtpPassword: String = ""
        private var port: String = ""
        private var type: MaildroidXType = MaildroidXType.PLAIN
        private var from: String = ""
        private var to: String = ""
        private var subject: String = ""
        private var body: String = ""
        private var attachment: String? = null
        private var callback: onCompleteCallback? = null

        fun smtp(smtp: String) = apply { this.smtp = smtp }
        fun smtpUsername(smtpUsername: String) = apply { this.smtpUsername = smtpUsername }
        fun smtpPassword(smtpPassword: String) = apply { this.smtpPassword = smtpPassword }
        fun port(port: String) = apply { this.port = port }
        fun type(type: MaildroidXType) = apply { this.type = type }
        fun from(from: String) = apply { this.from = from }
        fun to(to: String) = apply { this.to = to }
        fun subject(subject: String) = apply { this.subject = subject }
        fun body(body: String) = apply { this.body = body }
        fun attachment(attachment: String) = apply { this.attachment = attachment }
        fun onCompleteCallback(callback: onCompleteCallback) = apply { this.callback = callback }

        /**
         * Sends on a background thread (SMTP AUTH with the given user and password, no TLS for
         * PLAIN) and reports the result to the callback on the main thread.
         */
        fun mail() {
            val mainHandler = Handler(Looper.getMainLooper())
            Thread {
                try {
                    val props = Properties()
                    props["mail.smtp.host"] = smtp
                    props["mail.smtp.port"] = port
                    props["mail.smtp.auth"] = "true"
                    callback?.timeout?.let {
                        props["mail.smtp.connectiontimeout"] = it.toString()
                        props["mail.smtp.timeout"] = it.toString()
                    }
                    val message = MimeMessage(Session.getInstance(props))
                    message.setFrom(InternetAddress(from))
                    message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to))
                    message.subject = subject
                    val content = MimeMultipart()
                    content.addBodyPart(MimeBodyPart().apply { setText(body) })
                    attachment?.let { path -> content.addBodyPart(MimeBodyPart().apply { attachFile(File(path)) }) }
                    message.setContent(content)
                    Transport.send(message, smtpUsername, smtpPassword)
                    mainHandler.post { callback?.onSuccess() }
                } catch (e: Exception) {
                    mainHandler.post { callback?.onFail(e.message ?: e.toString()) }
                }
            }.start()
        }
    }
}
