/*
 * Binds each Order of orderList to a card showing customer name and number, and turns a tap on the
 * card into an Intent that starts OrderpickActivity for that order. RecyclerView calls
 * onCreateViewHolder to inflate a card and then onBindViewHolder for each position. orderList is
 * held by reference, so later changes to it show only after a notify call on the adapter.
 */
package com.garbevel.wms.delivery.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garbevel.wms.databinding.ItemOrderBinding
import com.garbevel.wms.delivery.activities.OrderpickActivity
import com.garbevel.wms.models.Order

/**
 * One card per open delivery; a tap opens its picking list.
 */
class OrderAdapter(val context: Context, var orderList: ArrayList<Order>) : RecyclerView.Adapter<OrderAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself; parent is still passed
        // so the card root's layout params are applied.
        return ViewHolder(ItemOrderBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun getItemCount(): Int {
        return orderList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val order = orderList[position]
        holder.binding.tvItemOrderCustomerName.text = order.customerName
        holder.binding.tvItemOrderCustomerNumber.text = order.customerNumber

        // OrderpickActivity reads these three extras.
        holder.binding.cvItemOrder.setOnClickListener {
            // The listener captures the order of this bind, and each bind sets a new listener, so
            // a recycled card never opens the previous order.
            val orderpickIntent = Intent(context, OrderpickActivity::class.java)
            orderpickIntent.putExtra("orderDeliveryId", order.deliveryId)
            orderpickIntent.putExtra("orderCustomerNumber", order.customerNumber)
            orderpickIntent.putExtra("orderCustomerName", order.customerName)
            context.startActivity(orderpickIntent)
        }
    }

    inner class ViewHolder(val binding: ItemOrderBinding) : RecyclerView.ViewHolder(binding.root)
}
