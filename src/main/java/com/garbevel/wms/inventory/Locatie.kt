/*
 * Lets a user look up a product by APN (typed on an on-screen numpad) or by barcode, show its
 * description and stock, and save a warehouse location (zone, gang, stelling, hoogte, vak and
 * location type) for it. Connection settings come from shared preferences in onCreate, and each
 * database call is launched on an IO coroutine scope, with UI changes posted back through
 * runOnUiThread. A lookup runs numPad, then getArtikel, then setUIArtikelFound, then apnOnbekend,
 * which fills the five location inputs from the product's stored locations. A save runs
 * locatieVerwerken, then checkApnAlreadyHasLocation, then checkLocatieExists, then
 * checkLocatieHasProduct, and can stop at a confirmation dialog whose positive button resumes the
 * chain on the scope. That chain shares the loc, connection and statement fields, and it needs
 * zonenaamList (loaded in onCreate) to be filled before a new location can be created.
 */
package com.garbevel.wms.inventory

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.garbevel.wms.R
import com.garbevel.wms.inventory.utils.Product
import com.garbevel.wms.inventory.utils.getHighestLocatieID
import com.garbevel.wms.inventory.utils.insertApn
import com.garbevel.wms.inventory.utils.insertLocatie
import com.garbevel.wms.inventory.utils.updateApn
import com.garbevel.wms.models.locatie
import com.garbevel.wms.models.spDatabaseProps
import com.garbevel.wms.network.DbConnectNoTimeout
import java.sql.Connection
import java.sql.ResultSet
import java.sql.Statement
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class Locatie : AppCompatActivity() {

    /**
     * The five connection settings are read in onCreate, and every dbCon call in this class passes
     * all five.
     */
    lateinit var SP_IP: String
    lateinit var SP_PORT: String
    lateinit var SP_DATABASENAME: String
    lateinit var SP_USERNAME: String
    lateinit var SP_PASSWORD: String

    /**
     * Only getAPN and the save chain use these fields; the other queries open and close their own
     * local connection. The checkApnAlreadyHasLocation, checkLocatieExists and
     * checkLocatieHasProduct calls all run on the statement that locatieVerwerken creates here.
     */
    var connection: Connection? = null
    var statement: Statement? = null

    // UI Elements
    lateinit var type_locaties: RadioGroup
    lateinit var locatie_input_apn: EditText
    lateinit var locatie_input_barcode: EditText

    lateinit var loc_zone_input: EditText
    lateinit var loc_gang_input: EditText
    lateinit var loc_stelling_input: EditText
    lateinit var loc_hoogte_input: EditText
    lateinit var loc_vak_input: EditText

    lateinit var locArtikelApn: TextView
    lateinit var locArtikelOmsch: TextView
    lateinit var locArtikelTotaleVrd: TextView

    /**
     * The order is zone, gang, stelling, hoogte, vak; removeCharacterFromLocatieInputs writes by
     * index, so this order must match the order of the dash-separated parts it splits.
     */
    lateinit var locatieInputList: List<EditText>

    lateinit var minFocus: Button
    lateinit var plusFocus: Button
    lateinit var saveLocationButton: Button

    private lateinit var scope: CoroutineScope

    /**
     * intentLocation holds the dash-separated location passed as APN_LOCATIE. An intentAPN of -1
     * means no APN was passed, and onStart then switches to barcode mode.
     */
    var intentLocation:String? = ""
    var intentAPN:Int = -1
    /**
     * zonenaamList holds zone names in zone order and is filled asynchronously in onCreate;
     * checkLocatieExists reads zone number n at index n - 1.
     */
    lateinit var zonenaamList: ArrayList<String>
    /**
     * definedLocation holds at most one entry, and only for the duration of a save click.
     */
    lateinit var definedLocation: ArrayList<locatie.locatieData>
    /**
     * rvLocatieData holds the current product's locations with their type labels; apnOnbekend
     * rebuilds it, and it is cleared from both the IO scope and the main thread.
     */
    private lateinit var rvLocatieData: ArrayList<locatie.locatieDataRecycler>

    private lateinit var rvLocatie: RecyclerView
    private var locatieAdapter: RecyclerView.Adapter<*>? = null

    /**
     * loc is set by locatieVerwerken and read later by checkLocatieExists, which may run only
     * after the user confirms a dialog.
     */
    lateinit var loc: locatie.locatieData
    lateinit var spDatabaseModel: spDatabaseProps
    lateinit var sharedPreferences: SharedPreferences

    /**
     * These radio buttons map to location types 1 (Bulk), 2 (Grijp) and 3 (Besteld) when a save is
     * made.
     */
    lateinit var typeBulk: RadioButton
    lateinit var typeGrijp: RadioButton
    lateinit var typeBesteld: RadioButton

    /**
     * Binds the views, reads the settings and intent extras, and wires the plus, minus and save
     * buttons before starting the zone name load in the background.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.locatie_activity_zzz)

        // UI Elements Binding
        loc_zone_input = findViewById(R.id.activitylocation_edittext_zone)
        loc_gang_input = findViewById(R.id.activitylocation_edittext_gang)
        loc_stelling_input = findViewById(R.id.activitylocation_edittext_stelling)
        loc_hoogte_input = findViewById(R.id.activitylocation_edittext_hoogte)
        loc_vak_input = findViewById(R.id.activitylocation_edittext_vak)

        typeBulk = findViewById(R.id.Type1)
        typeGrijp = findViewById(R.id.Type2)
        typeBesteld = findViewById(R.id.Type3)

        minFocus = findViewById(R.id.activitylocation_button_decreaseinputvalue)
        plusFocus = findViewById(R.id.activitylocation_button_increaseinputvalue)

        locatie_input_apn = findViewById(R.id.locatie_input_apn)
        locatie_input_barcode = findViewById(R.id.locatie_input_barcode)
        type_locaties = findViewById(R.id.type_locaties)

        saveLocationButton = findViewById(R.id.LocCreate)

        locArtikelApn = findViewById(R.id.locatie_APN)
        locArtikelOmsch = findViewById(R.id.locatie_Omschrijving)
        locArtikelTotaleVrd = findViewById(R.id.locatie_TotaleVoorraad)

        // TYPE_NULL stops the soft keyboard from opening. Input comes from the on-screen
        // numpad and the plus/minus buttons instead.
        locatie_input_apn.inputType = InputType.TYPE_NULL
        loc_zone_input.inputType = InputType.TYPE_NULL
        loc_gang_input.inputType = InputType.TYPE_NULL
        loc_stelling_input.inputType = InputType.TYPE_NULL
        loc_hoogte_input.inputType = InputType.TYPE_NULL
        loc_vak_input.inputType = InputType.TYPE_NULL

        //Fetch database props from sharedPreferences
        spDatabaseModel = spDatabaseProps()
        // Each key falls back to the matching spDatabaseProps default when it is missing from the
        // preferences.
        sharedPreferences = getSharedPreferences(spDatabaseModel.SP_NAME, Context.MODE_PRIVATE)
        SP_IP = sharedPreferences.getString("dbIpAddress",spDatabaseModel.SP_IP).toString()
        SP_PORT = sharedPreferences.getString("dbPortNumber",spDatabaseModel.SP_PORT).toString()
        SP_DATABASENAME = sharedPreferences.getString("dbDatabase",spDatabaseModel.SP_DB).toString()
        SP_USERNAME = sharedPreferences.getString("dbUsername",spDatabaseModel.SP_USER).toString()
        SP_PASSWORD = sharedPreferences.getString("dbPass",spDatabaseModel.SP_PASS).toString()

        intentLocation = intent.getStringExtra("APN_LOCATIE")
        // getIntExtra returns -1 when the APN extra is absent, and -1 is the value onStart tests
        // for.
        intentAPN = intent.getIntExtra("APN",-1)
        definedLocation = ArrayList()
        rvLocatieData = ArrayList()

        // Use Dispatchers.IO for database operations to avoid blocking the main thread
        scope = CoroutineScope(Dispatchers.IO)

        locatieInputList = listOf<EditText>(loc_zone_input,loc_gang_input,loc_stelling_input,loc_hoogte_input,loc_vak_input)

        // Acts only on the input that has focus; for example "3" becomes "2", while "0" stays "0".
        minFocus.setOnClickListener {
            for ((i, focus) in locatieInputList.withIndex()) {
                if (locatieInputList[i].isFocused) {
                    // Only a number above zero is lowered, so the value never drops below zero. An
                    // empty or non-numeric field is skipped.
                    if ((focus.text.toString().toIntOrNull() ?: 0) > 0) {
                        focus.setText((focus.text.toString().toInt() - 1).toString())
                    }
                }
            }
        }

        // Acts only on the focused input; for example "7" becomes "8", and an empty field becomes
        // "1".
        plusFocus.setOnClickListener {
            for ((i, focus) in locatieInputList.withIndex()) {
                if (locatieInputList[i].isFocused) {
                    // An empty or non-numeric field counts as 0.
                    focus.setText(((focus.text.toString().toIntOrNull() ?: 0) + 1).toString())
                }
            }
        }

        // The zone must parse to a whole number from 1 to 11, and a zone such as "12" saves
        // nothing. toInt() throws on an empty or non-numeric zone.
        saveLocationButton.setOnClickListener {
            if (loc_zone_input.text.toString().toInt() in 1..11) {
                definedLocation.add(
                    locatie.locatieData(
                        loc_zone_input.text.toString(),
                        loc_gang_input.text.toString(),
                        loc_stelling_input.text.toString(),
                        loc_hoogte_input.text.toString(),
                        loc_vak_input.text.toString()
                    )
                )

                // definedLocation is filled and cleared on every click, so index 0 is always the
                // location just built. The type comes from the radio group: Bulk 1, Grijp 2,
                // Besteld 3.
                locatieVerwerken(definedLocation[0], intentLocation, if (typeBulk.isChecked) 1 else if (typeBesteld.isChecked) 3 else 2)
                // Clearing here means the next click again finds its new location at index 0.
                definedLocation.clear()
            }
        }

        // Zone names arrive as distinct zone/Zonenaam pairs ordered by zone id. Their list
        // position equals the zone number minus one only when zones are numbered from 1 with no
        // gaps.
        scope.launch {
            val connection = DbConnectNoTimeout().dbCon(SP_IP,SP_PORT,SP_DATABASENAME,SP_USERNAME,SP_PASSWORD)

            val statement = connection?.createStatement()

            zonenaamList = arrayListOf()

            val zonenaamResult = statement?.executeQuery(
                "SELECT distinct magazijnlocaties.zone AS zone_id, magazijnlocaties.Zonenaam\n" +
                        "FROM magazijnlocaties\n" +
                        "ORDER BY zone_id"
            )
            while (zonenaamResult!!.next()) {
                zonenaamList.add(zonenaamResult.getString("zonenaam"))
            }
            connection?.close()
        }
    }

    /**
     * With no APN, only the barcode field is shown. Otherwise the intent's location fills the
     * inputs, the product's stored locations are loaded, and the type choice and save button are
     * shown.
     */
    override fun onStart() {
        super.onStart()
        if (intentAPN == -1 ) {
            locatie_input_barcode.visibility = View.VISIBLE
        } else {
            removeCharacterFromLocatieInputs(intentLocation)
            apnOnbekend(intentAPN)

            type_locaties.visibility = View.VISIBLE
            saveLocationButton.visibility = View.VISIBLE
        }
    }

    /**
     * Returns the input method manager only; numPad is what actually hides the keyboard with it.
     */
    fun hideSoftKeyboard() : InputMethodManager {
        return getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager;
    }

    /**
     * Runs on the IO scope from numPad and reads only the first row; an empty result shows the
     * unknown-product state instead.
     */
    fun getArtikel(artikelResult: ResultSet?) {
        if (artikelResult!!.next()) {
            val product = Product()
            product.setAPN(artikelResult.getInt("apn"))
            product.setOmschrijving(artikelResult.getString("apnOmschrijving"))
            product.setVoorraad(artikelResult.getInt("Voorraad_Aantal"))

            // Update UI thread
            setUIArtikelFound(
                product.APN,
                product.OMSCHRIJVING,
                product.VOORRAAD
            )
        } else {
            setUIArtikelNotFound()
        }
    }

    /**
     * Builds the three labels on the calling IO thread and then posts them to the main thread
     * together. For example, APN 1234 shows as the apn label, a colon, a space and 1234.
     * locatieVerwerken later reads the APN back out of this label text.
     */
    fun setUIArtikelFound(APN: String, omschrijving: String, totaleVoorraad: String) {
        // Prepare all text in background thread
        val apnText = getString(R.string.apn) + ": " + APN
        val omschrijvingText = getString(R.string.apnomschrijving) + ": " + omschrijving
        val voorraadText = getString(R.string.TotaalVoorraad) + ": " + totaleVoorraad

        // Update UI in one go on main thread
        runOnUiThread {
            locArtikelApn.text = apnText
            locArtikelOmsch.text = omschrijvingText
            locArtikelTotaleVrd.text = voorraadText
            saveLocationButton.visibility = View.VISIBLE
            type_locaties.visibility = View.VISIBLE
            // apnOnbekend runs its query on the IO scope. This throws if APN is not numeric.
            apnOnbekend(APN.toInt())
        }
    }

    /**
     * Hides the save button, shows the unknown text and dashes, and resets every location input to
     * "0", so no stale location from an earlier product stays on screen.
     */
    fun setUIArtikelNotFound() {
        // Update UI on main thread
        runOnUiThread {
            saveLocationButton.visibility = View.GONE
            locArtikelApn.text = getString(R.string.Onbekend)
            locArtikelOmsch.text = "-"
            locArtikelTotaleVrd.text = "-"

            // Set all location inputs to 0
            for (input in locatieInputList) {
                input.setText("0")
            }
            // Clear recycler view data
            rvLocatieData.clear()
        }
    }

    /**
     * Drops the last character, so "123" becomes "12". The caller must make sure the text is not
     * empty, because an empty text gives an end index of -1.
     */
    fun numpadBackspace(apnInput: EditText) : String{
        return apnInput.text.subSequence(0,apnInput.text.length-1).toString()
    }

    /**
     * Click handler for the numpad buttons: backspace edits the APN field, enter looks the APN up,
     * and any other button appends its tag. currentFocus must not be null when this is called.
     */
    fun numPad(v: View) {
        hideSoftKeyboard().hideSoftInputFromWindow(currentFocus!!.windowToken, 0)

        when (v.id) {
            R.id.button_numpad_backspace -> {
                if (locatie_input_apn.text.length > 0) {
                    locatie_input_apn.setText(numpadBackspace(locatie_input_apn))
                }
            }
            R.id.button_numpad_enter -> {
                // Runs the APN lookup on the IO scope with its own connection, which is closed
                // once getArtikel has processed the result.
                scope.launch {
                    val connection = DbConnectNoTimeout().dbCon(SP_IP,SP_PORT,SP_DATABASENAME,SP_USERNAME,SP_PASSWORD)
                    val statement = connection?.createStatement()

                    val product = Product()

                    val artikelResult = product.getInfoWithAPN(statement!!, locatie_input_apn.text.toString())

                    // Process the result within the scope
                    getArtikel(artikelResult)
                    connection?.close()
                }
            }
            else -> {
                // A leading zero is refused, so pressing 0 then 5 on an empty field gives "5";
                // once the field has digits, every tag, including "0", is appended.
                if (locatie_input_apn.text.length == 0 && v.tag != "0") {
                    locatie_input_apn.text.append(v.tag.toString())
                }
                else if (locatie_input_apn.text.length > 0) {
                    locatie_input_apn.text.append(v.tag.toString())
                }
            }
        }
    }

    /**
     * Looks a product up by barcode (Artikelcode) or by APN with a prepared statement, and returns
     * the first match or the placeholder (-1, "", -1). It runs on the calling thread, replaces the
     * shared connection and statement fields, and also starts apnOnbekend for a found APN.
     */
    fun getAPN(): APNOnbekendData{
        connection = DbConnectNoTimeout().dbCon(SP_IP,SP_PORT,SP_DATABASENAME,SP_USERNAME,SP_PASSWORD)
        statement = connection?.createStatement()

        val queryString = "SELECT artikelen.apn, artikelen.apnOmschrijving, voorraad.Voorraad_Aantal \n" +
                "FROM Artikelen \n" +
                "INNER JOIN Voorraad ON Voorraad.apn = Artikelen.apn \n" +
                "WHERE Artikelen.Artikelcode = ? OR Artikelen.apn = ?"

        val preparedStatement = connection?.prepareStatement(queryString)
        preparedStatement?.setString(1, locatie_input_barcode.text.toString())
        preparedStatement?.setString(2, locatie_input_apn.text.toString())
        val artikelResult = preparedStatement?.executeQuery()
        var apnData = APNOnbekendData(-1, "", -1)

        if(artikelResult!!.next()){
            val apn = artikelResult.getInt("apn")
            val omschrijving = artikelResult.getString("apnOmschrijving")
            val totaalVrd = artikelResult.getInt("Voorraad_Aantal")
            println(apn)
            apnOnbekend(apn)
            apnData = APNOnbekendData(apn, omschrijving!!, totaalVrd)
        }
        return apnData
    }

    /**
     * Loads every location that holds this APN, ordered by location type, into rvLocatieData with
     * a type label, and fills the five inputs from the grijp location if there is one.
     */
    fun apnOnbekend(apn: Int){
        println("onbekend")
        // The query runs on the IO scope; the inputs are set on the main thread.
        scope.launch {
            val connection = DbConnectNoTimeout().dbCon(SP_IP,SP_PORT,SP_DATABASENAME,SP_USERNAME,SP_PASSWORD)
            val statement = connection?.createStatement()

            // The apn is an Int and is written straight into the WHERE clause.
            val queryString = StringBuilder()
                .append("SELECT magazijnlocaties.zone, magazijnlocaties.zonenaam, magazijnlocaties.gangpad, ")
                .append("magazijnlocaties.stelling, magazijnlocaties.hoogte, magazijnlocaties.vak, magazijnlocaties.typelocatie\n")
                .append("FROM magazijnlocaties\n")
                .append("INNER JOIN magazijnvoorraad ON magazijnvoorraad.LocatieID = magazijnlocaties.LocatieID\n")
                .append("WHERE magazijnvoorraad.APN = ").append(apn).append("\n")
                .append("ORDER BY magazijnlocaties.typeLocatie")
                .toString()

            val apnResult = statement?.executeQuery(queryString)
            // No adapter is set in this class yet, so there is nothing to notify. A missing result set
            // and null fields end up in the catch below.
            try {
                // Clear the data list and notify adapter
                rvLocatieData.clear()
                locatieAdapter?.notifyDataSetChanged()

                while (apnResult!!.next()) {
                    val zone = apnResult.getString("zone")
                    val zonenaam = apnResult.getString("zonenaam")
                    val gangpad = apnResult.getString("gangpad")
                    val stelling = apnResult.getString("stelling")
                    val hoogte = apnResult.getString("hoogte")
                    val vak = apnResult.getString("vak")
                    val typelocatie = apnResult.getString("typelocatie")

                    // Location types 1, 2 and 3 map to Bulk, Grijp and Best
                    for ((i, type) in arrayOf("Bulk", "Grijp", "Best").withIndex()) {
                        if (typelocatie!!.toInt() == i + 1) {
                            rvLocatieData.add(locatie.locatieDataRecycler(
                                zone!!,
                                zonenaam!!,
                                gangpad!!,
                                stelling!!,
                                hoogte!!,
                                vak!!,
                                type))
                        }
                    }

                    // A grijp location fills the inputs, any other type resets them while no grijp
                    // location has been read
                    if (typelocatie!!.toInt() == 2) runOnUiThread {
                        loc_zone_input.setText(zone)
                        loc_gang_input.setText(gangpad)
                        loc_stelling_input.setText(stelling)
                        loc_hoogte_input.setText(hoogte)
                        loc_vak_input.setText(vak)
                    }
                    else if (rvLocatieData.none { it.type == "Grijp" }) runOnUiThread {
                        loc_zone_input.setText("0")
                        loc_gang_input.setText("0")
                        loc_stelling_input.setText("0")
                        loc_hoogte_input.setText("0")
                        loc_vak_input.setText("0")
                    }
                }
            }
            catch (e: Exception) {
                println("Geen result op query ontvangen")
                runOnUiThread {
                    loc_zone_input.setText("0")
                    loc_gang_input.setText("0")
                    loc_stelling_input.setText("0")
                    loc_hoogte_input.setText("0")
                    loc_vak_input.setText("0")
                }
                rvLocatieData.clear()
            }
            connection?.close()
        }
    }

    /**
     * Fills the five inputs from a "zone-gang-stelling-hoogte-vak" string, and "-" alone means
     * there is no location. The string must be non-null and have at least five parts.
     */
    fun removeCharacterFromLocatieInputs(locatie_intent: String?){
        println("bekend")
        if (locatie_intent == "-"){
            println("Locatie leeg")
        }
        else{
            println(locatie_intent)
            val intentSplitted = locatie_intent!!.split("-")
            for (i in 0 until 5) {
                // removePrefix strips only one zero, so "007" becomes "07" and "0" becomes an
                // empty field.
                val value = intentSplitted[i].removePrefix("0")
                locatieInputList[i].setText(value)
            }
        }
    }

    /**
     * Takes the APN from the intent, or else parses it from the APN label on screen, and then
     * starts the save chain on the IO scope.
     */
    fun locatieVerwerken(locData: locatie.locatieData, locatieCor: String?, checkedTypeLocatie: Int){
        loc = locData
        var apn = intent.getIntExtra("APN",-1)
        var uitboekState = intent.getBooleanExtra("uitboekState", true)

        if (apn == -1) {
            // Skips the first five characters of the label that setUIArtikelFound builds; the
            // number parses correctly only when the label text plus ": " is exactly five
            // characters.
            apn = locArtikelApn.text.subSequence(5,locArtikelApn.text.length).toString().toInt()

            // An APN of 0 is treated the same as no product.
            if (apn == 0) {
                apn = -1
            }
        }

        println(locData)
        println(apn)
        println(checkedTypeLocatie)

        // The save runs on the IO scope. It keeps its connection until the next save closes it.
        scope.launch {
            // Closes the previous save's connection before opening a new one for this save.
            connection?.close()
            connection = DbConnectNoTimeout().dbCon(SP_IP,SP_PORT,SP_DATABASENAME,SP_USERNAME,SP_PASSWORD)
            statement = connection?.createStatement()

            // With no product, nothing is written to the database, and only the location list is
            // cleared.
            if (apn == -1) {
                rvLocatieData.clear()
            }

            else{
                // Check if APN already has a location without any conditions
                checkApnAlreadyHasLocation(apn, checkedTypeLocatie)
            }
        }
    }

    /**
     * Checks whether the product already has a location of the chosen type. If it does, a dialog
     * asks for confirmation, and J resumes on the scope in update mode (apnInsert false). If it
     * does not, the chain continues directly in insert mode.
     */
    fun checkApnAlreadyHasLocation(apn: Int?, checkedTypeLocatie: Int){
        val apnToLocation ="SELECT magazijnvoorraad.LocatieID, magazijnvoorraad.APN, magazijnlocaties.Typelocatie\n" +
                "FROM magazijnvoorraad\n" +
                "INNER JOIN magazijnlocaties ON magazijnlocaties.LocatieID = magazijnvoorraad.LocatieID AND magazijnlocaties.Typelocatie = $checkedTypeLocatie\n" +
                "WHERE magazijnvoorraad.APN = $apn"

        val apnToLocationResult = statement?.executeQuery(apnToLocation)
        if(apnToLocationResult!!.next()){
            println("APN heeft al een activity_location.xml")
            val alertDialog = AlertDialog.Builder(this)
            alertDialog.setTitle("Product heeft al een activity_location.xml")
            alertDialog.setMessage("Wilt u verder gaan en de product locatie aanpassen (J) of annulleren (N)?")
            alertDialog.setPositiveButton("J") { _, _ ->
                println("Verder gaan")
                scope.launch { checkLocatieExists(apn, checkedTypeLocatie, false) }
            }
            alertDialog.setNegativeButton("N") { _, _ ->
                println("Stoppen")
            }
            runOnUiThread { alertDialog.show() }
        }
        else{
            println("APN heeft nog geen activity_location.xml")
            checkLocatieExists(apn, checkedTypeLocatie, true)
        }
    }

    /**
     * Finds the LocatieID that matches all five coordinates and the type. If one is found,
     * checkLocatieHasProduct decides how to link the product; if none is found, a new location is
     * created and the APN is inserted or updated against it.
     */
    fun checkLocatieExists(apn: Int?, checkedTypeLocatie: Int, apnInsert: Boolean){
        // loc is the location that locatieVerwerken was given.
        println(loc)

        val locatieExist = "SELECT magazijnlocaties.LocatieID\n" +
                "FROM magazijnlocaties\n" +
                "WHERE Zone = ? \n" +
                "AND Gangpad = ? \n" +
                "AND Stelling = ? \n" +
                "AND Hoogte = ?\n" +
                "AND Vak = ? \n" +
                "AND TypeLocatie = $checkedTypeLocatie"

        val locatieExistStatement = connection?.prepareStatement(locatieExist)
        locatieExistStatement?.setString(1, loc.zone)
        locatieExistStatement?.setString(2, loc.gang)
        locatieExistStatement?.setString(3, loc.stelling)
        locatieExistStatement?.setString(4, loc.hoogte)
        locatieExistStatement?.setString(5, loc.vak)
        val locatieExistResult = locatieExistStatement?.executeQuery()
        if(locatieExistResult!!.next()){
            println("activity_location.xml bestaat al")
            checkLocatieHasProduct(apn, locatieExistResult.getInt("LocatieID"), checkedTypeLocatie, apnInsert)
        }
        else{
            println("LocatieID bestaat nog niet")
            // The save button only allows zones 1 to 11, so the index is at least 0. For example,
            // zone 3 with five names loaded uses zonenaamList[2].
            if(loc.zone.toInt() <= zonenaamList.size){
                val zonenaam = zonenaamList[loc.zone.toInt()-1]
                // The same value is passed to insertLocatie as the new location's ID and to the
                // APN insert or update, so both refer to one location.
                val highestLocatieID = getHighestLocatieID(statement)

                if (apnInsert){
                    insertLocatie(statement, highestLocatieID, zonenaam, loc, checkedTypeLocatie)
                    insertApn(statement, highestLocatieID, apn)
                }
                else{
                    insertLocatie(statement, highestLocatieID, zonenaam, loc, checkedTypeLocatie)
                    updateApn(statement, highestLocatieID, apn, checkedTypeLocatie)
                }
            }
            else{
                Log.e("Index ERROR", "Index out of bounds")
            }
        }
    }

    /**
     * Looks for products other than this APN at the location. If any are found, the user is asked
     * before the product is added there; otherwise the APN link is inserted or updated straight
     * away, depending on apnInsert.
     */
    fun checkLocatieHasProduct(apn: Int?, locatieID: Int, checkedTypeLocatie: Int, apnInsert: Boolean){
        val currentHighestLocatieID = getHighestLocatieID(statement)

        val apnExist = "SELECT magazijnvoorraad.LocatieID, magazijnvoorraad.APN FROM magazijnvoorraad WHERE locatieid = $locatieID AND apn != $apn"
        val apnExistResult = statement?.executeQuery(apnExist)

        if(apnExistResult!!.next()){
            println("Locatie heeft een product")
            val alertDialog = AlertDialog.Builder(this)
            alertDialog.setTitle("Aangewezen activity_location.xml heeft al een product")
            alertDialog.setMessage("Product erbij leggen?")
            alertDialog.setPositiveButton("Ja") { _, _ ->
                println("Product erbij leggen")
                // Resumes on the IO scope and reuses the shared statement from the save that is
                // still open.
                scope.launch {
                    if (apnInsert) {
                        insertApn(statement, locatieID, apn)
                    }
                    else{
                        updateApn(statement, locatieID, apn,checkedTypeLocatie)
                    }
                }
            }
            alertDialog.setNegativeButton("Nee") { _, _ ->
                println("Stoppen")
            }
            runOnUiThread { alertDialog.show() }
        }
        else{
            println("Locatie heeft nog geen product")
            if(apnInsert){
                insertApn(statement, locatieID, apn)
            }
            else{
                updateApn(statement, locatieID, apn,checkedTypeLocatie)
            }
        }
    }

    /**
     * getAPN returns this type; -1 in apn and in totaalVoorraad marks that no product was found.
     */
    data class APNOnbekendData(
        val apn: Int,
        val omschrijving: String,
        val totaalVoorraad: Int
    )
}
