/*
 * Shows a checkbox screen for a push abo's flags, backed by a PushAboViewModel2 that is shared
 * within a named scope, with an accept button that builds the abo and closes the screen. onCreate
 * reads the scope name from the fragment arguments, and onCreateView uses it to look up the view
 * model. The argument "ScopedViewModels.scopeName" must therefore be set before the fragment is
 * created.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import de.talnolor.android.R
import de.talnolor.utils.livedata.BindingUtils

/**
 * Fragment showing the monitor flags of a push abo as checkboxes.
 */
public class MonitorFlagsFragment : TalnolorViewFragment() {

    var scopeName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scopeName = arguments?.getString("ScopedViewModels.scopeName")
        // A missing scope name fails here with IllegalArgumentException, which is what lets
        // onCreateView use scopeName!! later.
        requireNotNull(scopeName) { "viewmodelscope needs to be provided" }
        setTitle(R.string.haf_push_monitorflags)
        defaultMenuActionsAdded = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val vm = ViewModelProviderHelper.scopedProvider(requireActivity(), this, scopeName!!)
            .get(PushAboViewModel2::class.java)

        val view = inflater.inflate(R.layout.haf_screen_checkboxes, container, false)

        // Button setup is skipped if the layout has no accept_button; otherwise the button's
        // enabled state follows vm.hasMonitorFlags.
        view.findViewById<Button>(R.id.accept_button)?.let { button ->
            button.visibility = View.VISIBLE
            button.setText(R.string.haf_accept)
            button.setOnClickListener { onAcceptClicked(vm, this, it) }
            BindingUtils.bindEnabled(button, viewLifecycleOwner, vm.hasMonitorFlags)
        }

        view.findViewById<TextView>(R.id.checkboxes_header_text)?.let { header ->
            header.text =
                header.resources.getString(R.string.haf_push_monitorflags_description)
        }

        // The container is looked up without a null check and handed on together with the view
        // model.
        PushAboViewUtils.bindFlagCheckboxes(
            requireContext(),
            view.findViewById(R.id.checkboxes_container),
            vm
        )

        return view
    }

    public companion object {
        private fun onAcceptClicked(
            viewModel: PushAboViewModel2,
            fragment: MonitorFlagsFragment, view: View
        ) {
            viewModel.buildPushAbo()
            fragment.close()
        }
    }
}
