/*
 * Hosts the message screen as a child in fragment_container, adding it only when no child is
 * stored under fragmentTag, so a restored child is kept after recreation. While the view exists,
 * back presses move the task to the background rather than popping the screen.
 */
package com.miravex.rmv30.ui.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.miravex.rmv30.R
import de.talnolor.rmv.TalnolorComponentProvider
import talnolor.TaggedFragment

class MessageFragment : Fragment(), TaggedFragment {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container.
        val view = inflater.inflate(R.layout.fragment_container, container, false)

        if (childFragmentManager.findFragmentByTag(fragmentTag) == null) {
            childFragmentManager.beginTransaction().replace(
                R.id.fragment_container,
                TalnolorComponentProvider.getMessageScreen(),
                fragmentTag
            ).commit()
        }

        requireActivity().run {
            onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                MessageMoveToBackCallback(this)
            )
        }

        return view
    }
}
