/*
 * Dialog that shows a title and a message taken from its arguments and closes only through its
 * close button. onCreateView inflates the layout. onViewCreated binds it, fills both texts and
 * wires the button, and onStart widens the window. The lateinit view fields are set only in
 * onViewCreated, so reading them earlier throws.
 */
package com.garbevel.wms.fragments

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
import com.garbevel.wms.databinding.DialogErrorBinding
import com.garbevel.wms.utils.DialogUtils

/**
 * Dialog that shows an error; closing it only dismisses it, so the screen beneath stays usable.
 */
class ErrorDialogFragment : DialogFragment() {
    private lateinit var binding: DialogErrorBinding
    private lateinit var tvDialogErrorTitle: TextView
    private lateinit var tvDialogErrorMessage: TextView
    private lateinit var btnDialogErrorClose: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        Log.i(TAG, "OnCreateView")
        return inflater.inflate(R.layout.dialog_error, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i(TAG, "OnViewCreated")
        // Outside taps are ignored so the user must press close.
        dialog?.setCanceledOnTouchOutside(false)
        binding = DialogErrorBinding.bind(view)

        tvDialogErrorTitle = binding.tvDialogErrorTitle
        tvDialogErrorMessage = binding.tvDialogErrorMessage
        btnDialogErrorClose = binding.btnDialogErrorClose

        // getString gives null when the fragment was not made through newInstance, and the text
        // then stays empty.
        tvDialogErrorTitle.text = arguments?.getString(KEY_TITLE)
        tvDialogErrorMessage.text = arguments?.getString(KEY_MESSAGE)

        btnDialogErrorClose.setOnClickListener {
            Log.i(TAG, "BtnDialogErrorClose = Pressed")
            dialog?.dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        Log.i(TAG, "OnStart")
        // The window is sized in onStart, after it has been created: full width, with a height
        // that wraps the message.
        with(DialogUtils) { dialog.setWindowLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) }
    }

    companion object{
        const val TAG = "ErrorDialogFragment"
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_MESSAGE  = "KEY_MESSAGE"
        /**
         * Title and message go into the arguments bundle, which the fragment manager restores, so
         * both texts survive a recreated fragment.
         */
        fun newInstance(title:String, message:String) : ErrorDialogFragment{
            val fragment = ErrorDialogFragment()
            val bundle = Bundle()
            bundle.putString(KEY_TITLE, title)
            bundle.putString(KEY_MESSAGE, message)
            fragment.arguments = bundle
            return fragment
        }
    }
}
