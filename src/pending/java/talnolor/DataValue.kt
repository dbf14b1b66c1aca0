/*
 * A DataState whose value is always the TransitionData given at construction, returned unchanged.
 */
package talnolor

class DataValue(private val data: TransitionData) : DataState() {
    override val value: TransitionData
        get() = data
}
