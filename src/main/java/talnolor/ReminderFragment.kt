package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import de.talnolor.android.R

/**
 * One connection reminder: what it reminds of and a button that removes it. Its [ConnectionAlertViewModel] is the one
 * of the scope named in its arguments ("ScopedViewModels.scopeName"), where the subscription list put the reminder.
 */
class ReminderFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setTitle(R.string.haf_header_reminder)
        val model = ViewModelProviderHelper.scopedProvider(requireActivity(), this,
            arguments?.getString("ScopedViewModels.scopeName"))[ConnectionAlertViewModel::class.java]
        val content = TextView(inflater.context)
        val details = TextView(inflater.context)
        val remove = Button(inflater.context).apply { setText(R.string.haf_delete) }
        model.alerts.observe(viewLifecycleOwner) { alert ->
            content.text = alert?.content
            details.text = alert?.details
        }
        remove.setOnClickListener { model.removeConnectionReminder() }
        model.reminderVisible.observe(viewLifecycleOwner) { removed -> remove.isEnabled = removed != true }
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(content)
            addView(details)
            addView(remove)
        }
    }
}
