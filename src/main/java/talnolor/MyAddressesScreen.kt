/*
 * Shows the quick-access locations in a TakeMeThereView, and hands edit requests to a
 * TakeMeThereHelper.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.talnolor.ui.takemethere.view.TakeMeThereView

/**
 * The settings' "my addresses": the quick-access locations, each opening the take-me-there editor.
 */
class MyAddressesScreen : TalnolorViewFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TakeMeThereView(inflater.context, null).apply {
            val editor = TakeMeThereHelper(requireActivity())
            // Each edit request passes its candidate to the helper, which is also given to the
            // view as its second argument.
            setListener({ _, candidate -> editor.onEditRequested(candidate) }, editor, "myaddresses")
        }
}
