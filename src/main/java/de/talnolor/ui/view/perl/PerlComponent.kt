/*
 * Keeps one chain element's display state in LiveData and links elements into a doubly linked
 * chain. Column count, row count and selected index are each combined with the private sourceState
 * through PerlAgent.mapState, along with a compact flag read once from MainConfig at construction.
 * Assigning leftLink or rightLink also updates the neighbour's opposite link.
 */
package de.talnolor.ui.view.perl

import androidx.lifecycle.LiveData
import de.talnolor.app.MainConfig
import de.talnolor.data.TalnolorDataTypes
import de.talnolor.utils.livedata.multiMapLiveData
import androidx.lifecycle.MutableLiveData

/**
 * A component of a [PerlView] that can be linked to a left and a right neighbour.
 */
abstract class PerlComponent {
    // States.
    val startValue = MutableLiveData(0)
    val endValue = MutableLiveData(100)
    val middleValue = MutableLiveData(50)
    val offsetValue = MutableLiveData(0)
    val lineStyle = MutableLiveData(TalnolorDataTypes.LineStyle.NONE)
    val secondaryLineStyle = MutableLiveData(TalnolorDataTypes.LineStyle.NONE)
    val viewMode = MutableLiveData(PerlView.MarkerStyle.NONE)
    val columnCount = MutableLiveData(0)
    val rowCount = MutableLiveData(0)
    val selectedIndex = MutableLiveData(0)

    /**
     * @see PerlAgent.mapState
     */
    private val sourceState = MutableLiveData(0)

    /**
     * @see PerlAgent.mapState
     */
    private val fallbackId = MutableLiveData(888)

    /**
     * @see PerlAgent.mapState
     */
    private val isCompact = MainConfig.getInstance().perlColorMode == 1

    /**
     * @see PerlAgent.mapState
     */
    private val cacheValue = MutableLiveData(0)

    // LiveData
    val startState = startValue
    /**
     * These names point to the same objects as the fields above, so a write through either one
     * reaches the same observers.
     */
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
    val fallbackState: MutableLiveData<Int> = fallbackId
    val cacheState: MutableLiveData<Int> = cacheValue

    // Chaining

    fun setSelectedIndex(index: Int) {
        selectedIndex.value = index
    }


    protected fun createMappedLiveData(target: MutableLiveData<Int>): LiveData<Int> {
        // sourceState, fallbackId, isCompact and cacheValue are declared above the properties that
        // call this. Initializers run in order, so a field declared later would still be null
        // here. Null values become 0 before PerlAgent.mapState.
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

    var leftLink: PerlComponent? = null
        set(left) {
            if (field == left)
                return

            val previous = field
            // Clearing the field first lets previous's setter return at the equality check when it
            // calls back to clear this leftLink.
            field = null
            previous?.rightLink = null

            field = left
            // field is already set, so left's setter returns at once when it calls back. Any
            // component that was left's right neighbour loses its link to left. The hook runs only
            // for a non-null neighbour.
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
     * Each assignment also clears the matching link in the former neighbour.
     */
    fun unlink() {
        leftLink = null
        rightLink = null
    }

    abstract fun bindContent()
}
