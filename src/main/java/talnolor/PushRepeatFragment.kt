/*
 * Shows a checkbox screen for picking the repeat weekdays of a push subscription, editing a
 * PushViewModel that is shared with other screens through a named view model scope. onCreate reads
 * the scope name, and onCreateView uses it to fetch that view model, so onCreate must run first.
 * The header text depends on which kind of subscription the view model holds, and the weekday
 * checkboxes are bound straight to the view model. Accept turns the selection into a subscription
 * and closes the screen.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.OperationDayBasedPushAbo
import de.talnolor.utils.StringUtils
import de.talnolor.utils.extension.DateFormatType

class PushRepeatFragment : TalnolorViewFragment() {
    lateinit var scopeName: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The scope name is required; without it the fragment fails at creation, before any view
        // is built.
        scopeName = arguments?.getString("ScopedViewModels.scopeName")
            ?: throw IllegalArgumentException("viewmodelscope needs to be provided")

        setTitle(R.string.haf_push_repeat)
        defaultMenuActionsAdded = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoping by scopeName gives this screen the same PushViewModel instance as the other
        // screens using that scope, so edits made here are visible to them.
        val viewModel = ViewModelProviderHelper.scopedProvider(requireActivity(), this, scopeName)
            .get(PushViewModel::class.java)

        val root =
            inflater.inflate(R.layout.haf_screen_checkboxes, container, false) as ViewGroup

        val acceptButton = root.findViewById<Button>(R.id.accept_button)
        if (acceptButton != null) {
            acceptButton.visibility = View.VISIBLE
            acceptButton.setText(R.string.haf_accept)
            acceptButton.setOnClickListener { onAcceptClicked(viewModel, this, it) }
        }

        val header = root.findViewById<TextView>(R.id.checkboxes_header_text)

        if (header != null) {
            // The branch is picked once, from the value at view creation. An IntervalPushAbo gets
            // a fixed description, and for any other or null value the layout's own header text
            // stays.
            when (viewModel.aboSource.value) {
                is IntervalPushAbo -> header.setText(R.string.haf_push_repeat_description)
                is OperationDayBasedPushAbo -> {
                    // Only this case tracks later changes. The header is rewritten only when the
                    // current value is an OperationDayBasedPushAbo with a non-null timetableEnd;
                    // otherwise the previous text is kept.
                    viewModel.aboSource.observe(viewLifecycleOwner) {
                        (it as? OperationDayBasedPushAbo)?.timetableEnd?.let { date ->

                            header.text = getString(
                                R.string.haf_push_repeat_info,
                                it.operationDaysText,
                                StringUtils.getNiceDate(
                                    requireContext(),
                                    date,
                                    true,
                                    DateFormatType.NORMAL
                                )
                            )
                        }
                    }
                }
                else -> Unit
            }
        }

        // The checkboxes are tied to viewLifecycleOwner, so their observers stop when the view is
        // destroyed rather than the fragment.
        PushAboViewUtils.bindWeekdayCheckboxes(
            requireContext(),
            viewLifecycleOwner,
            root.findViewById(R.id.checkboxes_container),
            viewModel
        )
        return root
    }

    companion object {
        fun onAcceptClicked(
            viewModel: PushViewModel,
            fragment: PushRepeatFragment,
            @Suppress("UNUSED_PARAMETER") view: View
        ) {
            // The subscription is built before the screen closes, so the shared view model already
            // holds the result when the previous screen resumes.
            viewModel.buildPushAbo()
            fragment.close()
        }
    }
}
