/*
 * Acts as a callback that takes a T3 value. Each call passes source1, source2, the argument and
 * then source3's current value to combiner, and sets target's value to the result.
 */
package talnolor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

class StateCombiner<T1, T2, T3, T4, R>(
    private val target: MediatorLiveData<R>,
    private val combiner: (T1?, T2?, T3, T4?) -> R,
    private val source1: LiveData<T1>,
    private val source2: LiveData<T2>,
    private val source3: MutableLiveData<T4>,
) : (T3) -> Unit {

    override fun invoke(param: T3): Unit {
        target.value = combiner(source1.value, source2.value, param, source3.value)
    }
}
