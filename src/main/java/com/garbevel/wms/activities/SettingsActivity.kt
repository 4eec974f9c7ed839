/*
 * Lets the user edit, test and store database connection credentials, and mail recent local error
 * logs. On create, the form is filled from shared preferences, and a dropdown is built from saved
 * profiles; picking a profile copies it into the fields. The connect button requires all five
 * trimmed fields to be non-empty, then tries a connection on an IO coroutine. On success it closes
 * that connection, saves the credentials to preferences and updates or inserts the matching
 * profile. The mail button reads recent error rows into Log records, mails them with the error
 * database attached, then deletes outdated logs.
 */
package com.garbevel.wms.activities

import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.gridlayout.widget.GridLayout
import co.garterel.maildroidx.MaildroidX
import co.garterel.maildroidx.MaildroidXType
import com.garbevel.wms.R
import com.garbevel.wms.databinding.ActivitySettingsBinding
import com.garbevel.wms.fragments.QuickConnectFragment
import com.garbevel.wms.models.DatabaseCredentials
import com.garbevel.wms.models.DatabaseProfile
import com.garbevel.wms.network.DatabaseConnector
import com.garbevel.wms.network.DbConnect
import com.garbevel.wms.utils.DatabaseConnectionPrefs
import com.garbevel.wms.utils.ErrorDbHelper
import com.garbevel.wms.utils.SQLiteDatabaseProfiles
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsActivity : AppCompatActivity() {

    /**
     * One error-log row as read from the error database; apn and barcode may be null, and a list
     * of these records becomes the mail body through the data class toString.
     */
    data class Log(
        val id : String,
        val message : String,
        val apn : String? = null,
        val barcode : String? = null,
        val date: String,
    )

    lateinit var settingsActivityBinding: ActivitySettingsBinding
    lateinit var quickConnectButton: Button
    lateinit var connectFormLayout: GridLayout
    lateinit var dbProfilesDropdown: Spinner
    lateinit var ipInput: EditText
    lateinit var portNrInput: EditText
    lateinit var dbInput: EditText
    lateinit var usernameInput: EditText
    lateinit var passwordInput: EditText
    lateinit var connectButton: Button
    lateinit var mailButton: Button
    lateinit var connectionStateText: TextView
    lateinit var quickConnectDialog: QuickConnectFragment
    lateinit var databaseConnectionPrefs: DatabaseConnectionPrefs
    /**
     * Holds the credentials of the last connect click that passed the empty-field check; it is
     * assigned before the coroutine launches because the coroutine reads it.
     */
    lateinit var inputs: DatabaseCredentials
    lateinit var dbConnect: DbConnect
    /**
     * Assigned anew on each connect click, before that click's coroutine is launched.
     */
    lateinit var networkScope: CoroutineScope
    lateinit var databaseConnector: DatabaseConnector
    lateinit var sqliteDatabaseProfiles: SQLiteDatabaseProfiles
    lateinit var errorDbHelper: ErrorDbHelper
    /**
     * Rebuilt as an empty list on each mail click, so rows gathered by an earlier click are not
     * sent again.
     */
    private lateinit var errorLogsGroup: ArrayList<Log>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        settingsActivityBinding = ActivitySettingsBinding.inflate(LayoutInflater.from(this))
        setContentView(settingsActivityBinding.root)

        quickConnectButton = settingsActivityBinding.buttonSettingsQuickConnect
        connectFormLayout = settingsActivityBinding.layoutSettingsConnectForm
        dbProfilesDropdown = settingsActivityBinding.spinnerSettingsDbProfiles
        ipInput = settingsActivityBinding.inputSettingsIp
        portNrInput = settingsActivityBinding.inputSettingsPortnr
        dbInput = settingsActivityBinding.inputSettingsDb
        usernameInput = settingsActivityBinding.inputSettingsUsername
        passwordInput = settingsActivityBinding.inputSettingsPassword
        connectButton = settingsActivityBinding.buttonSettingsConnect
        mailButton = settingsActivityBinding.buttonSettingsMail
        connectionStateText = settingsActivityBinding.textSettingsConnectionState
        databaseConnectionPrefs = DatabaseConnectionPrefs()
        // The prefs helper needs its SharedPreferences assigned before get or set is called, and
        // get is used right below.
        databaseConnectionPrefs.preferences = getSharedPreferences(DatabaseConnectionPrefs.SP_KEY, MODE_PRIVATE)

        // set current credentials (from prefs) to input fields
        databaseConnectionPrefs.get().let { prefInput ->
            ipInput.setText(prefInput.ip)
            portNrInput.setText(prefInput.port)
            dbInput.setText(prefInput.db)
            usernameInput.setText(prefInput.username)
            passwordInput.setText(prefInput.password)
        }

        // database profiles dropdown
        sqliteDatabaseProfiles = SQLiteDatabaseProfiles(applicationContext, null)
        val dbProfiles = ArrayList<DatabaseProfile>()
        // The placeholder sits at index 0, so name i+1 in this list belongs to profile i in
        // dbProfiles; the selection listener relies on that offset of one.
        val dbProfilesNames = ArrayList<String>().apply { add(0, "Administratie profielen...") }
        // use closes the cursor after the loop; each row adds one name and one profile together,
        // so both lists stay in the same order.
        sqliteDatabaseProfiles.getProfiles().use { cursor ->
            while (cursor.moveToNext()) {
                // The Database column is the display name, so two profiles with the same database
                // name look identical in the dropdown.
                dbProfilesNames.add(cursor.getString(cursor.getColumnIndex("Database")))

                val profileIp = cursor.getString(cursor.getColumnIndex("Ip"))
                val profilePort = cursor.getString(cursor.getColumnIndex("Port"))
                val profileDb = cursor.getString(cursor.getColumnIndex("Database"))
                val profileUsername = cursor.getString(cursor.getColumnIndex("Username"))
                val profilePassword = cursor.getString(cursor.getColumnIndex("Password"))

                dbProfiles.add(DatabaseProfile(profileIp, profilePort, profileDb, profileUsername, profilePassword))
            }
        }

        dbProfilesDropdown.adapter = ArrayAdapter(
            this,
            R.layout.item_dropdown,
            dbProfilesNames
        )

        dbProfilesDropdown.onItemSelectedListener =
            object : android.widget.AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: android.widget.AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // position 0 is the placeholder entry
                    if (position != 0) {
                        // Example: choosing position 2 loads dbProfiles[1], the second saved row;
                        // the spinner also reports its initial placeholder selection, which the
                        // check skips so the fields keep the values loaded from preferences.
                        dbProfiles[position - 1].also { selectedProfile ->
                            ipInput.setText(selectedProfile.ip)
                            portNrInput.setText(selectedProfile.port)
                            dbInput.setText(selectedProfile.db)
                            usernameInput.setText(selectedProfile.username)
                            passwordInput.setText(selectedProfile.password)
                        }
                    }
                }

                override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {
                    TODO("Not yet implemented")
                }

            }

        // A new fragment is shown on each click; an earlier one that is still added is dismissed
        // first so two dialogs do not stack.
        quickConnectButton.setOnClickListener {
            // Check if the dialog is already showing
            if (::quickConnectDialog.isInitialized && quickConnectDialog.isAdded) {
                // Dialog is already showing, dismiss it
                quickConnectDialog.dismiss()
            }
            quickConnectDialog = QuickConnectFragment()
            quickConnectDialog.show(supportFragmentManager, "SettingsActivity")
        }

        connectButton.setOnClickListener {

            // Clears the message of any earlier attempt before validating again.
            connectionStateText.text = ""

            val connectionCredentialsInputs = listOf(
                ipInput.text.toString().trim(),
                portNrInput.text.toString().trim(),
                dbInput.text.toString().trim(),
                usernameInput.text.toString().trim(),
                passwordInput.text.toString().trim()
            )

            // Stops at the first blank field, so a field holding only spaces counts as empty after
            // trim and no connection is tried.
            connectionCredentialsInputs.forEach { dbCredential ->
                if (dbCredential.isEmpty()) {
                    connectionStateText.text = "* ERROR\nniet alle invoer velden\nzijn gebruikt"
                    connectionStateText.setTextColor(
                        ContextCompat.getColor(applicationContext,
                        R.color.errorMessage))
                    return@setOnClickListener
                }
            }

            // The values are passed by position in the list's order of ip, port, db, username and
            // password, so the list and the constructor call must keep matching orders.
            inputs = DatabaseCredentials(
                connectionCredentialsInputs[0],
                connectionCredentialsInputs[1],
                connectionCredentialsInputs[2],
                connectionCredentialsInputs[3],
                connectionCredentialsInputs[4]
            )

            networkScope = CoroutineScope(Dispatchers.IO)

            // Code in this block runs off the main thread, so every view change is posted through
            // runOnUiThread.
            networkScope.launch {

                databaseConnector = DatabaseConnector(
                    inputs
                )

                val connection = withContext(Dispatchers.IO) {
                    // A null result is taken as failure and reported as database not found, with
                    // no retry.
                    databaseConnector.connectNoTimeout()
                }
                if (connection == null) {
                    runOnUiThread {
                        connectionStateText.text = "* ERROR\ndatabase niet gevonden"
                        connectionStateText.setTextColor(
                            ContextCompat.getColor(
                                applicationContext, R.color.errorMessage
                            )
                        )
                    }
                    return@launch
                } else {
                    // The connection only serves as a probe, so it is closed at once. Only after
                    // this success are the credentials saved to prefs and the profile written. The
                    // profile is updated when a row with the same ip and database exists and added
                    // otherwise, so repeated connects to one ip and database keep a single
                    // profile.
                    connection.close()
                    runOnUiThread {
                        connectionStateText.text = "* SUCCES\ndatabase connectie geslaagd"
                        connectionStateText.setTextColor(
                            ContextCompat.getColor(
                                applicationContext, R.color.succesMessage
                            )
                        )
                    }

                    // save credentials to prefs
                    databaseConnectionPrefs.set(inputs)

                    // check if the profile of this connection already exists based on IP, DATABASE
                    sqliteDatabaseProfiles.doesProfileAlreadyExists(
                        inputs.ip, inputs.db
                    ).use { it.count }.let { profileCount ->
                        if (profileCount > 0) {
                            // the profile already exists, so we update it
                            sqliteDatabaseProfiles.updateProfile(inputs)
                        } else {
                            // the profile is new, so add it
                            sqliteDatabaseProfiles.addProfile(inputs)
                        }
                    }
                }
            }
        }

        mailButton.setOnClickListener {
            // The helper is created on each click, so every click reads the rows that are recent
            // at that moment.
            errorDbHelper = ErrorDbHelper(this, null)
            val recentLogs = errorDbHelper.getRecentLogs()
            errorLogsGroup = ArrayList()
            // When the cursor is null, nothing is mailed and no logs are deleted.
            recentLogs?.use { cursor ->
                while (cursor.moveToNext()) {

                    val id = cursor.getString(cursor.getColumnIndex("Id"))
                    val message = cursor.getString(cursor.getColumnIndex("Message"))
                    val apn = cursor.getString(cursor.getColumnIndex("Apn"))
                    val barcode = cursor.getString(cursor.getColumnIndex("Barcode"))
                    val date = cursor.getString(cursor.getColumnIndex("DateOccurred"))

                    // Apn and barcode columns may be null, matching the nullable Log fields.
                    errorLogsGroup.add(Log(id, message, apn, barcode, date))
                }

                // mail the collected local error logs with the error database attached
                if (errorLogsGroup.isNotEmpty()) {
                    // Reached only when at least one recent row exists. The helper's time stamp
                    // goes into the subject, and the whole APP_ERROR database file is attached by
                    // its path. Outdated logs are deleted right after mail() is called, whatever
                    // the result of the send.
                    val dateTime = errorDbHelper.getDateTime()
                    val databasePath = getDatabasePath("APP_ERROR")
                    MaildroidX.Builder()
                        .smtp("mail.example")
                        .smtpUsername("mailer@mail.example")
                        .smtpPassword("SMTP_PASSWORD")
                        .port("587")
                        .type(MaildroidXType.PLAIN)
                        .from("app@mail.example")
                        .to("developer@mail.example")
                        .subject("EXAMPLECO WMS | LOG $dateTime")
                        .body(errorLogsGroup.toString())
                        .attachment(databasePath.toString())
                        .onCompleteCallback(object : MaildroidX.onCompleteCallback {
                            override val timeout: Long = 3000

                            // Both outcomes only show a short toast; the error text passed to
                            // onFail is not displayed.
                            override fun onSuccess() {
                                Toast.makeText(this@SettingsActivity, "Mail sent!", Toast.LENGTH_SHORT).show()
                            }

                            override fun onFail(errorMessage: String) {
                                Toast.makeText(this@SettingsActivity, "Error!", Toast.LENGTH_SHORT).show()
                            }
                        })
                        .mail()

                    // delete outdated logs
                    errorDbHelper.deleteOutdatedLogs()
                }
            }
        }
    }

    /**
     * Adds nothing to the base class behavior.
     */
    override fun onStart() {
        super.onStart()
    }
}
