/*
 * Shows a list of Product.Locatie as a six-column table in a RecyclerView. Adapter position 0 is a
 * bold header whose labels come from a string array resource, and each later position shows one
 * location. Both kinds of row use the same inflated layout, and onBindViewHolder chooses header or
 * data from the position. The ViewHolder keeps the last bound location and its table position.
 */
package com.garbevel.wms.inventory.adapters

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garbevel.wms.R
import com.garbevel.wms.inventory.utils.Product

class LocatieAdapter(val context: Context, var locatieList: ArrayList<Product.Locatie>) : RecyclerView.Adapter<LocatieAdapter.ViewHolder>() {

    // create a new view for the RecyclerView by inflating the item_layout
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.item_locatie, parent, false)
        return ViewHolder(view)
    }

    // one extra row for the table header
    override fun getItemCount(): Int {
        // An empty list still gives one row, the header, and three locations give four rows.
        return locatieList.size + 1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Recycled holders keep their typeface, so a data row sets its own back to normal.
        if (holder.adapterPosition == 0){
            // Setting the bold layout for the header table
            holder.tableHeader(holder.zone)
            holder.tableHeader(holder.gang)
            holder.tableHeader(holder.stelling)
            holder.tableHeader(holder.hoogte)
            holder.tableHeader(holder.vak)
            holder.tableHeader(holder.type)

            // header names from the resources
            val headerNames = context.resources.getStringArray(R.array.loc_key_namen)

            // The array must hold at least six entries, in the order zone, gang, stelling, hoogte,
            // vak, type.
            holder.zone.text = headerNames[0]
            holder.gang.text = headerNames[1]
            holder.stelling.text = headerNames[2]
            holder.hoogte.text = headerNames[3]
            holder.vak.text = headerNames[4]
            holder.type.text = headerNames[5]
        } else {

            // Subtracting one turns table rows into list indexes: row 1 shows locatieList[0] and
            // row 4 shows locatieList[3].
            val locatie = locatieList[holder.adapterPosition - 1]

            // The stored position is the table row, which is the list index plus one.
            holder.setData(locatie, position)
            listOf(holder.zone, holder.gang, holder.stelling, holder.hoogte, holder.vak, holder.type).forEach { it.setTypeface(null, Typeface.NORMAL) }
            // Code and name share one cell, so zone "A" with zonenaam "Hal 1" shows as "A(Hal 1)".
            holder.zone.text = "${locatie.zone}(${locatie.zonenaam})"
            holder.gang.text = locatie.gang
            holder.stelling.text = locatie.stelling
            holder.hoogte.text = locatie.hoogte
            holder.vak.text = locatie.vak
            holder.type.text = locatie.type
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Only setData assigns this, so it stays null until the holder first binds a data row.
         */
        var locatie: Product.Locatie? = null
        var locatiePosition : Int = 0
        //Defining the elements of the list to be displayed
        val zone: TextView = itemView.findViewById(R.id.lyZoneVal)
        val gang: TextView = itemView.findViewById(R.id.lyGangVal)
        val stelling: TextView = itemView.findViewById(R.id.lyKastVal)
        val hoogte: TextView = itemView.findViewById(R.id.lyHoogteVal)
        val vak: TextView = itemView.findViewById(R.id.lyVakVal)
        val type: TextView = itemView.findViewById(R.id.lyTypeVal)

        fun tableHeader(view: TextView) {
            view.setTypeface(null, Typeface.BOLD)
        }

        fun setData(locatie: Product.Locatie, position: Int) {
            this.locatie = locatie
            this.locatiePosition = position
        }
    }
}
