package com.garbevel.wms.inventory.fragments

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.garbevel.wms.databinding.DialogLocationBinding
import com.garbevel.wms.inventory.adapters.LocatieAdapter
import com.garbevel.wms.inventory.utils.Product

/**
 * Builds and shows a dialog with an article's details and its stock locations. Each create call
 * replaces the builder, binding, adapter and dialog held from the previous call.
 */
class LocationDialog {

    private lateinit var builder: AlertDialog.Builder
    private lateinit var layoutInflater: LayoutInflater
    private lateinit var binding: DialogLocationBinding
    private lateinit var dialog: AlertDialog

    private lateinit var adapter: LocatieAdapter

    fun create(context: Context, apn: String, omschr: String, vrd: String, locatie: ArrayList<Product.Locatie>) {
        // Get the layout inflater
        builder = AlertDialog.Builder(context)
        layoutInflater = LayoutInflater.from(context)

        // Inflate and set the layout for the dialog
        binding = DialogLocationBinding.inflate(layoutInflater)
        builder.setView(binding.root)

        // The dialog is created before the close listener is set, so the listener dismisses this
        // same instance.
        dialog = builder.create()

        // Set de data om weer te geven in de dialog
        binding.dialoglocationTextviewApn.text = apn
        binding.dialoglocationTextviewDescription.text = omschr
        binding.dialoglocationTextviewStockqty.text = vrd

        // Set de adapter voor de recyclerview
        adapter = LocatieAdapter(context, locatie)
        binding.dialoglocationRecyclerviewLocationdetail.adapter = adapter

        // Set de layoutmanager
        val layoutManagerLocation = LinearLayoutManager(context)

        //Voeg layoutmanager toe aan de recyclerview
        binding.dialoglocationRecyclerviewLocationdetail.layoutManager = layoutManagerLocation

        // Sluit de dialog als op de sluit-knop wordt geklikt
        binding.dialoglocationButtonClosedialog.setOnClickListener {
            dialog.dismiss()
        }

        // Laat dialog zien
        dialog.show()
    }
}
