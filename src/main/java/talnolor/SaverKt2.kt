/*
 * Builds Compose Saver objects from a save lambda and a restore lambda. autoSaver pairs the two
 * identity lambdas, so values pass through saving and restoring unchanged. typedAutoSaver returns
 * that same instance cast to any value type.
 */
package talnolor

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope

fun <V, S : Any> createSaver(
    save: SaverScope.(value: V) -> S?,
    restore: (value: S) -> V?
): Saver<V, S> = object : Saver<V, S> {
    override fun SaverScope.save(value: V): S? = save.invoke(this, value)

    override fun restore(value: S): V? = restore.invoke(value)
}

@JvmField
val autoSaver: Saver<Any?, Any> = createSaver(
    AutoSaverSaveLambda,
    AutoSaverRestoreLambda
)

@Suppress("UNCHECKED_CAST")
fun <T> typedAutoSaver(): Saver<T, Any> = autoSaver as Saver<T, Any>
