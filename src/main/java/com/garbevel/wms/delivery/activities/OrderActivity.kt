/*
 * Lists delivery records from a SQL database in a two-column grid and reports failures in dialogs.
 * onCreate builds the view, turns the stored connection credentials into a DatabaseConnector and
 * binds the orderRecords list to OrderAdapter. onStart then calls displayOrders, so the list is
 * loaded again each time the activity becomes visible. displayOrders queries on the IO coroutine
 * scope, while each change to orderRecords and the adapter is posted to the main thread. Pulling
 * to refresh finishes and restarts the activity, and onDestroy cancels the scope's coroutines.
 */
package com.garbevel.wms.delivery.activities

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garbevel.wms.R
import com.garbevel.wms.databinding.ActivityOrderBinding
import com.garbevel.wms.delivery.adapters.OrderAdapter
import com.garbevel.wms.fragments.ErrorDialogFragment
import com.garbevel.wms.models.Order
import com.garbevel.wms.network.DatabaseConnector
import com.garbevel.wms.network.DbConnect
import com.garbevel.wms.utils.DatabaseConnectionPrefs
import java.sql.SQLException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OrderActivity : AppCompatActivity() {
    companion object {
        const val TAG = "OrderActivity"
    }
    /**
     * Built in onCreate from the saved credentials; displayOrders needs it, so it must be set
     * before onStart runs.
     */
    lateinit var databaseConnector: DatabaseConnector
    private var dbConnect: DbConnect? = null
    private lateinit var rvOrders: RecyclerView
    /**
     * The adapter holds this same list instance, so it is only changed in place (clear and add) on
     * the main thread and never reassigned after onCreate.
     */
    private lateinit var orderRecords: ArrayList<Order>
    private lateinit var errorDialogFragment: ErrorDialogFragment
    private lateinit var orderAdapter: OrderAdapter
    private lateinit var networkScope: CoroutineScope
    private lateinit var orderLayoutBinding: ActivityOrderBinding
    private lateinit var databaseConnectionPrefs: DatabaseConnectionPrefs

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.i(TAG, "OnCreate() called")
        orderLayoutBinding = ActivityOrderBinding.inflate(LayoutInflater.from(this))
        setContentView(orderLayoutBinding.root)
        rvOrders = orderLayoutBinding.rvOrder
        // With SupervisorJob, a failed load does not cancel the scope, so later onStart calls can
        // still launch new loads until onDestroy cancels it.
        networkScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

        databaseConnectionPrefs = DatabaseConnectionPrefs()
        // The preferences are attached before get() reads the credentials on the line below.
        databaseConnectionPrefs.preferences = getSharedPreferences(
            DatabaseConnectionPrefs.SP_KEY,
            MODE_PRIVATE
        )
        val credentials = databaseConnectionPrefs.get()
        databaseConnector = DatabaseConnector(credentials)


        orderRecords = arrayListOf()
        // The span count of 2 lays the orders out in two columns.
        rvOrders.layoutManager = GridLayoutManager(this@OrderActivity, 2)
        orderAdapter = OrderAdapter(this@OrderActivity, orderRecords)
        rvOrders.adapter = orderAdapter


        orderLayoutBinding.itemsswipetorefresh.apply {
            setColorSchemeColors(Color.WHITE)
            setProgressBackgroundColorSchemeColor(
                ContextCompat.getColor(
                    this@OrderActivity,
                    R.color.anb5_background
                )
            )

            // Restart the activity to reload the orders
            setOnRefreshListener{
                // overridePendingTransition(0, 0) drops the transition animation, and
                // startActivity reuses the current intent, so the new instance starts with the
                // same extras and loads the orders again.
                finish()
                overridePendingTransition(0, 0)
                startActivity(intent)
                orderLayoutBinding.itemsswipetorefresh.isRefreshing = false
            }
        }
    }

    override fun onStart() {
        super.onStart()
        Log.i(TAG, "OnStart() Called")
        // Loading here instead of in onCreate means the list is also reloaded after returning from
        // another screen.
        displayOrders()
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

    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "OnDestroy() Called")
        networkScope.cancel()
    }

    private fun displayOrders() {
        Log.i(TAG, "Function `displayOrders` is called")

        networkScope.launch {
            val conn = withContext(Dispatchers.IO) {
                // A null result means no connection could be opened; it is handled by the early
                // return below.
                databaseConnector.connectNoTimeout()
            }
            if (conn == null) {
                Log.e(TAG, "Connection = NULL")
                // Dialogs are shown on the main thread, and not once the state is saved: the next
                // onStart loads again.
                runOnUiThread {
                    errorDialogFragment = ErrorDialogFragment.newInstance("Fout connectie database", "Er heeft geen connectie met de database kunnen plaatsvinden")
                    if (!errorDialogFragment.isAdded && !supportFragmentManager.isStateSaved) {
                        errorDialogFragment.show(supportFragmentManager, TAG)
                    }
                }
                return@launch
            }
            // The list is cleared before reading, so a second onStart does not append the same
            // rows twice.
            runOnUiThread {
                orderRecords.clear()
                orderAdapter.notifyDataSetChanged()
            }
            try {
                // Grouping by klantorderreferentie can yield several rows per delivery, but
                // DISTINCT over the three selected columns collapses them to one row per delivery
                // and customer, with the highest uitleverID first.
                val sqlStatement = conn.prepareStatement(
                    """SELECT DISTINCT
    Uitleveren.uitleverID,
    Uitleveren.klantnr,
    Klanten.Achternaam
FROM UitleverScans
INNER JOIN Uitleveren ON Uitleveren.uitleverID = Uitleverscans.uitleverID
INNER JOIN Bestellingen ON Bestellingen.Bestelnummer = Uitleverscans.bestelnr
INNER JOIN Klanten ON Klanten.Klantnummer = UitleverScans.klantnr
WHERE Uitleveren.nogdoen > ?
GROUP BY
    Uitleveren.uitleverID,
    Uitleveren.klantnr,
    klanten.achternaam,
    Bestellingen.Klantorderreferentie,
    UitleverScans.klantnr
HAVING
    UitleverScans.klantnr <> ?
    AND Bestellingen.klantorderreferentie <> ?
ORDER BY Uitleveren.uitleverID DESC"""
                )
                // Parameter 1 keeps deliveries whose nogdoen is above 0, parameter 2 drops rows
                // with klantnr -1, and parameter 3 drops rows whose klantorderreferentie equals
                // the given text.
                sqlStatement.setInt(1, 0)
                sqlStatement.setInt(2,-1)
                sqlStatement.setString(3, "hoogste bestelnummer bewaren")


                val resSet = sqlStatement.executeQuery()
                while(resSet.next()){
                    // getInt returns 0 for a SQL NULL, so a missing id or customer number shows up
                    // as "0".
                    val uitleverID = resSet.getInt("uitleverID").toString()
                    val klantnr = resSet.getInt("klantnr").toString()
                    val achternaam = resSet.getString("achternaam")

                    val order = Order(uitleverID, klantnr, achternaam)
                    // The row is read on an IO thread, but the list and the adapter are changed on
                    // the main thread. The index is orderRecords.size - 1 because the new row was
                    // just appended.
                    runOnUiThread {
                        orderRecords.add(order)
                        orderAdapter.notifyItemInserted(orderRecords.size - 1)

                        // The layout manager's scroll state is saved and restored before the
                        // adapter is set again, so the relayout that follows keeps that scroll
                        // position.
                        val scrollPosition = rvOrders.layoutManager!!.onSaveInstanceState()!!

                        rvOrders.layoutManager!!.onRestoreInstanceState(scrollPosition)
                        rvOrders.adapter =orderAdapter
                    }
                }
                // These close calls are only reached on success. If the query throws, control
                // jumps to the catch block and closing the connection releases them.
                resSet.close()
                sqlStatement.close()
                // An empty result gets its own dialog, separate from the connection-failure
                // dialog, so users can tell "no orders" apart from "no database". It runs after
                // the rows posted above, on the main thread.
                runOnUiThread {
                    if (orderRecords.isEmpty()){
                        Log.i(TAG, "No orders were found")
                        errorDialogFragment = ErrorDialogFragment.newInstance("Geen orders/ niet vrijgegeven", "Er zijn geen orders om weer te geven")
                        if (!errorDialogFragment.isAdded && !supportFragmentManager.isStateSaved) {
                            errorDialogFragment.show(supportFragmentManager, "ErrorDialogFragment")
                        }
                    }
                }
            }catch (e: SQLException){
                // message can be null, in which case toString() logs the text "null".
                Log.e(TAG, e.message.toString())
                runOnUiThread {
                    errorDialogFragment = ErrorDialogFragment.newInstance("Fout ophalen orders", "De orders konden niet worden opgehaald")
                    if (!errorDialogFragment.isAdded && !supportFragmentManager.isStateSaved) {
                        errorDialogFragment.show(supportFragmentManager, "ErrorDialogFragment")
                    }
                }
            }finally {
                // The finally block closes the connection after success and after any exception
                // from the try block. The null-connection path returns before this try block, so
                // it never gets here.
                conn.close()
            }

        }
    }
}
