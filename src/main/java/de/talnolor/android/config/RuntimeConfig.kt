package de.talnolor.android.config

import android.content.Context
import android.os.Bundle
import de.talnolor.utils.tryGetClass
import de.talnolor.utils.tryGetValue

/**
 * Gives access to runtime values that can not be determined at build time.
 *
 * Values resolved due to this RuntimeConfig instance are not meant to be used for any sensitive data!
 *
 * Initialize the Runtime Config before using it:
 * 1. call `RuntimeConfig.initStaticProviders(context, R.string::class.java)` to register the providers whose
 * class names are given by the string resources starting with `haf_class_name_runtime_config_provider_`
 * 2. register further providers with `RuntimeConfig.registerProvider(provider: RuntimeConfigProvider)`
 *
 * For usage info see class docs for RuntimeConfigProvider
 * */
object RuntimeConfig {

    /**
     * Holds all registered RuntimeConfigProviders by their key
     * */
    @JvmField
    val providers = HashMap<String, RuntimeConfigProvider<*>>()

    /**
     * Checks if any provider for this key is registered
     * @param provider key of the provider we want to check
     * @return true if a provider with this key is already known
     * */
    fun hasRuntimeConfigProvider(provider: String) = providers.containsKey(provider)

    /**
     * Initialize static providers in this class. For usage info see class docs.
     *
     * @param context context to call getString() on
     * @param stringsResourceClass class containing haf_class_name_runtime_config_provider_* keys -- usually R.string
     * */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    fun initStaticProviders(context: Context, stringsResourceClass: Class<*>) {
        // Reads every field of the given class, usually R.string, and keeps those with the
        // provider prefix.
        val runtimeProviderNames = stringsResourceClass.fields
            .filter { it.name.startsWith("haf_class_name_runtime_config_provider_") }
            .map {
                // Resource id fields are static, so the value is read with a null receiver.
                context.getString((it.tryGetValue(null) ?: 0) as Int)
            }.map {
                it.tryGetClass()
            }
            .filter {
                // getInterfaces lists only directly declared interfaces, so a class that gets
                // RuntimeConfigProvider from a superclass is skipped. A class that could not be
                // loaded (null) is dropped here too.
                it?.interfaces?.any { interf -> interf.name == RuntimeConfigProvider::class.java.name } ?: false
            }

        runtimeProviderNames.forEach {
            // The !! cannot fail, because nulls were filtered out above. Each class needs an
            // accessible no-arg constructor, or newInstance throws one of the declared exceptions.
            registerProvider(it!!.newInstance() as RuntimeConfigProvider<*>)
        }
    }

    /**
     * Gets the value of the provider with the given key. If the key is not known, returns null.
     * Calls getValue() on the provider with the same name. For usage info see class docs.
     *
     * @param key unique key of the provider that holds the value we want to retrieve
     * @param bundle optional bundle that is passed to RuntimeConfigProvider.getValue()
     * @return resolved value or null
     * */
    suspend fun <T> provideConfig(context: Context, key: String, bundle: Bundle? = null) =
        providers[key]?.getValue(context, bundle) as? T

    /**
     * Registers a new provider.
     * For usage info see class docs.
     *
     * If the key for the provider is already registered, new provider overrides old one.
     *
     * @param provider RuntimeConfigProvider to be registered
     * */
    fun <T> registerProvider(provider: RuntimeConfigProvider<T>) {
        // The last registration for a key wins, so providers registered after initStaticProviders
        // can replace the static ones.
        providers[provider.key] = provider
    }

    /**
     * Unregisters a provider by removing its key from the providers.
     * For usage info see class docs.
     *
     * @param provider RuntimeConfigProvider to be unregistered
     * */
    fun <T> unregisterProvider(provider: RuntimeConfigProvider<T>) {
        // Removes whatever provider holds this key, even if it is a different instance from the
        // one passed in.
        providers.remove(provider.key)
    }
}
