/*
 * Shows a list of strings as item_dropdown rows through ArrayAdapter, which keeps the passed list
 * as its backing data, so adds change that same list. After each add, a Holder is built with this
 * adapter and its context.
 */
package com.garbevel.wms.adapters

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListAdapter
import com.garbevel.wms.R

/**
 * The list passed in is shown as the adapter's items, one item_dropdown row each.
 */
class DatabaseProfilesAdapter(private val ctx: Context, val list: ArrayList<String>) :
    ArrayAdapter<String>(ctx, R.layout.item_dropdown, list) {

    /**
     * The superclass appends the item and, when notify-on-change is on, which is the default,
     * refreshes attached views.
     */
    override fun add(`object`: String?) {
        super.add(`object`)
        Holder(this,ctx)
    }
    /**
     * Being an inner class, each Holder keeps a reference to its enclosing adapter.
     */
    inner class Holder(v: ListAdapter,context: Context?) : AdapterView<ListAdapter>(context) {
        override fun getAdapter(): ListAdapter {
            TODO("Not yet implemented")
        }

        override fun setAdapter(adapter: ListAdapter?) {
            TODO("Not yet implemented")
        }

        override fun getSelectedView(): View {
            TODO("Not yet implemented")
        }

        override fun setSelection(position: Int) {
            TODO("Not yet implemented")
        }
    }
}
