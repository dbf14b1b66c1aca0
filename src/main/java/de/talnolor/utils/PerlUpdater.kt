/*
 * Keeps a chain of PerlComponent items, walked forward through leftLink and backward through
 * rightLink, and gives each item a start/end range plus a shared progress offset. The chain is
 * built with addPerl or insertPerlAfter, and each change clears the rangesValid flag. The next
 * update() then rebuilds every range from the items whose middleState is non-negative, asks the
 * progress provider for the current progress and writes it to every item's offsetValue.
 * setConnection and setStopSequence reset the chain before feeding the provider. setTimer runs
 * update() on the main thread every 800 ms until unsetTimer is called.
 */
package de.talnolor.utils

import android.os.Handler
import android.os.Looper
import de.talnolor.app.MainConfig
import de.talnolor.data.Connection
import de.talnolor.data.StopSequence
import de.talnolor.ui.view.perl.PerlComponent

class PerlUpdater {
    var firstPerl: PerlComponent? = null
    private var progress = 0
    /**
     * Dirty flag: the chain-changing methods set it false, and update() recomputes all ranges only
     * while it is false.
     */
    private var rangesValid: Boolean = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The provider is chosen once, when the object is built: the PERL_USE_SERVER_PROGRESS flag
     * (default false) selects ProgressProvider, otherwise TimedProgressProvider is used.
     */
    private val progressProvider = if (MainConfig.getInstance().getBoolean("PERL_USE_SERVER_PROGRESS", false)) {
        ProgressProvider(MainConfig.getInstance().isHideStopsWithNoTimes)
    } else {
        TimedProgressProvider(MainConfig.getInstance().isHideStopsWithNoTimes)
    }

    @JvmOverloads
    fun addPerl(perlViewModel: PerlComponent, sectionProgress: Int = -1, sectionMaxProgress: Int = -1) {
        insertPerlAfter(perlViewModel, insertAfterViewModel = null, sectionProgress, sectionMaxProgress)
    }

    /**
     * The -1 defaults give Java callers overloads without the section arguments.
     */
    @JvmOverloads
    fun insertPerlAfter(perlViewModel: PerlComponent, insertAfterViewModel: PerlComponent?, sectionProgress: Int = -1, sectionMaxProgress: Int = -1) {
        // Without a matching perl the new one is appended after the last perl
        val create = firstPerl?.findFirstOrGetLast({ m -> m == insertAfterViewModel })
        // The new perl takes over the leftLink (the next perl) of the perl it is inserted after,
        // and then that perl links to the new one.
        create?.leftLink?.also {
            perlViewModel.leftLink = it
        }
        // The first perl ever added starts the chain; create is null then, so no links are set.
        if (firstPerl == null) firstPerl = perlViewModel

        create?.run {
            leftLink = perlViewModel
        }

        perlViewModel.middleValue.setValue(progressProvider.getProgressForSection(sectionProgress, sectionMaxProgress))
        rangesValid = false
        // Gives the new perl the last known progress so it matches the others until the next
        // update().
        perlViewModel.offsetValue.value = progress
        // A perl with a non-negative middleState gets a zero-width range there. Otherwise it
        // borrows the predecessor's end or, with no predecessor, the successor's start, until
        // update() redistributes ranges.
        if ((perlViewModel.middleState.value ?: -1) >= 0) {
            perlViewModel.middleState.value?.let {
                perlViewModel.startValue.value = it
                perlViewModel.endValue.value = it
            }
        } else {
            val previous = perlViewModel.rightLink
            if (previous != null) {
                previous.endState.value?.let {
                    perlViewModel.startValue.value = it
                    perlViewModel.endValue.value = it
                }
            } else {
                perlViewModel.leftLink?.startState?.value?.let {
                    perlViewModel.startValue.value = it
                    perlViewModel.endValue.value = it
                }
            }
        }
    }

    fun clear() {
        progressProvider.clear()

        // Starts from the last perl and visits the whole chain backwards to unlink every perl.
        firstPerl?.let { perl -> perl.getLast().forAllPreviousPerlsDo { it.unlink() } }

        firstPerl = null

        rangesValid = false
    }

    fun deletePerl(perlViewModel: PerlComponent) {
        val left = perlViewModel.leftLink
        val right = perlViewModel.rightLink

        perlViewModel.unlink()

        // Bridges the gap only when the deleted perl had neighbours on both sides; a perl at
        // either end just drops off.
        if (left != null && right != null) {
            right.leftLink = left
        }

        rangesValid = false
    }

    fun disableRecoloring() {
        progress = 0
        // Resets every offset to zero; the next update() writes the provider's progress again.
        firstPerl?.run { this.forAllPerlsDo { it.offsetValue.value = progress } }
    }

    fun setConnection(connection: Connection) {
        clear()
        progressProvider.addConnection(connection)
    }

    fun setStopSequence(stopSequence: StopSequence) {
        clear()
        progressProvider.addSequence(stopSequence)
    }

    fun setTimer() {
        handler.post(this::updateAndScheduleNext)
    }

    fun unsetTimer() {
        // A null token removes every pending callback on this handler, which stops the
        // updateAndScheduleNext loop.
        handler.removeCallbacksAndMessages(null)
    }

    fun update() {
        if (!rangesValid) {
            val first = firstPerl?.getFirst()
            // Re-anchors firstPerl at the real head, since insertions may have happened before it.
            firstPerl = first

            if (first != null) {
                var currentStart: PerlComponent? = null
                var currentEnd: PerlComponent? = null
                var currentPerlViewModel: PerlComponent = first

                while (true) {
                    // Skip perls without a valid middle progress
                    val nextStart = currentPerlViewModel.findFirstOrGetLast { p -> p.middleState.value?.let { it >= 0 } ?: false }
                    // The segment runs from one perl with a valid middle value to the next such
                    // perl, or to the last perl; the loop ends once nextStart has no successor.
                    val nextEnd = nextStart.leftLink?.findFirstOrGetLast { p -> p.middleState.value?.let { it >= 0 } ?: false }

                    if (nextEnd != null) {
                        currentPerlViewModel = nextEnd
                        if (currentStart == null) currentStart = nextStart
                        currentEnd = currentPerlViewModel

                        val baseStart = nextStart.middleState.value ?: 0
                        val segmentLength = (nextEnd.middleState.value ?: 0) - baseStart

                        // Count perls in segment
                        var count = 0
                        // Stops after visiting nextEnd.rightLink, so count includes nextStart but
                        // not nextEnd.
                        nextStart.forAllNextPerlsDo(nextEnd.rightLink) { count++ }

                        val totalSegments = count * 2
                        var end = 0

                        count = 0
                        nextStart.forAllNextPerlsDo(nextEnd.rightLink) { perl ->
                            if (perl != nextStart) {
                                perl.startValue.setValue(end)
                            }

                            // Boundaries fall halfway between evenly spaced points, with integer
                            // division: for anchors at 0 and 100 with one perl between, count is
                            // 2, so the ends are 25 and 75, and nextEnd gets start 75 and end 125.
                            end = baseStart + segmentLength * (count * 2 + 1) / totalSegments
                            perl.endValue.setValue(end)

                            count++
                        }

                        nextEnd.startValue.value = end

                        end = baseStart + segmentLength * (count * 2 + 1) / totalSegments
                        // The next pass starts at this same perl and overwrites this end, so the
                        // value stays only for the last segment.
                        nextEnd.endValue.value = end
                    } else {
                        break
                    }
                }

                if (currentStart != null) {
                    // Perls before the first anchor collapse to zero-width ranges at the anchor's
                    // middle value, or at -1 if it has none.
                    val markerTime = currentStart.middleState.value ?: -1
                    currentStart.startValue.value = markerTime

                    currentStart.rightLink?.run {
                        forAllPreviousPerlsDo { perl ->
                            perl.startValue.value = markerTime
                            perl.endValue.value = markerTime
                        }
                    }
                }

                if (currentEnd != null) {
                    // Perls after the last segment end collapse in the same way onto the middle
                    // value of currentEnd.
                    val markerTime = currentEnd.middleState.value ?: -1
                    currentEnd.endValue.value = markerTime

                    currentEnd.leftLink?.run {
                        forAllNextPerlsDo { perl ->
                            perl.startValue.value = markerTime
                            perl.endValue.value = markerTime
                        }
                    }
                }
            }

            rangesValid = true
        }

        progressProvider.update()
        progress = progressProvider.progress
        firstPerl?.run { this.forAllPerlsDo { it.offsetValue.value = progress } }
    }

    fun updateAndScheduleNext() {
        update()
        // Re-posts itself after each run, so it keeps updating until unsetTimer clears the queue.
        handler.postDelayed(this::updateAndScheduleNext, TIMER_STEP.toLong())
    }

    companion object {
        private const val TIMER_STEP = 800
    }
}
