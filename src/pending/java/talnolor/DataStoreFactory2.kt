/*
 * Creates a DataStoreDelegate by name. By default it has no corruption handler, no migrations and
 * an IO scope with a supervisor job. Default arguments are evaluated on each call, so every call
 * without a scope gets a new one.
 */
package talnolor

import android.content.Context

object DataStoreFactory2 {
    @JvmStatic
    fun create(
        name: String,
        corruptionHandler: DataStoreName? = null,
        produceMigrations: (Context) -> List<Any?> = EmptyMigrationsProvider,
        scope: TaskScope = TaskScopes.create(Dispatchers2.io().plus(Jobs.supervisorJob()))
    ): PropertyDelegate {
        return DataStoreDelegate(name, corruptionHandler, produceMigrations, scope)
    }

    object EmptyMigrationsProvider : (Context) -> List<Any?> {
        override operator fun invoke(context: Context): List<Any?> =
            emptyList()
    }
}
