/*
 * Shows each OrderProduct as a row with description, vendor part number, barcode, location and its
 * total and remaining pick counts. A tap on the row's info button is passed to the Product
 * callback with that row's apn. The owner refreshes the rows through removeList, which empties the
 * list, and addList, which appends and redraws. Both call notifyDataSetChanged, so every visible
 * row is bound again.
 */
package com.garbevel.wms.delivery.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garbevel.wms.databinding.ItemOrderpickProductBinding
import com.garbevel.wms.delivery.interfaces.Product
import com.garbevel.wms.models.OrderProduct

/**
 * One row per product still to pick; the info button asks [product] to show the product dialog.
 */
class PickingListAdapter(val context: Context, var productList: ArrayList<OrderProduct>, val product: Product) : RecyclerView.Adapter<PickingListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemOrderpickProductBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun getItemCount(): Int {
        return productList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val orderProduct = productList[position]
        holder.binding.Omschrijving.text = orderProduct.description
        holder.binding.VendorPrnmr.text = orderProduct.vendorPartNumber
        holder.binding.Barcode.text = orderProduct.productCode
        holder.binding.Locatie.text = orderProduct.location
        // The counts go through string templates because setText with an Int would be read as a
        // string resource id.
        holder.binding.tePakken.text = "${orderProduct.totalToPick}"
        holder.binding.Pakken.text = "${orderProduct.stillToPick}"

        // imageButton is nullable in the binding, so a layout without that button gets no listener
        // and no crash.
        holder.binding.imageButton?.setOnClickListener {
            product.displayDialogOrderProduct(orderProduct.apn)
        }
    }

    fun removeList() {
        // This clears the very list object passed to the constructor, so any other holder of that
        // reference sees it empty too.
        productList.clear()
        notifyDataSetChanged()
    }

    /**
     * The activity passes the adapter's own list after filling it; that list is only shown, not
     * added to itself.
     */
    fun addList(list: ArrayList<OrderProduct>) {
        // The check compares references: adding the list to itself would double it, for example 3
        // rows becoming 6.
        if (list !== productList) {
            productList.addAll(list)
        }
        notifyDataSetChanged()
    }

    inner class ViewHolder(val binding: ItemOrderpickProductBinding) : RecyclerView.ViewHolder(binding.root)
}
