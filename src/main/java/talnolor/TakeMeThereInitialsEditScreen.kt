package talnolor

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import de.talnolor.android.R
import de.talnolor.app.dataflow.FragmentResultManager

/**
 * Lets the user type the initials a favourite shows as its icon, starting from those given under
 * "TakeMeThereInitialsEditScreen.initials". Confirming sends the initials (null when left empty) as the result to the
 * request key under "TakeMeThereInitialsEditScreen.requestKey"; leaving the screen without confirming sends a result
 * without initials.
 */
class TakeMeThereInitialsEditScreen : TalnolorViewFragment() {

    private var resultSent = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val input = EditText(context).apply {
            filters = arrayOf(InputFilter.LengthFilter(MAX_LENGTH), InputFilter.AllCaps())
            setText(arguments?.getString(ARG_INITIALS))
        }
        val confirm = Button(context).apply {
            setText(R.string.haf_ok)
            setOnClickListener {
                sendResult(input.text.toString().trim().ifEmpty { null })
                close()
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(input)
            addView(confirm)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!resultSent && isRemoving) {
            sendResult(null)
        }
    }

    private fun sendResult(initials: String?) {
        resultSent = true
        FragmentResultManager.dispatchResult(arguments?.getString(ARG_REQUEST_KEY) ?: "", bundleOf(RESULT_INITIALS to initials))
    }

    companion object {
        private const val ARG_INITIALS = "TakeMeThereInitialsEditScreen.initials"
        private const val ARG_REQUEST_KEY = "TakeMeThereInitialsEditScreen.requestKey"
        private const val RESULT_INITIALS = "TakeMeThereInitialsEditScreen.result"
        private const val MAX_LENGTH = 2

        /** Hands each result sent to [requestKey] (the initials, null for none) to [onResult] while [owner] is started. */
        fun listenForResult(requestKey: String, owner: LifecycleOwner, onResult: (String?) -> Unit) {
            FragmentResultManager.register(requestKey, owner) { _, result -> onResult(result.getString(RESULT_INITIALS)) }
        }
    }
}
