/*
 * Drives the delivery screens under Robolectric from HomeActivity's deliveries button through
 * OrderActivity to OrderpickActivity. Each test feeds clicks and key events, then checks both the
 * views and the rows StandIn holds afterwards. rows() empties StandIn before every test and
 * rebuilds the same customers, articles, delivery lines and locations through the customer,
 * article, line and location helpers. Results are awaited with waitUntil, and waitForRows lays the
 * RecyclerView out by hand on every poll. Many tests take StandIn.sessions() before an action and
 * afterwards assert that every session opened since then was closed.
 */
package com.garbevel.wms.delivery

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TableLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garbevel.wms.R
import com.garbevel.wms.StandIn
import com.garbevel.wms.activities.HomeActivity
import com.garbevel.wms.delivery.activities.OrderActivity
import com.garbevel.wms.delivery.activities.OrderpickActivity
import com.garbevel.wms.delivery.fragments.ProductDialogFragment
import com.garbevel.wms.fragments.ErrorDialogFragment
import com.garbevel.wms.inventory.activities.LocatieActivity
import com.garbevel.wms.waitUntil
import java.sql.DriverManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The delivery jobs, from OrderActivity as HomeActivity opens it, against the SQL Server stand-in.
 * Delivery 501 (customer 17 Jansen, order 900) has the serial-scanned article 1001 (2 to pick,
 * serial SN-0001), the EAN article 1002 (3 to pick, code 8712345678901) and 1003, already picked;
 * delivery 502 (customer 18 Bakker) has one line of 1002.
 */
@RunWith(RobolectricTestRunner::class)
class DeliveryTest {
    /**
     * EAN of article 1002. It is both the Artikelcode that rows() inserts and the text the EAN
     * tests scan, so the two must stay equal.
     */
    private val ean = "8712345678901"

    @Before
    fun rows() {
        // Clearing first means each test sees only the rows inserted below, so customers and lines
        // added by one test never reach another.
        StandIn.clear()
        // Without an argument this stores StandIn's default credentials. Tests that need a failing
        // connection overwrite them after this point.
        StandIn.saveCredentials()
        customer(17, "Jansen", order = 900)
        customer(18, "Bakker", order = 901)
        // scanCode fills basisscancode. Article 1001 gets 2 and is the one scanned by its serial
        // number; 1002 and 1003 get 1 and are scanned by their Artikelcode.
        article(1001, "A1001", scanCode = 2)
        article(1002, ean, scanCode = 1)
        article(1003, "A1003", scanCode = 1)
        // Serial SN-0001 belongs to APN 1001, so scanning it books a unit of 1001 on delivery 501.
        StandIn.insert("GrhInkoopSerienummers", "APN" to 1001, "Serienummer" to "SN-0001")
        line(501, 17, 900, 1, 1001, toPick = 2, stillToPick = 2)
        line(501, 17, 900, 2, 1002, toPick = 3, stillToPick = 3)
        line(501, 17, 900, 3, 1003, toPick = 1, stillToPick = 0)
        line(502, 18, 901, 1, 1002, toPick = 1, stillToPick = 1)
        // 1001 gets a type 2 location (01-02-03-04-05) and a type 1 location. The picking list and
        // the inventory button show the type 2 one, and the info dialog lists both.
        location(7, 1001, type = 2, place = listOf(1, 2, 3, 4, 5), amount = 4)
        location(8, 1001, type = 1, place = listOf(3, 1, 1, 1, 1), amount = 6)
        // The only location of 1002. The inventory test expects its parts as 02-01-01-03-02.
        location(9, 1002, type = 2, place = listOf(2, 1, 1, 3, 2), amount = 20)
    }

    // Job 6
    @Test
    fun ordersListsTheOpenDeliveriesWithCustomerNameAndNumber() {
        // Sessions counted before the list opens, so the assertion below covers only what the list
        // load opened.
        val before = StandIn.sessions()
        val orders = openOrders()
        val cards = waitForRows(orders.requireViewById(R.id.rvOrder), 2)
        // The expected order puts delivery 502's card (Bakker, 18) above 501's (Jansen, 17).
        assertEquals(listOf("Bakker" to "18", "Jansen" to "17"), cards.map {
            it.text(R.id.tv_item_order_customerName) to it.text(R.id.tv_item_order_customerNumber)
        })
        StandIn.assertSessionsClosedSince(before)
    }

    @Test
    fun swipingTheListReloadsTheDeliveries() {
        val orders = openOrders()
        waitForRows(orders.requireViewById(R.id.rvOrder), 2)
        // These rows are added after the first load. They can only show up through the reload the
        // swipe triggers.
        customer(19, "de Vries", order = 903)
        line(503, 19, 903, 1, 1002, toPick = 1, stillToPick = 1)

        // A finger pulls the list down and lets go.
        val swipe = orders.requireViewById<SwipeRefreshLayout>(R.id.itemsswipetorefresh)
        // Every event shares this down time, so the four events form one gesture.
        val start = SystemClock.uptimeMillis()
        // From y 10 to y 600 at x 100 the finger travels 590 pixels, and the assertion below
        // requires that to leave the layout refreshing.
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_MOVE to 600f, MotionEvent.ACTION_UP to 600f)
            .forEach { (action, y) -> swipe.dispatchTouchEvent(MotionEvent.obtain(start, start, action, 100f, y, 0)) }
        // The layout calls its listener when the spinner's animation ends, and that animation only
        // runs as frames are drawn (none are drawn here): the test calls the listener it holds.
        assertTrue(swipe.isRefreshing)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

        // The reload ends this activity and starts a new OrderActivity. Robolectric does not
        // launch it, so the test builds it from the started intent.
        assertTrue(orders.isFinishing)
        val reloaded = Robolectric.buildActivity(OrderActivity::class.java, shadowOf(orders).nextStartedActivity).setup().get()
        // Three cards are expected now, with the new customer de Vries first.
        assertEquals("de Vries", waitForRows(reloaded.requireViewById(R.id.rvOrder), 3)[0].text(R.id.tv_item_order_customerName))
    }

    @Test
    fun ordersWithoutAnOpenDeliveryShowTheirDialog() {
        // Left out of the list: lines done, customer -1, the reference row that keeps the highest order number.
        StandIn.execute("UPDATE Uitleveren SET NogDoen = 0")
        customer(-1, "Intern", order = 902)
        line(503, -1, 902, 1, 1002, toPick = 1, stillToPick = 1)
        customer(19, "Bewaard", order = 903, reference = "hoogste bestelnummer bewaren")
        line(504, 19, 903, 1, 1002, toPick = 1, stillToPick = 1)
        val orders = openOrders()
        // The empty-list dialog is looked up under the tag "ErrorDialogFragment". Connection and
        // scan errors are looked up under each activity's TAG.
        assertEquals("Er zijn geen orders om weer te geven", errorMessage(orders, "ErrorDialogFragment"))
        assertEquals(0, orders.requireViewById<RecyclerView>(R.id.rvOrder).adapter!!.itemCount)
    }

    @Test
    fun wrongCredentialsGiveTheConnectionErrors() {
        // The card intent is taken while the credentials still work, because afterwards the order
        // list cannot load.
        val card = cardIntent(openOrders(), "Jansen")
        // Only the password differs, and the second openOrders reads the changed credentials.
        StandIn.saveCredentials(StandIn.credentials.copy(password = "wrong"))
        assertEquals("Fout connectie database", errorTitle(openOrders(), OrderActivity.TAG))

        // The picking list opens without a list; a scan then shows its connection error.
        val pick = Robolectric.buildActivity(OrderpickActivity::class.java, card).setup().get()
        // The header comes from the card intent's extras, so it shows even without a database.
        assertEquals("17/ Jansen", pick.requireViewById<TextView>(R.id.text_customerdetail).text.toString())
        assertEquals(0, pick.requireViewById<RecyclerView>(R.id.list_products).adapter!!.itemCount)
        scan(pick, "SN-0001")
        // The scan looks up the code through the database, so the wrong password surfaces here as
        // a connection message.
        assertEquals("Kan geen connectie maken met de server.", errorMessage(pick, OrderpickActivity.TAG))
    }

    @Test
    fun comingBackAfterTheLastDeliveryLeavesNoCardOfItInTheList() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.requireViewById<Button>(R.id.btn_home_uitleveren).performClick()
        val orders = Robolectric.buildActivity(OrderActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        val list = orders.get().requireViewById<RecyclerView>(R.id.rvOrder)
        val cards = waitForRows(list, 2)
        // The deliveries are picked over the list, and back returns to it.
        orders.pause().stop()
        StandIn.execute("UPDATE Uitleveren SET NogDoen = 0")
        // Restarting runs the list load again, and with NogDoen 0 everywhere it now finds no open
        // delivery.
        orders.restart().start().resume()
        assertEquals("Er zijn geen orders om weer te geven", errorMessage(orders.get(), "ErrorDialogFragment"))
        // The cards still on screen stand for no delivery the adapter holds.
        assertEquals(listOf(RecyclerView.NO_POSITION, RecyclerView.NO_POSITION), cards.map { list.getChildAdapterPosition(it) })
    }

    // Job 7
    @Test
    fun tappingACardOpensThePickingListOfItsDelivery() {
        val orders = openOrders()
        val intent = cardIntent(orders, "Jansen")
        assertEquals(OrderpickActivity::class.java.name, intent.component?.className)
        // Every extra is a string, including the numeric delivery id and customer number.
        assertEquals(listOf("501", "17", "Jansen"),
            listOf("orderDeliveryId", "orderCustomerNumber", "orderCustomerName").map { intent.getStringExtra(it) })

        val pick = Robolectric.buildActivity(OrderpickActivity::class.java, intent).setup().get()
        val rows = waitForRows(pick.requireViewById(R.id.list_products), 2)
        assertEquals(listOf("VP-1001" to "2", "VP-1002" to "3"), rows.map { it.text(R.id.VendorPrnmr) to it.text(R.id.Pakken) })
        assertEquals("01-02-03-04-05", rows[0].text(R.id.Locatie))
    }

    @Test
    fun aDeliveryWithoutOpenLineGivesTheEmptyListDialog() {
        val intent = cardIntent(openOrders(), "Jansen")
        // The card was tapped while 501 still had open lines. Closing them afterwards makes the
        // picking list load empty.
        StandIn.execute("UPDATE Uitleveren SET NogDoen = 0 WHERE uitleverID = ?", 501)
        val pick = Robolectric.buildActivity(OrderpickActivity::class.java, intent).setup().get()
        val dialog = waitForAlert()
        assertEquals("UitleverLijst is leeg of al uitgeleverd.", dialog.findViewById<TextView>(android.R.id.message)!!.text)
        // The test expects a click on OK to finish the picking activity, which the next line waits
        // for.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { pick.isFinishing }
    }

    @Test
    fun loadingThePickingListClosesItsConnection() {
        val intent = cardIntent(openOrders(), "Jansen")
        // Sessions taken after openOrders, so the order list's own queries don't count.
        val before = StandIn.sessions()
        val pick = Robolectric.buildActivity(OrderpickActivity::class.java, intent).setup().get()
        waitForRows(pick.requireViewById(R.id.list_products), 2)
        StandIn.assertSessionsClosedSince(before)
    }

    // Job 8
    @Test
    fun aSerialNumberScanBooksOneUnitAndTheSameSerialAgainIsRefused() {
        val pick = openPickingList()
        scan(pick, "SN-0001")
        // An enabled Report button is the sign that the scan's booking has finished.
        waitUntil { pick.requireViewById<Button>(R.id.button_report).isEnabled }
        // line() inserts its prepared scan rows without a scancode, so the filter keeps only rows
        // a scan wrote: one row, for 1001, quantity 1.
        assertEquals(listOf(listOf(1001, 1, "SN-0001")), StandIn.rows("SELECT APN, GescandAantal, scancode FROM UitleverScans WHERE scancode IS NOT NULL AND uitleverID = 501"))
        // One serial scan takes NogDoen of 1001 from 2 to 1.
        assertEquals(1, stillToPick(501, 1001))
        // The list still has two rows, because 1001 has one unit left, and its Pakken now shows 1.
        assertEquals("1", waitForRows(pick.requireViewById(R.id.list_products), 2)[0].text(R.id.Pakken))

        scan(pick, "SN-0001")
        assertEquals("Product is al gescand.", errorMessage(pick, OrderpickActivity.TAG))
        assertEquals(1, stillToPick(501, 1001))
        // The refused second scan adds no row: SN-0001 still appears exactly once.
        assertEquals(1, StandIn.rows("SELECT 1 FROM UitleverScans WHERE scancode = 'SN-0001'").size)
    }

    @Test
    fun aSerialNumberScanClosesItsConnections() {
        val pick = openPickingList()
        val before = StandIn.sessions()
        scan(pick, "SN-0001")
        waitUntil { pick.requireViewById<Button>(R.id.button_report).isEnabled }
        StandIn.assertSessionsClosedSince(before)
    }

    @Test
    fun aRefusedScanClosesItsConnection() {
        val pick = openPickingList()
        val before = StandIn.sessions()
        // No article or serial number has this code.
        scan(pick, "0000000000000")
        assertEquals("Gescande product is niet gevonden.", errorMessage(pick, OrderpickActivity.TAG))
        StandIn.assertSessionsClosedSince(before)
    }

    // Job 9
    @Test
    fun anEanScanBooksOneUnit() {
        val pick = openPickingList()
        scan(pick, ean)
        waitUntil { pick.requireViewById<Button>(R.id.button_report).isEnabled }
        // One EAN scan takes 1002 from 3 to 2, and its single scan row records quantity 1 with the
        // EAN as scancode.
        assertEquals(2, stillToPick(501, 1002))
        assertEquals(listOf(listOf(1, ean)), StandIn.rows("SELECT GescandAantal, scancode FROM UitleverScans WHERE uitleverID = 501 AND APN = 1002"))
    }

    @Test
    fun anEanScanClosesItsConnections() {
        val pick = openPickingList()
        val before = StandIn.sessions()
        scan(pick, ean)
        waitUntil { pick.requireViewById<Button>(R.id.button_report).isEnabled }
        StandIn.assertSessionsClosedSince(before)
    }

    @Test
    fun scansOfUnknownCodesOrProductsOffTheListOrObsoleteProductsAreRefused() {
        // SN-0004 is a serial of 1004, which no line of 501 holds. 1005 is on the list but carries
        // tag "ob".
        StandIn.insert("GrhInkoopSerienummers", "APN" to 1004, "Serienummer" to "SN-0004")
        article(1004, "A1004", scanCode = 2)
        article(1005, "8700000000005", scanCode = 1, tag = "ob")
        line(501, 17, 900, 4, 1005, toPick = 1, stillToPick = 1)
        // 1005's new open line makes three rows on the picking list.
        val pick = openPickingList(rows = 3)
        listOf(
            "0000000000000" to "Gescande product is niet gevonden.",
            "SN-0004" to "Product is niet gevonden.",
            "8700000000005" to "Product is obsolete.",
        ).forEach { (code, message) ->
            scan(pick, code)
            // The code is passed as the failure message, so a failed assertion names the code that
            // caused it.
            assertEquals(code, message, errorMessage(pick, OrderpickActivity.TAG))
            (pick.supportFragmentManager.findFragmentByTag(OrderpickActivity.TAG) as ErrorDialogFragment).dismiss()
        }
        // None of the three refused scans wrote a scan row for 501.
        assertEquals(0, StandIn.rows("SELECT 1 FROM UitleverScans WHERE scancode IS NOT NULL AND uitleverID = 501").size)
    }

    // Job 10
    @Test
    fun restBooksTheRemainingUnitsOfTheScannedProduct() {
        val pick = openPickingList()
        val rest = pick.requireViewById<Button>(R.id.button_rest)
        scan(pick, ean)
        // Rest is waited for after the scan, since Rest books the rest of the scanned product.
        waitUntil { rest.isEnabled }
        rest.performClick()
        // The scan booked 1 of 1002's 3 units and Rest books the other 2, so NogDoen reaches 0.
        waitUntil { stillToPick(501, 1002) == 0 }
        // The sum is 3 across the prepared row and the new rows. It comes back as a Long because
        // SQL SUM yields a bigint.
        assertEquals(listOf(listOf(3L)), StandIn.rows("SELECT SUM(GescandAantal) FROM UitleverScans WHERE uitleverID = 501 AND APN = 1002"))
        // With 1002 done, only 1001's row remains on the list.
        assertEquals(listOf("VP-1001"), waitForRows(pick.requireViewById(R.id.list_products), 1).map { it.text(R.id.VendorPrnmr) })

        // After a serial-number scan, Rest books the rest of the serial's product.
        scan(pick, "SN-0001")
        // The serial scan takes 1001 from 2 to 1. Rest then books the last unit, bringing its sum
        // to 2.
        waitUntil { stillToPick(501, 1001) == 1 && rest.isEnabled }
        rest.performClick()
        waitUntil { stillToPick(501, 1001) == 0 }
        assertEquals(listOf(listOf(2L)), StandIn.rows("SELECT SUM(GescandAantal) FROM UitleverScans WHERE uitleverID = 501 AND APN = 1001"))
    }

    @Test
    fun restClosesItsConnection() {
        val pick = openPickingList()
        val rest = pick.requireViewById<Button>(R.id.button_rest)
        scan(pick, ean)
        waitUntil { rest.isEnabled }
        // Sessions taken after the scan, so only those Rest opens are checked.
        val before = StandIn.sessions()
        rest.performClick()
        // The list's refresh to one row is waited for too, so the reload's connection is also
        // counted as closed.
        waitUntil { stillToPick(501, 1002) == 0 && pick.requireViewById<RecyclerView>(R.id.list_products).adapter!!.itemCount == 1 }
        StandIn.assertSessionsClosedSince(before)
    }

    // Job 11
    @Test
    fun reportWritesAVoorraadControleLogAndConfirms() {
        val pick = openPickingList()
        scan(pick, ean)
        waitUntil { pick.requireViewById<Button>(R.id.button_report).isEnabled }
        pick.requireViewById<Button>(R.id.button_report).performClick()
        val dialog = waitForAlert()
        // alertTitle is AppCompat's id for an AlertDialog's title view.
        assertEquals("Succesvol gerapporteerd", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        // Omschrijving carries the customer 17 and the order 900 of delivery 501. Code carries the
        // scanned APN 1002, and Aantal is the one scanned unit.
        assertEquals(listOf(listOf("ANB5Magazijn", "6.3.8", "VoorraadControle", "Kl17;UID900;", "1002/", 1)),
            StandIn.rows("SELECT Programma, Versie, Actie, Omschrijving, Code, Aantal FROM ANB5Logs"))
    }

    @Test
    fun reportClosesItsConnection() {
        val pick = openPickingList()
        scan(pick, ean)
        waitUntil { pick.requireViewById<Button>(R.id.button_report).isEnabled }
        val before = StandIn.sessions()
        pick.requireViewById<Button>(R.id.button_report).performClick()
        // Sessions are only checked once the confirmation is showing, so the report's work has
        // finished.
        waitForAlert()
        StandIn.assertSessionsClosedSince(before)
    }

    // Job 12
    @Test
    fun theInfoButtonShowsStockAndEveryLocation() {
        val pick = openPickingList()
        // Row 0 is 1001's, so the dialog shows that article.
        waitForRows(pick.requireViewById(R.id.list_products), 2)[0].requireViewById<View>(R.id.imageButton).performClick()
        waitUntil { pick.supportFragmentManager.findFragmentByTag("ProductDialogFragment")?.view != null }
        val view = (pick.supportFragmentManager.findFragmentByTag("ProductDialogFragment") as ProductDialogFragment).requireView()
        assertEquals("VP-1001", view.text(R.id.tv_dialog_uitleveren_product_value_vendorpartnr))
        // "10" is 1001's Voorraad_Aantal from article(), not the 4 + 6 held across its locations.
        assertEquals("10", view.text(R.id.tv_dialog_uitleveren_product_value_voorraadaantal))
        // The header row and one row per location.
        assertEquals(3, view.requireViewById<TableLayout>(R.id.tl_dialog_uitleveren_product).childCount)
    }

    @Test
    fun theInfoButtonShowsAnErrorWhenTheConnectionDrops() {
        val pick = openPickingList()
        val row = waitForRows(pick.requireViewById(R.id.list_products), 2)[0]
        // The stock query waits behind a lock on the locations, and then its connection drops.
        DriverManager.getConnection("jdbc:postgresql://${StandIn.credentials.ip}:${StandIn.credentials.port}/${StandIn.credentials.db}",
            StandIn.credentials.username, StandIn.credentials.password).use { lock ->
            lock.autoCommit = false
            // A PostgreSQL LOCK TABLE without a mode takes ACCESS EXCLUSIVE, which blocks even the
            // app's reads of magazijnlocaties.
            lock.createStatement().execute("LOCK TABLE magazijnlocaties")
            row.requireViewById<View>(R.id.imageButton).performClick()
            // Polls until some session in database wfs0 is waiting on a lock, then
            // pg_terminate_backend ends it. A non-empty result means the app's stock query has
            // been cut off.
            waitUntil { StandIn.rows("SELECT pg_terminate_backend(pid) FROM pg_stat_activity WHERE wait_event_type = 'Lock' AND datname = 'wfs0'").isNotEmpty() }
        }
        assertEquals("Ophalen van product mislukt.", errorMessage(pick, OrderpickActivity.TAG))
    }

    // Job 13
    @Test
    fun theLocationButtonOpensLocatieWithTheScannedProduct() {
        val pick = openPickingList()
        scan(pick, ean)
        waitUntil { pick.requireViewById<Button>(R.id.button_report).isEnabled }
        // The inventory button passes the product of the last scan on to LocatieActivity.
        pick.requireViewById<Button>(R.id.button_inventory).performClick()
        val intent = shadowOf(pick).nextStartedActivity
        assertEquals(LocatieActivity::class.java.name, intent.component?.className)
        assertEquals(1002, intent.getIntExtra("APN", -1))
        // Location 9's parts 2, 1, 1, 3, 2 arrive two digits each, joined with dashes.
        assertEquals("02-01-01-03-02", intent.getStringExtra("APN_LOCATIE"))

        // A serial-number scan after it hands on the serial's product.
        scan(pick, "SN-0001")
        // Waiting on NogDoen makes sure the serial scan has set its product before the button is
        // pressed.
        waitUntil { stillToPick(501, 1001) == 1 }
        pick.requireViewById<Button>(R.id.button_inventory).performClick()
        val serialIntent = shadowOf(pick).nextStartedActivity
        assertEquals(1001, serialIntent.getIntExtra("APN", -1))
        assertEquals("01-02-03-04-05", serialIntent.getStringExtra("APN_LOCATIE"))
    }

    /**
     * Writes both the customer and its order. Every order gets reference PO-<number> unless a test
     * passes its own, as with the reference the deliveries query leaves out.
     */
    private fun customer(number: Int, name: String, order: Int, reference: String = "PO-$number") {
        StandIn.insert("Klanten", "Klantnummer" to number, "Voornaam" to "", "Voorvoegsel" to "", "Achternaam" to name)
        StandIn.insert("Bestellingen", "Bestelnummer" to order, "Klantorderreferentie" to reference)
    }

    /**
     * Also gives every article a Voorraad_Aantal of 10, which is the stock the info dialog shows.
     */
    private fun article(apn: Int, code: String, scanCode: Int, tag: String = "") {
        StandIn.insert("Artikelen", "APN" to apn, "Artikelcode" to code, "APNOmschrijving" to "Artikel $apn", "TAG" to tag,
            "VendorPartnr" to "VP-$apn", "basisscancode" to scanCode, "vrdapn" to 0)
        StandIn.insert("Voorraad", "APN" to apn, "Voorraad_Aantal" to 10)
    }

    /** A delivery line with its order line and the scan row the back office prepares for it. */
    private fun line(delivery: Int, customer: Int, order: Int, lineNumber: Int, apn: Int, toPick: Int, stillToPick: Int) {
        // Prsex and Prijsex are always 9.5.
        StandIn.insert("Uitleveren", "uitleverID" to delivery, "klantnr" to customer, "bestelnr" to order, "APN" to apn,
            "TePakken" to toPick, "NogDoen" to stillToPick, "Prsex" to 9.5)
        // GescandAantal is the part already picked. 1003's line gets 1 - 0 = 1, while 1001's gets
        // 2 - 2 = 0.
        StandIn.insert("UitleverScans", "uitleverID" to delivery, "klantnr" to customer, "bestelnr" to order, "linenr" to lineNumber,
            "APN" to apn, "scantype" to 1, "GescandAantal" to toPick - stillToPick, "Prijsex" to 9.5)
        StandIn.insert("BestellingItems", "Bestelnummer" to order, "Linenummer" to lineNumber, "APN" to apn, "Aantal" to toPick)
    }

    /**
     * place holds the five parts Zone, Gangpad, Stelling, Hoogte and Vak in that order, and
     * Zonenaam is derived from the zone.
     */
    private fun location(id: Int, apn: Int, type: Int, place: List<Int>, amount: Int) {
        StandIn.insert("magazijnlocaties", "LocatieID" to id, "Zone" to place[0], "Zonenaam" to "Zone ${place[0]}", "Gangpad" to place[1],
            "Stelling" to place[2], "Hoogte" to place[3], "Vak" to place[4], "Typelocatie" to type)
        StandIn.insert("magazijnvoorraad", "LocatieID" to id, "APN" to apn, "Aantal" to amount, "Maxaantal" to 50)
    }

    /**
     * single().single() fails unless exactly one line matches and the row has one column, so each
     * delivery may hold an APN only once.
     */
    private fun stillToPick(delivery: Int, apn: Int) =
        StandIn.rows("SELECT NogDoen FROM Uitleveren WHERE uitleverID = ? AND APN = ?", delivery, apn).single().single()

    /** OrderActivity, started as Home's Deliveries button starts it. */
    private fun openOrders(): OrderActivity {
        // Going through Home gives OrderActivity the same intent the app gives it.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.requireViewById<Button>(R.id.btn_home_uitleveren).performClick()
        return Robolectric.buildActivity(OrderActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    /** The intent that tapping the delivery's card starts. */
    private fun cardIntent(orders: OrderActivity, customerName: String): Intent {
        // single throws if no card or more than one card shows that customer name.
        waitForRows(orders.requireViewById(R.id.rvOrder), 2).single { it.text(R.id.tv_item_order_customerName) == customerName }.performClick()
        // nextStartedActivity hands out each started intent once, so every call must follow its
        // own click.
        return shadowOf(orders).nextStartedActivity
    }

    /** Delivery 501's picking list, opened by tapping its card. */
    private fun openPickingList(rows: Int = 2): OrderpickActivity {
        // The card intent carries delivery 501's id, customer number and name into the picking
        // activity.
        val pick = Robolectric.buildActivity(OrderpickActivity::class.java, cardIntent(openOrders(), "Jansen")).setup().get()
        waitForRows(pick.requireViewById(R.id.list_products), rows)
        return pick
    }

    /** A hardware scanner: the code's characters as key events into the barcode field, then Enter. */
    private fun scan(activity: Activity, code: String) {
        // Focus goes to the barcode field, so the dispatched keys land in it.
        activity.requireViewById<EditText>(R.id.input_barcodesearch).requestFocus()
        // The virtual keyboard map turns each character into its down and up events. Enter is
        // added as a down and up pair.
        val keys = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(code.toCharArray()).toList() +
            listOf(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER), KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        keys.forEach { activity.dispatchKeyEvent(it) }
    }

    private fun waitForRows(list: RecyclerView, count: Int): List<View> {
        // The test lays the list out itself: no frame is drawn while only the main looper is idled.
        val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        // Measuring and laying out on every poll turns adapter changes into child views. The count
        // must match exactly, not merely be reached.
        waitUntil { list.measure(exactly(480), exactly(4000)); list.layout(0, 0, 480, 4000); list.childCount == count }
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun waitForAlert(): AlertDialog {
        // Only the latest dialog is checked, and it must be an AppCompat AlertDialog that is
        // showing.
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun errorDialog(activity: AppCompatActivity, tag: String): View {
        // Waits for the fragment's view, not just the fragment, because the text is read from that
        // view.
        waitUntil { (activity.supportFragmentManager.findFragmentByTag(tag) as? ErrorDialogFragment)?.view != null }
        return activity.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    private fun errorTitle(activity: AppCompatActivity, tag: String) = errorDialog(activity, tag).text(R.id.tv_dialog_error_title)

    private fun errorMessage(activity: AppCompatActivity, tag: String) = errorDialog(activity, tag).text(R.id.tv_dialog_error_message)

    private fun View.text(id: Int) = requireViewById<TextView>(id).text.toString()
}
