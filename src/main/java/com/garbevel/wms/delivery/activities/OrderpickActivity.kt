/*
 * Drives an Android order-picking screen for one delivery. It reads the delivery id and customer
 * extras from the launching intent, loads that delivery's picking list from a SQL database over
 * JDBC and shows it in a RecyclerView bound to orderProductRecords. Keystrokes from a hardware
 * scanner are gathered into a buffer; on Enter the trimmed code is stored in scannedBarcode and
 * handed to OrderpickScanHandler together with this activity. The private query helpers take an
 * open Connection and answer with nullable Booleans, open ResultSets or small result data classes,
 * logging any failure and recording it through errorDbHelper. UI-started work runs in mainScope,
 * the suspend wrappers move JDBC calls to Dispatchers.IO, and both scopes are cancelled in
 * onDestroy, so onCreate must set up the shared lists, adapter, connector and scopes before any of
 * these paths run.
 */
package com.garbevel.wms.delivery.activities

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garbevel.wms.R
import com.garbevel.wms.databinding.ActivityOrderpickBinding
import com.garbevel.wms.delivery.adapters.PickingListAdapter
import com.garbevel.wms.delivery.fragments.ProductDialogFragment
import com.garbevel.wms.fragments.ErrorDialogFragment
import com.garbevel.wms.fragments.SuccesDialogFragement
import com.garbevel.wms.inventory.activities.LocatieActivity
import com.garbevel.wms.models.DatabaseCredentials
import com.garbevel.wms.models.DbLoginCredentials
import com.garbevel.wms.models.DialogOrderpickProduct
import com.garbevel.wms.models.OrderProduct
import com.garbevel.wms.models.ScannedOrderProduct
import com.garbevel.wms.network.DatabaseConnector
import com.garbevel.wms.network.DbConnect
import com.garbevel.wms.utils.DatabaseConnectionPrefs
import com.garbevel.wms.utils.ErrorDbHelper
import java.sql.Connection
import java.sql.PreparedStatement
import java.sql.ResultSet
import java.sql.SQLException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The Product interface is written with its full name because the nested data class Product
 * further down would otherwise shadow it inside this class. The activity is passed to
 * PickingListAdapter as its listener and provides displayDialogOrderProduct. Several fields are
 * left non-private (apn, scannedBarcode, deliveryId, btnRest, reportProductButton, errorDbHelper),
 * so helper classes that receive this instance, such as OrderpickScanHandler and
 * OrderpickRestCheckout, can reach them.
 */
class OrderpickActivity : AppCompatActivity(), com.garbevel.wms.delivery.interfaces.Product {

    private var connection: Connection? = null;
    private var dbConnect: DbConnect? = null;
    private lateinit var databaseConnectionPrefs: DatabaseConnectionPrefs

    var lastEnter: Long = 0

    private lateinit var pickingListAdapter: PickingListAdapter
    lateinit var databaseConnector: DatabaseConnector
    private var inputs: DbLoginCredentials? = null
    lateinit var errorDialogFragment: ErrorDialogFragment
    private lateinit var succesDialogFragment: SuccesDialogFragement
    lateinit var errorDbHelper: ErrorDbHelper


    /**
     * Starts at -1. The location button sends whatever value this holds as the APN extra, and adds
     * a location only when a loaded record has the same APN, so at -1 normally only the APN extra
     * is sent.
     */
    var apn = -1;
    private var scannedState: Boolean = false;
    /**
     * Copied unchanged into every ScannedOrderProduct that doesScannedProductExistsInPickingList
     * builds, so it must hold the wanted value before that query runs.
     */
    private var perBox = -1;
    /**
     * Collects the characters of one scan across key-down events. It is emptied after each
     * accepted Enter and resynced from the field text after a backspace.
     */
    private var scannedCode: String = "";

    /**
     * Created empty in onCreate. It is public so that code handling scans can fill and read it
     * through the activity instance.
     */
    lateinit var scannedOrderProductRecords: ArrayList<ScannedOrderProduct>
    private lateinit var orderProductRecords: ArrayList<OrderProduct>
    /**
     * Runs on Dispatchers.IO under a SupervisorJob, so one failing child coroutine does not cancel
     * its siblings or the scope.
     */
    private lateinit var networkScope: CoroutineScope
    /**
     * Main-thread scope for work started by listeners and by onCreate. It is cancelled together
     * with networkScope in onDestroy.
     */
    private val mainScope = MainScope()
    /**
     * Set on each accepted Enter just before the scan handler starts.
     * doesScannedProductExistsInPickingList reads it, so calling that query before the first scan
     * throws UninitializedPropertyAccessException.
     */
    lateinit var scannedBarcode: String;
    /**
     * Holds the orderDeliveryId extra, or an empty string when the extra is missing. An empty
     * value makes onCreate show an error and disable scanning.
     */
    lateinit var deliveryId: String;

    private lateinit var orderProductDialogRecords: ArrayList<DialogOrderpickProduct>
    var pickedProduct: ArrayList<CheckOutProduct>? = null


    private lateinit var orderpickActivityBinding: ActivityOrderpickBinding;


    private lateinit var etProductBarcode: EditText
    private lateinit var clPickOptions: ConstraintLayout
    private lateinit var tvCustomerInfo: TextView
    lateinit var btnRest: Button;
    private lateinit var btnPerBox: Button;
    private lateinit var btnOpenLocationActivity: Button;
    lateinit var reportProductButton: Button;
    private lateinit var rvProducts: RecyclerView
    private lateinit var vDivider: View

    /**
     * Setup order matters here. Views are bound first, then the scopes, error helper and database
     * connector, then the shared lists and adapter. Only after that is the picking list loaded and
     * are the listeners attached, because every listener and loader uses these fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.i(TAG, "OnCreate() Called")
        orderpickActivityBinding = ActivityOrderpickBinding.inflate(LayoutInflater.from(this))
        setContentView(orderpickActivityBinding.root)

        etProductBarcode = orderpickActivityBinding.inputBarcodesearch // BarcodeEdittext
        tvCustomerInfo = orderpickActivityBinding.textCustomerdetail // Textview with customer id & name
        clPickOptions = orderpickActivityBinding.layoutCheckoutoptions
        btnRest = orderpickActivityBinding.buttonRest
        btnPerBox = orderpickActivityBinding.btnActivityCheckoutOptionsBox
        reportProductButton = orderpickActivityBinding.buttonReport;
        btnOpenLocationActivity = orderpickActivityBinding.buttonInventory
        vDivider = orderpickActivityBinding.viewDivider2 // Divider between Editext & info
        rvProducts = orderpickActivityBinding.listProducts


        // Created before anything is launched, because displayOrderProducts and
        // displayDialogOrderProduct launch into it.
        networkScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        errorDbHelper = ErrorDbHelper(this,null)


        // The connection settings come from private SharedPreferences under
        // DatabaseConnectionPrefs.SP_KEY. The resulting DatabaseConnector is used to open a fresh
        // Connection for each load, and each of those loads closes its own connection.
        databaseConnectionPrefs = DatabaseConnectionPrefs()
        val preferences = getSharedPreferences(DatabaseConnectionPrefs.SP_KEY, Context.MODE_PRIVATE)
        databaseConnectionPrefs.preferences = preferences
        val cred: DatabaseCredentials = databaseConnectionPrefs.get()
        databaseConnector = DatabaseConnector(cred)

        // These lists must exist before the adapter is built, since the adapter receives
        // orderProductRecords and later updates refill that same list object.
        orderProductRecords = ArrayList()
        orderProductDialogRecords = ArrayList()
        scannedOrderProductRecords = ArrayList()

        // The adapter gets the activity both as its context and as the Product listener, plus the
        // shared record list.
        rvProducts.layoutManager = LinearLayoutManager(this)
        pickingListAdapter = PickingListAdapter(this, orderProductRecords, this)
        rvProducts.adapter = pickingListAdapter




        // Get the delivery id
        deliveryId = intent.getStringExtra("orderDeliveryId") ?: ""

        // Without a delivery id nothing is loaded. An error dialog explains the problem and the
        // barcode field is disabled, so no scan can start a query.
        if (deliveryId.isEmpty()) {
            errorDialogFragment = ErrorDialogFragment.newInstance(
                title = "Fout ophalen uitleverlijst",
                message = "Geen uitlever id meegegeven"
            )


            // A freshly created fragment is normally not yet added; the check guards the show call
            // against a second add.
            if (!errorDialogFragment.isAdded) {
                errorDialogFragment.show(
                    supportFragmentManager,
                    "ErrorDialogFragment"
                );
            }
            etProductBarcode.isEnabled = false
        } else {
            // The text is built from two intent extras by string concatenation, so a missing extra
            // shows up as the text "null". For example, "1042" and "Shop" give "1042/ Shop".
            val customerInfo = getCustomerIdAndName()

            tvCustomerInfo.text = if (customerInfo.isEmpty()) null else customerInfo

            // Loading runs in the main-thread scope, which onDestroy cancels with networkScope.
            mainScope.launch {
                // displayPickingList is a suspend function, so it runs inside mainScope. It
                // switches to IO only for the query itself.
                displayPickingList(deliveryId)
            }

        }


        // Pulling to refresh does not reload in place. It finishes this activity and starts a new
        // one with the same intent, so the delivery and customer extras carry over and onCreate
        // loads everything again.
        val swipeRefreshLayout: SwipeRefreshLayout = orderpickActivityBinding.layoutSwiperefresh

        // Set the refresh color
        swipeRefreshLayout.setColorSchemeColors(Color.WHITE)
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(this, R.color.anb5_background))


        // ########################## //
        // # Refresh Data on scroll # //
        // ########################## //
        swipeRefreshLayout.setOnRefreshListener {
                // Finish the current activity and start it again to refresh the data
                finish()

                // Customize the transition animation for the restart
                overridePendingTransition(0, 0)
                // overridePendingTransition(0, 0) just before this removes the animation, so the
                // restart looks like an in-place reload.
                startActivity(intent)

                // Set refreshing to false after the refresh is complete
                orderpickActivityBinding.layoutSwiperefresh.isRefreshing = false

        }
        // ################################ //
        // # END OF Refresh Data on scroll # //
        // ################################ //



        /*
         * #####################
         * ## On 'Key'-events ##
         * #####################
         */
        etProductBarcode.setOnKeyListener(fun(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
            // ################################
            // ## Collect the scanned key     #
            // ################################
            if (event?.action == KeyEvent.ACTION_DOWN) {
                // The soft keyboard is hidden on every key-down, so a key press from the scanner
                // never leaves it open.
                val imm: InputMethodManager = etProductBarcode.context.getSystemService(InputMethodManager::class.java)
                imm.hideSoftInputFromWindow(etProductBarcode.windowToken, 0)

                // Shift and Enter are left out of the buffer. Every other key-down appends the
                // character that event.unicodeChar reports for the event.
                if (keyCode == KeyEvent.KEYCODE_SHIFT_LEFT || keyCode == KeyEvent.KEYCODE_SHIFT_RIGHT || keyCode == KeyEvent.KEYCODE_ENTER) {
                    scannedCode = "$scannedCode"
                } else {
                    // Appending per event means the buffer can run ahead of the field text, which
                    // is why backspace and Enter handling use the buffer and the field in the way
                    // below.
                    scannedCode += event.unicodeChar.toChar()
                }
            }
            // ###################################################
            // ## Sync the scanned code when back space is hit   #
            // ###################################################
            if (event?.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DEL) {
                // A deleted character would otherwise stay in the buffer. Copying the field text
                // on the backspace release keeps the two in step.
                scannedCode = etProductBarcode.text.toString()
            }

            // The Enter release is consumed, so no later listener acts on it, and focus stays in
            // the barcode field for the next scan.
            if (event?.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                etProductBarcode.requestFocus()
                return true;
            }
            if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) { // Enter Key
                // Hide the keyboard
                val imm: InputMethodManager = etProductBarcode.context.getSystemService(InputMethodManager::class.java)
                imm.hideSoftInputFromWindow(etProductBarcode.windowToken, 0)
                // Set the product code to the Edit text as the scanner has scanned it
                if (scannedCode.trim().isEmpty()) { // No code has been read.
                    Log.e(TAG, "Gescande code is Empty");
                    return false;
                } else {
                    etProductBarcode.setText(scannedCode.trim())
                    etProductBarcode.selectAll()
                    // scannedBarcode is set before the handler is launched, since the handler
                    // reads it through the activity. For example, keys 1, 2, 3 and Enter give the
                    // buffer "123", and "123" becomes scannedBarcode.
                    scannedBarcode = scannedCode.trim();
                    // mainScope dispatches on the main thread, so the handler body starts only
                    // after this listener returns. The buffer and field are already cleared by
                    // then, and only scannedBarcode carries the code.
                    mainScope.launch { OrderpickScanHandler(this@OrderpickActivity).process() }
                    scannedCode = ""
                    etProductBarcode.text.clear()
                }
                return true;
            } // enter key Pressed.
            return false
        })



        // ####################
        // Ik wil geen keyboard openen (Test Honeywell)
        // ####################
        etProductBarcode.setRawInputType(0);




        /**
         * setOnclickListener for the Rest.
         */
        btnRest.setOnClickListener {
            // The checkout coroutine is only scheduled here; the button is disabled right away in
            // the same click, so a second tap cannot start another run. Nothing in this listener
            // enables the button again.
            mainScope.launch {
                OrderpickRestCheckout(this@OrderpickActivity).run()
            }
            // Disabled right after launching, on the main thread, so a double tap cannot start two
            // checkouts.
            btnRest.isEnabled = false
        }


        /**
         * setOnclickListener for the Report product.
         */
        reportProductButton.setOnClickListener {
            // reportProductConnect runs inside mainScope, so it can suspend and is cancelled
            // together with the activity.
            mainScope.launch {
                this@OrderpickActivity.reportProductConnect()
            }
        }


        /**
         * setOnclickListener for the button that opens the Location Activity
         */
        btnOpenLocationActivity.setOnClickListener {
            // The location screen gets the current apn and, if a loaded record has that APN, its
            // location string. The loop does not stop at the first match, so with duplicate APNs
            // the last matching record's location is used.
            val locationIntent = Intent(this, LocatieActivity::class.java)
            locationIntent.putExtra("APN", apn);
            for(orderProduct in orderProductRecords) {
                if(apn == orderProduct.apn) {
                    locationIntent.putExtra("APN_LOCATIE", orderProduct.location);
                }
            }
            startActivity(locationIntent)
        }


    }

    override fun onStart() {

        super.onStart()
        Log.i(TAG, "OnStart() Called")



    }

    override fun onResume() {
        super.onResume()
        Log.i(TAG, "OnResume() Called")
    }

    override fun onPause() {
        super.onPause()
        Log.i(TAG, "OnPause() Called")
    }

    override fun onStop() {
        super.onStop()
        Log.i(TAG, "OnStop() Called")

    }

    /**
     * Cancellation is cooperative. It stops coroutines at their next suspension point but does not
     * interrupt a JDBC call that is already blocking.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "OnDestroy() Called")

        // Make sure to cancel the coroutine scopes
        networkScope.cancel()
        mainScope.cancel()

    }

    companion object {
        const val TAG = "OrderpickActivity"
    }






    /**
     * Looks up the scan rows of one delivery, APN and order number, and compares each Scancode
     * with the scanned product code. It returns true when a row holds the code and false when rows
     * exist but none holds it. It returns null when there are no rows or the query throws. For
     * example, rows null, "A1" and "B2" with code "B2" give false, false, then true, and the loop
     * stops.
     */
    private fun checkIfSnIsAlreadyCollectedInPickingList(conn: Connection, currentScannedProduct: ScannedOrderProduct): Boolean? {
        try {
            val checkIfSNAlreadyExistsStmt: PreparedStatement = conn.prepareStatement("""
                                SELECT
                                    uitleverscans.Scancode
                                FROM UitleverScans
                                WHERE
                                    uitleverscans.uitleverID = ?
                                    AND UitleverScans.APN = ?
                                    AND uitleverscans.bestelnr = ?
                                ORDER BY
                                    Scancode
                                """.trimIndent()
            )
            // The placeholders are filled in query order: delivery id, APN, then order number.
            checkIfSNAlreadyExistsStmt.setString(1, currentScannedProduct.deliveryId);
            checkIfSNAlreadyExistsStmt.setInt(2, currentScannedProduct.apn);
            checkIfSNAlreadyExistsStmt.setInt(3, currentScannedProduct.orderNumber);

            val checkIfSNAlreadyExistsRs: ResultSet = checkIfSNAlreadyExistsStmt.executeQuery()


            var serialNumberIsUnique: Boolean? = null;

            // A row equal to the scanned code ends the loop with true. A row with a null or any
            // other code sets false and the loop goes on, so a later match can still turn the
            // result to true.
            while (checkIfSNAlreadyExistsRs.next()) {


                val scancode: String? = checkIfSNAlreadyExistsRs.getString("Scancode");
                if (isNull(scancode)) {
                    serialNumberIsUnique = false;
                } else if (isNotNull(scancode)) {
                    if (isEqualTo(scancode, currentScannedProduct.productCode)) {
                        serialNumberIsUnique = true;
                        break;
                    } else {
                        serialNumberIsUnique = false;
                    }
                }
            }
            // The exception thrown here is caught by the catch below, so the no-rows case is
            // logged and recorded through errorDbHelper just like a database failure, and also
            // returns null.
            if (isNull(serialNumberIsUnique)) throw SQLException("Serienummer is niet gevonden in scanlijst");


            return serialNumberIsUnique

        } catch (ex: SQLException) {
            Log.e(TAG, ex.message.toString())
            // Failures are stored with the APN and product code so the recorded message can be
            // traced back to this scan.
            errorDbHelper.addErrorMessage(ex.message.toString(), currentScannedProduct.apn, currentScannedProduct.productCode)
            return null
        }
    }


    /**
     * Matches either a scan row that already holds this barcode, or an empty scan row (null
     * Scancode) for the given order. Returns true when a row already holds the barcode, false when
     * only free rows or nothing matched, and null when the query fails.
     */
    private fun checkIfSnIsAlreadyRegisteredInPickingList(conn: Connection, deliveryId: String, orderId: Int, productApn: Int, productBarcode: String): Boolean? {
        // The OR in the query returns both rows already holding this barcode and free rows with a
        // null Scancode for this order. GROUP BY collapses duplicate rows, so each distinct
        // Scancode appears once per order.
        try {
            val checkIfSNAlreadyRegisteredStmt: PreparedStatement = conn.prepareStatement(
                """
                   SELECT 
                       UitleverScans.scancode
                   FROM UitleverScans
                   WHERE 
                       uitleverscans.uitleverID = ?
                       AND UitleverScans.APN = ?
                       AND (UitleverScans.Scancode = ? OR (uitleverscans.Scancode IS NULL AND uitleverscans.bestelnr = ?))
                   GROUP BY 
                       UitleverScans.uitleverID, 
                       UitleverScans.bestelnr, 
                       UitleverScans.apn,
                       UitleverScans.scancode
                   ORDER BY 
                       APN,
                       bestelnr,
                       Scancode
                   """.trimIndent()
            )
            // Parameter order follows the query text. Placeholder 3 is the barcode and placeholder
            // 4 is the order number, used only for the free-row branch.
            checkIfSNAlreadyRegisteredStmt.setString(1, deliveryId);
            checkIfSNAlreadyRegisteredStmt.setInt(2, productApn);
            checkIfSNAlreadyRegisteredStmt.setString(3, productBarcode);
            checkIfSNAlreadyRegisteredStmt.setInt(4, orderId);

            val rs: ResultSet = checkIfSNAlreadyRegisteredStmt.executeQuery()

            var serialNumberAlreadyRegistered: Boolean = false

            // Every row counts: a row holding the barcode means it is registered, whether or not
            // an empty slot (null scancode) sorts before it.
            while (rs.next() && !serialNumberAlreadyRegistered) {
                val result = rs.getString("scancode");
                // Only the barcode branch can return a non-null scancode, so any non-null value
                // means the barcode is registered. For example, rows null then "X9" give false,
                // then true, and the loop ends.
                serialNumberAlreadyRegistered = isNotNull(result)
            }

            return serialNumberAlreadyRegistered

        } catch (ex: SQLException) {
            Log.e(TAG, ex.message.toString())
            errorDbHelper.addErrorMessage(ex.message.toString(), productApn, productBarcode)
            // A failure returns null, which differs from false, so callers can tell a failed check
            // from "not registered".
            return null
        }
    }


    /**
     * Helper function to check if two strings (values) are equal,
     * this is only for Readability Only.
     *
     * @param value1 => Value 1
     * @param value2 => Value 2
     * @return true when value1 == value2
     * */
    private fun isEqualTo(value1: String?, value2: String?): Boolean {
        // Uses Kotlin ==, so two nulls compare as equal and a null never equals a non-null string.
        return value1 == value2
    }


    /**
     * Counts the purchase serial rows with this serial number whose joined article has
     * Basisscancode 2 and a tag other than "ob". GROUP BY on the serial number yields at most one
     * row. The result is true for a count above 1, false for a count of 1, and null when no row
     * matches or the query fails. COUNT counts joined rows, so two rows with the same APN also
     * give 2.
     */
    private fun checkIfMultipleApnsRespondToSN(conn: Connection, serialNumber: String): Boolean? {
        try {
            val checkForMultipleApnsStmt: PreparedStatement = conn.prepareStatement("""
                                SELECT 'rows' = COUNT(GrhInkoopSerienummers.Serienummer)
                                FROM GrhInkoopSerienummers
                                INNER JOIN Artikelen ON Artikelen.APN = GrhInkoopSerienummers.APN
                                WHERE
                                	GrhInkoopSerienummers.Serienummer = ?
                                	AND Artikelen.Basisscancode = ?
                                	AND NOT Artikelen.tag = ?
                                GROUP BY GrhInkoopSerienummers.Serienummer
                            """.trimIndent()
            )
            checkForMultipleApnsStmt.setString(1, serialNumber)
            checkForMultipleApnsStmt.setInt(2, 2); //Basisscancode = 2
            checkForMultipleApnsStmt.setString(3, "ob"); // Tag => ob
            val rs: ResultSet = checkForMultipleApnsStmt.executeQuery()
            // With no matching serial the grouped query returns no row at all, so the only count
            // that can be read here is 1 or more.
            if (rs.next()) {
                val rowCount: Int = rs.getInt("rows") // Max One row
                return if (rowCount > 1) {
                    Log.i(TAG, "Multiple APN's respond to SerialNumber (Duplicates)")
                    true // More than One APN return, Means There are duplicates
                } else { // Not More than one APN return, Means Only one APN's return
                    Log.i(TAG, "Only one APN respond to SerialNumber")
                    false
                }
            }
            // Reached when the serial is unknown; it is the same null that an error returns, so
            // callers cannot tell the two apart.
            return null


        } catch (ex: SQLException) {
            Log.e(TAG, ex.message.toString())
            // No APN is known at this point, so only the serial number is stored with the error.
            errorDbHelper.addErrorMessage(ex.message.toString(), null, serialNumber)
            return null
        }
    }
    /**
     * Returned by verifySNIsUnique. It carries a duplicate flag and a separate flag for a database
     * or network failure.
     */
    data class UniqueSNResult(
        val hasDuplicate: Boolean,
        val dbNetworkError: Boolean
    )

    /**
     * Runs CheckIsProductInPickingListQuery on Dispatchers.IO so that the JDBC work stays off the
     * main thread. The caller supplies the open connection.
     */
    internal suspend fun checkIsProductInPickingList(conn: Connection, deliveryId: String, apn: Int): IsProductInPickingListResult {
        return withContext(Dispatchers.IO) {
            CheckIsProductInPickingListQuery(conn, this@OrderpickActivity, apn, deliveryId).run()
        }
    }

    /**
     * found and error are separate flags, so a missing product can be told apart from a failed
     * lookup.
     */
    data class IsProductInPickingListResult(
        val found: Boolean,
        val error: Boolean,
    )

    /**
     * The call below passes three arguments, so it resolves to another verifySNIsUnique that takes
     * the activity, not to this two-parameter member, and there is no recursion.
     */
    internal suspend fun verifySNIsUnique(conn: Connection, serialNumber: String): UniqueSNResult {
        return withContext(Dispatchers.IO) {
            verifySNIsUnique(conn, this@OrderpickActivity, serialNumber)
        }
    }

    /**
     * When found is true, result is the ResultSet from retrieveSNProductFromBarcode, already
     * positioned on its first row.
     */
    data class RetrieveSNProductResult(
        val result: ResultSet?,
        val found: Boolean,
        val error: Boolean,
    )

    /**
     * As with verifySNIsUnique, the three-argument call inside goes to another function that takes
     * the activity. Only the thread switch to IO happens here.
     */
    internal suspend fun searchForSNProductWithBarcode(conn: Connection, serialNumber: String): ProductSearchResult {
        return withContext(Dispatchers.IO) {
            searchForSNProductWithBarcode(conn, this@OrderpickActivity, serialNumber)
        }
    }

    /**
     * registered and error are kept apart, so a failed query is not read as "not registered".
     */
    data class UnregisteredScancodeCheckResult(
        val registered: Boolean,
        val error: Boolean,
    )

    /**
     * Moves the registration check to Dispatchers.IO and delegates to the three-argument
     * verifyScancodeIsNotRegistered with this activity.
     */
    internal suspend fun verifyScancodeIsNotRegistered(
        conn: Connection,
        productBarcode: String,
    ): UnregisteredScancodeCheckResult {
        return withContext(Dispatchers.IO) {
            verifyScancodeIsNotRegistered(conn, this@OrderpickActivity, productBarcode)
        }
    }

    /**
     * Pairs an error flag with whether a report row was inserted.
     */
    data class ReportProductResult(
        val error: Boolean,
        val inserted: Boolean,
    )

    /**
     * GetPickingListQuery gets only the connection and delivery id, not the activity. Its result
     * comes back as PickingListData.
     */
    private suspend fun getPickingList(
        conn: Connection,
        deliveryId: String,
    ): PickingListData {
        return withContext(Dispatchers.IO) {
            GetPickingListQuery(conn, deliveryId).run()
        }
    }

    /**
     * The list defaults to empty, so an error result can be built with just hasError.
     */
    data class PickingListData(
        val hasError: Boolean,
        val pickingList: ArrayList<OrderProduct> = arrayListOf(),
    )


    /**
     * Connects to the database, loads the picking list of [deliveryId] and shows it.
     * When the list is empty a dialog is shown that closes the activity.
     */
    internal suspend fun displayPickingList(deliveryId: String) {
        /**
         * connect and isValid run on the caller's dispatcher; only getPickingList switches to IO.
         * A null or invalid connection ends the load with a console message and no dialog.
         */
        val conn: Connection? = databaseConnector.connect()
        if (conn == null) {
            println("Connectie is null")
            return
        }
        if (!databaseConnector.isValid(conn)) {
            println("Connectie niet valid")
            conn.close()
            return
        }
        /**
         * The try/finally closes the connection whether getPickingList returns or throws, so no
         * connection outlives this load.
         */
        val data: PickingListData = try { getPickingList(conn, deliveryId) } finally { conn.close() }
        /**
         * On error the list already on screen is left as it is.
         */
        if (data.hasError) {
            println("Error met ophalen lijst")
            return
        }
        val pickingList = data.pickingList
        /**
         * The adapter is updated before the empty check, so an empty result also clears rows from
         * an earlier load.
         */
        updatePickingListAdapter(pickingList)
        println("Lijst wordt weergegeven")
        if (pickingList.isEmpty()) {
            println("Uitlever-lijst is leeg of al uitgeleverd.")
            val builder = AlertDialog.Builder(this)
            builder.setTitle("Alert!")
            builder.setMessage("UitleverLijst is leeg of al uitgeleverd.")
            // The dialog cannot be cancelled, so the only way out is OK, which closes the screen.
            builder.setPositiveButton("OK") { _, _ ->
                finish()
            }
            val dialog: AlertDialog = builder.create()
            dialog.setCancelable(false)
            dialog.show()
        }
    }


    /**
     * Refills orderProductRecords in place, because the adapter was built on that same list
     * object. When the adapter shows rows, both the backing list and the adapter's own list are
     * emptied first, then the new rows are added to both.
     */
    private fun updatePickingListAdapter(pickingList: ArrayList<OrderProduct>) {
        if (pickingListAdapter.itemCount > 0) {
            println("Adapter moet eerst leeg")
            println(pickingListAdapter.itemCount)
            orderProductRecords.clear()
            pickingListAdapter.removeList()
        }
        orderProductRecords.addAll(pickingList)
        pickingListAdapter.addList(orderProductRecords)
        // Keep the scroll position of the list
        val recyclerViewState = rvProducts.layoutManager!!.onSaveInstanceState()!!
        rvProducts.layoutManager!!.onRestoreInstanceState(recyclerViewState)
    }


    private fun getCustomerIdAndName(): String {
        Log.i(TAG, "Function `getCustomerIdAndName` is called")
        // String concatenation turns a missing extra into "null", so the result is never empty.
        return intent.getStringExtra("orderCustomerNumber") + "/ " + intent.getStringExtra("orderCustomerName")
    }




    /*
     * #######################################################################
     * #######################################################################
     *                 ** DATABASE FUNCTIONS ***
     * #######################################################################
     * #######################################################################
     */


    /**
     * Get Product of special code
     * @param conn => the current connection to the database.
     * @param scannedBarcode => product Barcode
     *
     * @return [ProductSearchResult] with the found products
     */
    internal suspend fun searchForEANProductWithBarcode(conn: Connection, scannedBarcode: String): ProductSearchResult {
        // Moves the EAN lookup to Dispatchers.IO. searchForEANProductWithBarcodeOnIo does the
        // query and builds the ProductSearchResult.
        return withContext(Dispatchers.IO) {
            searchForEANProductWithBarcodeOnIo(conn, scannedBarcode)
        }
    }

    /**
     * productData holds this class's nested Product, not the listener interface. It defaults to
     * empty for not-found and error results.
     */
    data class ProductSearchResult(
        val productData: ArrayList<Product> = arrayListOf(),
        val found: Boolean,
        val error: Boolean,
    )

    /**
     * Get product data of Serialnumber
     * @param conn => the current connection to the database.
     * @param scannedBarcode => product barcode
     *
     * @return [RetrieveSNProductResult], with error = true when the query failed
     */
    private fun retrieveSNProductFromBarcode(conn: Connection, scannedBarcode: String, deliveryId: String): RetrieveSNProductResult {
        /**
         * Finds the article behind a serial number within this delivery. A row is kept only when
         * NogDoen is above 0, Basisscancode is 2, the tag is not "ob" and stock is not 0. omdoos
         * comes from the LEFT JOIN on APNomdoos rows of TypeOmdoos 1 with more than one per box,
         * and falls back to 1. For example, a box row of 6 gives 6, and no box row gives 1.
         */
        try {
            val retrieveAllProductsStatement: PreparedStatement = conn.prepareStatement("""
                SELECT 
                    GrhInkoopSerienummers.APN, 
                    GrhInkoopSerienummers.serienummer, 
                    Artikelen.APNOmschrijving, 
                    Artikelen.Tag, 
                    Voorraad.Voorraad_Aantal, 
                    APNomdoos.APN, 
                    Uitleveren.NogDoen, 
                    Voorraad.Voorraad_Aantal, 
                    Artikelen.Tag,
                    'omdoosapn'= ISNULL(APNomdoos.APN, GrhInkoopSerienummers.apn), 
                    'type' = APNomdoos.TypeOmdoos, 
                    'omdoos' = ISNULL(MIN(APNomdoos.AantalInOmdoos), 1)
                FROM GrhInkoopSerienummers
                INNER JOIN Uitleveren ON Uitleveren.APN = GrhInkoopSerienummers.APN
                INNER JOIN Artikelen ON Artikelen.APN = GrhInkoopSerienummers.APN
                INNER JOIN voorraad ON Voorraad.APN = GrhInkoopSerienummers.APN
                LEFT JOIN apnomdoos ON apnomdoos.apn = grhinkoopserienummers.apn AND APNomdoos.TypeOmdoos = 1 AND APNomdoos.AantalInOmdoos > 1
                WHERE 
                    grhinkoopserienummers.serienummer = ?
                    AND Uitleveren.uitleverID = ? 
                    AND Uitleveren.NogDoen > 0 
                    AND Artikelen.Basisscancode = 2
                    AND NOT Artikelen.tag = 'ob' 
                    AND NOT Voorraad.Voorraad_Aantal = 0
                GROUP BY 
                    GrhInkoopSerienummers.APN, 
                    GrhInkoopSerienummers.Serienummer, 
                    Artikelen.APNOmschrijving, 
                    Artikelen.Tag, 
                    Uitleveren.NogDoen, 
                    Voorraad.Voorraad_Aantal, 
                    APNomdoos.AantalInOmdoos, 
                    APNomdoos.TypeOmdoos, 
                    APNomdoos.APN
                ORDER BY 
                    GrhInkoopSerienummers.APN, 
                    GrhInkoopSerienummers.Serienummer
            """.trimIndent())
            // The barcode is matched exactly, so % or _ in it are plain characters.
            retrieveAllProductsStatement.setString(1, scannedBarcode);
            // Placeholder 1 is the serial number and placeholder 2 the delivery id.
            retrieveAllProductsStatement.setString(2, deliveryId);

            val result = retrieveAllProductsStatement.executeQuery()

            // next() has already moved the cursor to the first row, and the ResultSet is handed
            // back open with its statement. A caller reads that row directly and must call next()
            // only to reach the second row.
            if (result.next()) {
                return RetrieveSNProductResult(result, found = true, error = false)
            } else {
                return RetrieveSNProductResult(null, found = false, error = false)
            }

        } catch (ex: SQLException) {
            Log.e(TAG, ex.message.toString())
            errorDbHelper.addErrorMessage(ex.message.toString(), null, scannedBarcode)
            // Failures give result null and found false, and error true separates them from a
            // plain miss.
            return RetrieveSNProductResult(result = null, found = false, error = true)
        }

    }


    /**
     * One scanned order line, split per order number, with picked, ordered and still-to-pick
     * counts and the price excluding tax.
     */
    data class CheckOutProduct(
        val deliveryId: String,
        val customerNumber: Int,
        val orderNumber: Int,
        val lineNumber: Int,
        val apn: Int,
        val scanType: Int,
        val totalPickedPerOrderNo: Int,
        val numberOrderedPerOrderNo: Int,
        val toPickPerOrderNo: Int,
        val priceEx: Double
    )

    /**
     * The call below passes productApn before deliveryId, the reverse of this member's parameters.
     * It therefore resolves to another getProductPickingAmount overload, not to this one.
     */
    internal suspend fun getProductPickingAmount(
        conn: Connection,
        deliveryId: String,
        productApn: Int,
    ): ProductPickingAmountResult {
        return withContext(Dispatchers.IO) {
            getProductPickingAmount(conn, productApn, deliveryId)
        }
    }

    /**
     * The amounts default to 0, so not-found and error results need not set them.
     */
    data class ProductPickingAmountResult(
        val found: Boolean,
        val error: Boolean,
        val totalToPick: Int = 0,
        val stillToPick: Int = 0,
    )

    /**
     * Runs GetPickedProductQuery on Dispatchers.IO. The query gets the activity as well as the
     * connection, APN and delivery id.
     */
    internal suspend fun getPickedProduct(
        conn: Connection,
        deliveryId: String,
        productApn: Int,
    ): PickedProductResult {
        return withContext(Dispatchers.IO) {
            GetPickedProductQuery(conn, this@OrderpickActivity, productApn, deliveryId).run()
        }
    }

    /**
     * The picked lines are returned as CheckOutProduct entries. The list is empty unless the query
     * sets it.
     */
    data class PickedProductResult(
        val found: Boolean,
        val error: Boolean,
        val checkOutProduct: ArrayList<CheckOutProduct> = arrayListOf(),
    )

    /**
     * This nested class is what Product means inside the activity, which is why the interface in
     * the class header is written with its full package name.
     */
    data class Product(
        val apn: Int,
        val tag: String,
        val stockQuantity: Int,
    )


    /**
     * Retrieve if multiple apn's respond to EAN ProductCode
     *
     * @param productBarcode => Product Barcode to check
     * @return true (Duplicated)
     * */
    private fun checkIfMultipleApnsRespondToProductCode(conn: Connection, productBarcode: String): Boolean? {
        /**
         * Counts articles with this article code, Basisscancode 1 and a tag other than "ob",
         * grouped by code so that at most one row comes back. The result is true for more than one
         * match, false for one, and null for none or for a failure.
         */
        try {
            val stmt: PreparedStatement = conn.prepareStatement("""
                        SELECT 'rows' = COUNT(Artikelen.artikelcode)
                        FROM Artikelen 
                        WHERE 
                            Artikelen.artikelcode = ? 
                            AND Artikelen.Basisscancode = 1 
                            AND NOT Artikelen.tag = 'ob' 
                        GROUP BY Artikelen.artikelcode
                    """.trimIndent()
            )
            // As with the serial search, the code is matched exactly.
            stmt.setString(1, productBarcode)

            val rs: ResultSet = stmt.executeQuery()
            // Max One row
            return if (rs.next()) {
                val rowCount: Int = rs.getInt("rows")
                if (rowCount > 1) {
                    Log.i(TAG, "Multiple APN's respond to ProductBarcode (Duplicates)")
                    true // More than One APN return, Means There are duplicates
                } else {
                    // Not More than one APN return, Means Only one APN's return
                    Log.i(TAG, "Only one APN respond to ProductBarcode")
                    false
                }
            } else null

        } catch (ex: SQLException) {
            Log.e(TAG, ex.message.toString())
            errorDbHelper.addErrorMessage(ex.message.toString(), null, productBarcode)
            return null
        }
    }


    /*
    ################################################
    ##  We must been check if the scanned code is ##
    ##       a valid code in the picking list     ##
    ################################################
     */
    /**
     * Checks if the scanned product (by APN) is in the current opened picking list
     *
     * @param deliveryId => the opened picking list
     * @param productApn => the APN of the scanned product
     *
     * @return Valid => Array of [ScannedOrderProduct] Object
     *                  InValid or error, NULL
     * */
    private fun doesScannedProductExistsInPickingList(conn: Connection, deliveryId: String, productApn: Int): ArrayList<ScannedOrderProduct>? {
        // Returns the order lines of this delivery and APN that still need picking. A line passes
        // only when NogDoen is above 0 and the ordered quantity is more than the summed scans.
        // linetedoen is the ordered amount minus all scans for that order line. For example,
        // ordered 5 and scanned 3 give linetedoen 2 and the line is kept; scanned 5 drops it.
        try {
            val query: PreparedStatement = conn.prepareStatement("""
                        SELECT DISTINCT 
                            UitleverScans.uitleverID, 
                            UitleverScans.klantnr, 
                            UitleverScans.bestelnr, 
                            UitleverScans.linenr, 
                            UitleverScans.apn, 
                            UitleverScans.scantype, 
                            'gescandaant' = SUM(UitleverScans.gescandaantal), 
                            'linetedoen' =(SELECT aantal FROM bestellingitems WHERE bestelnummer=UitleverScans.bestelnr AND linenummer=UitleverScans.linenr) - (SELECT sum(gescandaantal) FROM UitleverScans US WHERE US.bestelnr=UitleverScans.bestelnr AND US.linenr=UitleverScans.linenr), 
                            Uitleveren.Prsex,
                            uitleveren.tepakken, 
                            uitleveren.Nogdoen
                        FROM UitleverScans
                        INNER JOIN uitleveren ON Uitleveren.uitleverID = UitleverScans.uitleverID AND Uitleveren.apn = Uitleverscans.apn
                        INNER JOIN BestellingItems ON BestellingItems.Bestelnummer = UitleverScans.bestelnr AND BestellingItems.Linenummer = UitleverScans.linenr
                        WHERE 
                            UitleverScans.uitleverID = ?
                           AND UitleverScans.apn = ?
                           AND Uitleveren.NogDoen > ?
                        GROUP BY 
                            UitleverScans.uitleverID, 
                            UitleverScans.klantnr, 
                            UitleverScans.bestelnr, 
                            UitleverScans.linenr, 
                            UitleverScans.apn, 
                            UitleverScans.scantype,  
                            BestellingItems.Aantal, 
                            Uitleveren.Prsex, 
                            uitleveren.tepakken, 
                            uitleveren.Nogdoen
                        HAVING 
                            bestellingitems.aantal > SUM(UitleverScans.GescandAantal)
                        ORDER BY 
                            APN,
                            bestelnr,
                            linenr
                        """.trimIndent()
            )
            query.setString(1, deliveryId);
            query.setInt(2, productApn);
            // Placeholder 3 is the lower bound for NogDoen, so only rows with NogDoen above 0
            // pass.
            query.setInt(3, 0);

            val rs: ResultSet = query.executeQuery()
            val products: ArrayList<ScannedOrderProduct> = arrayListOf()
            while (rs.next()) {
                // The code and perBox come from the activity's fields, not from the row, so every
                // entry carries the current scannedBarcode and perBox. The constructor arguments
                // are positional and must follow ScannedOrderProduct's parameter order.
                products.add(
                    ScannedOrderProduct(
                        rs.getInt("apn"),
                        scannedBarcode,
                        rs.getFloat("Prsex"),
                        rs.getInt("linenr"),
                        rs.getInt("scantype"),
                        perBox,
                        rs.getInt("gescandaant"),
                        rs.getInt("linetedoen"),
                        rs.getInt("tepakken"),
                        rs.getInt("nogdoen"),
                        deliveryId,
                        rs.getInt("bestelnr"),
                        rs.getInt("klantnr"),
                    )
                );
            }
            println(products.size)
            // No Rows has been returned.
            if (products.isEmpty()) {
                Log.i(TAG, "Scanned product does NOT exist in picking list")
                return null
            }
            Log.i(TAG, "Scanned product exists in picking list")
            return products
        } catch (ex: SQLException) {
            Log.e(TAG, ex.message.toString())
            errorDbHelper.addErrorMessage(ex.message.toString(), productApn, null)
            return null
        }
    }


    /**
     * Looks up an article by its code for this delivery when Basisscancode is 1, NogDoen is above
     * 0 and the tag is not "ob". Unlike the serial query, stock 0 passes here and only a stock of
     * -1 is left out. The ResultSet is returned open, already on its first row.
     */
    private fun retrieveEan(conn: Connection, productBarcode: String, deliveryId: String): ResultSet? {
        try {
            val retrieveEanStmt: PreparedStatement = conn.prepareStatement("""
                        SELECT 
                            Artikelen.apn, 
                            artikelen.Artikelcode, 
                            Artikelen.APNOmschrijving, 
                            Artikelen.tag, 
                            Artikelen.Basisscancode, 
                            Voorraad.Voorraad_Aantal, 
                            Uitleveren.NogDoen, 
                            'omDoos' = ISNULL(APNomdoos.AantalInOmdoos, 1)
                        FROM Artikelen
                        INNER JOIN uitleveren ON uitleveren.apn = artikelen.apn 
                        INNER JOIN voorraad ON Voorraad.APN = Artikelen.APN 
                        LEFT JOIN APNomdoos ON APNomdoos.APN = Artikelen.APN AND APNomdoos.TypeOmdoos = 1 AND APNomdoos.AantalInOmdoos > 1
                        WHERE 
                            Artikelen.artikelcode = ?
                            AND Artikelen.Basisscancode = ? 
                            AND Uitleveren.uitleverID = ? 
                            AND Uitleveren.uitleverID > ? 
                            AND Uitleveren.NogDoen > ? 
                            AND NOT Artikelen.tag = ?
                            AND NOT Voorraad.Voorraad_Aantal = ?
                        ORDER BY 
                            Artikelen.APN, 
                            Artikelen.Artikelcode
                        """.trimIndent()
            )
            retrieveEanStmt.setString(1, productBarcode);
            retrieveEanStmt.setInt(2, 1); // Basis scan code 1 => EAN Prod
            retrieveEanStmt.setString(3, deliveryId);
            retrieveEanStmt.setInt(4, -1);
            retrieveEanStmt.setInt(5, 0);
            retrieveEanStmt.setString(6, "ob"); // Tag => ob
            retrieveEanStmt.setInt(7, -1); // Stock => -1

            // rs.next() in the return moves the cursor, so the caller must read the current row
            // before calling next() again.
            val rs: ResultSet = retrieveEanStmt.executeQuery()
            // Result has returned, and it's a valid EAN Product.
            return if (rs.next()) {
                Log.i(TAG, "Scanned product is EAN")
                rs
            } else {
                // Does NOT exist, Not-an-EAN => invalid.
                Log.i(TAG, "Scanned product is not found (INVALID)")
                null
            }
        } catch (ex: SQLException) {
            Log.e(TAG, ex.message.toString())
            errorDbHelper.addErrorMessage(ex.message.toString(), null, productBarcode)
            return null
        }
    }


    /**
     * Loads the delivery's open lines on networkScope and fills orderProductRecords row by row.
     * The location is five zero-padded two-digit parts joined by dashes, falling back to "-". For
     * example, zone 1, gangpad 12, stelling 3, hoogte 4 and vak 5 give "01-12-03-04-05". Rows are
     * sorted by that string, then VendorPartnr, then description.
     */
    private fun displayOrderProducts(deliveryId: String) {
        Log.i(TAG, "Function `displayOrderProducts` is called")
        networkScope.launch {
            val conn: Connection? = withContext(Dispatchers.IO) {
                databaseConnector.connect()
            }
            if (conn == null) {
                Log.e(TAG, "Connection = NULL")
                errorDialogFragment = ErrorDialogFragment.newInstance(
                    title = "Fout connectie database",
                    message = "Er heeft geen connectie met de database kunnen plaatsvinden"
                )
                if (!errorDialogFragment.isAdded) {
                    errorDialogFragment.show(supportFragmentManager, "OrderpickActivity")
                }
                return@launch
            }
            // The adapter's backing list is emptied before the query, so rows from an earlier load
            // are not mixed with new ones.
            orderProductRecords.clear()
            try {
                val stmt: PreparedStatement = conn.prepareStatement("""
                    SELECT DISTINCT 
                        Uitleveren.APN, 
                        'omschr' = Artikelen.APNOmschrijving, 
                        Artikelen.VendorPartnr, 
                        Artikelen.Artikelcode, 
                        Artikelen.basisscancode,
                        Artikelen.vrdapn, 
                        'tePakken' = (SELECT SUM(tepakken) FROM Uitleveren WHERE apn = Artikelen.APN AND uitleverID = UitleverScans.uitleverID),
                        'nogTeDoen' = (SELECT SUM(nogdoen) FROM Uitleveren WHERE apn = Artikelen.APN AND uitleverID = UitleverScans.uitleverID),
                        'locatie' = ISNULL(REPLACE(STR(magazijnlocaties.zone, 2, 0), ' ', '0')+'-'+REPLACE(STR(magazijnlocaties.gangpad,2,0),' ','0')+'-'+REPLACE(STR(magazijnlocaties.stelling,2,0),' ','0')+'-'+REPLACE(STR(magazijnlocaties.hoogte,2,0),' ','0')+'-'+REPLACE(STR(magazijnlocaties.vak,2,0),' ','0'),'-'),
                        'locatieType' = MIN(magazijnlocaties.Typelocatie)
                    FROM Uitleveren
                    INNER JOIN UitleverScans ON UitleverScans.uitleverID = Uitleveren.uitleverID
                    INNER JOIN Artikelen ON Artikelen.APN = Uitleveren.apn
                    LEFT JOIN magazijnvoorraad ON magazijnvoorraad.APN = Uitleveren.APN AND magazijnvoorraad.Aantal > 0
                    LEFT JOIN magazijnlocaties ON magazijnlocaties.LocatieID = magazijnvoorraad.LocatieID
                    WHERE 
                        Uitleveren.uitleverID = ?
                        AND uitleveren.nogdoen > ? 
                        AND (magazijnlocaties.Typelocatie=(SELECT MAX(Typelocatie) FROM magazijnlocaties ml WHERE ml.locatieID IN (select LocatieID FROM magazijnvoorraad mv WHERE mv.apn=Uitleveren.APN)) OR magazijnlocaties.Typelocatie IS NULL)
                    GROUP BY 
                        UitleverScans.uitleverID,
                        uitleveren.apn, 
                        Artikelen.APN,
                        Artikelen.APNOmschrijving, 
                        Artikelen.VendorPartnr, 
                        Artikelen.Artikelcode, 
                        Artikelen.basisscancode, 
                        Artikelen.vrdapn, 
                        Uitleveren.TePakken, 
                        Uitleveren.NogDoen, 
                        Uitleveren.bestelnr,
                        magazijnlocaties.zone, 
                        magazijnlocaties.gangpad, 
                        magazijnlocaties.stelling, 
                        magazijnlocaties.hoogte, 
                        magazijnlocaties.vak,
                        magazijnlocaties.Typelocatie
                    ORDER BY 
                        locatie,
                        VendorPartnr, 
                        omschr
                """.trimIndent())
                // Placeholder 2 is the lower bound for NogDoen, so lines already fully picked are
                // left out.
                stmt.setString(1, deliveryId)
                stmt.setInt(2, 0)
                val rs: ResultSet = stmt.executeQuery()
                while (rs.next()) {
                    orderProductRecords.add(
                        OrderProduct(
                            rs.getInt("APN"),
                            rs.getString("omschr"),
                            rs.getString("vendorpartnr"),
                            rs.getString("Artikelcode").trim(),
                            rs.getString("locatie").trim(),
                            rs.getInt("TePakken"),
                            rs.getInt("NogTeDoen"),
                        )
                    )
                    // Each row posts its own UI update. The adapter is told about the insert, the
                    // scroll state is kept, and the adapter is set on the RecyclerView again.
                    runOnUiThread {
                        pickingListAdapter.notifyItemInserted(orderProductRecords.size)
                        // Keep the scroll position of the list
                        val recyclerViewState = rvProducts.layoutManager!!.onSaveInstanceState()!!
                        rvProducts.layoutManager!!.onRestoreInstanceState(recyclerViewState)
                        rvProducts.adapter = pickingListAdapter
                    }
                }
                // The result set and statement are closed only when the loop finishes; the
                // connection is closed in the finally block on every path.
                rs.close()
                stmt.close()
                // Only lines with NogDoen above 0 are loaded, so an empty list means nothing is
                // left to pick, and a success dialog is shown.
                if (orderProductRecords.isEmpty()) {
                    Log.i(TAG, "Alle producten zijn succesvol opgehaald")
                    succesDialogFragment = SuccesDialogFragement.newInstance(
                        "Succes uitleveren bestelling",
                        "Alle artikelen zijn succesvol uitgeleverd"
                    )
                    if (!succesDialogFragment.isAdded) {
                        succesDialogFragment.show(supportFragmentManager, "SuccesDialogFragment")
                    }
                }
            } catch (ex: SQLException) {
                Log.e(TAG, ex.message.toString())
                errorDialogFragment = ErrorDialogFragment.newInstance(
                    title = "Fout ophalen bestelling",
                    message = "Artikelen kunnen niet worden opgehaald"
                )
                if (!errorDialogFragment.isAdded) {
                    errorDialogFragment.show(supportFragmentManager, "ErrorDialogFragment")
                }
                // A failed load is shown to the user and also recorded through errorDbHelper
                // without an APN or code.
                errorDbHelper.addErrorMessage("Artikelen kunnen niet worden opgehaald/n{" + ex.message + "}", null, null)
            } finally {
                conn.close()
            }
        }
    }


    /**
     * Shows stock and location details for one APN in a ProductDialogFragment. The FULL JOINs keep
     * the article even without warehouse stock rows, while the INNER JOIN on Voorraad still
     * requires a stock row. The CASE maps Typelocatie 1, 2 and 3 to labels and gives null for any
     * other value.
     */
    override fun displayDialogOrderProduct(apn: Int) {
        println("Show product dialog")
        networkScope.launch {
            val conn: Connection? = withContext(Dispatchers.IO) {
                databaseConnector.connect()
            }
            if (conn == null) {
                Log.e(TAG, "Connection = NULL")
                errorDialogFragment = ErrorDialogFragment.newInstance(
                    title = "Fout connectie database",
                    message = "Er heeft geen connectie met de database kunnen plaatsvinden"
                )
                if (!errorDialogFragment.isAdded) {
                    errorDialogFragment.show(supportFragmentManager, "OrderpickActivity")
                }
                return@launch
            }
            // The shared list is emptied before each query, so the dialog only gets rows for this
            // APN.
            orderProductDialogRecords.clear()
            // A failed query shows an error and ends the job; the connection is closed either way.
            try {
                val stmt: PreparedStatement = conn.prepareStatement("""
                    SELECT 
                        artikelen.VendorPartnr, 
                        voorraad.Voorraad_Aantal, 
                        magazijnlocaties.LocatieID, 
                        magazijnlocaties.Zonenaam, 
                        magazijnlocaties.Zone, 
                        magazijnlocaties.Gangpad, 
                        magazijnlocaties.Stelling, 
                        magazijnlocaties.Hoogte, 
                        magazijnlocaties.Vak, 
                        magazijnvoorraad.Aantal, 
                        CASE
                            WHEN magazijnlocaties.Typelocatie = 1 THEN 'Bulk'
                            WHEN magazijnlocaties.Typelocatie = 2 THEN 'Grijp'
                            WHEN magazijnlocaties.Typelocatie = 3 THEN 'Besteld'
                        END AS Typelocatie
                    FROM Artikelen
                    FULL JOIN magazijnvoorraad ON magazijnvoorraad.APN = Artikelen.APN
                    FULL JOIN magazijnlocaties ON magazijnlocaties.LocatieID = magazijnvoorraad.LocatieID
                    INNER JOIN Voorraad ON Voorraad.APN = Artikelen.APN
                    WHERE artikelen.APN = ?
                """.trimIndent())
                // The single placeholder is the APN whose details are requested.
                stmt.setInt(1, apn)
                val rs: ResultSet = stmt.executeQuery()
                while (rs.next()) {
                    orderProductDialogRecords.add(
                        DialogOrderpickProduct(
                            rs.getString("VendorPartnr"),
                            rs.getInt("Voorraad_Aantal"),
                            rs.getBoolean("LocatieID"),
                            rs.getString("Zonenaam"),
                            rs.getInt("Zone"),
                            rs.getInt("Gangpad"),
                            rs.getInt("Stelling"),
                            rs.getInt("Hoogte"),
                            rs.getInt("Vak"),
                            rs.getString("Typelocatie"),
                            rs.getInt("Aantal"),
                        )
                    )
                }
                rs.close()
                stmt.close()
            } catch (ex: SQLException) {
                Log.e(TAG, ex.message.toString())
                errorDialogFragment = ErrorDialogFragment.newInstance(
                    title = "Netwerk Error",
                    message = "Ophalen van product mislukt."
                )
                if (!errorDialogFragment.isAdded) {
                    errorDialogFragment.show(supportFragmentManager, "OrderpickActivity")
                }
                errorDbHelper.addErrorMessage(ex.message.toString(), apn, null)
                // The return runs the finally block first, so the connection is closed on the
                // error path as well.
                return@launch
            } finally {
                conn.close()
            }
            // No rows means no stock data for the APN, so an info dialog is shown and no product
            // dialog opens.
            if (orderProductDialogRecords.isEmpty()) {
                println("no Results")
                errorDialogFragment = ErrorDialogFragment.newInstance(
                    title = "Product info",
                    message = "Geen verdere product informatie gevonden"
                )
                if (!errorDialogFragment.isAdded) {
                    errorDialogFragment.show(supportFragmentManager, "ErrorDialogFragment")
                }
                return@launch
            }
            // The dialog receives the activity's orderProductDialogRecords list, the same list the
            // next call to this method empties before its query.
            ProductDialogFragment.newInstance(orderProductDialogRecords)
                .show(supportFragmentManager, "ProductDialogFragment")
        }
    }

    /**
     * Null-check helpers used by the scan-row checks above.
     */
    private fun isNotNull(value: Any?): Boolean {
        return value != null
    }

    /**
     * True only for a non-null connection; nothing more about the connection is checked.
     */
    fun hasConnection(connection: Connection?): Boolean {
        return connection != null;
    }

    /**
     * isNull has two overloads. A Connection? argument picks the public overload below, and any
     * other type uses this private one.
     */
    private fun isNull(value: Any?): Boolean {
        return value == null
    }

    /**
     * Returns true only for a null connection; a closed connection still counts as non-null.
     */
    fun isNull(connection: Connection?): Boolean {
        return connection == null;
    }

}
