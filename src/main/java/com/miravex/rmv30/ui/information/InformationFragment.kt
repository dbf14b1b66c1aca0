/*
 * Hosts a planner screen as a child fragment in fragment_container. It reuses a child already
 * stored under fragmentTag; otherwise it builds one from the navigation arguments. The sources are
 * tried in a fixed order (connectionInfo, connectionAboId, intervalAboId, universalLink) and the
 * first non-null one decides the screen, with a default planner screen as the fallback. While the
 * view exists, back presses move the task to the background.
 */
package com.miravex.rmv30.ui.information

import android.os.Bundle
import android.view.View
import com.miravex.rmv30.R
import de.talnolor.rmv.TalnolorComponentProvider
import de.talnolor.rmv.planner.ConnectionUserInputData
import talnolor.InformationFragmentArgs
import talnolor.LazyNavArgs
import talnolor.Timber
import talnolor.TaggedFragment

class InformationFragment : androidx.fragment.app.Fragment(R.layout.fragment_container), TaggedFragment {

    /**
     * Arguments are parsed on first access, which throws through ArgumentsProvider if the fragment
     * has no arguments.
     */
    private val args: InformationFragmentArgs by LazyNavArgs(InformationFragmentArgs::class, ArgumentsProvider(this))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.CompositeTree.logVerbose("onViewCreated")

        // The child fragment manager restores children after recreation, so a tagged child found
        // here is re-shown rather than rebuilt.
        val existingFragment = childFragmentManager.findFragmentByTag(fragmentTag)

        if (existingFragment != null) {
            childFragmentManager
                .beginTransaction()
                .run {
                    replace(
                        R.id.fragment_container,
                        existingFragment,
                        fragmentTag
                    )

                    Timber.CompositeTree
                        .logVerbose("Found a Fragment and brought to front again")

                    commit()
                }
        } else {

            Timber.CompositeTree
                .logVerbose("No Fragment found to reuse")

            // Highest priority: the connection fields are mapped into ConnectionUserInputData for
            // the planner.
            var fragment = args.connectionInfo?.let {
                TalnolorComponentProvider.getPlannerScreen(
                    ConnectionUserInputData(
                        sid = it.startId,
                        vid = it.viaId,
                        did = it.destinationId,
                        date = it.date
                    )
                )
            }

            // Each later source is read only while no screen exists yet; for example, if both
            // connectionAboId and universalLink are set, only the connection push screen is built.
            if (fragment == null)
                fragment = args.connectionAboId?.let {
                    val screen = TalnolorComponentProvider.getPlannerScreenForConnectionPush(it)
                    Timber.CompositeTree.logVerbose("connectionAboId Id $it")
                    screen
                }

            if (fragment == null)
                fragment = args.intervalAboId?.let {
                    val screen = TalnolorComponentProvider.getPlannerScreenForIntervalPush(it)
                    Timber.CompositeTree.logVerbose("Push Abo Id $it")
                    screen
                }

            if (fragment == null)
                fragment = args.universalLink?.let {
                    TalnolorComponentProvider.getPlannerScreenForUniversalLink(it)
                }

            if (fragment == null)
                fragment = if (childFragmentManager.findFragmentByTag(fragmentTag) == null)
                    TalnolorComponentProvider.getPlannerScreen()
                else
                    null

            // No transaction is committed when every source produces null.
            fragment?.let {
                childFragmentManager
                    .beginTransaction()
                    .run {
                        replace(R.id.fragment_container, it, fragmentTag)
                        commit()
                    }
            }
        }

        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // registered again on each onViewCreated.
        requireActivity().run {
            onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                InformationMoveToBackCallback(this)
            )
        }
    }
}
