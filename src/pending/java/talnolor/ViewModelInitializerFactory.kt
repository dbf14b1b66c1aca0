/*
 * Creates view models from a fixed set of initializers. For the requested class, it uses the last
 * initializer whose a() equals that class and calls its b() function with the extras. If no
 * initializer matches, it throws IllegalArgumentException.
 */
package talnolor

import androidx.lifecycle.u
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelInitializerFactory(
    private vararg val initializers: tw6<*>
) : u.b {

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        @Suppress("UNCHECKED_CAST")
        var viewModel: T? = null
        for (initializer in initializers) {
            if (initializer.a() == modelClass) {
                viewModel = initializer.b().invoke(extras) as? T
            }
        }
        return viewModel ?: throw IllegalArgumentException(
            "No initializer set for given class ${modelClass.name}"
        )
    }
}
