package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.runtime.mutableStateOf as createMutableState

/**
 * Construct a new [SnapshotStateList].
 *
 * @see mutableListOf
 * @see SnapshotStateList
 */
fun <T> mutableStateListOf(): SnapshotStateList<T> = SnapshotStateList()

/**
 * Construct a new [SnapshotStateList] and add all [elements] to the list.
 *
 * @see mutableStateListOf
 * @see SnapshotStateList
 */
fun <T> mutableStateListOf(vararg elements: T): SnapshotStateList<T> {
    val stateList = SnapshotStateList<T>()
    // Elements are added in argument order.
    stateList.addAll(elements.asList())
    return stateList
}

/**
 * Construct a new, empty [SnapshotStateMap].
 */
fun <K, V> mutableStateMapOf(): SnapshotStateMap<K, V> = SnapshotStateMap()

/**
 * Construct a new [MutableState] holding [value], compared by [policy].
 */
fun <T> mutableStateOf(
    value: T,
    policy: SnapshotMutationPolicy<T> = structuralEqualityPolicy()
): MutableState<T> = createMutableState(value, policy)

@Composable
fun <T> rememberUpdatedState(newValue: T): State<T> {
    // remember keeps one state object across recompositions.
    val ref = remember { mutableStateOf(newValue) }
    // Writing on every composition means lambdas holding the returned State read the newest value,
    // even if they outlive this composition.
    ref.value = newValue
    return ref
}
