/*
 * Lets a warehouse user assign a storage location (zone, gang, stelling, hoogte, vak) to a
 * product, and save it to a JDBC database. A product is found in one of two ways: an APN typed on
 * the on-screen numpad and searched by numPad, or a barcode that a hardware scanner types as key
 * events, which dispatchKeyEvent collects into scannedCode. Each search runs on the IO coroutine
 * scope, stores the first match in product and updates the views through runOnUiThread. Saving
 * reads the five fields and calls locatieVerwerken, which leads to checkApnAlreadyHasLocation,
 * where confirmation dialogs choose between inserting a new stock row and updating an existing
 * one. The shared statement field holds the latest search's connection; each new search closes it
 * before replacing it, and onDestroy closes the last one.
 */
package com.garbevel.wms.inventory.activities

import android.app.AlertDialog
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.gridlayout.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView

import com.garbevel.wms.R
import com.garbevel.wms.inventory.fragments.LocationDialog
import com.garbevel.wms.inventory.utils.checkTypeLocation
import com.garbevel.wms.inventory.utils.getHighestLocatieID
import com.garbevel.wms.inventory.utils.insertApn
import com.garbevel.wms.inventory.utils.updateApn
import com.garbevel.wms.models.locatie
import com.garbevel.wms.models.spDatabaseProps
import com.garbevel.wms.network.DatabaseConnector
import com.garbevel.wms.network.DbConnect
import com.garbevel.wms.utils.DatabaseConnectionPrefs
import com.google.android.material.switchmaterial.SwitchMaterial

import java.sql.Connection
import java.sql.ResultSet
import java.sql.SQLException
import java.sql.Statement

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Keeps all screen state in fields. The lateinit views are bound in onCreate, so any method that
 * reads them before onCreate has run throws UninitializedPropertyAccessException.
 */
class LocatieActivity : AppCompatActivity() {

    private lateinit var rvLocatie : RecyclerView
    private lateinit var locatieAdapter : RecyclerView.Adapter<*>
    lateinit var databaseConnectionPrefs: DatabaseConnectionPrefs
    lateinit var databaseConnector: DatabaseConnector
    lateinit var dbConnect: DbConnect
    lateinit var spDatabaseModel: spDatabaseProps
    lateinit var loc : locatie.locatieData
    /**
     * Created empty in onCreate. Each press of the save button appends one row read from the five
     * fields.
     */
    lateinit var definedLocation : ArrayList<locatie.locatieData>
    lateinit var rvLocatieData : ArrayList<locatie.locatieDataRecycler>
    lateinit var etGang: EditText
    lateinit var etStelling: EditText
    lateinit var etHoogte: EditText
    lateinit var etVak: EditText
    lateinit var etProductSearch: EditText
    /**
     * Takes focus on every key event, so that scanner keystrokes land here rather than in the
     * location fields.
     */
    lateinit var etBackgroundScanner: EditText
    lateinit var etZone: EditText
    lateinit var tvProductDescription: TextView
    lateinit var tvProductStockNumber: TextView
    lateinit var icNumpad: GridLayout
    lateinit var btnSaveLocation: Button
    lateinit var btnIncreaseInputValue: Button
    lateinit var btnDecreaseInputValue: Button
    lateinit var rgType: RadioGroup
    lateinit var btnTypeBulk: RadioButton
    lateinit var btnTypeGrijp: RadioButton
    lateinit var btnTypeBesteld: RadioButton
    lateinit var swProductSearchMode: SwitchMaterial
    lateinit var layoutProductDetail: RelativeLayout
    lateinit var btnShowProductDetailDialog: Button
    lateinit var tvLocationSaveState: TextView
    /**
     * The order zone, gang, stelling, hoogte, vak matters: removeCharacterFromLocatieInputs fills
     * index i from the i-th dash-separated part of the intent location, so both must keep this
     * order.
     */
    lateinit var locatieInputList: List<EditText>
    /**
     * Dash-separated location passed by the calling screen; the value "-" means the product has no
     * location yet.
     */
    var intentLocation: String? = ""
    /**
     * Stays -1 when no APN extra was passed; onStart uses this value to choose between search mode
     * and prefilled mode.
     */
    var intentAPN: Int = -1
    /**
     * Collects one character per key release until Enter arrives. It is reset after each scan is
     * handled, so codes from separate scans are not joined.
     */
    var scannedCode: String = ""



    lateinit var SP_IP : String
    lateinit var SP_PORT : String
    lateinit var SP_DATABASENAME : String
    lateinit var SP_USERNAME : String
    lateinit var SP_PASSWORD : String
    lateinit var sharedPreferences: SharedPreferences
    /**
     * The product currently shown on screen. It is filled by getArtikel and by both search paths,
     * and read by the detail dialog button and by locatieVerwerken when no APN came with the
     * intent.
     */
    lateinit var product: com.garbevel.wms.inventory.utils.Product

    lateinit var productData: ArrayList<Product>


    var connection: Connection? = null
    /**
     * Shared by the zone-name query, the numpad search, the scan search and
     * checkLocatieHasProduct. Whichever of these ran last decides which connection
     * checkLocatieHasProduct queries on.
     */
    var statement: Statement? = null
    /**
     * All database work in this activity is launched on this scope, off the main thread. View
     * changes made from it therefore go through runOnUiThread.
     */
    private lateinit var scope: CoroutineScope

    /**
     * Assigned only after the zone query has a connection, so reading it before then, or when
     * there is no connection, throws.
     */
    lateinit var zonenaamList: ArrayList<String>


    /**
     * Binds every view before anything else, because locatieInputList and the listeners capture
     * those references. Then it reads the intent extras, wires the buttons and starts the
     * zone-name query in the background.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.old_activity_location)
        etBackgroundScanner = findViewById(R.id.zzzactivity_location_bgscanner_input)
        etProductSearch = findViewById(R.id.input_productsearch)
        swProductSearchMode = findViewById(R.id.zzzactivity_location_productsearchmode_switch)
        etZone = findViewById(R.id.activitylocation_edittext_zone)
        etGang = findViewById(R.id.activitylocation_edittext_gang)
        etStelling = findViewById(R.id.activitylocation_edittext_stelling)
        etHoogte = findViewById(R.id.activitylocation_edittext_hoogte)
        etVak = findViewById(R.id.activitylocation_edittext_vak)

        btnIncreaseInputValue = findViewById(R.id.activitylocation_button_increaseinputvalue)
        btnDecreaseInputValue = findViewById(R.id.activitylocation_button_decreaseinputvalue)


        // With TYPE_NULL these fields show no soft keyboard, so their values come only from scans,
        // the intent and the plus/minus buttons. etZone is left with the input type set in its
        // layout.
        etBackgroundScanner.setInputType(InputType.TYPE_NULL)

        etGang.setInputType(InputType.TYPE_NULL)
        etStelling.setInputType(InputType.TYPE_NULL)
        etHoogte.setInputType(InputType.TYPE_NULL)
        etVak.setInputType(InputType.TYPE_NULL)

        rgType = findViewById(R.id.activitylocation_radiogroup_typeinputcontainer)
        btnTypeBulk = findViewById(R.id.button_bulk)
        btnTypeGrijp = findViewById(R.id.button_grab)
        btnTypeBesteld = findViewById(R.id.button_ordered)

        layoutProductDetail = findViewById(R.id.activity_location_productdetail_rl)
        tvProductDescription = findViewById(R.id.text_productdescription)
        tvProductStockNumber = findViewById(R.id.text_instocknumber)
        btnShowProductDetailDialog = findViewById(R.id.button_productdialog)

        btnSaveLocation = findViewById(R.id.activitylocation_button_savelocation)
        tvLocationSaveState = findViewById(R.id.activitylocation_text_saveState)


        icNumpad = findViewById(R.id.content_numpad)



        // Retrieve the database connection credentials from the shared preferences
        databaseConnectionPrefs = DatabaseConnectionPrefs()
        databaseConnectionPrefs.preferences = getSharedPreferences(DatabaseConnectionPrefs.SP_KEY, Context.MODE_PRIVATE)
        databaseConnector = DatabaseConnector(databaseConnectionPrefs.get())


        // Retrieve the passed location and APN via the intent
        intentLocation = intent.getStringExtra("APN_LOCATIE")
        intentAPN = intent.getIntExtra("APN", -1) //-1 als er geen APN is meegegeven
        // A fresh Product with no search behind it. locatieVerwerken reads its APN when the intent
        // carried none, and treats the value 0 as no APN.
        product = com.garbevel.wms.inventory.utils.Product()
        productData = ArrayList()
        definedLocation = ArrayList()
        // Created here, so it exists before onStart, which calls apnOnbekend and launches on it.
        scope = CoroutineScope(Dispatchers.IO)


        // Put all the locationinput fields in a list (used for the increase/decrease buttons)
        locatieInputList = listOf(etZone, etGang, etStelling, etHoogte, etVak)


        // Acts only on the location field that has focus. A view hierarchy has at most one focused
        // view, so at most one field changes per press. Example: "3" becomes "2", while "0" and ""
        // stay unchanged.
        btnDecreaseInputValue.setOnClickListener {
            for(i in locatieInputList.indices) {
                if (locatieInputList[i].isFocused) {
                    // Only a number above zero is lowered, so the value never goes below zero; an
                    // empty or non-numeric field is left as it is.
                    if ((locatieInputList[i].text.toString().toIntOrNull() ?: 0) > 0) {
                        // The value was checked as numeric just above, so toInt cannot fail here.
                        val locatieValue = (locatieInputList[i].text.toString().toInt()) - 1
                        locatieInputList[i].setText(locatieValue.toString())

                    }
                }
            }
        }

        // Only the focused location field is raised. Example: "9" becomes "10".
        btnIncreaseInputValue.setOnClickListener {
            for(i in locatieInputList.indices) {
                if (locatieInputList[i].isFocused) {
                    // An empty or non-numeric field counts as 0, so the first press gives 1.
                    val locatieValue = (locatieInputList[i].text.toString().toIntOrNull() ?: 0) + 1
                    locatieInputList[i].setText(locatieValue.toString())
                }
            }
        }

        // Saves the location currently typed or scanned into the five fields for the current
        // product.
        btnSaveLocation.setOnClickListener {


         // The number returned here is passed on unchanged and ends up in the queries as
         // magazijnlocaties.Typelocatie.
         val typeLocatie: Int = checkTypeLocation(this)
                // The fields are copied as raw text, so an empty field is stored as an empty
                // string, not as zero.
                definedLocation.add(
                    locatie.locatieData(
                        etZone.text.toString(),
                        etGang.text.toString(),
                        etStelling.text.toString(),
                        etHoogte.text.toString(),
                        etVak.text.toString(),

                        )
                )
                // Only the first entry of definedLocation is processed. Every end of a save,
                // "Nee" included, clears the list, so the next save starts again at index 0.
                locatieVerwerken(definedLocation[0], intentLocation, typeLocatie)


            }



        // Loads the zone names in the background while the screen is shown. Its statement stays in
        // the shared field until the next search closes its connection.
        scope.launch {
            //Connect to database
            val connection: Connection? = withContext(Dispatchers.IO) {
                // A null result is treated as no connection; it is only logged, and zonenaamList
                // then stays unassigned.
                onCreateConnection()
            }

            if (connection != null) {
                println("Wel een database connectie")
                // Stored in the shared field rather than in a local, so the next search or
                // onDestroy can close its connection.
                statement = connection.createStatement()

                zonenaamList = ArrayList()

                // Query to retrieve the zone names from the database
                val query = "SELECT distinct magazijnlocaties.zone AS zone_id, magazijnlocaties.Zonenaam\n" +
                        "FROM magazijnlocaties\n" +
                        "ORDER BY zone_id"

                // DISTINCT is applied to the pair of zone id and name, and the rows are ordered by
                // zone id. Zone names therefore arrive in zone-number order, and a zone id that
                // appears with two names adds both.
                val results: ResultSet = statement!!.executeQuery(query)

                while (results.next()) {
                    // JDBC matches column labels without regard to case, so "zonenaam" reads the
                    // Zonenaam column.
                    zonenaamList.add(results.getString("zonenaam"))
                }
                results.close()
            } else {
                println("Geen database connectie")
            }
        }



        //SWITCH
        swProductSearchMode.setOnCheckedChangeListener { button, _ ->
            etProductSearch.text.clear()
            // Checked means APN mode, with the numpad shown. Unchecked means scan mode, the only
            // mode in which dispatchKeyEvent collects scanner keys. The search field is cleared on
            // every toggle, so text entered in one mode is never searched in the other.
            if (button.isChecked) {
                swProductSearchMode.text = "APN"
                icNumpad.visibility = View.VISIBLE
            } else {
                swProductSearchMode.text = "Scancode"
                icNumpad.visibility = View.INVISIBLE

            }

        }


        //SHOW DIALOG
        btnShowProductDetailDialog.setOnClickListener {
            // Passes the product values from the last successful search. Before any search, these
            // are whatever a new Product holds.
            LocationDialog().create(
                this,
                product.APN,
                product.OMSCHRIJVING,
                product.VOORRAAD,
                product.LOCATIE
            )
        }


    }

    /**
     * Runs on every start, including a return to this screen, so the intent location is written
     * into the fields again and the APN is looked up again each time.
     */
    override fun onStart() {
        super.onStart()

        println(intentAPN)

        /**
         * Controleer of een meegegeven APN mee is gegeven en toon een locatieveld indien dit het geval is (anders niet)
         */
        if (intentAPN == -1) {

            // With no APN, the user must search first; the save button and the type choice appear
            // only once a search finds a product.
            etProductSearch.visibility = View.VISIBLE
        } else {
            // Remove dashes from the location string and fill in EditTexts
            removeCharacterFromLocatieInputs(intentLocation)
            // Starts a background lookup of the passed APN; the fields have already been filled
            // from the intent location on the line above.
            apnOnbekend(intentAPN)
            rgType.visibility = View.VISIBLE
            btnSaveLocation.visibility = View.VISIBLE
        }


    }

    /**
     * The close is launched on the IO scope. If no search or zone query ever got a connection,
     * statement is null and nothing is closed.
     */
    override fun onDestroy() {
        super.onDestroy()
        // The last search's connection is closed with the screen.
        scope.launch { statement?.connection?.close() }
    }

    /**
     * Only returns the InputMethodManager; the caller must hide the keyboard with it.
     */
    fun hideSoftKeyboard(): InputMethodManager {
        return getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }



    /**
     * Reads only the first row of the result. The cursor must be before the first row and the
     * result must not be null. A found row sets APN, description and stock from the columns apn,
     * apnOmschrijving and Voorraad_Aantal, starts apnOnbekend for that APN and shows the product;
     * an empty result shows the not-found state.
     */
    @Throws(SQLException::class)
    fun getArtikel(artikelResult: ResultSet?) {

        if (artikelResult!!.next()) {
            product.setAPN(artikelResult.getInt("apn"))
            product.setOmschrijving(artikelResult.getString("apnOmschrijving"))
            product.setVoorraad(artikelResult.getInt("Voorraad_Aantal"))
            // The APN was just stored from an Int column, so converting it back to Int gives the
            // same number.
            apnOnbekend(product.APN.toInt())
            println(productData)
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
     * Builds the label from the string resource, ": " and the description. The view changes are
     * posted to the UI thread, so this can be called from a coroutine.
     */
    fun setUIArtikelFound(
        APN: String,
        omschrijving: String,
        totaleVoorraad: String
    ) {

        val locArtikelOmschrijvingText: String =
            getString(R.string.apnomschrijving) + ": " + omschrijving
        runOnUiThread {
            tvProductDescription.setText(locArtikelOmschrijvingText)
            btnSaveLocation.visibility = View.VISIBLE
            rgType.visibility = View.VISIBLE
        }
    }

    /**
     * Hides saving and puts "0" in all five location fields, so no earlier product's location
     * stays on screen.
     */
    fun setUIArtikelNotFound() {
        runOnUiThread {
            btnSaveLocation.visibility = View.GONE
            tvProductDescription.setText("- (onbekend)")
            for (editText in locatieInputList) {
                editText?.setText("0")
            }
        }
    }

    /**
     * Returns the text without its last character; "1234" gives "123". The text must not be empty,
     * because length - 1 would then be -1; the backspace branch checks this before calling.
     */
    fun numpadBackspace(apnInput: EditText): String {
        return apnInput.text.subSequence(0, apnInput.text.length - 1).toString()

    }

    /**
     * Handles every numpad button: enter searches for the typed APN, backspace removes the last
     * digit, and any other button appends the text of its tag.
     */
    fun numPad(v: View) {
        when (v.id) {
            R.id.button_numpad_enter -> {
                // Clears the last save message, so it is not shown next to a new product.
                tvLocationSaveState.text = ""
                scope.launch {

                    //Connect database
                    val connection: Connection? = withContext(Dispatchers.IO) {
                        // The connection is opened on IO; the result may be null, which is handled
                        // below.
                        numPadConnection()
                    }

                    // The connection of the previous search or of the zone names is done with.
                    statement?.connection?.close()
                    // If there is no connection, statement becomes null here, and the early return
                    // below stops before anything uses it.
                    statement = connection?.createStatement()

                    if (connection == null) {
                        runOnUiThread {
                            tvLocationSaveState.text = "Geen database connectie"
                            tvLocationSaveState.setTextColor(ColorStateList.valueOf(tvLocationSaveState.resources.getColor(R.color.accent_red)))
                        }
                        return@launch
                    }


                    //Empty the productDataList
                    val productDataList: ArrayList<ProductData> = ArrayList()
                    productDataList.clear()


                    // An empty search field only logs an error; the connection stays open in
                    // statement until the next search or onDestroy.
                    if (etProductSearch.text.length > 0) {
                        //Product data

                        val productInfo = com.garbevel.wms.inventory.utils.Product().getData(statement!!, etProductSearch.text.toString(), "APN")

                        println(productInfo)

                        // An empty list leads to the not-found state in the else branch.
                        if (productInfo!!.isNotEmpty()) {

                            // Locations are loaded for every match, but only the first match is
                            // shown and stored in product.
                            for (i in productInfo.indices) {
                                val locatie = com.garbevel.wms.inventory.utils.Product().getLocatie(statement!!, productInfo[i].apn)
                                productDataList.add(ProductData(productInfo[i], locatie!!))
                            }

                            //UI update
                            runOnUiThread {
                                // In this path, product is updated on the UI thread; the scan path
                                // sets it on the IO thread before posting the view changes.
                                product.setAPN(productDataList.first().info.apn)
                                product.setOmschrijving(productDataList.first().info.omschr)
                                product.setVoorraad(productDataList.first().info.vrd)
                                product.setLocatie(productDataList.first().locatie)

                                layoutProductDetail.visibility = View.VISIBLE
                                btnShowProductDetailDialog.visibility = View.VISIBLE
                                tvProductDescription.text = productDataList.first().info.omschr
                                tvProductStockNumber.text = productDataList.first().info.vrd.toString()
                                btnSaveLocation.visibility = View.VISIBLE
                                rgType.visibility = View.VISIBLE
                            }

                            //Reset input label text color, when it needed

                            //Check current textColor
                            if (productDataList.first().locatie.isNotEmpty()) {
                                println("not empty")

                                //Change textColor to default
                                runOnUiThread {
                                    arrayOf(etZone, etGang, etStelling, etHoogte, etVak).forEach { editText ->
                                        if (editText.currentTextColor == ContextCompat.getColor(
                                                this@LocatieActivity,
                                                R.color.md_red_500
                                            )
                                        ) {
                                            editText.setTextColor(
                                                ContextCompat.getColor(
                                                    this@LocatieActivity,
                                                    R.color.textBlack
                                                )
                                            )
                                        }
                                    }
                                }


                                //Fill in the correct location inputs
                                for (locatieDetail in productDataList.first().locatie) {
                                    if (locatieDetail.type === "Grijp") {
                                        println("Locatie: Grijp")
                                        // The posted block uses locatieDetail as captured here, so
                                        // the break below does not affect which values are
                                        // written.
                                        runOnUiThread {
                                            etZone.setText(locatieDetail.zone)
                                            etGang.setText(locatieDetail.gang)
                                            etStelling.setText(locatieDetail.stelling)
                                            etHoogte.setText(locatieDetail.hoogte)
                                            etVak.setText(locatieDetail.vak)
                                        }
                                        break
                                    } else {
                                        println("Locatie: Bulk / Besteld")
                                    }
                                }
                            } else {
                                println("Geen locatie")
                                //Change textColor to red
                                runOnUiThread {
                                    arrayOf(etZone, etGang, etStelling, etHoogte, etVak).forEach { editText ->
                                        editText.setTextColor(
                                            ContextCompat.getColor(
                                                this@LocatieActivity,
                                                R.color.md_red_500
                                            )
                                        )
                                    }
                                }
                            }


                        } else {
                            Log.e("GET-PRODUCT", "Geen artikel gevonden")
                            runOnUiThread {
                                // No match: every location field is set to "0", and both the
                                // detail dialog button and saving are hidden.
                                for (editText in locatieInputList) {
                                    editText?.setText("0")
                                }
                                layoutProductDetail.visibility = View.VISIBLE
                                tvProductDescription.text = "Geen artikel gevonden"
                                tvProductStockNumber.text = "-"
                                btnShowProductDetailDialog.visibility = View.INVISIBLE
                                btnSaveLocation.visibility = View.INVISIBLE

                            }

                        }

                        println(productDataList)
                        val size = productDataList.size
                        println(size)


                    } else {
                        //Invalid input length
                        Log.e("SEARCH-PRODUCT-APN", "Edittext is empty")
                    }

                }

            }

            // The length check keeps numpadBackspace from being called with empty text.
            R.id.button_numpad_backspace -> {
                if (etProductSearch.text.length > 0) {
                    etProductSearch.setText(this.numpadBackspace(etProductSearch))
                }
            }


            else -> {
                // Digits come from the button tag. A "0" is ignored while the field is empty, so
                // an APN never starts with zero. Example: 0 on an empty field does nothing; 5 then
                // 0 gives "50".
                if (etProductSearch.text.length == 0 && v.tag != "0") {
                    etProductSearch.text.append(v.tag.toString())
                } else if (etProductSearch.text.length > 0) {
                    etProductSearch.text.append(v.tag.toString())
                }
            }


        }
    }

    /**
     * Sees every key event before any view does. Focus is moved to the scanner field, and super is
     * always called at the end, so the event still reaches the focused view. In APN mode, moving
     * focus is the only thing this method adds.
     */
    override fun dispatchKeyEvent(e: KeyEvent): Boolean {
        // Put focus on etBackgroundScanner when it is not selected, because of the background scanmode
        if (!etBackgroundScanner.hasFocus()) {
            etBackgroundScanner.requestFocus()
        }


        //Start if scancode mode is active (switch off)
        if (!swProductSearchMode.isChecked) {

            // Enter ends a scan. Every other key release appends its character to
            // scannedCode, so a scanner's keystrokes build up one code until Enter ends it.
            if (e.action == KeyEvent.ACTION_UP && e.keyCode != KeyEvent.KEYCODE_ENTER) {
                Log.i("key", "dispatchKeyEvent: $e")
                // unicodeChar gives the character the key produces, with the event's meta state
                // applied.
                val unicodeChar = e.unicodeChar
                scannedCode += unicodeChar.toChar()
            }


            if (e.action == KeyEvent.ACTION_UP && e.keyCode == KeyEvent.KEYCODE_ENTER) {

                tvLocationSaveState.text = ""

                // A scan containing a dash is treated as a location code. For example, "1-12-3-2"
                // fills zone 1, gang 12, stelling 3 and hoogte 2. Vak is not filled from a scan. A
                // code with fewer than four dash-separated parts leaves the fields it lacks as they are.
                val split = scannedCode.contains("-") //Location codes contain dashes

                if (split) {
                    println("Locatiecode")
                    // The code contains a dash, so the split has at least two parts; for example
                    // "1-" gives ["1", ""]. Index 1 therefore always exists, and only parts 2 and
                    // 3 need getOrNull.
                    val splittedScanCode = scannedCode.split("-")
                    etZone.setText(splittedScanCode[0])
                    etGang.setText(splittedScanCode[1])
                    splittedScanCode.getOrNull(2)?.let { etStelling.setText(it) }
                    splittedScanCode.getOrNull(3)?.let { etHoogte.setText(it) }

                    //Reset productSearch search code
                    scannedCode = ""

                    //Reset input edittext
                    etBackgroundScanner.text.clear()

                } else {
                    // The scanned code is shown in the search field and searched from there, using
                    // the same flow as the numpad but with "BARCODE".
                    etProductSearch.setText(scannedCode)
                    //Reset productSearch search code here, before the next scan's keys come in
                    scannedCode = ""
                    println("Artikelcode")
                    scope.launch {

                        //Connect database
                        val connection: Connection? = withContext(Dispatchers.IO) {
                            // The connection is opened on IO; a null result leads to the "Geen
                            // database connectie" message below.
                            openConnection()
                        }

                        println(connection)
                        // The connection of the previous search or of the zone names is done with.
                        statement?.connection?.close()
                        statement = connection?.createStatement()

                        if (connection == null) {
                            runOnUiThread {
                                tvLocationSaveState.text = "Geen database connectie"
                                tvLocationSaveState.setTextColor(ColorStateList.valueOf(tvLocationSaveState.resources.getColor(R.color.accent_red)))
                            }
                            return@launch
                        }


                        //Empty the productDataList
                        val productDataList: ArrayList<ProductData> = ArrayList()
                        productDataList.clear()


                        if (etProductSearch.text.length > 0) {
                            //Product data

                            val productInfo = com.garbevel.wms.inventory.utils.Product().getData(statement!!, etProductSearch.text.toString(), "BARCODE")

                            println(productInfo)

                            if (productInfo!!.isNotEmpty()) {

                                for (i in productInfo.indices) {
                                    val locatie = com.garbevel.wms.inventory.utils.Product().getLocatie(statement!!, productInfo[i].apn)
                                    productDataList.add(ProductData(productInfo[i], locatie!!))
                                }

                                //UI update
                                product.setAPN(productDataList.first().info.apn)
                                product.setOmschrijving(productDataList.first().info.omschr)
                                product.setVoorraad(productDataList.first().info.vrd)
                                product.setLocatie(productDataList.first().locatie)
                                runOnUiThread {
                                    layoutProductDetail.visibility = View.VISIBLE
                                    btnShowProductDetailDialog.visibility = View.VISIBLE
                                    tvProductDescription.text = productDataList.first().info.omschr
                                    tvProductStockNumber.text = productDataList.first().info.vrd.toString()
                                    btnSaveLocation.visibility = View.VISIBLE
                                    rgType.visibility = View.VISIBLE
                                }

                                println("test")

                                //Reset input label text color, when it needed

                                //Check current textColor
                                if (productDataList.first().locatie.isNotEmpty()) {

                                    //Change textColor to default
                                    runOnUiThread {
                                        arrayOf(etZone, etGang, etStelling, etHoogte, etVak).forEach { editText ->
                                            if (editText.currentTextColor == ContextCompat.getColor(
                                                    this@LocatieActivity,
                                                    R.color.md_red_500
                                                )
                                            ) {
                                                editText.setTextColor(
                                                    ContextCompat.getColor(
                                                        this@LocatieActivity,
                                                        R.color.textBlack
                                                    )
                                                )
                                            }
                                        }
                                    }
                                    println("not empty")
                                    //Fill in the correct location inputs
                                    for (locatieDetail in productDataList.first().locatie) {
                                        // The same rule as the numpad path: the first "Grijp" row
                                        // fills all five fields, and other types are only logged.
                                        if (locatieDetail.type === "Grijp") {
                                            println("Locatie: Grijp")
                                            runOnUiThread {
                                                etZone.setText(locatieDetail.zone)
                                                etGang.setText(locatieDetail.gang)
                                                etStelling.setText(locatieDetail.stelling)
                                                etHoogte.setText(locatieDetail.hoogte)
                                                etVak.setText(locatieDetail.vak)
                                            }
                                            break
                                        } else {
                                            println("Locatie: Bulk / Besteld")
                                        }
                                    }
                                } else {
                                    println("Geen locatie")
                                    //Change textColor to red
                                    runOnUiThread {
                                        arrayOf(etZone, etGang, etStelling, etHoogte, etVak).forEach { editText ->
                                            editText.setTextColor(
                                                ContextCompat.getColor(
                                                    this@LocatieActivity,
                                                    R.color.md_red_500
                                                )
                                            )
                                        }
                                    }
                                }


                            } else {
                                Log.e("GET-PRODUCT", "Geen artikel gevonden")
                                runOnUiThread {
                                    // No product for the scanned code: the location fields are set
                                    // to "0", and saving and the detail dialog button are hidden.
                                    for (editText in locatieInputList) {
                                        editText?.setText("0")
                                    }
                                    layoutProductDetail.visibility = View.VISIBLE
                                    tvProductDescription.text = "Geen artikel gevonden"
                                    tvProductStockNumber.text = "-"
                                    btnShowProductDetailDialog.visibility = View.INVISIBLE
                                    btnSaveLocation.visibility = View.INVISIBLE

                                }

                            }

                            println(productDataList)
                            val size = productDataList.size
                            println(size)

                        } else {
                            //Invalid input length
                            Log.e("SEARCH-PRODUCT-BARCODE", "Edittext is empty")
                        }

                    }

                    //Reset input edittext
                    etBackgroundScanner.text.clear()
                }
            }
        }

        // Returning super's result leaves normal key handling, such as typing into the focused
        // scanner field, in place.
        return super.dispatchKeyEvent(e)
    }

    /**
     * Returns at once; loadApnOnbekend runs later on the IO scope.
     */
    fun apnOnbekend(apn: Int) {
        println("onbekend")
        println(apn)
        scope.launch {
            loadApnOnbekend(apn)
        }
    }

    /**
     * Expects a non-null string with at least five dash-separated parts, in field order. At most
     * one leading "0" is removed from each part: "01-02-10-03-001" gives 1, 2, 10, 3 and 01. An
     * input of exactly "-" leaves the fields untouched.
     */
    fun removeCharacterFromLocatieInputs(locatie_intent: String?) {

        println("bekend")


        if (locatie_intent == "-") {
            println("Locatie leeg")
        } else {

            println(locatie_intent)
            val palletLocationList = locatie_intent!!.split("-")

            // Index i goes into locatieInputList[i], so the parts must come in the order zone,
            // gang, stelling, hoogte, vak.
            for (i in 0 until 5) {
                val tempString = palletLocationList[i].removePrefix("0")
                locatieInputList[i].setText(tempString)
            }
        }
    }

    /**
     * Deze functie heeft als doel om de gescande APN + locatie verder te verwerken
     * @param locData: locatiegegevens (zone-gang-stelling-hoogte-vak)
     */
    fun locatieVerwerken(
        locData: locatie.locatieData,
        locatieCor: String?,
        checkedTypeLocatie: Int
    ) {
        // APN  IntentAPN is afkomstig uit andere activity, APN kan ook vanuit deze activity afkomen.
        var apn:Int? = intent.getIntExtra("APN", -1)
        var uitgeboekt = intent.getBooleanExtra("uitboekState", true)



        // An APN from the intent takes priority. Otherwise the searched product's APN is used, and
        // 0 is mapped to -1. Example: no extra and product APN "0" gives -1; an extra of 1234
        // gives 1234 whatever was searched.
        if(apn == -1){
            // APN is uit deze activity
            apn = product.APN.toInt()

            if(apn == 0){
                apn = -1
            }
        }
        println(locData)
        println(apn)
        println(checkedTypeLocatie)


         // The save check and its writes run in the background; this method returns before
         // anything is saved.
         scope.launch {
             connectAndCheckApnLocation(apn, checkedTypeLocatie)
          }


        }




    /**
     * Decides between insert and update. If the APN already has a stock row at a location of the
     * chosen type, the user is asked whether to change it: Ja goes to checkLocatieExistsForApn
     * with apnInsert false. Otherwise checkLocatieExists is called with apnInsert true. conn
     * belongs to this chain: Nee or cancel closes it, and otherwise the follow-up call receives
     * it.
     */
    fun checkApnAlreadyHasLocation(conn: Connection, apn: Int?, checkedTypeLocatie: Int) {

        var statement: Statement = conn.createStatement()
        var queryString: String

        queryString =
            "SELECT magazijnvoorraad.LocatieID, magazijnvoorraad.APN, magazijnlocaties.Typelocatie\n" +
                    "FROM magazijnvoorraad\n" +
                    "INNER JOIN magazijnlocaties ON magazijnlocaties.LocatieID = magazijnvoorraad.LocatieID AND magazijnlocaties.Typelocatie = " + checkedTypeLocatie + "\n" +
                    "WHERE magazijnvoorraad.APN = " + apn

        var results: ResultSet = statement.executeQuery(queryString)

        var apnInsert: Boolean = false

        if (results.next()) {
            println("APN heeft al een locatie")

            runOnUiThread {
                val builder = AlertDialog.Builder(this)
                builder.setTitle("Product heeft al een locatie")
                builder.setMessage("Wilt u verder gaan en de product locatie wijzigen?")

                builder.setPositiveButton("Ja") { dialog, which ->
                    println("Verder gaan")

                    // The lambda passes false to checkLocatieExistsForApn, which is the update
                    // path.
                    apnInsert = false

                    scope.launch {
                        checkLocatieExistsForApn(conn, apn, checkedTypeLocatie, apnInsert)
                    }


                }

                builder.setNegativeButton("Nee") { dialog, which ->


                    println("Stoppen")
                    // Ends the save without writing anything, so the next save reads its own new
                    // row at index 0.
                    definedLocation.clear()
                    scope.launch { conn.close() }
                }
                // Closing the dialog by back or an outside tap also releases the connection.
                builder.setOnCancelListener { scope.launch { conn.close() } }

                builder.show()
            }


        } else {
            println("APN heeft nog geen locatie")

            apnInsert = true

            scope.launch {
                checkLocatieExists(conn, apn, checkedTypeLocatie, apnInsert)
            }
        }
        // Runs right after the dialog is posted or the follow-up is launched, not after the user
        // answers. The follow-up steps receive only conn, not this statement.
        statement.close()




    }

    fun checkLocatieExists(
        conn: Connection,
        apn: Int?,
        checkedTypeLocatie: Int,
        apnInsert: Boolean
    ) {
        // findOrCreateLocatie is started in a new coroutine, so checkLocatieExists returns before
        // the check finishes. The save's connection ends with it.
        scope.launch {
            conn.use { findOrCreateLocatie(it, apn, checkedTypeLocatie, apnInsert) }
        }
    }

    /**
     * Runs its queries on the shared statement field, the last search's statement, not on a save
     * connection. It looks for a stock row at locatieID that belongs to a different APN. If there
     * is one, the user is asked whether to add the product beside it; if not, insertApn or
     * updateApn runs directly, based on apnInsert.
     */
    fun checkLocatieHasProduct(apn: Int?, locatieID: Int, checkedTypeLocatie: Int, apnInsert: Boolean){
        scope.launch{
            getHighestLocatieID(statement)
            var queryString =
                "SELECT magazijnvoorraad.LocatieID, magazijnvoorraad.APN " +
                        "FROM magazijnvoorraad " +
                        "WHERE locatieid = " + locatieID + " AND apn != " + apn

            var locaResults: ResultSet = statement!!.executeQuery(queryString)


            //Check if locatie has a product

            if (locaResults.next()) {
              println("Locatie heeft een product")
                // The dialog is built on the IO thread but shown on the UI thread below.
                val builder = AlertDialog.Builder(this@LocatieActivity)
                builder.setTitle("Aangewezen locatie heeft al een product")
                builder.setMessage("Product erbij leggen?")

                builder.setPositiveButton("Ja") { dialog, which ->
                    println("Product erbij leggen")


                    // apnInsert was set in checkApnAlreadyHasLocation: true means no stock row of
                    // this type existed, so a new row is inserted.
                    if (apnInsert) {
                        scope.launch {
                            insertApnAtLocatie(locatieID, apn)
                        }

                        // The success text is set right after the write is launched, without
                        // waiting for it to finish.
                        definedLocation.clear()
                        runOnUiThread {
                            tvLocationSaveState.text ="Locatie opgeslagen"
                            tvLocationSaveState.setTextColor(ColorStateList.valueOf(tvLocationSaveState.resources.getColor(R.color.accent_green)))
                        }
                    } else {
                        scope.launch {
                            updateApnAtLocatie(locatieID, apn, checkedTypeLocatie)
                        }

                        definedLocation.clear()
                        runOnUiThread {
                            tvLocationSaveState.text ="Locatie opgeslagen"
                            tvLocationSaveState.setTextColor(ColorStateList.valueOf(tvLocationSaveState.resources.getColor(R.color.accent_green)))
                        }
                    }


                }

                builder.setNegativeButton("Nee") { dialog, which ->

                    println("Stoppen")
                    // Nee only clears the pending location; nothing is written.
                    definedLocation.clear()
                }

                runOnUiThread {
                    builder.show()
                }

            }else{
                println("Locatie heeft nog geen product")

                if (apnInsert){
                    // Runs within this coroutine, so the success text below appears only after
                    // insertApn returns.
                    insertApn(statement, locatieID, apn)
                    definedLocation.clear()

                    runOnUiThread {
                        tvLocationSaveState.text ="Locatie opgeslagen"
                        tvLocationSaveState.setTextColor(ColorStateList.valueOf(tvLocationSaveState.resources.getColor(R.color.accent_green)))
                    }
                }else{
                    updateApn(statement, locatieID, apn, checkedTypeLocatie)
                    definedLocation.clear()

                    runOnUiThread {
                        tvLocationSaveState.text ="Locatie opgeslagen"
                        tvLocationSaveState.setTextColor(ColorStateList.valueOf(tvLocationSaveState.resources.getColor(R.color.accent_green)))
                    }
                }




            }


        }
    }


    /**
     * Holds the APN, description and total stock as typed values, with the APN and stock as Ints.
     */
    data class APNOnbekendData(
        val apn: Int,
        val omschrijving: String,
        val totaalVoorraad: Int
    )

    /**
     * Inside this class, the plain name Product refers to this nested class. That is why the utils
     * Product is always written with its full package name here.
     */
    data class Product(
        var apn: String,
        var omschrijving: String,
        var totaalVoorraad: String,
        var locatie: ArrayList<ArrayList<String>>
    )

    /**
     * Pairs one product row from getData with the location rows that getLocatie returned for its
     * APN. A search builds one per match and uses only the first.
     */
    data class ProductData(
        val info: com.garbevel.wms.inventory.utils.Product.Data,
        val locatie: ArrayList<com.garbevel.wms.inventory.utils.Product.Locatie>
    )

}
