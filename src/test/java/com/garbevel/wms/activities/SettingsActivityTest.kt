/*
 * Robolectric tests of the Settings screen, opened through Home's settings button so it gets the
 * same Intent. They fill the five connection fields, press connect, and check three things: the
 * status text, the saved connection preferences and the rows of the SQLite profile table. A
 * successful connect needs the database at StandIn.credentials to answer. The last test adds two
 * profiles and checks that choosing one from the spinner fills the fields.
 */
package com.garbevel.wms.activities

import android.content.Context
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.garbevel.wms.R
import com.garbevel.wms.StandIn
import com.garbevel.wms.models.DatabaseCredentials
import com.garbevel.wms.utils.DatabaseConnectionPrefs
import com.garbevel.wms.utils.SQLiteDatabaseProfiles
import com.garbevel.wms.waitUntil
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Opens Settings with the Intent that Home's settings button starts. */
internal fun openSettingsFromHome(): SettingsActivity {
    val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    home.findViewById<Button>(R.id.btn_home_settings).performClick()
    // Settings is built from the Intent that Home actually started, not from a new one.
    return Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
}

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    /**
     * The order here is ip, port, db, username, password, and fill, fields and the credentials
     * array all rely on it.
     */
    private val inputIds = listOf(R.id.input_settings_ip, R.id.input_settings_portnr, R.id.input_settings_db,
        R.id.input_settings_username, R.id.input_settings_password)

    /**
     * zip stops at the shorter list, so passing fewer values fills only the first fields.
     */
    private fun SettingsActivity.fill(vararg values: String) =
        inputIds.zip(values).forEach { (input, value) -> findViewById<EditText>(input).setText(value) }

    private fun SettingsActivity.fields() = inputIds.map { findViewById<EditText>(it).text.toString() }

    private fun SettingsActivity.state() = findViewById<TextView>(R.id.text_settings_connection_state).text.toString()

    /** Clicks connect and waits until the connect's IO work (attempt, saving) has ended. */
    private fun SettingsActivity.connect(): String {
        findViewById<Button>(R.id.button_settings_connect).performClick()
        // The connect press launches the attempt and the save as children of networkScope's job.
        // Once no children are left, the idle call runs the UI updates they posted.
        waitUntil { networkScope.coroutineContext.job.children.none() }
        shadowOf(Looper.getMainLooper()).idle()
        return state()
    }

    private fun savedPreferences() = DatabaseConnectionPrefs().apply {
        preferences = RuntimeEnvironment.getApplication()
            .getSharedPreferences(DatabaseConnectionPrefs.SP_KEY, Context.MODE_PRIVATE)
    }.get()

    /**
     * For each profile row, columns 1 to 5 are read as strings and column 0 is skipped; use closes
     * the cursor.
     */
    private fun profiles() = SQLiteDatabaseProfiles(RuntimeEnvironment.getApplication(), null).getProfiles().use { c ->
        generateSequence { if (c.moveToNext()) (1..5).map { c.getString(it) } else null }.toList()
    }

    private val credentials = StandIn.credentials.run { arrayOf(ip, port, db, username, password) }

    @Test
    fun connectShowsSuccessSavesThePreferencesAndKeepsOneProfile() {
        val settings = openSettingsFromHome()
        settings.fill(*credentials)

        // Connecting twice with the same values must still leave exactly one profile, so a repeat
        // connect adds no duplicate.
        repeat(2) {
            assertEquals("* SUCCES\ndatabase connectie geslaagd", settings.connect())
            assertEquals(StandIn.credentials, savedPreferences())
            assertEquals(listOf(credentials.toList()), profiles())
        }
    }

    @Test
    fun anEmptyFieldOrAWrongPasswordShowsTheErrorAndSavesNothing() {
        val settings = openSettingsFromHome()
        // A database field of only spaces counts as empty, so the press shows the input error
        // right away and never starts an attempt.
        settings.fill("127.0.0.1", "1433", "  ", "db_user", "PASSWORD_PLACEHOLDER")
        settings.findViewById<Button>(R.id.button_settings_connect).performClick()
        assertEquals("* ERROR\nniet alle invoer velden\nzijn gebruikt", settings.state())
        // The IO scope is only made for an attempt.
        assertThrows(UninitializedPropertyAccessException::class.java) { settings.networkScope }

        settings.fill("127.0.0.1", "1433", "wfs0", "db_user", "wrong")
        assertEquals("* ERROR\ndatabase niet gevonden", settings.connect())
        // The failed attempt saved nothing, so the preferences read back as five empty fields and
        // the profile table stays empty.
        assertEquals(DatabaseCredentials("", "", "", "", ""), savedPreferences())
        assertEquals(emptyList<List<String>>(), profiles())
    }

    @Test
    fun choosingTheSecondProfileFillsTheFiveFields() {
        SQLiteDatabaseProfiles(RuntimeEnvironment.getApplication(), null).apply {
            addProfile(DatabaseCredentials("10.0.0.1", "1433", "wfs1", "user1", "pass1"))
            addProfile(DatabaseCredentials("10.0.0.2", "1434", "wfs2", "user2", "pass2"))
        }
        val settings = openSettingsFromHome()

        settings.findViewById<Spinner>(R.id.spinner_settings_db_profiles).setSelection(2)
        // Idling the main looper lets the spinner's selection callback run, and that callback
        // fills the fields.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("10.0.0.2", "1434", "wfs2", "user2", "pass2"), settings.fields())
    }
}
