/*
 * Pairs a class with a lambda, run on CreationExtras, that builds an instance of it; initializer3
 * exposes that lambda internally.
 */
package talnolor

import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelInitializer<T>(
    internal val clazz: Class<T>,
    private val initializer: CreationExtras.() -> T
) {
    internal val initializer3: CreationExtras.() -> T get() = initializer
}
