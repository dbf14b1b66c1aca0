/*
 * JSON codec that, on construction, registers a ModuleValidator built from its configuration
 * unless its module is the empty one.
 */
package talnolor

class DefaultSetup(configuration: JsonSettings, module: SerializerRegistry) :
    JsonCodec(configuration, module) {

    init {
        registerDefault()
    }

    fun registerDefault() {
        if (serializersModule == SerializerRegistries.emptyModule()) return
        val module = ModuleValidator(configuration.serialName(), configuration.descriptor())
        serializersModule.register(module)
    }
}
