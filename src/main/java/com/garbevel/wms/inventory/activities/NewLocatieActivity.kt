/*
 * An activity screen that inflates the location layout through view binding and, in onCreate,
 * copies its widgets into lateinit fields, so those fields can only be read after onCreate has
 * run. Hardware key-up events, such as those from a keyboard-wedge scanner, are appended character
 * by character to scannedCode. Within this class, scannedCode is only ever appended to and never
 * cleared. The nested data classes hold product details and the locations attached to them.
 */
package com.garbevel.wms.inventory.activities

import android.content.Context
import android.os.Bundle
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
import androidx.appcompat.widget.SwitchCompat
import androidx.gridlayout.widget.GridLayout

import com.garbevel.wms.databinding.ActivityLocationBinding
import com.garbevel.wms.models.locatie
import com.garbevel.wms.network.DbConnect
import com.garbevel.wms.utils.DatabaseConnectionPrefs

import java.sql.Connection
import java.sql.Statement

import kotlinx.coroutines.CoroutineScope

/**
 * Declared as a focus-change listener, but onFocusChange below has an empty body, so attaching
 * this activity to a view triggers no action.
 */
class NewLocatieActivity : AppCompatActivity(), View.OnFocusChangeListener {

    private lateinit var ioScope: CoroutineScope
    lateinit var databaseConnectionPrefs: DatabaseConnectionPrefs

    lateinit var dbConnect: DbConnect
    /**
     * Both JDBC handles start as null, and nothing in this class opens or assigns them.
     */
    var connection: Connection? = null
    var statement: Statement? = null
    lateinit var etBackgroundScanner: EditText
    lateinit var etProductSearch: EditText
    lateinit var swProductSearchMode: SwitchCompat
    lateinit var etZone: EditText
    lateinit var etGang: EditText
    lateinit var etStelling: EditText
    lateinit var etHoogte: EditText
    lateinit var etVak: EditText
    lateinit var locatieInputList: Array<EditText>
    lateinit var rgType: RadioGroup
    lateinit var btnTypeBulk: RadioButton
    lateinit var btnTypeGrijp: RadioButton
    lateinit var btnTypeBesteld: RadioButton
    lateinit var btnSaveLocation: Button
    private lateinit var locatieActivityBinding: ActivityLocationBinding
    private lateinit var inputMethodManager: InputMethodManager
    lateinit var btnIncreaseInputValue: Button
    lateinit var btnDecreaseInputValue: Button
    lateinit var btnShowProductDetailDialog: Button
    lateinit var icNumpad: GridLayout
    var intentProductLocation: String? = ""
    var intentProductApn: Int = -1
    lateinit var definedLocation: ArrayList<locatie.locatieData>
    /**
     * Buffer filled by dispatchKeyEvent, one character per key release.
     */
    var scannedCode: String = ""
    private lateinit var rvLocatieData: ArrayList<locatie.locatieDataRecycler>
    lateinit var tvProductDescription: TextView
    lateinit var zonenaamList: ArrayList<String>
    lateinit var rlProduct: RelativeLayout

    lateinit var loc: locatie.locatieData
    /**
     * locatie is a list of string lists, so each location row is plain strings rather than a typed
     * object.
     */
    data class Product(
        var apn: String,
        var omschrijving: String,
        var totaalVoorraad: String,
        var locatie: ArrayList<ArrayList<String>>
    )

    data class APNOnbekendData(
        val apn: Int,
        val omschrijving: String,
        val totaalVoorraad: Int,
    )

    /**
     * Pairs a Product.Data record with its list of Product.Locatie entries, both from the
     * inventory utils Product type.
     */
    data class ProductData(
        val info: com.garbevel.wms.inventory.utils.Product.Data,
        val locatie: ArrayList<com.garbevel.wms.inventory.utils.Product.Locatie>
    )
    lateinit var productData: ArrayList<Product>
    lateinit var product: com.garbevel.wms.inventory.utils.Product

     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding has to be inflated and set as content before the assignments below, because
        // every widget field is read from it.
        locatieActivityBinding = ActivityLocationBinding.inflate(LayoutInflater.from(this))
        setContentView(locatieActivityBinding.root)

        etBackgroundScanner = locatieActivityBinding.zzzactivityLocationBgscannerInput
        etProductSearch = locatieActivityBinding.inputProductsearch
        swProductSearchMode = locatieActivityBinding.zzzactivityLocationProductsearchmodeSwitch
        // The location inputs and the increase and decrease buttons live in an included layout, so
        // they are reached through its nested binding.
        with(locatieActivityBinding.contentLocationinputs){
            etZone = activitylocationEdittextZone
            etGang = activitylocationEdittextGang
            etStelling = activitylocationEdittextStelling
            etHoogte = activitylocationEdittextHoogte
            etVak = activitylocationEdittextVak
            btnIncreaseInputValue = activitylocationButtonIncreaseinputvalue
            btnDecreaseInputValue = activitylocationButtonDecreaseinputvalue
        }
        rgType = locatieActivityBinding.radioLocationtypes
        btnTypeBulk = locatieActivityBinding.buttonBulk
        btnTypeGrijp = locatieActivityBinding.buttonGrab
        btnTypeBesteld = locatieActivityBinding.buttonOrdered
        btnSaveLocation = locatieActivityBinding.buttonSave
        icNumpad = locatieActivityBinding.contentNumpad.root

    }

     override fun onStart() {
         super.onStart()
        

    }
    /**
     * Only fetches the system input method service; a caller still has to call
     * hideSoftInputFromWindow on the result for the keyboard to close.
     */
    fun hideSoftKeyboard() : InputMethodManager{
        return getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
    }

    // Collects typed characters into scannedCode; Enter hides the soft keyboard instead
    override fun dispatchKeyEvent(e: KeyEvent): Boolean {
        // Only ACTION_UP is counted, so each key press adds one character rather than two. For
        // example, a scanner sending 1, 2 and Enter leaves scannedCode as "12". Keys with no
        // character mapping, such as shift, give unicodeChar 0, which is appended as a NUL
        // character.
        if (e.action == KeyEvent.ACTION_UP && e.keyCode != KeyEvent.KEYCODE_ENTER) {
            Log.i("key", "dispatchKeyEvent: $e")
            val typedChar = e.unicodeChar.toChar()
            scannedCode += typedChar
        }
        if (e.action == KeyEvent.ACTION_UP && e.keyCode == KeyEvent.KEYCODE_ENTER) {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // If no view has focus, currentFocus is null and a null window token is passed.
            inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        }

        // Delegating to super keeps normal key delivery, so focused EditTexts still receive the
        // typed characters as well.
        return super.dispatchKeyEvent(e)
    }
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
    }

}
