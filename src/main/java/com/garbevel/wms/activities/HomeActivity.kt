/*
 * Inflates the home layout through view binding, puts the build's version name into a text view
 * and makes each of three buttons start another screen. The current activity stays on the back
 * stack, so pressing back on those screens returns here.
 */
package com.garbevel.wms.activities

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.garbevel.wms.BuildConfig
import com.garbevel.wms.R
import com.garbevel.wms.databinding.ActivityHomeBinding
import com.garbevel.wms.delivery.activities.OrderActivity
import com.garbevel.wms.inventory.activities.LocatieActivity

/*

    Home activity
    This activity shows 3 Buttons for opening other activities:
    SettingsActivity, OrderActivity and LocatieActivity.
    Beside the Buttons a textview with the app version is shown.

*/
class HomeActivity : AppCompatActivity() {

    /**
     * Like the other lateinit fields, this is assigned in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var openSettingsButton: Button

    private lateinit var openDeliveriesButton: Button

    private lateinit var openLocationsButton: Button

    private lateinit var appVersionText: TextView

    private lateinit var binding: ActivityHomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated before setContentView and before any of its views are read
        // below.
        binding = ActivityHomeBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        openSettingsButton = binding.btnHomeSettings
        openDeliveriesButton = binding.btnHomeUitleveren
        openLocationsButton = binding.btnHomeLocaties
        appVersionText = binding.tvHomeAppVersion

        // VERSION_NAME is formatted into the placeholder of the home_appVersion_text string
        // resource.
        appVersionText.text = getString(R.string.home_appVersion_text, BuildConfig.VERSION_NAME)

        // startActivity is called without finish, so this screen stays underneath the opened one.
        openSettingsButton.setOnClickListener {
            startActivity(Intent(this, SettingsActivity::class.java))
        }
        openDeliveriesButton.setOnClickListener {
            startActivity(Intent(this, OrderActivity::class.java))
        }
        openLocationsButton.setOnClickListener {
            // Unlike the other two buttons, this intent carries an extra for the opened screen to
            // read.
            val intent = Intent(this, LocatieActivity::class.java)
            // The locations screen always opens with uitboekState false from here.
            intent.putExtra("uitboekState", false)
            startActivity(intent)
        }
    }

    /**
     * Only delegates to the superclass; no extra cleanup happens here.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

}
