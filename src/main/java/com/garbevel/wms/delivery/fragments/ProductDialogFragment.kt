/*
 * Dialog that reads DialogOrderpickProduct records from its arguments and fills a product info
 * view from them. The first record supplies the header values, and each record that has a location
 * adds one table row. newInstance is how the records get in, because onViewCreated reads them only
 * from the arguments bundle. A missing entry, or one of another type, gives an empty list and an
 * empty dialog. onStart then widens the window.
 */
package com.garbevel.wms.delivery.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.garbevel.wms.R
import com.garbevel.wms.databinding.DialogUitleverenProductBinding
import com.garbevel.wms.models.DialogOrderpickProduct
import com.garbevel.wms.utils.DialogUtils

/**
 * Product info: vendor part number, total stock and one table row per warehouse location.
 */
class ProductDialogFragment : DialogFragment() {
    private lateinit var binding: DialogUitleverenProductBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        Log.i(TAG, "OnCreateView")
        // The layout is only inflated here; binding is assigned in onViewCreated, so nothing may
        // use it before that.
        return inflater.inflate(R.layout.dialog_uitleveren_product, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i(TAG, "OnViewCreated")
        binding = DialogUitleverenProductBinding.bind(view)

        // getSerializable returns an untyped value. The safe cast plus the elvis turn a missing
        // bundle, a missing key or a value of another type into an empty list instead of an
        // exception.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val records = arguments?.getSerializable(KEY_RECORDS) as? ArrayList<DialogOrderpickProduct> ?: arrayListOf()

        // Every row carries the product's vendor part number and total stock; the first one is shown.
        records.firstOrNull()?.let {
            binding.tvDialogUitleverenProductValueVendorpartnr.text = it.vendorPartNummer
            binding.tvDialogUitleverenProductValueVoorraadaantal.text = "${it.totaleVoorraad}"
        }

        // A row without a location (LocatieID read as false) gets no table row.
        for (record in records) {
            // The test is != true, so a null locatieID is skipped as well, not only false.
            if (record.locatieID != true) continue
            val tableRow = TableRow(requireContext())
            // This list fixes the column order: zone name, zone, gang, stelling, hoogte, vak,
            // type, then stock, eight cells per row.
            for (value in listOf(record.zoneNaam, record.zone, record.gang, record.stelling, record.hoogte, record.vak, record.type, record.voorraad)) {
                val cell = TextView(requireContext())
                // A null value becomes an empty cell, so the cells after it stay in their columns.
                cell.text = value?.toString() ?: ""
                tableRow.addView(cell)
            }
            binding.tlDialogUitleverenProduct.addView(tableRow)
        }

        binding.btnDialogUitleverenProductClose.setOnClickListener {
            Log.i(TAG, "BtnDialogUitleverenProductClose = Pressed")
            dialog?.dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        Log.i(TAG, "OnStart")
        // Sizing is done in onStart because the dialog's window exists by then: full screen width,
        // and a height that wraps the content.
        with(DialogUtils) { dialog.setWindowLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) }
    }

    companion object {
        const val TAG = "ProductDialogFragment"
        private const val KEY_RECORDS = "KEY_RECORDS"

        /**
         * The records travel in the arguments bundle, so they survive the fragment being recreated.
         */
        fun newInstance(records: ArrayList<DialogOrderpickProduct>): ProductDialogFragment {
            val fragment = ProductDialogFragment()
            val bundle = Bundle()
            // The ArrayList is stored as Serializable, which is the form onViewCreated casts it
            // back from.
            bundle.putSerializable(KEY_RECORDS, records)
            fragment.arguments = bundle
            return fragment
        }
    }
}
