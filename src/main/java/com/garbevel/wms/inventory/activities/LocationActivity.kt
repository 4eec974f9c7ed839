/*
 * Runs a screen for looking up a product and entering a storage location. onCreate binds the
 * views, builds a DatabaseConnector from credentials kept in private shared preferences, and wires
 * the listeners. The product field takes its input from key events and does not open the soft
 * keyboard. One pair of plus and minus buttons steps whichever of the five location fields has
 * focus. getProduct runs a parameterized JDBC join on the IO dispatcher and wraps the rows in a
 * ProductResult with integer found and error flags.
 */
package com.garbevel.wms.inventory.activities

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garbevel.wms.databinding.ActivityLocationBinding
import com.garbevel.wms.databinding.ContentLocationInputBinding
import com.garbevel.wms.databinding.ContentNumpadBinding
import com.garbevel.wms.network.DatabaseConnector
import com.garbevel.wms.utils.DatabaseConnectionPrefs
import java.sql.Connection
import java.sql.PreparedStatement
import java.sql.ResultSet
import java.sql.SQLException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

class LocationActivity : AppCompatActivity()
{
    /**
     * Inflated in onCreate, and every view field below is read from it there, so touching any of
     * them before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var activityBinding: ActivityLocationBinding
    private lateinit var networkScope: CoroutineScope
    private lateinit var productSearchInput: EditText
    private lateinit var productDetailLayout: RelativeLayout
    private lateinit var descriptionText: TextView
    private lateinit var dialogButton: Button
    private lateinit var stockText: TextView
    private lateinit var locationInputsContent: ContentLocationInputBinding
    private lateinit var locationTypesRadio: RadioGroup
    private lateinit var grabButton: RadioButton
    private lateinit var bulkButton: RadioButton
    private lateinit var orderedButton: RadioButton
    private lateinit var saveButton: Button
    private lateinit var numpadContent: ContentNumpadBinding
    private lateinit var areaInput: EditText
    private lateinit var hallwayInput: EditText
    private lateinit var rackingInput: EditText
    private lateinit var heightInput: EditText
    private lateinit var boxInput: EditText
    private lateinit var plusOneButton: Button
    private lateinit var minusOneButton: Button
    private lateinit var databaseConnectionPrefs: DatabaseConnectionPrefs
    private lateinit var databaseConnector: DatabaseConnector


    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        activityBinding = ActivityLocationBinding.inflate(LayoutInflater.from(this))
        setContentView(activityBinding.root)

        productSearchInput = activityBinding.inputProductsearch
        productDetailLayout = activityBinding.layoutProductdetail
        descriptionText = activityBinding.textProductdescription
        dialogButton = activityBinding.buttonProductdialog
        stockText = activityBinding.textInstocknumber
        locationInputsContent = activityBinding.contentLocationinputs
        locationTypesRadio = activityBinding.radioLocationtypes
        grabButton = activityBinding.buttonGrab
        bulkButton = activityBinding.buttonBulk
        orderedButton = activityBinding.buttonOrdered
        saveButton = activityBinding.buttonSave
        numpadContent = activityBinding.contentNumpad

        areaInput = locationInputsContent.activitylocationEdittextZone
        hallwayInput = locationInputsContent.activitylocationEdittextGang
        rackingInput = locationInputsContent.activitylocationEdittextStelling
        heightInput = locationInputsContent.activitylocationEdittextHoogte
        boxInput = locationInputsContent.activitylocationEdittextVak
        plusOneButton = locationInputsContent.activitylocationButtonIncreaseinputvalue
        minusOneButton = locationInputsContent.activitylocationButtonDecreaseinputvalue

        // SupervisorJob means a failing child coroutine does not cancel the other coroutines in
        // this scope.
        networkScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        
        databaseConnectionPrefs = DatabaseConnectionPrefs()
        // The private preferences file named by SP_KEY is attached to the prefs object before its
        // credentials are read on the next line.
        databaseConnectionPrefs.preferences = getSharedPreferences(DatabaseConnectionPrefs.SP_KEY, Context.MODE_PRIVATE)
        val credentials = databaseConnectionPrefs.get()
        databaseConnector = DatabaseConnector(credentials)


        // The explicit hide closes a keyboard that is already open. The next two settings stop it
        // from opening when the field gains focus later.
        disableSoftKeyboard(productSearchInput)
        productSearchInput.showSoftInputOnFocus = false
        productSearchInput.inputType = InputType.TYPE_NULL

        // ACTION_DOWN events return false and go on to the default handling. A key released other
        // than Enter is logged and consumed. Releasing Enter reads the entered code.
        productSearchInput.setOnKeyListener { view: View, i: Int, keyEvent: KeyEvent ->
            if (keyEvent.action == KeyEvent.ACTION_UP && keyEvent.keyCode != KeyEvent.KEYCODE_ENTER)
            {
                Log.i("key", "KeyListener: $keyEvent")
                return@setOnKeyListener true
            }

            if (keyEvent.action == KeyEvent.ACTION_UP && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER)
            {
                val productNumber = productSearchInput.text.toString()
                println(productNumber)
                // Selecting all the text lets the next code entered replace the previous one
                // instead of being appended to it.
                productSearchInput.selectAll()
                return@setOnKeyListener true
            }

            false
        }

        // Hides the keyboard each time the field gains focus. Losing focus does nothing.
        productSearchInput.setOnFocusChangeListener { view: View, hasFocus: Boolean ->
            when (hasFocus)
            {
                true -> disableSoftKeyboard(productSearchInput)
                false -> {}
            }
        }

        // The plus and minus buttons scan this list and act only on the field that has focus. With
        // no field focused, a press changes nothing.
        val locationInputs = listOf(areaInput, hallwayInput, rackingInput, heightInput, boxInput)

        // Only a number above zero is lowered. For example, a field holding "3" becomes "2", while
        // a field holding "0" stays "0".
        minusOneButton.setOnClickListener {
            for (i in locationInputs.indices)
            {
                if (locationInputs[i].isFocused)
                {
                    // Only a number above zero is lowered, so the count never goes below zero; an
                    // empty or non-numeric field is left as it is.
                    if ((locationInputs[i].text.toString().toIntOrNull() ?: 0) > 0)
                    {
                        // The check above has already parsed this text as an integer greater than
                        // 0, so it is parsed again here to subtract one.
                        locationInputs[i].setText((locationInputs[i].text.toString().toInt() - 1).toString())
                    }
                }
            }
        }

        // For example, "7" becomes "8", and an empty field becomes "1".
        plusOneButton.setOnClickListener {
            for (i in locationInputs.indices)
            {
                if (locationInputs[i].isFocused)
                {
                    // An empty or non-numeric field counts as 0.
                    locationInputs[i].setText(((locationInputs[i].text.toString().toIntOrNull() ?: 0) + 1).toString())
                }
            }
        }

        saveButton.setOnClickListener {

        }
    }

    /**
     * Hides the input method for the window that the given field is attached to, using no extra
     * flags.
     */
    private fun disableSoftKeyboard(editText: EditText)
    {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }

    /**
     * Switches to the IO dispatcher and binds scannedCode as the query parameter, so the code is
     * never spliced into the SQL text. Each joined row becomes one Product. For example, a code
     * matching two stock rows returns ProductResult(1, 0, [two products]).
     */
    private suspend fun getProduct(conn: Connection, scannedCode: String): ProductResult
    {
        return withContext(Dispatchers.IO)
        {
            // Exceptions other than SQLException are not caught here, so they reach the caller
            // after the finally block has closed the resources.
            var result = ProductResult(0, 0)
            var statement: PreparedStatement? = null
            var resultset: ResultSet? = null

            try
            {
                // Because of the inner join, an article with no Voorraad row returns no rows and
                // is reported as not found.
                val prodStatement = """
                    SELECT artikelen.apn, artikelen.apnOmschrijving, voorraad.Voorraad_Aantal
                    FROM Artikelen
                    INNER JOIN Voorraad ON Voorraad.apn = Artikelen.apn
                    WHERE Artikelen.Artikelcode = ?
                    """.trimIndent()

                statement = conn.prepareStatement(prodStatement)
                statement.setString(1, scannedCode)
                resultset = statement.executeQuery()

                val prodList = ArrayList<Product>()

                // Every row is kept, so an article with several stock rows produces several
                // entries in the list.
                while (resultset.next())
                {
                    val apn = resultset.getInt("apn")
                    val description = resultset.getString("apnOmschrijving")
                    val stock = resultset.getInt("Voorraad_Aantal")
                    val prod = Product(apn, description, stock)
                    prodList.add(prod)
                }

                result = when
                {
                    prodList.isEmpty() ->
                    {
                        // Product is not found
                        ProductResult(0, 0)
                    }

                    else ->
                    {
                        // Product is found
                        ProductResult(1, 0, prodList)
                    }
                }
            }
            catch (e: SQLException)
            {
                // Error while getting data from the server
                result = ProductResult(0, 1)
            }
            finally
            {
                // Both close calls are null-checked because prepareStatement or executeQuery can
                // throw before the variable is assigned.
                statement?.close()
                resultset?.close()
            }

            result
        }
    }

    /**
     * found and error are set to 0 or 1 by getProduct. The product list is empty unless found is
     * 1.
     */
    data class ProductResult(
        val found: Int,
        val error: Int,
        val product: ArrayList<Product> = arrayListOf()
    )

    /**
     * Has the same found/error/list shape as ProductResult, but holds Location entries.
     */
    data class ProductLocationResult(
        val found: Int,
        val error: Int,
         val location: ArrayList<Location> = arrayListOf()
    )

    /**
     * Built from one result row: apn and Voorraad_Aantal are read as Int, and apnOmschrijving as
     * String.
     */
    data class Product(
        val apn: Int,
        val description: String,
        val totalInStock: Int
    )

    /**
     * Every part of the location is kept as a String.
     */
    data class Location(
        val area: String,
        val areaName: String,
        val hallway: String,
        val rack: String,
        val height: String,
        val box: String,
        val type: String
    )


}
