/*
 * Robolectric test that runs HomeActivity through a full setup, checks the version label, and
 * clicks each navigation button in turn. For each click it reads the started Intent to check which
 * screen was targeted.
 */
package com.garbevel.wms.activities

import android.widget.Button
import android.widget.TextView
import com.garbevel.wms.R
import com.garbevel.wms.delivery.activities.OrderActivity
import com.garbevel.wms.inventory.activities.LocatieActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    @Test
    fun showsTheVersionAndEachButtonOpensItsScreen() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()

        // contains is used rather than equals, so the rest of the label's text does not matter.
        assertTrue(home.findViewById<TextView>(R.id.tv_home_app_version).text.contains("6.3.8"))
        listOf(
            R.id.btn_home_settings to SettingsActivity::class.java,
            R.id.btn_home_uitleveren to OrderActivity::class.java,
            R.id.btn_home_locaties to LocatieActivity::class.java
        ).forEach { (button, screen) ->
            home.findViewById<Button>(button).performClick()
            // nextStartedActivity removes one Intent per call, so each check sees only the click
            // just made.
            assertEquals(screen.name, shadowOf(home).nextStartedActivity.component?.className)
        }

        // Leaving Home must not throw.
        controller.pause().stop().destroy()
    }
}
