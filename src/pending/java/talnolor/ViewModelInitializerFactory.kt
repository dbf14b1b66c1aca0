package talnolor

import androidx.lifecycle.u

class ViewModelInitializerFactory(
    private vararg val initializers: tw6<*>
) : u.b {

    override fun <T : pw6> create(modelClass: Class<T>, extras: v11): T {
        @Suppress("UNCHECKED_CAST")
        var viewModel: T? = null
        // There is no break, so when several initializers match the class the last one wins. No
        // match throws.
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
