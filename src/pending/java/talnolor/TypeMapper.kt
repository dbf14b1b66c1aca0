/*
 * Finds serializers for classes, plain or with type arguments, and caches each lookup. Four caches
 * split the cases by whether type arguments are given and whether the result must accept null.
 * toTypeOrNull and mapClassifier only choose the cache from the nullable flag.
 */
package talnolor

object TypeMapper {
    @JvmField
    val CLASS_LOOKUP = CacheFactories.createCache { clazz: ClassRef -> clazz.findSerializer() }

    @JvmField
    val NULLABLE_CLASS_LOOKUP = CacheFactories.createCache { clazz: ClassRef ->
        clazz.findSerializer()?.makeNullable()
    }

    @JvmField
    val CLASSIFIER_MAPPER = CacheFactories.createParametrizedCache { clazz: ClassRef, types: List<TypeRef> ->
        val module = defaultModule()
        // If serializersFor returns null, the !! throws NullPointerException here instead of the
        // cache yielding null.
        val contextualSerializer = module.serializersFor(types, true)!!
        // The lambda reads types[0], so it throws on an empty list if findParametrizedSerializer
        // calls it.
        clazz.findParametrizedSerializer(contextualSerializer) { types[0].classifier }
    }

    @JvmField
    val NULLABLE_CLASSIFIER_MAPPER = CacheFactories.createParametrizedCache { clazz: ClassRef, types: List<TypeRef> ->
        val module = defaultModule()
        val contextualSerializer = module.serializersFor(types, true)!!
        // makeNullable applies only when a serializer is found, and a missing one stays null.
        clazz.findParametrizedSerializer(contextualSerializer) { types[0].classifier }?.makeNullable()
    }

    @JvmStatic
    fun toTypeOrNull(clazz: ClassRef, nullable: Boolean): ValueSerializer<Any?>? {
        return if (!nullable) {
            CLASS_LOOKUP.get(clazz)
        } else {
            NULLABLE_CLASS_LOOKUP.get(clazz)
        }
    }

    @JvmStatic
    fun mapClassifier(clazz: ClassRef, types: List<TypeRef>, nullable: Boolean): Any? {
        return if (!nullable) {
            CLASSIFIER_MAPPER.get(clazz, types)
        } else {
            NULLABLE_CLASSIFIER_MAPPER.get(clazz, types)
        }
    }
}
