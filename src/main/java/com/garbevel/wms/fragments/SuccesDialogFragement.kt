/*
 * Shows a modal success dialog whose title and message come from the arguments bundle that
 * newInstance fills. onCreateView inflates the layout, and onViewCreated binds it, sets the texts
 * and wires the close button. onStart then sizes the dialog window through DialogUtils. Closing
 * also finishes the hosting activity, and the other lifecycle overrides only log.
 */
package com.garbevel.wms.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.garbevel.wms.R
import com.garbevel.wms.databinding.DialogSuccesBinding
import com.garbevel.wms.utils.DialogUtils

class SuccesDialogFragement : DialogFragment() {
    private lateinit var binding: DialogSuccesBinding
    private lateinit var tvDialogSuccesTitle: TextView
    private lateinit var tvDialogSuccesMessage: TextView
    private lateinit var btnDialogSuccesClose: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        Log.i(TAG, "OnCreateView")
        return inflater.inflate(R.layout.dialog_succes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i(TAG, "OnViewCreated")
        // Outside taps no longer dismiss the dialog, which steers the user to the close button
        // that also ends the activity.
        dialog?.setCanceledOnTouchOutside(false)
        // Binds to the view already inflated from dialog_succes in onCreateView rather than
        // inflating a second copy.
        binding = DialogSuccesBinding.bind(view)

        tvDialogSuccesTitle = binding.tvDialogSuccesTitle
        tvDialogSuccesMessage = binding.tvDialogSuccesMessage
        btnDialogSuccesClose = binding.btnDialogSuccesClose

        // Without arguments, or without a key, getString returns null and the text view shows
        // nothing.
        tvDialogSuccesTitle.text = arguments?.getString(KEY_TITLE)
        tvDialogSuccesMessage.text = arguments?.getString(KEY_MESSAGE)

        btnDialogSuccesClose.setOnClickListener {
            Log.i(TAG, "BtnDialogSuccesClose = Pressed")
            dialog?.dismiss()
            // If the fragment is no longer attached, activity is null and only the dismiss takes
            // effect.
            activity?.finish()
        }
    }

    override fun onStart() {
        super.onStart()
        Log.i(TAG, "OnStart")
        // Done in onStart because the dialog's window exists by then: full width, with height
        // fitting the content.
        with(DialogUtils) { dialog.setWindowLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Log.i(TAG, "OnDismiss")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.i(TAG, "OnDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "OnDestroy")
    }

    companion object{
        const val TAG = "SuccesDialogFragment"
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_MESSAGE  = "KEY_MESSAGE"
        /**
         * Storing the values in arguments lets the fragment manager restore them when it recreates
         * the fragment.
         */
        fun newInstance(title:String, message:String) : SuccesDialogFragement{
            val fragement = SuccesDialogFragement()
            val bundle = Bundle()
            bundle.putString(KEY_TITLE, title)
            bundle.putString(KEY_MESSAGE, message)
            fragement.arguments = bundle
            return fragement
        }
    }
}
