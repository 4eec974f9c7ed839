/*
 * Sizes a dialog's window in pixels or layout constants, doing nothing if the dialog or its window
 * is null.
 */
package com.garbevel.wms.utils

import android.app.Dialog

object DialogUtils {


    fun Dialog?.setWindowLayout(width: Int, height: Int){
        this?.window?.setLayout(width, height)
    }
}
