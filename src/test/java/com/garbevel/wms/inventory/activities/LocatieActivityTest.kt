/*
 * Exercises LocatieActivity's product search by numpad and by scanner, its five location fields
 * and plus/minus buttons, its details dialog and its save flow. rows() inserts article 1001 with a
 * type 1 and a type 2 location before every test. The activity is opened through HomeActivity, or
 * through OrderpickActivity, so it receives the intent those screens build. Extension helpers type
 * on the numpad, send key codes as a scanner would, read the fields joined by dashes and answer
 * AlertDialogs by title. stockLocation reads back where a product's stock sits, and results are
 * awaited with waitUntil.
 */
package com.garbevel.wms.inventory.activities

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garbevel.wms.R
import com.garbevel.wms.StandIn
import com.garbevel.wms.activities.HomeActivity
import com.garbevel.wms.delivery.activities.OrderpickActivity
import com.garbevel.wms.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Jobs 14 to 17 (search, scan, details, save) of LocatieActivity, opened as Home and the picking
 * list open it, against the stand-in with rows each test inserts.
 */
@RunWith(RobolectricTestRunner::class)
class LocatieActivityTest {

    @Before
    fun rows() {
        StandIn.clear()
        StandIn.saveCredentials()
        StandIn.insert("Artikelen", "APN" to 1001, "Artikelcode" to "8712345678906", "APNOmschrijving" to "Boormachine")
        StandIn.insert("Voorraad", "APN" to 1001, "Voorraad_Aantal" to 7)
        // Location 1 is type 1 at 1-9-9-9-9 and location 2 is type 2 at 1-2-3-4-5. The fields show
        // the type 2 one, and the details dialog lists both.
        location(1, zone = 1, gang = 9, stelling = 9, hoogte = 9, vak = 9, type = 1, apn = 1001)
        location(2, zone = 1, gang = 2, stelling = 3, hoogte = 4, vak = 5, type = 2, apn = 1001)
    }

    private fun location(id: Int, zone: Int, gang: Int, stelling: Int, hoogte: Int, vak: Int, type: Int, apn: Int) {
        StandIn.insert("magazijnlocaties", "LocatieID" to id, "Zone" to zone, "Zonenaam" to "Hal $zone", "Gangpad" to gang,
            "Stelling" to stelling, "Hoogte" to hoogte, "Vak" to vak, "Typelocatie" to type)
        // Each location holds 1 of its product with a maximum of 1.
        StandIn.insert("magazijnvoorraad", "LocatieID" to id, "APN" to apn, "Aantal" to 1, "Maxaantal" to 1)
    }

    /** LocatieActivity as Home's Locations button opens it, with its zone names loaded. */
    private fun openFromHome(): LocatieActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<Button>(R.id.btn_home_locaties).performClick()
        val activity = Robolectric.buildActivity(LocatieActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Polls until reading zonenaamList no longer throws, which the zone checks in later tests
        // rely on.
        waitUntil { runCatching { activity.zonenaamList }.isSuccess }
        return activity
    }

    private fun LocatieActivity.typeOnNumpad(apn: String) {
        // The search-mode switch is clicked before typing. A test that scans afterwards clicks it
        // once more, as the no-database test does.
        swProductSearchMode.performClick()
        // Each numpad key is found by its tag, which is the digit it enters.
        apn.forEach { icNumpad.findViewWithTag<View>(it.toString()).performClick() }
        findViewById<View>(R.id.button_numpad_enter).performClick()
    }

    /** A hardware scanner: one key press per character, then Enter. */
    private fun Activity.scan(code: String) {
        (code.map { if (it == '-') KeyEvent.KEYCODE_MINUS else KeyEvent.KEYCODE_0 + (it - '0') } + KeyEvent.KEYCODE_ENTER).forEach {
            // Down and up each get time 0 and no meta state.
            dispatchKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_DOWN, it, 0))
            dispatchKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_UP, it, 0))
        }
    }

    /**
     * Location 2, for example, reads as "1-2-3-4-5".
     */
    private val LocatieActivity.fields get() = locatieInputList.joinToString("-") { it.text }

    private fun LocatieActivity.findByScan(code: String = "8712345678906", description: String = "Boormachine") {
        scan(code)
        // The product description changing to the expected text marks the end of the lookup.
        waitUntil { tvProductDescription.text == description }
    }

    private fun LocatieActivity.save(): TextView {
        btnSaveLocation.performClick()
        // The status view is returned so the caller can poll it for the save's outcome.
        return tvLocationSaveState
    }

    private fun answer(title: String, button: Int = DialogInterface.BUTTON_POSITIVE) {
        // Matching on the title keeps the helper from answering an earlier dialog that is still
        // the latest one.
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { it.isShowing && shadowOf(it).title == title } == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        // Waiting until the dialog is gone lets the answer's work start before the next step.
        waitUntil { !ShadowDialog.getLatestDialog().isShowing }
    }

    private fun stockLocation(apn: Int) =
        StandIn.rows("SELECT l.Zone, l.Gangpad, l.Stelling, l.Hoogte, l.Vak, l.Typelocatie FROM magazijnvoorraad v " +
            "JOIN magazijnlocaties l ON l.LocatieID = v.LocatieID WHERE v.APN = ? ORDER BY l.Typelocatie", apn)

    @Test
    fun numpadApnShowsDescriptionStockAndGrijpLocation() {
        val activity = openFromHome()
        activity.typeOnNumpad("1001")
        waitUntil { activity.tvProductDescription.text == "Boormachine" }
        assertEquals("7", activity.tvProductStockNumber.text.toString())
        // The fields take the type 2 location, not the type 1 one.
        waitUntil { activity.fields == "1-2-3-4-5" }
    }

    @Test
    fun numpadUnknownApnSaysNotFound() {
        val activity = openFromHome()
        // A location is scanned first, so the 0-0-0-0-0 below shows the unknown APN reset the
        // fields.
        activity.scan("1-2-3-4")
        activity.typeOnNumpad("999")
        waitUntil { activity.tvProductDescription.text == "Geen artikel gevonden" }
        assertEquals("-", activity.tvProductStockNumber.text.toString())
        assertEquals("0-0-0-0-0", activity.fields)
        // With no article found, the save button is hidden.
        assertEquals(View.INVISIBLE, activity.btnSaveLocation.visibility)
    }

    @Test
    fun scannedBarcodeFindsProductScannedLocationFillsFieldsAndPlusMinusChangeFocusedField() {
        val activity = openFromHome()
        activity.findByScan()
        assertEquals("7", activity.tvProductStockNumber.text.toString())
        waitUntil { activity.fields == "1-2-3-4-5" }

        activity.scan("2-12-3-6")
        // A four-part scan fills Zone through Hoogte, and Vak keeps its 5.
        assertEquals("2-12-3-6-5", activity.fields)
        activity.etGang.requestFocus()
        activity.btnIncreaseInputValue.performClick()
        activity.btnIncreaseInputValue.performClick()
        activity.btnDecreaseInputValue.performClick()
        // Gangpad goes 12 + 1 + 1 - 1 = 13 while it holds focus.
        assertEquals("2-13-3-6-5", activity.fields)
    }

    @Test
    fun repeatedSearchesKeepOnlyTheLastConnectionOpen() {
        StandIn.insert("Artikelen", "APN" to 1002, "Artikelcode" to "8712345678913", "APNOmschrijving" to "Zaag")
        StandIn.insert("Voorraad", "APN" to 1002, "Voorraad_Aantal" to 3)
        val activity = openFromHome()
        val before = StandIn.sessions()
        activity.findByScan()
        activity.findByScan("8712345678913", "Zaag")
        activity.typeOnNumpad("1001")
        waitUntil { activity.tvProductDescription.text == "Boormachine" }
        // Three searches open sessions, and only the last one's stays open.
        StandIn.assertSessionsClosedSince(before, stillOpen = 1)
    }

    @Test
    fun scannedLocationOfThreePartsFillsThoseFields() {
        val activity = openFromHome()
        activity.scan("1-2-3")
        // A three-part scan sets Hoogte and Vak to 0.
        assertEquals("1-2-3-0-0", activity.fields)
    }

    @Test
    fun plusOnAnEmptiedFieldGivesOneAndMinusLeavesAZeroPaddedZero() {
        val activity = openFromHome()
        activity.etZone.requestFocus()
        activity.etZone.text.clear()
        activity.btnIncreaseInputValue.performClick()
        // An emptied field counts as 0, so plus gives 1.
        assertEquals("1-0-0-0-0", activity.fields)
        activity.etGang.requestFocus()
        activity.etGang.setText("00")
        activity.btnDecreaseInputValue.performClick()
        // Minus on "00" leaves "00" rather than going below zero or dropping the padding.
        assertEquals("1-00-0-0-0", activity.fields)
    }

    @Test
    fun aScanDuringThePreviousLookupIsReadAsItsOwnCode() {
        StandIn.insert("Artikelen", "APN" to 1002, "Artikelcode" to "8712345678913", "APNOmschrijving" to "Zaag")
        StandIn.insert("Voorraad", "APN" to 1002, "Voorraad_Aantal" to 3)
        val activity = openFromHome()
        activity.scan("8712345678906")
        // Sent before the first lookup has finished. The field then holds only the second code,
        // not both codes joined.
        activity.scan("8712345678913")
        assertEquals("8712345678913", activity.etProductSearch.text.toString())
        waitUntil { activity.tvProductDescription.text == "Zaag" }
    }

    @Test
    fun searchAndScanWithoutDatabaseShowTheConnectionError() {
        // Port 1 makes every connection attempt fail.
        StandIn.saveCredentials(StandIn.credentials.copy(port = "1"))
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<Button>(R.id.btn_home_locaties).performClick()
        val activity = Robolectric.buildActivity(LocatieActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        activity.typeOnNumpad("1001")
        // The failed numpad search reports in the save status text.
        waitUntil { activity.tvLocationSaveState.text == "Geen database connectie" }
        activity.swProductSearchMode.performClick()
        activity.scan("8712345678906")
        // The status is cleared while the scan's lookup runs, and only then does the error return
        // in red.
        assertEquals("", activity.tvLocationSaveState.text.toString())
        waitUntil { activity.tvLocationSaveState.text == "Geen database connectie" }
        assertEquals(activity.getColor(R.color.accent_red), activity.tvLocationSaveState.currentTextColor)
    }

    @Test
    fun detailsDialogListsEveryLocationUnderTheHeaders() {
        val activity = openFromHome()
        activity.findByScan()
        activity.btnShowProductDetailDialog.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val list = dialog.findViewById<RecyclerView>(R.id.dialoglocation_recyclerview_locationdetail)
        // The header row plus one row for each of the two locations.
        waitUntil { list.childCount == 3 }
        val rows = (0 until 3).map { row ->
            val item = list.getChildAt(row)
            listOf(R.id.lyZoneVal, R.id.lyGangVal, R.id.lyKastVal, R.id.lyHoogteVal, R.id.lyVakVal, R.id.lyTypeVal)
                .joinToString(" ") { item.findViewById<TextView>(it).text }
        }
        // Type 1 is shown as Bulk and type 2 as Grijp. The zone shows with its Zonenaam, as in
        // "1(Hal 1)".
        assertEquals(listOf("Zone Gang Stelling Hoogte Vak Type", "1(Hal 1) 9 9 9 9 Bulk", "1(Hal 1) 2 3 4 5 Grijp"), rows)
        assertEquals("1001", dialog.findViewById<TextView>(R.id.dialoglocation_textview_apn).text.toString())
    }

    @Test
    fun saveCreatesNewLocationInKnownZone() {
        StandIn.insert("Artikelen", "APN" to 1002, "Artikelcode" to "8712345678913", "APNOmschrijving" to "Zaag")
        StandIn.insert("Voorraad", "APN" to 1002, "Voorraad_Aantal" to 3)
        val activity = openFromHome()
        activity.findByScan("8712345678913", "Zaag")
        // A product without a location shows the location fields in red.
        waitUntil { activity.locatieInputList.all { it.currentTextColor == activity.getColor(R.color.md_red_500) } }
        // Zone 1 exists in magazijnlocaties, so the save can make a new location there.
        activity.scan("1-7-8-9")
        // Sessions taken after the scan, so only the save's own sessions are checked.
        val before = StandIn.sessions()
        val state = activity.save()
        waitUntil { state.text == "Locatie opgeslagen" }
        // The new location is 1-7-8-9 with Vak 0 and type 2.
        assertEquals(listOf(listOf(1, 7, 8, 9, 0, 2)), stockLocation(1002))
        // The save's connection ends with it.
        StandIn.assertSessionsClosedSince(before)
    }

    @Test
    fun saveAsksBeforeMovingTheProductsLocationOfThatTypeAndNeeKeepsIt() {
        val activity = openFromHome()
        activity.findByScan()
        activity.scan("1-6-6-6")
        val state = activity.save()
        // Declining keeps both of 1001's existing locations.
        answer("Product heeft al een locatie", DialogInterface.BUTTON_NEGATIVE)
        assertEquals(listOf(listOf(1, 9, 9, 9, 9, 1), listOf(1, 2, 3, 4, 5, 2)), stockLocation(1001))
        // The next save stores the location then in the fields, not the declined one.
        activity.scan("1-7-7-7")
        activity.save()
        answer("Product heeft al een locatie")
        waitUntil { state.text == "Locatie opgeslagen" }
        waitUntil { stockLocation(1001) == listOf(listOf(1, 9, 9, 9, 9, 1), listOf(1, 7, 7, 7, 5, 2)) }
    }

    @Test
    fun saveAsksBeforeAddingToAnOccupiedLocation() {
        StandIn.insert("Artikelen", "APN" to 1002, "Artikelcode" to "8712345678913", "APNOmschrijving" to "Zaag")
        StandIn.insert("Voorraad", "APN" to 1002, "Voorraad_Aantal" to 3)
        val activity = openFromHome()
        activity.findByScan("8712345678913", "Zaag")
        activity.scan("1-2-3-4")
        activity.locatieInputList[4].requestFocus()
        // Five presses bring Vak to 5, so the target is 1-2-3-4-5, which is location 2 and already
        // holds 1001.
        repeat(5) { activity.btnIncreaseInputValue.performClick() }
        val state = activity.save()
        answer("Aangewezen locatie heeft al een product")
        waitUntil { state.text == "Locatie opgeslagen" }
        waitUntil { stockLocation(1002) == listOf(listOf(1, 2, 3, 4, 5, 2)) }
        // After confirming, location 2 holds both 1001 and 1002.
        assertEquals(2, StandIn.rows("SELECT APN FROM magazijnvoorraad WHERE LocatieID = 2").size)
    }

    @Test
    fun saveInUnknownZoneShowsRedMessage() {
        val activity = openFromHome()
        activity.findByScan()
        // The type button is clicked before the scan and save.
        activity.btnTypeBesteld.performClick()
        // Zone 5 has no row in magazijnlocaties, unlike zone 1.
        activity.scan("5-1-1-1")
        val state = activity.save()
        waitUntil { state.text == "Zone nummer nog niet bekend" }
        assertEquals(activity.getColor(R.color.accent_red), state.currentTextColor)
        // The refused save added no location for 1001.
        assertEquals(2, stockLocation(1001).size)
    }

    @Test
    fun fromPickingListLocationButtonFieldsStartFilledFromApnAndLocation() {
        StandIn.insert("Artikelen", "APN" to 1003, "Artikelcode" to "8712345678920", "APNOmschrijving" to "Hamer", "VendorPartnr" to "H-1", "TAG" to "", "basisscancode" to 1)
        StandIn.insert("Voorraad", "APN" to 1003, "Voorraad_Aantal" to 0)
        location(3, zone = 2, gang = 11, stelling = 3, hoogte = 1, vak = 6, type = 3, apn = 1003)
        // Delivery 50 has no customer or order rows. The intent below supplies the customer
        // details as extras.
        StandIn.insert("Uitleveren", "uitleverID" to 50, "APN" to 1003, "TePakken" to 1, "NogDoen" to 1)
        val pick = Robolectric.buildActivity(OrderpickActivity::class.java, Intent(RuntimeEnvironment.getApplication(), OrderpickActivity::class.java)
            .putExtra("orderDeliveryId", "50").putExtra("orderCustomerNumber", "7").putExtra("orderCustomerName", "Jansen")).setup().get()
        waitUntil { pick.findViewById<RecyclerView>(R.id.list_products).adapter?.itemCount == 1 }
        // The scan sets the picking list's product (its stock of 0 only refuses the booking).
        pick.findViewById<View>(R.id.input_barcodesearch).requestFocus()
        pick.scan("8712345678920")
        // The scan sets the picking list's apn even though the zero stock refuses the booking.
        waitUntil { pick.apn == 1003 }
        pick.findViewById<View>(R.id.button_inventory).performClick()

        val activity = Robolectric.buildActivity(LocatieActivity::class.java, shadowOf(pick).nextStartedActivity).setup().get()
        // The fields come from location 3 of 1003, passed on by the picking list.
        assertEquals("2-11-3-1-6", activity.fields)
        assertEquals(View.VISIBLE, activity.btnSaveLocation.visibility)
        assertEquals(View.VISIBLE, activity.rgType.visibility)
    }

    @Test
    fun opensWithoutDatabaseAndReportsItsConnectionError() {
        StandIn.saveCredentials(StandIn.credentials.copy(port = "1"))
        val out = ByteArrayOutputStream()
        val stdout = System.out
        // Standard output is captured because the connection error is expected there, not on
        // screen.
        System.setOut(PrintStream(out, true))
        try {
            val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            home.findViewById<Button>(R.id.btn_home_locaties).performClick()
            val activity = Robolectric.buildActivity(LocatieActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
            waitUntil { out.toString().contains("Geen database connectie") }
            // The activity stays open and keeps its search field visible despite the failed
            // connection.
            assertFalse(activity.isFinishing)
            assertEquals(View.VISIBLE, activity.etProductSearch.visibility)
        } finally {
            // Restored in finally, so a failed wait does not leave later tests writing into the
            // buffer.
            System.setOut(stdout)
        }
    }
}
