/*
 * Works as a callback for a fourth value: each call passes the current values of the three sources
 * plus that value to combiner and writes the result to target.
 */
package talnolor

import androidx.lifecycle.LiveData

internal class LiveDataCombiner<R, T1, T2, T3, T4> constructor(
    val target: MediatorLiveData<R>,
    private val combiner: QuadFunction<T1, T2, T3, T4, R>,
    private val source1: LiveData<T1>,
    private val source2: LiveData<T2>,
    private val source3: LiveData<T3>
) : (T4?) -> Unit {
    override fun invoke(p1: T4?) {
        target.value = combiner.invoke(source1.value, source2.value, source3.value, p1)
    }
}
