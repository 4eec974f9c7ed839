/*
 * Runs the picking screen for one delivery order, identified by the numeric "orderIdPos" extra. It
 * connects to the database named in the saved preferences, lists the order's open articles and
 * books scanned serial numbers or article codes against the order lines. displayArtikel() creates
 * one Statement that ArtkShow(), refreshEan(), snUitleverProcess() and eanUitleverProcess() all
 * share, so each caller reads a result set before the next query runs on that statement. A scan
 * travels from the edit text's enter listener to a serial-number lookup; a hit goes to
 * snUitleverProcess() and a miss to eanUitleverProcess(). Both put the open order line into
 * recordsUitboek, book it through uitleveren and call ArtkShow(), which reloads the list and shows
 * a success dialog once nothing is left. The product dialog for a list row uses a connection of
 * its own.
 */
package com.garbevel.wms.delivery.activities

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garbevel.wms.R
import com.garbevel.wms.databinding.ActivityOrderpickBinding
import com.garbevel.wms.delivery.adapters.PickingListAdapter
import com.garbevel.wms.delivery.fragments.ProductDialogFragment
import com.garbevel.wms.delivery.interfaces.Product
import com.garbevel.wms.delivery.utils.uitleveren
import com.garbevel.wms.fragments.ErrorDialogFragment
import com.garbevel.wms.fragments.SuccesDialogFragement
import com.garbevel.wms.inventory.Locatie
import com.garbevel.wms.models.DialogOrderpickProduct
import com.garbevel.wms.models.OrderProduct
import com.garbevel.wms.models.artikelenDbData
import com.garbevel.wms.models.spDatabaseProps
import com.garbevel.wms.models.uitboekDbData
import com.garbevel.wms.network.DbConnectNoTimeout

import java.sql.Connection
import java.sql.ResultSet
import java.sql.SQLException
import java.sql.Statement
import java.util.ArrayList

/**
 * Serves as the Product callback handed to PickingListAdapter, so the adapter's info button lands
 * in displayDialogOrderProduct(). Its own onKey() returns false; the scan field gets separate
 * listeners in onCreate() and displayArtikel(). The methods of one scan pass their state to each
 * other through the fields below rather than through parameters.
 */
class ArtikelActivity : AppCompatActivity(), View.OnKeyListener, Product  {

    private var artikelenDbQuery: String? = null
    private var querySN: String? = null
    private var queryEAN: String? = null
    private var isGeenSerieNummer: Boolean? = null
    /**
     * Scan code handed to the booking calls. refreshEan() sets it from the scancode column of the
     * first open line, and snUitleverProcess() sets it from the UitleverScans row matched for a
     * serial.
     */
    private var scanCode: String? = null
    private var queryUitLijst: String? = null
    /**
     * The order's uitleverID as a string of digits, set by orderIdExtra() in displayArtikel() and
     * again in each ArtkShow(). Every query places it unquoted in its WHERE clause.
     */
    private var orderIdPos: String? = null
    /**
     * Booking action passed to EANUitboeken: 1 for the booking right after an EAN scan, 2 inside
     * the rest loop.
     */
    private var uitbActie: Int? = null
    /**
     * The one statement on the connection opened in displayArtikel(); onDestroy() closes that
     * connection. In JDBC, executing a statement again closes the result set it returned before,
     * so the result-set fields below stay valid only until the next query on it.
     */
    private var stmt: Statement? = null
    /**
     * Holds the EAN lookup from eanUitleverProcess() or the open-line query from refreshEan(),
     * whichever ran last.
     */
    private var rsArtikelScan: ResultSet? = null
    /**
     * Holds the serial lookup from the scan listener, then the open-line query run by
     * snUitleverProcess().
     */
    private var rsSerienrScan: ResultSet? = null
    /**
     * Index used for every read of recordsUitboek. Nothing in this class assigns it, so it stays 0
     * and reads the single row that refreshEan() or snUitleverProcess() just added.
     */
    private var arrayPosition: Int = 0

    /**
     * Rows of the list query in ArtkShow().
     */
    private  var rsRecord: ResultSet? = null
    private lateinit var recyclerViewState: Parcelable
    /**
     * One entry per row of the list query; the location buttons search it by APN when clicked.
     */
    private lateinit var recordsArtikelen: ArrayList<artikelenDbData>
    /**
     * The order line picked for booking. The scan listener and each successful refreshEan() clear
     * it before one row is added.
     */
    private lateinit var recordsUitboek: ArrayList<uitboekDbData>
    /**
     * Rows for the product dialog, rebuilt on each displayDialogOrderProduct() call.
     */
    private lateinit var recordsproduct: ArrayList<DialogOrderpickProduct>
    /**
     * Gives connect() the preferences file name and the default connection values.
     */
    lateinit var spDatabaseModel: spDatabaseProps
    /**
     * Assigned in connect(); because it is lateinit, reading it before the first connect() throws.
     */
    lateinit var sharedPreferences: SharedPreferences
    private lateinit var artikelAdapter: PickingListAdapter

    /**
     * Line being booked, copied from recordsUitboek[arrayPosition]. The location and rest click
     * listeners read this field when clicked, so they use the line from the latest assignment, not
     * the one current when they were set.
     */
    private lateinit var uitboekDbArrayData: uitboekDbData
    private lateinit var rv: RecyclerView

    /**
     * Scan input: on enter its trimmed text is looked up, and the EditText itself is stored in
     * each uitboekDbData.
     */
    private lateinit var etProductCode: EditText
    private lateinit var tvCustomerID: TextView
    private lateinit var tvCustomerName: TextView
    private lateinit var uitboekView: ConstraintLayout
    private lateinit var tvOmdoosAndRestAmount: TextView
    private lateinit var btnCheckOutRest: Button
    private lateinit var btnCheckOutOmdoos: Button
    /**
     * Gets a new click listener on each serial or EAN booking path, and that listener opens the
     * Locatie screen for the line being booked.
     */
    private lateinit var btnProductLocation: Button

    //Error dialog
    private lateinit var errorDialogFragment: ErrorDialogFragment
    private lateinit var succesDialogFragment: SuccesDialogFragement
    /**
     * Holds the last product dialog shown by displayDialogOrderProduct().
     */
    private lateinit var fragment: ProductDialogFragment

    private lateinit var artikelActivityBinding:ActivityOrderpickBinding


    /**
     * Builds the screen, then hands over to displayArtikel() for the connection, the list and the
     * scan listener. The list starts with an empty PickingListAdapter, which ArtkShow() fills
     * later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        artikelActivityBinding = ActivityOrderpickBinding.inflate(LayoutInflater.from(this))
        setContentView(artikelActivityBinding.root)
        spDatabaseModel = spDatabaseProps()
        recordsArtikelen = ArrayList()
        recordsUitboek = ArrayList()
        rv = findViewById(R.id.list_products)
        btnCheckOutRest = findViewById(R.id.button_rest)
        btnCheckOutOmdoos = findViewById(R.id.btn_activity_checkout_options_box)
        btnProductLocation = findViewById(R.id.button_inventory)
        etProductCode = findViewById(R.id.input_barcodesearch)
        // The layout has one customer text: it shows the name, and after an EAN booking the boxes
        // and rest.
        tvCustomerID = findViewById(R.id.text_customerdetail)
        tvCustomerName = findViewById(R.id.text_customerdetail)
        tvOmdoosAndRestAmount = findViewById(R.id.text_customerdetail)
        uitboekView = findViewById(R.id.layout_checkoutoptions)
        rv.layoutManager = LinearLayoutManager(this)
        // The activity is both the adapter's context and its Product callback, which is how the
        // info button reaches displayDialogOrderProduct().
        artikelAdapter = PickingListAdapter(this, ArrayList(), this)
        rv.adapter = artikelAdapter
        artikelActivityBinding.layoutSwiperefresh.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(this, R.color.anb5_background))
        artikelActivityBinding.layoutSwiperefresh.setColorSchemeColors(Color.WHITE)
        // Pull-to-refresh restarts the activity with the same intent and without a transition, so
        // the connection, order id, list and listeners are all set up again. onDestroy() of the
        // finished instance closes its connection.
        artikelActivityBinding.layoutSwiperefresh.setOnRefreshListener {
            finish()
            overridePendingTransition(0,0)
            startActivity(getIntent())
            artikelActivityBinding.layoutSwiperefresh.setRefreshing(false)
        }
        println(6)

        // Set before displayArtikel(), which replaces it with the scan listener once connected.
        etProductCode.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
                // Consume the release of the "enter" key
              return if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                    true
                } else { false }
            }
        })
        // Needs the views found above: ArtkShow() fills rv's adapter and the customer text, and
        // the scan listener goes on etProductCode.
        displayArtikel()

    }

    /**
     * Runs when the user comes back to this screen, for example from the Locatie screen opened by
     * the location button, so bookings made meanwhile show in the list.
     */
    override fun onRestart() {
        super.onRestart()
        println("ON restart")
        // Without a statement (no connection or no order id) there is no list to reload.
        if (stmt != null) ArtkShow()
    }

    /**
     * Holds the log tags and refreshEan(), which receives the activity as a parameter and can
     * still read and write its private fields from here.
     */
    companion object{
        const val TAG = "ArtikelActivity"
        private const val tagApp = "ArtikelActivity"
        /**
         * Loads the first open order line of apn in this order into activityArg.recordsUitboek,
         * storing omdoos with it unchanged, sets scanCode from that line and returns true. When no
         * line is open it returns false and leaves recordsUitboek and scanCode as they were. The
         * query runs on the shared stmt, so it closes any result set that was read from it before.
         * It needs stmt from displayArtikel(): with stmt null, rsArtikelScan!! throws.
         */
        private fun refreshEan(activityArg: ArtikelActivity, apn:Int?, omdoos: Int?): Boolean
        {
            Log.i(TAG, "Process: Start van refresh EAN process; Function: refreshEan(); Message: -")
            // The HAVING clause keeps only the order lines whose ordered amount is still larger
            // than the amount scanned over all their scan rows. linetedoen is what is left on a
            // line: ordered 10 with 4 scanned in total gives 6.
            activityArg.queryUitLijst = "SELECT UitleverScans.uitleverID, UitleverScans.klantnr, UitleverScans.bestelnr, UitleverScans.linenr, UitleverScans.apn, UitleverScans.scantype, UitleverScans.gescandaantal, linetedoen=(select aantal from bestellingitems where bestelnummer=UitleverScans.bestelnr and linenummer=UitleverScans.linenr) - (select sum(gescandaantal) from UitleverScans US where US.bestelnr=UitleverScans.bestelnr and US.linenr=UitleverScans.linenr), Uitleveren.Prsex, UitleverScans.scancode, uitleveren.tepakken, uitleveren.Nogdoen\n" +
                    "FROM UitleverScans \n" +
                    "INNER JOIN Uitleveren ON Uitleveren.apn = UitleverScans.apn AND Uitleveren.uitleverID = UitleverScans.uitleverID\n" +
                    "INNER JOIN BestellingItems ON BestellingItems.Bestelnummer = UitleverScans.bestelnr AND BestellingItems.Linenummer = UitleverScans.linenr\n" +
                    "WHERE UitleverScans.uitleverID = " + activityArg.orderIdPos + " AND UitleverScans.apn = " + apn + " AND BestellingItems.Bestelnummer = uitleverscans.bestelnr \n" +
                    "GROUP BY UitleverScans.uitleverID, UitleverScans.klantnr, UitleverScans.bestelnr, UitleverScans.linenr, UitleverScans.apn, UitleverScans.scantype, UitleverScans.gescandaantal, BestellingItems.Aantal, UitleverScans.GescandAantal, Uitleveren.Prsex, UitleverScans.scancode, uitleveren.tePakken, uitleveren.Nogdoen \n" +
                    "HAVING Bestellingitems.Aantal > (select sum(gescandaantal) from UitleverScans US where US.bestelnr=UitleverScans.bestelnr and US.linenr=UitleverScans.linenr)\n" +
                    "order by APN,bestelnr,linenr,Scancode"
                activityArg.rsArtikelScan = activityArg.stmt?.executeQuery(activityArg.queryUitLijst)
                // Only the first row is used; the ORDER BY puts the lowest APN, order number, line
                // and scan code first.
                return if (activityArg.rsArtikelScan!!.next()){
                    Log.i(TAG, "Process: Ophalen gegevens van gescande EAN; Function: refreshEan(); Message: Gescande EAN is gevonden in de Uitleverlijst")
                    // Cleared only on a hit, so a false return keeps the earlier line in
                    // recordsUitboek.
                    activityArg.recordsUitboek.clear()
                    activityArg.scanCode = activityArg.rsArtikelScan?.getString("scancode")
                    // orderIdPos holds only digits, set through orderIdExtra(), so parseInt gets a
                    // valid number here.
                    activityArg.recordsUitboek.add(uitboekDbData(activityArg.orderIdPos?.let { Integer.parseInt(it) }, apn, activityArg.etProductCode, activityArg.rsArtikelScan?.getInt("klantnr"), activityArg.rsArtikelScan?.getInt("bestelnr"),
                        activityArg.rsArtikelScan?.getInt("linenr"), activityArg.rsArtikelScan?.getInt("scantype"), activityArg.rsArtikelScan?.getFloat("gescandaantal"), activityArg.rsArtikelScan?.getFloat("Prsex"),
                        activityArg.rsArtikelScan?.getInt("nogdoen"), activityArg.rsArtikelScan?.getInt("tePakken"), activityArg.rsArtikelScan?.getInt("linetedoen"), omdoos))
                    true
                }else{
                    Log.e(TAG, "Process: Ophalen gegevens van gescande EAN; Function: refreshEan(); Message: Gescande EAN is niet gevonden in de Uitleverlijst")
                    false
                }
            }
    }

    /**
     * Opens a connection with the host, port, database, user and password saved in the preferences
     * file named by spDatabaseModel.SP_NAME. For any key not saved it uses spDatabaseModel's
     * defaults. The result comes straight from DbConnectNoTimeout().dbCon. displayArtikel() treats
     * null as a failed connection, and displayDialogOrderProduct() calls this again for a
     * connection of its own.
     */
    fun connect(): Connection? {
        var con: Connection? = null
        sharedPreferences =
            getSharedPreferences(spDatabaseModel.SP_NAME, Context.MODE_PRIVATE)
        con = DbConnectNoTimeout().dbCon(
            sharedPreferences.getString("dbIpAddress", spDatabaseModel.SP_IP),
            sharedPreferences.getString("dbPortNumber", spDatabaseModel.SP_PORT),
            sharedPreferences.getString("dbDatabase", spDatabaseModel.SP_DB),
            sharedPreferences.getString("dbUsername", spDatabaseModel.SP_USER),
            sharedPreferences.getString("dbPass", spDatabaseModel.SP_PASS)
        )
        return con
    }

    fun checkConnection() {

    }

    /**
     * The extra is parsed to an Int and turned back into a String, so only a plain number reaches
     * the SQL. A non-numeric extra throws NumberFormatException, and a missing extra throws
     * NullPointerException.
     */
    private fun orderIdExtra(intent: Intent): String? =
        intent.getStringExtra("orderIdPos")!!.let { Integer.parseInt(it).toString() }

    /**
     * Returns false, so no key event is consumed here; the scan field uses its own listeners
     * instead.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Sets up the scan flow in a fixed order: connect, read the order id, create the shared stmt,
     * show the list, and only then install the scan listener. With no connection it only shows an
     * error dialog, so stmt stays null and the onCreate listener remains. An exception from the
     * id, the statement or ArtkShow() is caught at the end, and the scan listener is then not
     * installed.
     */
    fun displayArtikel(){
        val con = connect()
        if(con == null) {
            Log.e("ArtikelActivity", "Process: Check connection database; Function: displayArtikelen(); Message: Database connectie mislukt")
            errorDialogFragment = ErrorDialogFragment.newInstance("Fout connectie database", "Er heeft geen connectie met de database kunnen plaatsvinden")
            // Afterwards we check that the fragment is not attached to the activity and then we show it
            if (!errorDialogFragment.isAdded) {

                errorDialogFragment.show(supportFragmentManager, "ErrorDialogFragment")
            }
        }else{
            try{
                // Parsed first, so a missing or non-numeric extra jumps to the catch before any
                // statement exists.
                orderIdPos = orderIdExtra(intent)

                // Serves every later query of the scan flow until onDestroy() closes its
                // connection.
                stmt = con.createStatement()
                ArtkShow()
                // Scan listener: a scanner ends a code with enter. Only the release of enter is
                // handled; any other key event returns false and reaches the view as usual.
                etProductCode.setOnKeyListener { view, keyCode, event ->
                    // check for a released enter key
                    if((event.action == KeyEvent.ACTION_UP)&&
                        (keyCode == KeyEvent.KEYCODE_ENTER)){
                        // the enter key is released, so we check
                        // if the edit text is empty or not
                        if(etProductCode.length()>0){
                            // Selecting the code means the next scan replaces it instead of being
                            // appended to it.
                            etProductCode.setSelection(0, etProductCode.getText().trim().length)
                            // Each scan starts with no chosen line. snUitleverProcess() adds one
                            // itself, and eanUitleverProcess() relies on refreshEan() to fill it.
                            recordsUitboek.clear()
                            try {
                                // Treats the code as a serial number of an article this order
                                // still needs (NogDoen > 0), with Basisscancode 1 to 3, a tag
                                // other than 'ob' and stock other than 0. omdoos is the smallest
                                // box quantity above 1 of box type 1, or 1 when there is none. No
                                // wildcards are added around the code, so a plain code matches
                                // exactly. Each quote is doubled so the code stays inside its SQL
                                // string literal.
                                querySN = "SELECT GrhInkoopSerienummers.APN, GrhInkoopSerienummers.serienummer, Artikelen.APNOmschrijving, Artikelen.Tag, Voorraad.Voorraad_Aantal, APNomdoos.APN, Uitleveren.NogDoen, Voorraad.Voorraad_Aantal, Artikelen.Tag,'omdoosapn'= ISNULL(APNomdoos.APN, GrhInkoopSerienummers.apn), 'type' = APNomdoos.TypeOmdoos, 'omdoos' = ISNULL(min(APNomdoos.AantalInOmdoos), 1)\n" +
                                        "FROM GrhInkoopSerienummers\n" +
                                        "LEFT JOIN apnomdoos ON apnomdoos.apn = grhinkoopserienummers.apn AND APNomdoos.TypeOmdoos = 1 AND APNomdoos.AantalInOmdoos > 1\n" +
                                        "INNER JOIN Artikelen ON Artikelen.APN = GrhInkoopSerienummers.APN\n" +
                                        "INNER JOIN voorraad ON Voorraad.APN = GrhInkoopSerienummers.APN\n" +
                                        "INNER JOIN Uitleveren ON Uitleveren.APN = GrhInkoopSerienummers.APN\n" +
                                        "WHERE grhinkoopserienummers.serienummer" + " LIKE '" + etProductCode.text.trim().toString().replace("'", "''") + "' AND Uitleveren.uitleverID = " + orderIdPos + " AND Uitleveren.uitleverID > -1 AND Uitleveren.NogDoen > 0 AND Artikelen.Basisscancode > 0 AND Artikelen.Basisscancode < 4 AND NOT Artikelen.tag = 'ob' AND NOT Voorraad.Voorraad_Aantal = 0\n" +
                                        "GROUP BY GrhInkoopSerienummers.APN, GrhInkoopSerienummers.Serienummer, Artikelen.APNOmschrijving, Artikelen.Tag, Uitleveren.NogDoen, Voorraad.Voorraad_Aantal, APNomdoos.AantalInOmdoos, APNomdoos.TypeOmdoos, APNomdoos.APN\n" +
                                        "ORDER BY GrhInkoopSerienummers.APN, GrhInkoopSerienummers.Serienummer"
                                isGeenSerieNummer = false
                                rsSerienrScan = stmt?.executeQuery(querySN)
                                // Any row means the code is a serial number, and the cursor stays
                                // on that row for snUitleverProcess() to read first. No row sends
                                // the code down the article-code path.
                                if (rsSerienrScan!!.next()) {
                                    snUitleverProcess()
                                } else {
                                    eanUitleverProcess()
                                }
                            }catch (e: Exception){
                                Log.e(tagApp, e.message.toString())
                                errorDialogFragment = ErrorDialogFragment.newInstance("Fout scannen artikel", "Er is geen informatie gevonden over het gescande artikel")
                                // Afterwards we check that the fragment is not attached to the activity and then we show it
                                if (!errorDialogFragment.isAdded) {

                                    errorDialogFragment.show(supportFragmentManager, "ErrorDialogFragment")
                                }
                            }


                        }
                        // The enter release is consumed even when the field is empty.
                        return@setOnKeyListener true
                    }
                    false
                }

                Log.d("RESULTSET-ARTK-VIEW", "Gives a value1")
            }

            catch (e: Exception){
                Log.e(tagApp, e.message.toString())
                errorDialogFragment = ErrorDialogFragment.newInstance("Fout ophalen uitleverlijst", "De uitleverlijst kon niet worden opgehaald")
                if (!errorDialogFragment.isAdded) {
                    errorDialogFragment.show(supportFragmentManager, "ErrorDialogFragment")
                }
            }
        }

    }

    // on below line we are creating a method to display our data.
    public fun ArtkShow(){

        Log.i(tagApp, "ArtkShow(): Is called")
        orderIdPos = orderIdExtra(intent)

        // Returns the order's articles with nogdoen > 0, per APN and location; tePakken and
        // nogDoen are summed over the APN's Uitleveren rows. The location is zone, gangpad,
        // stelling, hoogte and vak, each padded to two digits. Zone 1, gangpad 12, stelling 3,
        // hoogte 0 and vak 5 give '01-12-03-00-05', because STR(1,2,0) yields ' 1' and the space
        // becomes '0'. Only locations of type 2, or none, are kept, and an article with no stock
        // row above 0 gets '-'. Rows are sorted by location, vendor part number and description.
        artikelenDbQuery = "SELECT DISTINCT Uitleveren.APN, 'omschr' = Artikelen.APNOmschrijving, Artikelen.VendorPartnr, Artikelen.Artikelcode, Artikelen.basisscancode, Artikelen.vrdapn, sum(Uitleveren.tepakken) OVER (partition BY Uitleveren.APN) AS tePakken, SUM(Uitleveren.NogDoen) OVER (partition BY Uitleveren.APN) AS nogDoen, Uitleveren.klantnr, Klanten.Voornaam, Klanten.Voorvoegsel, Klanten.Achternaam     ,\n" +
                "'locatie' = isnull(REPLACE(STR(magazijnlocaties.zone, 2, 0), ' ', '0')+'-'+replace(str(magazijnlocaties.gangpad,2,0),' ','0')+'-'+replace(str(magazijnlocaties.stelling,2,0),' ','0')+'-'+replace(str(magazijnlocaties.hoogte,2,0),' ','0')+'-'+replace(str(magazijnlocaties.vak,2,0),' ','0'),'-'),\n" +
                "'locatieType' = MIN(magazijnlocaties.Typelocatie)\n" +
                "FROM Uitleveren\n" +
                "INNER JOIN Artikelen ON Artikelen.APN = Uitleveren.apn\n" +
                "INNER JOIN Klanten ON Klanten.Klantnummer = Uitleveren.klantnr\n"+
                "LEFT JOIN magazijnvoorraad ON magazijnvoorraad.APN = Uitleveren.APN AND magazijnvoorraad.Aantal > 0\n" +
                "LEFT JOIN magazijnlocaties ON magazijnlocaties.LocatieID = magazijnvoorraad.LocatieID\n" +
                "WHERE Uitleveren.uitleverID = " + orderIdPos + " AND uitleveren.nogdoen > 0 AND (magazijnlocaties.Typelocatie = 2 OR magazijnlocaties.typelocatie IS NULL)\n" +
                "GROUP BY uitleveren.apn, Artikelen.APNOmschrijving, Artikelen.VendorPartnr, Artikelen.Artikelcode, Artikelen.basisscancode, Artikelen.vrdapn, Uitleveren.TePakken, Uitleveren.NogDoen, Uitleveren.bestelnr,\n" +
                "magazijnlocaties.zone, magazijnlocaties.gangpad, magazijnlocaties.stelling, magazijnlocaties.hoogte, magazijnlocaties.vak, Klanten.Voornaam, Klanten.Voorvoegsel, Klanten.Achternaam, Uitleveren.klantnr\n" +
                "ORDER BY locatie, VendorPartnr, omschr"

        recyclerViewState = rv.layoutManager!!.onSaveInstanceState()!!
        rv.layoutManager!!.onRestoreInstanceState(recyclerViewState);
        rv.adapter = artikelAdapter
        rsRecord = stmt?.executeQuery(artikelenDbQuery)
        recordsArtikelen.clear()
        // rsRecord!! throws if stmt was null and the query never ran.
        while (rsRecord!!.next()){
            recordsArtikelen.add(
                artikelenDbData("${rsRecord?.getInt("APN")}",
                    rsRecord?.getString("Artikelcode")?.trim(), rsRecord?.getString("locatie")?.trim(),
                    rsRecord?.getString("omschr"),rsRecord?.getString("vendorpartnr"), "${rsRecord?.getInt("TePakken")}",
                    "${rsRecord?.getInt("NogDoen")}"

                )
            )
            // Written on every row, so the last row decides which customer is shown.
            tvCustomerID.text = rsRecord?.getString("klantnr")
            val tussenvoegsel = rsRecord?.getString("Voorvoegsel")
            tvCustomerName.text = "${rsRecord?.getString("Voornaam")+ rsRecord?.getString("Achternaam") + tussenvoegsel}".trim()
        }
        // The picking list's adapter shows the rows; its info button opens the product dialog.
        artikelAdapter.productList = ArrayList(recordsArtikelen.map { OrderProduct(it.APN.toInt(), it.APNOmschrijving.orEmpty(),
            it.vendorPrnmr.orEmpty(), it.Artikelcode.orEmpty(), it.Locatie.orEmpty(), it.TePakken.toInt(), it.NogDoen.toInt()) })
        // APN, TePakken and NogDoen were written from getInt above, so toInt() reads those digits
        // back. notifyDataSetChanged() redraws all rows after the list is swapped.
        artikelAdapter.notifyDataSetChanged()



        // The list is empty both on a first load of a finished order and right after the last
        // booking, since every booking path ends in ArtkShow().
        if (recordsArtikelen.isEmpty()){
           Log.i(tagApp, "Process: Check if Uitleverlijst is empty; Function: ArtkShow(); Message: RecordsArtikelen is empty")
            succesDialogFragment = SuccesDialogFragement.newInstance("Succes uitleveren bestelling", "Alle artikelen zijn succesvol uitgeleverd")
            // Afterwards we check that the fragment is not attached to the activity and then we show it
            if (!succesDialogFragment.isAdded) {

                succesDialogFragment.show(supportFragmentManager, "SuccesDialogFragment")
            }
        }

    }

    @Throws(SQLException::class)
    fun snUitleverProcess(){
        Log.i(tagApp, "Process: Start van serienummer process; Function: snUitleverProcess(); Message: Scancode gescande product is SERIENUMMER")
        // Both values are read before the next executeQuery on stmt, which closes this result set.
        val artikelenSN: String? = rsSerienrScan?.getString("apn")
        val aantalOmdoos: Int? = rsSerienrScan?.getInt("omdoos")
        // The booking panel stays hidden unless the scan-type-2 branch below shows it.
        uitboekView.visibility = View.GONE

        // HAVING keeps the lines whose ordered amount is still above the summed scans. linetedoen
        // is the ordered amount minus all scans of that line: 5 ordered with 2 scanned gives 3.
        // artikelenSN comes from the apn column of the serial row and goes into the SQL unquoted.
        queryUitLijst = "SELECT DISTINCT UitleverScans.uitleverID, UitleverScans.klantnr, UitleverScans.bestelnr, UitleverScans.linenr, UitleverScans.apn, UitleverScans.scantype, 'gescandaant' = sum(UitleverScans.gescandaantal), linetedoen=(select aantal from bestellingitems where bestelnummer=UitleverScans.bestelnr and linenummer=UitleverScans.linenr) - (select sum(gescandaantal) from UitleverScans US where US.bestelnr=UitleverScans.bestelnr and US.linenr=UitleverScans.linenr), Uitleveren.Prsex, uitleveren.tepakken, uitleveren.Nogdoen\n" +
                "FROM UitleverScans \n" +
                "INNER JOIN uitleveren ON Uitleveren.apn = Uitleverscans.apn AND Uitleveren.uitleverID = UitleverScans.uitleverID\n" +
                "INNER JOIN BestellingItems ON BestellingItems.Bestelnummer = UitleverScans.bestelnr AND BestellingItems.Linenummer = UitleverScans.linenr \n" +
                "WHERE UitleverScans.uitleverID = " + orderIdPos + " AND UitleverScans.apn = " + artikelenSN + " AND BestellingItems.Bestelnummer = uitleverscans.bestelnr\n" +
                "GROUP BY UitleverScans.uitleverID, UitleverScans.klantnr, UitleverScans.bestelnr, UitleverScans.linenr, UitleverScans.apn, UitleverScans.scantype, UitleverScans.gescandaantal, BestellingItems.Aantal, UitleverScans.GescandAantal, Uitleveren.Prsex, uitleveren.tepakken, uitleveren.Nogdoen\n" +
                "HAVING bestellingitems.aantal > SUM(UitleverScans.GescandAantal)\n" +
                "ORDER BY APN,bestelnr,linenr"
        rsSerienrScan = stmt?.executeQuery(queryUitLijst)

        when {
            rsSerienrScan!!.next() -> {
                Log.i(tagApp, "Process: Check of SN bestaat in Uitleverlijst; Function: snUitleverProcess(); Message: Gescande serienummer is gevonden in de Uitleverlijst")
                // The scan listener emptied recordsUitboek, so this row sits at index 0, which is
                // arrayPosition. parseInt on artikelenSN expects the apn column to hold digits.
                recordsUitboek.add(uitboekDbData(orderIdPos?.let { Integer.parseInt(it) }, artikelenSN?.let { Integer.parseInt(it) }, etProductCode, rsSerienrScan?.getInt("klantnr"), rsSerienrScan?.getInt("bestelnr"),
                    rsSerienrScan?.getInt("linenr"), rsSerienrScan?.getInt("scantype"), rsSerienrScan?.getFloat("gescandaant"), rsSerienrScan?.getFloat("Prsex"),
                    rsSerienrScan?.getInt("Nogdoen"), rsSerienrScan?.getInt("tePakken"), rsSerienrScan?.getInt("linetedoen"), aantalOmdoos))
            // The subject is taken from rsSerienrScan before queryScancode runs below and closes
            // that result set.
            when (rsSerienrScan?.getInt("scantype")) {

                2 -> {
                    Log.i(tagApp, "Process: Checken scantype serienummer; Function: snUitleverProces(); Message: Gescande serienummer heeft scantype 2 (SERIENUMMER)")


                    uitboekDbArrayData = recordsUitboek[arrayPosition]
                    // A row matches when it already carries this serial number, or when it is an
                    // empty scan slot (Scancode NULL) on the same order number as the line found
                    // above. Empty slots sort last, so a serial already collected is found first.
                    val queryScancode =
                        "SELECT UitleverScans.uitleverID, UitleverScans.klantnr, UitleverScans.bestelnr, UitleverScans.linenr, UitleverScans.apn, UitleverScans.scantype, UitleverScans.gescandaantal, 'linetedoen' = (BestellingItems.Aantal - SUM(UitleverScans.GescandAantal)), UitleverScans.Prijsex, UitleverScans.scancode \n" +
                                "FROM UitleverScans \n" +
                                "INNER JOIN BestellingItems ON BestellingItems.Bestelnummer = UitleverScans.bestelnr AND BestellingItems.Linenummer = UitleverScans.linenr\n" +
                                "WHERE uitleverscans.uitleverID = " + orderIdPos +
                                " AND UitleverScans.APN = " + artikelenSN + " AND (UitleverScans.Scancode = '" + etProductCode.text.trim().toString().replace("'", "''") + "' or (uitleverscans.Scancode IS NULL AND uitleverscans.bestelnr = " + uitboekDbArrayData.bestelNr + ")) \n" +
                                "GROUP BY UitleverScans.uitleverID, UitleverScans.klantnr, UitleverScans.bestelnr, UitleverScans.linenr, UitleverScans.apn, UitleverScans.scantype, UitleverScans.gescandaantal, BestellingItems.Aantal, UitleverScans.GescandAantal, UitleverScans.Prijsex, UitleverScans.scancode\n" +
                                "ORDER BY CASE WHEN UitleverScans.Scancode IS NULL THEN 1 ELSE 0 END, APN,bestelnr,linenr,Scancode"

                    val rsScancode = stmt?.executeQuery(queryScancode)
                    if (rsScancode!!.next()) {
                        Log.i(tagApp, "Process: Check of er al een RIJ in Uitleverscans is voor het SN; Function: snUitleverProcess(); Message: Het gescande- serienummer bestaat in Uitleverscans")
                        // NULL marks an empty slot. A filled scancode can only equal the scanned
                        // serial, given the WHERE clause.
                        scanCode = rsScancode.getString("scancode")
                        if(scanCode.isNullOrEmpty()){
                            uitboekDbArrayData = recordsUitboek[arrayPosition]
                            // For an empty slot, the line is booked through SNUitboeken and, on
                            // success, the list reloads.
                            if (uitleveren().SNUitboeken(stmt, scanCode, 2, 1, uitboekDbArrayData)){
                                Log.i(tagApp, "Process: Uitleveren serienummer; Function: snUitleverProces(); Message: Gescande serienummer succesvol uitgeleverd")
                                ArtkShow()
                            }else{
                                Log.e(tagApp, "Process: Uitleveren serienummer; Function: snUitleverProces(); Message: Uitleveren van gescande serienummer mislukt")
                                errorDialogFragment = ErrorDialogFragment.newInstance("Fout uitleveren SN", "Uitleveren van gescande serienummer mislukt")
                                // Afterwards we check that the fragment is not attached to the activity and then we show it
                                if (!errorDialogFragment.isAdded) {

                                    errorDialogFragment.show(supportFragmentManager, "ErrorDialogFragment")
                                }
                            }
                        }else{
                            // A filled row holding the scanned text means this serial was booked
                            // before.
                            if(scanCode == etProductCode.text.toString()){
                                Log.e(tagApp, "Process: Checken serienummer al verzameld; Function: snUitleverProces(); Message: Serienummer met scancode = $scanCode al verzameld")
                                errorDialogFragment = ErrorDialogFragment.newInstance("Fout SN al verzameld", "Gescande serienummer is al verzameld")
                                // Afterwards we check that the fragment is not attached to the activity and then we show it
                                if (!errorDialogFragment.isAdded) {

                                    errorDialogFragment.show(supportFragmentManager, "ErrorDialogFragment")
                                }
                            }
                        }
                    }else{
                        // Neither this serial nor an empty slot on that order number exists, so
                        // the scanned text itself goes to SNUitboeken.
                        Log.i(tagApp, "Process: Check of er al een RIJ in Uitleverscans is voor het SN; Function: snUitleverProcess(); Message: Het gescande- serienummer bestaat niet Uitleverscans")
                        uitboekDbArrayData = recordsUitboek[arrayPosition]
                        if(uitleveren().SNUitboeken(stmt, etProductCode.text.toString(), 2, 1, uitboekDbArrayData)){
                            Log.i(tagApp, "Process: Uitleveren serienummer; Function: snUitleverProcess(); Message: Gescande serienummer succesvol uitgeleverd")
                            ArtkShow()
                        }else{
                            Log.e(tagApp, "Process: Uitleveren serienummer; Function: snUitleverProcess(); Message: Uitleveren van gescande serienummer mislukt")
                            errorDialogFragment = ErrorDialogFragment.newInstance("Fout uitleveren SN", "Uitleveren van gescande serienummer mislukt")
                            // Afterwards we check that the fragment is not attached to the activity and then we show it
                            if (!errorDialogFragment.isAdded) {
                                errorDialogFragment.show(supportFragmentManager, "ErrorDialogFragment")
                            }
                        }
                    }

                    // Shown whether the booking succeeded or not.
                    uitboekView.visibility = View.VISIBLE

                    // Reads uitboekDbArrayData and recordsArtikelen when clicked. ArtkShow()
                    // reloads recordsArtikelen after a booking, so once the article is fully
                    // booked no entry matches and only the APN extra is sent. With several
                    // matching entries, the last one's location wins.
                    btnProductLocation.setOnClickListener {
                        val openPickActivityIntent = Intent(this, Locatie::class.java)
                        openPickActivityIntent.putExtra("APN", uitboekDbArrayData.artikelApn)
                        for (v in recordsArtikelen) {
                            // Only the entry of this APN sets the location.
                            if (v.APN == "${uitboekDbArrayData.artikelApn}") {
                                openPickActivityIntent.putExtra("APN_LOCATIE", v.Locatie)
                            }
                        }
                        startActivity(openPickActivityIntent)
                    }
                }
                // A serial hit with scan type 1, 0 or any other value is refused with an error
                // dialog.
                1 -> {
                    Log.e(tagApp, "Process: Checken scantype serienummer; Function: snUitleverProces(); Message: Gescande serienummer heeft scantype 1 (EAN)")
                    errorDialogFragment = ErrorDialogFragment.newInstance("Fout scantype SN", "Gescande serienummer product heeft geldige Scantype")
                    // Afterwards we check that the fragment is not attached to the activity and then we show it
                    if (!errorDialogFragment.isAdded) {
                        errorDialogFragment.show(supportFragmentManager, "ErrorDialogFragment")
                    }
                }
                0 -> {
                    Log.e(tagApp, "Process: Checken scantype serienummer; Function: snUitleverProces(); Message: Gescande serienummer heeft scantype 0 (ADKosten)")
                    errorDialogFragment = ErrorDialogFragment.newInstance("Fout scantype SN", "Gescande serienummer product heeft geldige Scantype")
                    // Afterwards we check that the fragment is not attached to the activity and then we show it
                    if (!errorDialogFragment.isAdded) {
                        errorDialogFragment.show(supportFragmentManager, "ErrorDialogFragment")
                    }
                }
                else -> {
                    Log.e(tagApp, "Process: Checken Scantype SN; Function: snUitleverProces(); Message: Gescande serienummer heeft geen geldig Scantype")
                    errorDialogFragment = ErrorDialogFragment.newInstance("Fout scantype SN", "Gescande serienummer product geen geldig Scantype")
                    // Afterwards we check that the fragment is not attached to the activity and then we show it
                    if (!errorDialogFragment.isAdded) {
                        errorDialogFragment.show(supportFragmentManager, "ErrorDialogFragment")
                    }
                }
            }
            }
            else -> {
                Log.e(tagApp, "Process: Check of SN bestaat in Uitleverlijst; Function: snUitleverProces(); Message: Serienummer is niet gevonden in de Uitleverlijst")
                errorDialogFragment = ErrorDialogFragment.newInstance("Fout scannen SN", "Gescande serienummer is niet gevonden in de Uitleverlijst")
                // Afterwards we check that the fragment is not attached to the activity and then we show it
                if (!errorDialogFragment.isAdded) {

                    errorDialogFragment.show(supportFragmentManager, "ErrorDialogFragment")
                }
            }
        }

    }

    /**
     * Closes the connection behind stmt; when displayArtikel() never created stmt there is nothing
     * to close. displayDialogOrderProduct() closes its own connection itself.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.i(tagApp, "OnDestroy()")
        stmt?.connection?.close()
    }
        /**
         * Books a scanned article code. The code must belong to an article with Basisscancode 1
         * that this order still needs, and refreshEan() then picks its first open order line. One
         * unit is booked through EANUitboeken and the box and rest figures are shown; a rest
         * button can then book the remaining amount line by line. Misses and failed bookings show
         * an error dialog, and SQL exceptions reach the scan listener's catch.
         */
        @Throws(SQLException::class)
        fun eanUitleverProcess(){
            Log.i(tagApp, "Process: Start van EAN process; Function: eanUitleverProcess(); Message: -")
            // omDoos is the box quantity of box type 1 above 1, or 1 when there is none, so it is
            // never 0 and the divisions below cannot divide by zero. The code is matched, and its
            // quotes doubled, as in the serial lookup.
            queryEAN =
                "SELECT Artikelen.apn, artikelen.Artikelcode, Artikelen.APNOmschrijving, Artikelen.tag, Artikelen.Basisscancode, Voorraad.Voorraad_Aantal, Uitleveren.NogDoen, 'omDoos' = ISNULL(APNomdoos.AantalInOmdoos, 1) \n" +
                        "FROM Artikelen \n" +
                        "INNER JOIN uitleveren on uitleveren.apn = artikelen.apn \n" +
                        "INNER JOIN voorraad ON Voorraad.APN = Artikelen.APN \n" +
                        "LEFT JOIN APNomdoos ON APNomdoos.APN = Artikelen.APN AND APNomdoos.TypeOmdoos = 1 AND APNomdoos.AantalInOmdoos > 1 \n" +
                        "WHERE Artikelen.artikelcode LIKE '" + etProductCode.text.trim().toString().replace("'", "''") + "' and artikelen.apn = uitleveren.apn AND Artikelen.Basisscancode = 1 AND Uitleveren.uitleverID = " + orderIdPos + " AND Uitleveren.uitleverID >-1 AND Uitleveren.NogDoen > 0 AND NOT Artikelen.tag = 'ob' AND NOT Voorraad.Voorraad_Aantal = -1 \n" +
                        "ORDER BY Artikelen.APN, Artikelen.Artikelcode"
            isGeenSerieNummer = true
            rsArtikelScan = stmt?.executeQuery(queryEAN)

            if (rsArtikelScan!!.next()) {
                Log.i(tagApp, "Process: Scannen EAN; Function: eanUitleverProcess(); Message: Gescande product heeft Scancode EAN")

                // read the EAN row before refreshEan replaces rsArtikelScan
                val artikelNogDoen: Int? = rsArtikelScan?.getInt("nogdoen")
                val artikelApn: Int? = rsArtikelScan?.getInt("apn")
                val basisScancode: Int? = rsArtikelScan?.getInt("basisscancode")
                val aantalOmdoos: Int? = rsArtikelScan?.getInt("omdoos")

                // Fills recordsUitboek[0] and scanCode for this APN; false means no order line of
                // the article is still open.
                if (refreshEan(this, artikelApn, aantalOmdoos))
                {
                    when (basisScancode) {
                        1 -> {
                            // Reloads the list before booking. Because it runs on stmt, it closes
                            // rsArtikelScan, which is no longer read.
                            ArtkShow()
                            uitboekDbArrayData = recordsUitboek[arrayPosition]
                            uitboekView.visibility = View.VISIBLE
                            uitbActie = 1
                            // Called with uitbActie 1 and an amount argument of 1 on the line just
                            // loaded.
                            if(uitleveren().EANUitboeken(uitbActie, stmt, scanCode, 1, 1, uitboekDbArrayData)){
                                Log.i(tagApp, "Process: Uitleveren EAN; Function: eanUitleverProcess(); Message: Gescande EAN succesvol uitgeleverd")
                                ArtkShow()
                                // refresh uitboeklijst
                                refreshEan(this, artikelApn, aantalOmdoos)
                                uitboekDbArrayData = recordsUitboek[arrayPosition]
                                // Integer division splits tePakken into full boxes and a rest.
                                // tePakken 23 with aantalOmdoos 10 gives 2 boxes and 23 − 20 = 3
                                // rest; with aantalOmdoos 1 it gives 23 boxes and 0 rest.
                                val amountOmDoos: Int = uitboekDbArrayData.tePakken!! / aantalOmdoos!!
                                val amountRest: Int = uitboekDbArrayData.tePakken!! - (aantalOmdoos * amountOmDoos)
                                val nogDoenDivided: Int = uitboekDbArrayData.nogDoen!! / aantalOmdoos
                                // The box button shows the box size and the rest button shows the
                                // line's nogDoen.
                                btnCheckOutOmdoos.text = "$aantalOmdoos"
                                btnCheckOutRest.text = "${uitboekDbArrayData.nogDoen}"
                                tvOmdoosAndRestAmount.text = "$amountOmDoos dozen, $amountRest rest"


                            }else{
                                Log.e(tagApp, "Process: Uitleveren EAN; Function: eanUitleverProcess(); Message: Uitleveren van gescande EAN mislukt")
                                errorDialogFragment = ErrorDialogFragment.newInstance("Fout uitleveren EAN", "Uitleveren van gescande product mislukt")
                                // Afterwards we check that the fragment is not attached to the activity and then we show it
                                if (!errorDialogFragment.isAdded) {
                                    errorDialogFragment.show(supportFragmentManager, "ErrorDialogFragment")
                                }
                            }

                            // artikelNogDoen comes from the EAN row read before this scan's
                            // booking, while tePakken comes from the latest uitboekDbArrayData.
                            if(uitboekDbArrayData.tePakken!! > 1 && artikelNogDoen!! > 1){
                                btnCheckOutRest.visibility = View.VISIBLE

                                // The handler reads the fields when clicked, so it books against
                                // the line in recordsUitboek and the scanCode current at that
                                // moment.
                                btnCheckOutRest.setOnClickListener {

                                    btnCheckOutRest.text = "${uitboekDbArrayData.nogDoen}"
                                    uitbActie = 2
                                    uitboekDbArrayData = recordsUitboek[arrayPosition]
                                    var restGeboekt = true
                                    // Each pass books what fits on the current order line and then
                                    // reloads it, so the remaining amount is spread over several
                                    // lines. For example, nogdoen 10 with linetedoen 6 books 6;
                                    // after the reload the next line takes the remaining 4. The
                                    // loop stops when nogdoen reaches 0, refreshEan() finds no
                                    // open line or a booking fails.
                                    while(restGeboekt && uitboekDbArrayData.nogDoen!! > 0 && refreshEan(this, artikelApn, aantalOmdoos))
                                    {
                                        uitboekDbArrayData = recordsUitboek[arrayPosition]
                                        // Chooses how much this pass books: all of nogDoen when it
                                        // fits on the line, otherwise only lineTeDoen.
                                        if(uitboekDbArrayData.nogDoen!! <= uitboekDbArrayData.lineTeDoen!!){
                                            println("nogdoen past in linetedoen")
                                            if(uitleveren().EANUitboeken(uitbActie, stmt, scanCode, 1, uitboekDbArrayData.nogDoen!!, uitboekDbArrayData)){
                                                ArtkShow()
                                            }else {
                                                restGeboekt = false
                                            }
                                        }else{
                                            // nogdoen exceeds linetedoen, so only the line amount is booked out
                                            println("nogdoen is groter dan linetedoen")
                                            if(uitleveren().EANUitboeken(uitbActie, stmt, scanCode, 1, uitboekDbArrayData.lineTeDoen!!, uitboekDbArrayData)){
                                                ArtkShow()
                                            }else {
                                                println("error")
                                                restGeboekt = false
                                            }
                                        }
                                    }
                                    // Reached when the loop ended without a failed booking: the
                                    // list is reloaded and both buttons are hidden.
                                    if (restGeboekt) {
                                        ArtkShow()
                                        btnCheckOutRest.visibility = View.GONE
                                        btnCheckOutOmdoos.visibility = View.GONE
                                        Log.i("EANUITBOEK-STATE-REST", "EANUitboek SUCCES en uitgeleverd")
                                        Log.i(tagApp, "Process: , Function: , Message: ")
                                    }
                                    else {
                                        Log.e("EANUITBOEK-STATE-REST", "EANUitboek ERROR niet uitgeleverd")
                                        Log.e(tagApp, "Process: Uitleveren EAN; Function: eanUitleverProcess(); Message: Uitleveren van gescande EAN mislukt")
                                        errorDialogFragment = ErrorDialogFragment.newInstance("Fout uitleveren EAN", "Uitleveren van gescande product mislukt")
                                        // Afterwards we check that the fragment is not attached to the activity and then we show it
                                        if (!errorDialogFragment.isAdded) {
                                            errorDialogFragment.show(supportFragmentManager, "ErrorDialogFragment")
                                        }
                                    }
                                }

                            }else{
                                btnCheckOutRest.visibility = View.GONE
                            }
                            // Same lookup as in snUitleverProcess(): it uses the last matching
                            // entry's location, or sends only the APN when none matches.
                            btnProductLocation.setOnClickListener {
                                val openPickActivityIntent = Intent(this, Locatie::class.java)
                                openPickActivityIntent.putExtra("APN", uitboekDbArrayData.artikelApn)
                                for (v in recordsArtikelen) {
                                    if (v.APN == "${uitboekDbArrayData.artikelApn}") {
                                        openPickActivityIntent.putExtra("APN_LOCATIE", v.Locatie)
                                    }
                                }
                                startActivity(openPickActivityIntent)
                            }
                        }
                        2 -> {
                            Log.e(tagApp, "Process: Checken Scantype gescande EAN, Function: eanUitleverProces(), Message: Gescande product heeft Scantype 2 (SERIENUMMER)")
                            errorDialogFragment = ErrorDialogFragment.newInstance("Fout scantype EAN", "Gescande EAN product heeft geen geldige Scantype")
                            // Afterwards we check that the fragment is not attached to the activity and then we show it
                            if (!errorDialogFragment.isAdded) {
                                errorDialogFragment.show(supportFragmentManager, "ErrorDialogFragment")
                            }
                        }
                        else -> {
                            Log.e(tagApp, "Process: Checken Scantype gescande EAN; Function: eanUitleverProcess(); Message: Gescande EAN product heeft GEEN scantype EAN of SERIENUMMER")
                            errorDialogFragment = ErrorDialogFragment.newInstance("Fout scantype EAN", "Gescande EAN product heeft geen geldige Scantype")
                            // Afterwards we check that the fragment is not attached to the activity and then we show it
                            if (!errorDialogFragment.isAdded) {
                                errorDialogFragment.show(supportFragmentManager, "ErrorDialogFragment")
                            }
                        }
                    }
                }else{
                    // refreshEan() found no open order line for the article.
                    Log.e(tagApp, "Process: Checken EAN in Uitleverlijst; Function: eanUitleverProces(); Message: Artikel met APN: $artikelApn NIET gevonden in Uitleverlijst")
                    errorDialogFragment = ErrorDialogFragment.newInstance("Fout ophalen EAN", "EAN artikel niet gevonden in Uitleverlijst")
                    // Afterwards we check that the fragment is not attached to the activity and then we show it
                    if (!errorDialogFragment.isAdded) {
                        errorDialogFragment.show(supportFragmentManager, "ErrorDialogFragment")
                    }
                }
            } else {
                // No article with this code, Basisscancode 1 and an open amount exists in the
                // order.
                Log.e(tagApp, "Process: Scannen EAN; Function: eanUitleverProcess(); Message: Gescande product is GEEN EAN")
                errorDialogFragment = ErrorDialogFragment.newInstance("Fout scannen artikel", "Het gescande artikel is niet gevonden")
                // Afterwards we check that the fragment is not attached to the activity and then we show it
                if (!errorDialogFragment.isAdded) {
                    errorDialogFragment.show(supportFragmentManager, "ErrorDialogFragment")
                }
            }
        }

    /**
     * Called through the Product interface with a list row's APN. It opens its own connection, so
     * the shared stmt and its result sets are untouched. It loads the article's stock together
     * with each warehouse location row; Typelocatie 1, 2 and 3 become Bulk, Grijp and Besteld, and
     * other values become NULL. No rows give an error dialog; otherwise the rows go to a new
     * ProductDialogFragment. The connection is closed at the end, and when connect() returns null
     * only a log line is printed.
     */
    override fun displayDialogOrderProduct(apn:Int) {
        println("Show product dialog")
        var productQuery: String

        recordsproduct = ArrayList()
         productQuery = "SELECT artikelen.VendorPartnr, voorraad.Voorraad_Aantal, magazijnlocaties.LocatieID,magazijnlocaties.Zonenaam, magazijnlocaties.Zone, magazijnlocaties.Gangpad, magazijnlocaties.Stelling,\n" +
            "magazijnlocaties.Hoogte, magazijnlocaties.Vak, magazijnvoorraad.Aantal,\n" +
            "CASE\n" +
            "\tWHEN magazijnlocaties.Typelocatie = 1 THEN 'Bulk'\n" +
            "\tWHEN magazijnlocaties.Typelocatie = 2 THEN 'Grijp'\n" +
            "\tWHEN magazijnlocaties.Typelocatie = 3 THEN 'Besteld'\t\t\n" +
            "END AS Typelocatie\n" +
            "FROM Artikelen\n" +
            "FULL JOIN magazijnvoorraad ON magazijnvoorraad.APN = Artikelen.APN\n" +
            "FULL JOIN magazijnlocaties ON magazijnlocaties.LocatieID = magazijnvoorraad.LocatieID\n" +
            "INNER JOIN Voorraad ON Voorraad.APN = Artikelen.APN\n" +
            "WHERE artikelen.APN = $apn"
        val con: Connection? = connect()
        val statement: Statement? = con?.createStatement()
        val resultSet: ResultSet? = statement?.executeQuery(productQuery)

        if (resultSet != null) {
            // isBeforeFirst() is false when the result has no rows, so this detects an empty
            // result without moving the cursor.
            if(!resultSet.isBeforeFirst )
            {
                println("no Results")
                errorDialogFragment = ErrorDialogFragment.newInstance("Product info", "Geen verdere product informatie gevonden")
                if (!errorDialogFragment.isAdded) {
                    errorDialogFragment.show(supportFragmentManager, "ErrorDialogFragment")
                }
            }
            else
            {
                while (resultSet.next()) {
                    recordsproduct.add(DialogOrderpickProduct(resultSet.getString("VendorPartnr"),resultSet.getInt("Voorraad_Aantal"),
                        resultSet.getBoolean("LocatieID"),resultSet.getString("Zonenaam"), resultSet.getInt("Zone"), resultSet.getInt(
                            "Gangpad"), resultSet.getInt("Stelling"),resultSet.getInt("Hoogte"), resultSet.getInt("Vak"),
                        resultSet.getString("Typelocatie"),resultSet.getInt("Aantal")))
                }
                // Shown only when at least one row was read.
                val myDialogFragment = ProductDialogFragment.newInstance(recordsproduct)
                fragment = myDialogFragment
                myDialogFragment.show(supportFragmentManager, "ProductDialogFragment")
                resultSet.close()
            }
        }
        else{
            println("Connection object : NULL")
        }
        // Runs on every path; with a null con the ?. call does nothing.
        con?.close()
    }


}
