package de.talnolor.ui.view.perl

import androidx.lifecycle.LiveData
import de.talnolor.app.MainConfig
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.utils.livedata.multiMapLiveData
import talnolor.k04

/**
 * A component of a [PerlView] that can be linked to a left and a right neighbour.
 */
abstract class PerlComponent {
    // States.
    val startValue = k04(0)
    val endValue = k04(100)
    val middleValue = k04(50)
    val offsetValue = k04(0)
    val lineStyle = k04(TalnolorDataTypes.LineStyle.NONE)
    val secondaryLineStyle = k04(TalnolorDataTypes.LineStyle.NONE)
    val viewMode = k04(PerlView.MarkerStyle.NONE)
    val columnCount = k04(0)
    val rowCount = k04(0)
    val selectedIndex = k04(0)

    /**
     * @see PerlAgent.mapState
     */
    private val sourceState = k04(0)

    /**
     * @see PerlAgent.mapState
     */
    private val fallbackId = k04(888)

    /**
     * @see PerlAgent.mapState
     */
    private val isCompact = MainConfig.getInstance().perlColorMode == 1

    /**
     * @see PerlAgent.mapState
     */
    private val cacheValue = k04(0)

    // LiveData
    val startState = startValue
    val endState = endValue
    val middleState = middleValue
    val offsetState = offsetValue
    val lineStyleState = lineStyle
    val secondaryLineStyleState = secondaryLineStyle
    val viewModeState = viewMode

    // Not shared but derive from the shared sourceState value.
    val columnCountLiveData: LiveData<Int> = createMappedLiveData(columnCount)
    val rowCountLiveData: LiveData<Int> = createMappedLiveData(rowCount)
    val selectedLiveData: LiveData<Int> = createMappedLiveData(selectedIndex)

    // Shared.
    val fallbackState: k04<Int> = fallbackId
    val cacheState: k04<Int> = cacheValue

    // Chaining

    fun setSelectedIndex(index: Int) {
        selectedIndex.value = index
    }


    protected fun createMappedLiveData(target: k04<Int>): LiveData<Int> {
        return multiMapLiveData(target, sourceState) { targetState, sourceState ->
            PerlAgent.mapState(
                targetState ?: 0,
                isCompact,
                sourceState ?: 0,
                fallbackId.value ?: 0,
                cacheValue.value ?: 0
            )
        }

    }

    /**
     * Links stay symmetric: setting b as a's left also makes a b's right, and the old neighbours
     * on both sides are detached. The equality check above ends the mutual recursion.
     */
    var leftLink: PerlComponent? = null
        set(left) {
            if (field == left)
                return

            val previous = field
            // Cleared before notifying previous, so its call back into setLeftLink(null) hits the
            // equality check and returns.
            field = null
            previous?.rightLink = null

            field = left
            // This runs b.onRightLinked before this component's onLeftLinked fires.
            left?.rightLink = this
            if (left != null)
                onLeftLinked()
        }

    protected open fun onLeftLinked() {

    }

    var rightLink: PerlComponent? = null
        set(right) {
            if (field == right)
                return

            val previous = field
            field = null
            previous?.leftLink = null

            field = right
            right?.leftLink = this
            if (right != null)
                onRightLinked()
        }

    open fun onRightLinked() {

    }

    /**
     * Afterwards both former neighbours also hold null on the side facing this component.
     */
    fun unlink() {
        leftLink = null
        rightLink = null
    }

    abstract fun bindContent()
}
