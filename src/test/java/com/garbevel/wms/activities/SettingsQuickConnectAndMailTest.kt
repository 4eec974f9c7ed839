/*
 * Robolectric tests of the Settings screen's quick-connect dialog and its mail button. Quick
 * connect is tried once against a reachable server. It is tried again with the fixed host routed
 * through a closed SOCKS port, which makes the server unreachable. The mail tests start a local
 * GreenMail SMTP server and seed the SQLite error log. They then press mail and check the toast,
 * the one message's subject, body and attachment, and which log rows remain. Process-wide state
 * changed by a test, the default ProxySelector or TimeZone, is restored in finally, and @After
 * stops the mail server.
 */
package com.garbevel.wms.activities

import android.content.ContentValues
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.garbevel.wms.R
import com.garbevel.wms.fragments.QuickConnectFragment
import com.garbevel.wms.utils.ErrorDbHelper
import com.garbevel.wms.waitUntil
import com.icegreen.greenmail.configuration.GreenMailConfiguration
import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.ServerSetup
import jakarta.mail.internet.MimeMultipart
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.SocketAddress
import java.net.URI
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsQuickConnectAndMailTest {
    private var greenMail: GreenMail? = null

    @After
    fun stopMailServer() {
        greenMail?.stop()
    }

    private fun SettingsActivity.openQuickConnect(): QuickConnectFragment {
        findViewById<Button>(R.id.button_settings_quick_connect).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Settings shows the dialog under the tag "SettingsActivity", so that tag finds it.
        return supportFragmentManager.findFragmentByTag("SettingsActivity") as QuickConnectFragment
    }

    private fun QuickConnectFragment.login(): String {
        val status = requireView().findViewById<TextView>(R.id.text_quick_connect_status)
        requireView().findViewById<Button>(R.id.button_quick_connect_login).performClick()
        // This relies on login clearing the status first, so non-empty text means the new result
        // has arrived.
        waitUntil { status.text.isNotEmpty() }
        return status.text.toString()
    }

    @Test
    fun quickConnectReachesTheFixedServer() {
        assertEquals("* SUCCES\ndatabase connectie geslaagd", openSettingsFromHome().openQuickConnect().login())
    }

    @Test
    fun quickConnectWithTheServerUnreachableShowsTheErrorAndSettingsStaysUsable() {
        // The route to sqlserver.example goes through a proxy that isn't there, so the fixed server
        // can't be reached (as off the company network), while the stand-in keeps serving others.
        val closedPort = ServerSocket(0).use { it.localPort }
        // The default selector is kept both to route every other host as before and to be restored
        // in finally.
        val direct = ProxySelector.getDefault()
        ProxySelector.setDefault(object : ProxySelector() {
            override fun select(uri: URI): List<Proxy> =
                if (uri.host == "sqlserver.example") listOf(Proxy(Proxy.Type.SOCKS, InetSocketAddress("127.0.0.1", closedPort)))
                else direct.select(uri)
            // An empty connectFailed keeps the refused proxy from changing how later connections
            // are routed.
            override fun connectFailed(uri: URI?, address: SocketAddress?, e: IOException?) {}
        })
        try {
            val settings = openSettingsFromHome()
            val dialog = settings.openQuickConnect()
            assertEquals("* ERROR\ndatabase niet gevonden", dialog.login())

            dialog.dismiss()
            // Reopening after dismiss gives a new fragment while the activity stays RESUMED, so
            // the failure did not close or block Settings.
            assertNotSame(dialog, settings.openQuickConnect())
            assertEquals(Lifecycle.State.RESUMED, settings.lifecycle.currentState)
        } finally {
            ProxySelector.setDefault(direct)
        }
    }

    private fun startMailServer(password: String) = GreenMail(ServerSetup(587, "127.0.0.1", ServerSetup.PROTOCOL_SMTP))
        .withConfiguration(GreenMailConfiguration.aConfig().withUser("mailer@mail.example", password))
        .also { greenMail = it; it.start() }

    /**
     * A new helper is made on each access, each opening the same error database.
     */
    private val errorLog get() = ErrorDbHelper(RuntimeEnvironment.getApplication(), null)

    /**
     * LocalDate's toString is ISO year-month-day in the default time zone, the form the rows here
     * are dated with.
     */
    private fun daysAgo(days: Long) = LocalDate.now().minusDays(days).toString()

    /** Adds a row dated some days back, as addErrorMessage would have on that day. */
    private fun addOldRow(message: String, days: Long) = errorLog.writableDatabase.insert("Logs", null, ContentValues().apply {
        put("Message", message)
        put("DateOccurred", daysAgo(days))
    })

    private fun messages() = errorLog.readableDatabase.query("Logs", arrayOf("Message"), null, null, null, null, "Id").use { c ->
        generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
    }

    private fun SettingsActivity.mail() = findViewById<Button>(R.id.button_settings_mail).performClick()

    @Test
    fun mailSendsTodaysRowsWithTheErrorDatabaseAndDeletesOutdatedRows() {
        val server = startMailServer("SMTP_PASSWORD")
        // Two back-dated rows, one and four days old, then two rows of today that addErrorMessage
        // dates itself.
        addOldRow("gisteren", 1)
        addOldRow("oud", 4)
        errorLog.addErrorMessage("scan onbekend", 1001, "8712345678906")
        errorLog.addErrorMessage("geen verbinding", null, null)

        openSettingsFromHome().mail()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("Mail sent!", ShadowToast.getTextOfLatestToast())
        val mail = server.receivedMessages.single()
        // The subject must be the fixed prefix followed by a date and a time to the second.
        assertTrue(mail.subject, mail.subject.matches(Regex("EXAMPLECO WMS \\| LOG \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")))
        val parts = mail.content as MimeMultipart
        val body = parts.getBodyPart(0).content as String
        assertTrue(body, body.contains("scan onbekend") && body.contains("8712345678906") && body.contains("geen verbinding"))
        // Yesterday's row is kept in the log but left out of the mail, so only rows of today are
        // sent.
        assertFalse(body, body.contains("gisteren"))
        val attachment = parts.getBodyPart(1)
        assertEquals("APP_ERROR", attachment.fileName)
        // Every SQLite file starts with this 15-byte header, so the attachment is the error
        // database file itself.
        assertEquals("SQLite format 3", String(attachment.inputStream.readNBytes(15)))
        // After sending, the four-day-old row is gone while yesterday's row stays, in Id order
        // with today's rows.
        assertEquals(listOf("gisteren", "scan onbekend", "geen verbinding"), messages())
    }

    @Test
    fun mailTakesTodaysRowsByTheLocalDateWhereItIsNotUtcs() {
        // A zone whose date differs from UTC's at this hour.
        val utc = TimeZone.getDefault()
        // The zone is picked so its date differs from UTC's. Etc/GMT-14 means UTC+14, so at 15:00
        // UTC its clock reads 05:00 on the next day. Etc/GMT+12 means UTC-12, so at 03:00 UTC its
        // clock reads 15:00 on the previous day.
        TimeZone.setDefault(TimeZone.getTimeZone(if (LocalTime.now(ZoneOffset.UTC).hour >= 12) "Etc/GMT-14" else "Etc/GMT+12"))
        try {
            val server = startMailServer("SMTP_PASSWORD")
            errorLog.addErrorMessage("na middernacht", null, null)
            openSettingsFromHome().mail()
            waitUntil { ShadowToast.getTextOfLatestToast() != null }
            val body = (server.receivedMessages.single().content as MimeMultipart).getBodyPart(0).content as String
            assertTrue(body, body.contains("na middernacht"))
        } finally {
            TimeZone.setDefault(utc)
        }
    }

    @Test
    fun mailReportsARefusedLoginAndSendsNothingWithoutRowsOfToday() {
        // The server's password differs from the app's, so the app's SMTP login is refused.
        val server = startMailServer("another password")
        errorLog.addErrorMessage("scan onbekend", 1001, null)
        val settings = openSettingsFromHome()

        settings.mail()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Error!", ShadowToast.getTextOfLatestToast())
        assertEquals(0, server.receivedMessages.size)

        // The same row dated back, and now the login the code names: still nothing goes out.
        server.userManager.getUser("mailer@mail.example").password = "SMTP_PASSWORD"
        // Every row is dated four days back, so the log holds no row of today.
        errorLog.writableDatabase.update("Logs", ContentValues().apply { put("DateOccurred", daysAgo(4)) }, null, null)
        settings.mail()
        // No message arrives within a second of the second press.
        assertFalse(server.waitForIncomingEmail(1000, 1))
        shadowOf(Looper.getMainLooper()).idle()
        // The toast count stays at one, so the second press showed no toast at all.
        assertEquals(1, ShadowToast.shownToastCount())
        // The back-dated row is still there, so with no rows of today the press neither sent
        // anything nor deleted any row.
        assertEquals(listOf("scan onbekend"), messages())
    }
}
