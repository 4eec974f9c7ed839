/*
 * Dialog with a login button that tries a connection through createDatabaseConnection and reports
 * the outcome in its status text. A press first clears the status text. An IO coroutine then opens
 * and closes the connection, and any exception counts as failure after its message is logged. The
 * result is posted back to the status view, which sets the success or error text and its colour.
 */
package com.garbevel.wms.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.garbevel.wms.R
import com.garbevel.wms.databinding.DialogSettingsQuickConnectBinding
import com.garbevel.wms.network.createDatabaseConnection
import com.garbevel.wms.utils.DialogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Dialog that connects to the fixed default server and shows the result in its status text.
 */
class QuickConnectFragment : DialogFragment() {
    private lateinit var binding: DialogSettingsQuickConnectBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        Log.i(TAG, "OnCreateView")
        // The binding is created here, so it already exists when onViewCreated reads the status
        // view.
        binding = DialogSettingsQuickConnectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i(TAG, "OnViewCreated")
        val statusText = binding.textQuickConnectStatus

        binding.buttonQuickConnectLogin.setOnClickListener {
            Log.i(TAG, "ButtonQuickConnectLogin = Pressed")
            // Clearing first removes the previous outcome, so text that appears afterwards belongs
            // to this press.
            statusText.text = ""
            CoroutineScope(Dispatchers.IO).launch {
                val connected = try {
                    // The connection only proves the server answers, so it is closed right away.
                    createDatabaseConnection().close()
                    true
                } catch (e: Exception) {
                    Log.e(TAG, e.message.toString())
                    false
                }
                // post runs the update on the view's UI thread, because views must not be touched
                // from the IO thread.
                statusText.post {
                    if (connected) {
                        statusText.text = "* SUCCES\ndatabase connectie geslaagd"
                        statusText.setTextColor(ContextCompat.getColor(statusText.context, R.color.succesMessage))
                    } else {
                        statusText.text = "* ERROR\ndatabase niet gevonden"
                        statusText.setTextColor(ContextCompat.getColor(statusText.context, R.color.errorMessage))
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        Log.i(TAG, "OnStart")
        // Applied in onStart, once the window exists, to make the dialog full width with a height
        // that wraps its content.
        with(DialogUtils) { dialog.setWindowLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) }
    }

    companion object {
        const val TAG = "QuickConnectFragment"
    }
}
