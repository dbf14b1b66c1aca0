/*
 * Reads and writes the SDK's @Serializable models as JSON. The serialization compiler plugin does
 * not run in this build, so the serializers it would generate do not exist; this does at run time
 * what they would do, from the models' declarations: property names or @SerialName (and
 * @JsonNames when reading), @Serializable(with = ...) on classes, properties and types, @Transient,
 * value classes as their value, enums by @SerialName, objects, and polymorphic types with a
 * "type" discriminator (sealed subclasses, or the subclasses SerializationJson registers).
 * Properties encode always (defaults included); absent optional properties take their defaults and
 * absent nullable ones null; unknown keys are ignored.
 */
package com.zalririx.sdk.internal

import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection
import kotlin.reflect.full.createInstance
import kotlin.reflect.full.createType
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.findAnnotation
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.full.starProjectedType
import kotlin.reflect.full.superclasses
import kotlin.reflect.jvm.isAccessible
import kotlin.reflect.jvm.javaField
import kotlin.reflect.typeOf
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Transient
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonClassDiscriminator
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.double
import kotlinx.serialization.json.float
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

/**
 * A serializer for any model type, working through ReflectiveJson.
 */
internal class ReflectiveSerializer<T>(private val type: KType) : KSerializer<T> {
    /**
     * The descriptor has no elements; it only names the type, and the real shape comes from
     * ReflectiveJson at run time.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("reflective<$type>")

    override fun serialize(encoder: Encoder, value: T) {
        // Only JsonEncoder works here, because the value is first built as a whole JsonElement.
        val jsonEncoder = encoder as? JsonEncoder ?: throw SerializationException("$type can only be written as JSON")
        jsonEncoder.encodeJsonElement(ReflectiveJson.toJson(value, type))
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): T {
        val jsonDecoder = decoder as? JsonDecoder ?: throw SerializationException("$type can only be read from JSON")
        // The cast to T is unchecked, so with erased generics a wrong shape shows up only where
        // the caller uses the value.
        return ReflectiveJson.fromJson(jsonDecoder.decodeJsonElement(), type) as T
    }

    companion object {
        /**
         * The reified type keeps its generic arguments and nullability, so of<List<Station>>()
         * still has the Station argument that argument() reads.
         */
        inline fun <reified T> of(): ReflectiveSerializer<T> = ReflectiveSerializer(typeOf<T>())
    }
}

internal object ReflectiveJson {
    private const val DISCRIMINATOR = "type"
    /**
     * Used where a generic argument is missing or a star; reading at this type returns the raw
     * JsonElement.
     */
    private val anyType = typeOf<Any?>()

    // ---- writing ----

    fun toJson(value: Any?, type: KType, annotations: List<Annotation> = emptyList()): JsonElement {
        // Null becomes JsonNull whatever the declared type.
        if (value == null) return JsonNull
        val json = SerializationJson.json
        // Serializers are tried in order: @Serializable(with) on the property or type use, then
        // the declared class's contextual or annotated serializer, then the runtime class's, and
        // only then the built-in rules.
        explicitSerializer(annotations + type.annotations)?.let { return json.encodeToJsonElement(it, value) }
        // A type parameter as classifier counts as Any, which also keeps objectToJson from writing
        // a discriminator.
        val declared = type.classifier as? KClass<*> ?: Any::class
        serializerOf(declared)?.let { return json.encodeToJsonElement(it, value) }
        serializerOf(value::class)?.let { return json.encodeToJsonElement(it, value) }
        // Branch order matters: ready JsonElements pass through unchanged, enums use enumName, map
        // keys go through keyName, and a model class that implements Iterable is written as an
        // object, not an array.
        return when (value) {
            is JsonElement -> value
            is String -> JsonPrimitive(value)
            is Number -> JsonPrimitive(value)
            is Boolean -> JsonPrimitive(value)
            is Char -> JsonPrimitive(value.toString())
            is Enum<*> -> JsonPrimitive(enumName(value))
            is DoubleArray -> JsonArray(value.map { JsonPrimitive(it) })
            is FloatArray -> JsonArray(value.map { JsonPrimitive(it) })
            is IntArray -> JsonArray(value.map { JsonPrimitive(it) })
            is LongArray -> JsonArray(value.map { JsonPrimitive(it) })
            is Array<*> -> JsonArray(value.map { toJson(it, argument(type, 0)) })
            is Map<*, *> -> JsonObject(value.entries.associate { (k, v) -> keyName(k) to toJson(v, argument(type, 1)) })
            is Iterable<*> -> if (isModelCollection(value::class)) objectToJson(value, declared)
                else JsonArray(value.map { toJson(it, argument(type, 0)) })
            else -> objectToJson(value, declared)
        }
    }

    private fun objectToJson(value: Any, declared: KClass<*>): JsonElement {
        val runtime = value::class
        // A value class is written as its single property, with that property's annotations, so a
        // value class wrapping "abc" becomes "abc" rather than an object.
        if (runtime.isValue) {
            val property = valueProperty(runtime)
            return toJson(property.getter.call(value), property.returnType, property.annotations)
        }
        val fields = linkedMapOf<String, JsonElement>()
        // A discriminator is written only when the value is written through a sealed, abstract or
        // interface type with a different runtime class, and not for a base with a registered
        // implementation unless the runtime class has its own @SerialName; e.g. a subclass with
        // @SerialName("x") written as its sealed base gives {"type":"x", ...}.
        if (declared != runtime && declared != Any::class && isPolymorphic(declared) &&
            (runtime.findAnnotation<SerialName>() != null || SerializationJson.implementations[declared] == null)
        ) {
            // Put in first, so the discriminator leads the object's keys.
            fields[discriminatorOf(declared)] = JsonPrimitive(serialName(runtime))
        }
        // An object declaration writes no properties, only the discriminator if any, and reads
        // back as its single instance.
        if (runtime.objectInstance == null) {
            // Properties with backing fields, base classes first, each under @SerialName or its
            // name; default values are written too.
            for (property in properties(runtime)) {
                fields[jsonName(property)] = toJson(property.getter.call(value), property.returnType, property.annotations)
            }
        }
        return JsonObject(fields)
    }

    // ---- reading ----

    fun fromJson(element: JsonElement, type: KType, annotations: List<Annotation> = emptyList()): Any? {
        // JsonNull reads as null whatever the type asks for; nullability is not checked at this
        // step.
        if (element is JsonNull) return null
        val json = SerializationJson.json
        explicitSerializer(annotations + type.annotations)?.let { return json.decodeFromJsonElement(it, element) }
        // If the classifier is a type parameter, the raw element is returned as is.
        val declared = type.classifier as? KClass<*> ?: return element
        // Only the declared class's serializer can apply here, since the runtime class is not
        // known until the JSON is read.
        serializerOf(declared)?.let { return json.decodeFromJsonElement(it, element) }
        return when {
            // Content is taken as text, so a JSON number 5 read as String gives "5".
            declared == String::class -> element.jsonPrimitive.content
            declared == Int::class -> element.jsonPrimitive.int
            declared == Long::class -> element.jsonPrimitive.long
            declared == Double::class -> element.jsonPrimitive.double
            declared == Float::class -> element.jsonPrimitive.float
            declared == Boolean::class -> element.jsonPrimitive.boolean
            // Short and Byte are read as Int and then narrowed, so 300 read as Byte gives 44.
            declared == Short::class -> element.jsonPrimitive.int.toShort()
            declared == Byte::class -> element.jsonPrimitive.int.toByte()
            // single() throws unless the text is exactly one character.
            declared == Char::class -> element.jsonPrimitive.content.single()
            declared == Any::class -> element
            declared.isSubclassOf(JsonElement::class) -> element
            declared == DoubleArray::class -> element.jsonArray.map { it.jsonPrimitive.double }.toDoubleArray()
            declared == FloatArray::class -> element.jsonArray.map { it.jsonPrimitive.float }.toFloatArray()
            declared == IntArray::class -> element.jsonArray.map { it.jsonPrimitive.int }.toIntArray()
            declared == LongArray::class -> element.jsonArray.map { it.jsonPrimitive.long }.toLongArray()
            // Nullability is passed on, so an unmatched name can read as null instead of failing.
            declared.java.isEnum -> enumOf(declared, element.jsonPrimitive.content, type.isMarkedNullable)
            // Each key is parsed with fromKey against the first type argument; a LinkedHashMap
            // keeps the JSON key order.
            declared.isSubclassOf(Map::class) -> element.jsonObject.entries.associateTo(LinkedHashMap()) { (k, v) ->
                fromKey(k, argument(type, 0)) to fromJson(v, argument(type, 1))
            }
            // Sets become LinkedHashSets, so duplicate items collapse to one and first-seen order
            // is kept.
            declared.isSubclassOf(Set::class) && !isModelCollection(declared) -> element.jsonArray.mapTo(LinkedHashSet()) { fromJson(it, argument(type, 0)) }
            // A model class that is also a collection reads from its constructor's fields, as it
            // was written.
            declared.isSubclassOf(Iterable::class) && isModelCollection(declared) -> construct(declared, element.jsonObject, null)
            // Any other Iterable, including List and Collection, reads as a List.
            declared.isSubclassOf(Iterable::class) -> element.jsonArray.map { fromJson(it, argument(type, 0)) }
            // Object arrays take their component from the type argument, boxed through
            // javaObjectType, or from the Java component type if the argument is not a class.
            declared.java.isArray && !declared.java.componentType.isPrimitive -> {
                val component = argument(type, 0)
                val componentClass = (component.classifier as? KClass<*>)?.javaObjectType ?: declared.java.componentType
                val items = element.jsonArray
                java.lang.reflect.Array.newInstance(componentClass, items.size).also { array ->
                    items.forEachIndexed { i, item -> java.lang.reflect.Array.set(array, i, fromJson(item, component)) }
                }
            }
            // A value class gets the whole element as its single constructor argument.
            declared.isValue -> construct(declared, null, element)
            declared.objectInstance != null -> declared.objectInstance
            // Polymorphic types are handled before the final construct, because sealed, abstract
            // and interface types cannot be built directly.
            isPolymorphic(declared) -> fromPolymorphic(declared, element, type.isMarkedNullable)
            else -> construct(declared, element.jsonObject, null)
        }
    }

    /**
     * A registered implementation wins and the discriminator is ignored; otherwise the
     * discriminator picks a subclass by serial name, then the registered default applies, and with
     * neither a nullable read gives null while a non-null read throws UnknownTypeException.
     */
    private fun fromPolymorphic(base: KClass<*>, element: JsonElement, nullable: Boolean): Any? {
        SerializationJson.implementations[base]?.let { return fromJson(element, it.starProjectedType) }
        // A missing or non-primitive discriminator gives a null name, which matches no serial name
        // and so falls to the default.
        val typeName = (element as? JsonObject)?.get(discriminatorOf(base))?.let { (it as? JsonPrimitive)?.content }
        val subclass = subclassesOf(base).firstOrNull { serialName(it) == typeName }
            ?: SerializationJson.polymorphicDefaults[base]
        if (subclass == null) {
            if (nullable) return null
            throw com.zalririx.sdk.internal.utils.UnknownTypeException("unknown type '$typeName' of ${base.simpleName}")
        }
        // Reading again at the subclass type; construct then skips the discriminator like any
        // unknown key.
        return fromJson(element, subclass.starProjectedType)
    }

    /**
     * A registered subclass list replaces the sealed tree; nested sealed classes are flattened to
     * their leaves, so sealed A with sealed B { C, D } and E gives [C, D, E], and the first match
     * by serial name wins.
     */
    fun subclassesOf(base: KClass<*>): List<KClass<*>> =
        SerializationJson.polymorphic[base] ?: base.sealedSubclasses.flatMap { sub ->
            if (sub.isSealed) subclassesOf(sub) else listOf(sub)
        }

    /**
     * Exactly one of fields and single is expected: fields for an object, single for a value
     * class.
     */
    private fun construct(type: KClass<*>, fields: JsonObject?, single: JsonElement?): Any {
        val constructor = type.primaryConstructor
            ?: throw SerializationException("${type.simpleName} has no primary constructor to read it with")
        // Made accessible so private and internal constructors can be called.
        constructor.isAccessible = true
        val members = type.memberProperties.associateBy { it.name }
        val arguments = mutableMapOf<KParameter, Any?>()
        for (parameter in constructor.parameters) {
            val property = members[parameter.name]
            // Annotations from the property and the constructor parameter are merged, so
            // @Serializable(with) on either applies.
            val propertyAnnotations = property?.annotations.orEmpty() + parameter.annotations
            // A value class has one parameter, which takes the whole element.
            if (single != null) {
                arguments[parameter] = fromJson(single, parameter.type, propertyAnnotations)
                continue
            }
            // The key is @SerialName or the parameter name, then any @JsonNames alternatives; the
            // first one present wins, so with @SerialName("id") @JsonNames("uuid") a JSON
            // {"uuid":...} still reads.
            val names = listOf(property?.findAnnotation<SerialName>()?.value ?: parameter.name!!) +
                property?.findAnnotation<JsonNames>()?.names.orEmpty()
            val key = names.firstOrNull { fields!!.containsKey(it) }
            when {
                key != null -> arguments[parameter] = fromJson(fields!!.getValue(key), parameter.type, propertyAnnotations)
                // Left out of the map so callBy uses the Kotlin default value.
                parameter.isOptional -> Unit
                // A nullable parameter without a default becomes null when its key is absent.
                parameter.type.isMarkedNullable -> arguments[parameter] = null
                else -> throw SerializationException("Field '${names.first()}' is required for type ${type.simpleName}")
            }
        }
        // Any exception from the constructor or init blocks propagates to the caller.
        val instance = constructor.callBy(arguments)
        // Properties declared in the class body are written too (objectToJson): read them back through their setters.
        val parameterNames = constructor.parameters.map { it.name }.toSet()
        // Only mutable body properties are set; read-only body vals keep whatever the constructor
        // gave them.
        if (fields != null) for (property in properties(type)) {
            if (property.name in parameterNames || property !is KMutableProperty<*>) continue
            // Only @SerialName or the name is checked here; @JsonNames are not consulted for body
            // properties.
            val key = jsonName(property).takeIf { fields.containsKey(it) } ?: continue
            property.setter.isAccessible = true
            property.setter.call(instance, fromJson(fields.getValue(key), property.returnType, property.annotations))
        }
        return instance
    }

    // ---- helpers ----

    private fun discriminatorOf(base: KClass<*>): String =
        base.findAnnotation<JsonClassDiscriminator>()?.discriminator ?: DISCRIMINATOR

    /**
     * A model class that is also a collection (e.g. a stop sequence that delegates List to its stops) is written and
     * read as an object of its constructor's fields, like any model; the library's own collections as arrays.
     */
    private fun isModelCollection(type: KClass<*>): Boolean =
        !type.java.isInterface && !type.isAbstract && type.qualifiedName?.let { it.startsWith("java.") || it.startsWith("kotlin.") } == false &&
            type.primaryConstructor?.parameters?.isNotEmpty() == true

    /**
     * Open concrete classes are not polymorphic, so writing a subclass through an open base adds
     * no discriminator.
     */
    private fun isPolymorphic(type: KClass<*>) = type.isSealed || type.isAbstract || type.java.isInterface

    /**
     * A missing or star argument reads and writes as Any?.
     */
    private fun argument(type: KType, index: Int): KType = type.arguments.getOrNull(index)?.type ?: anyType

    private fun properties(type: KClass<*>): List<KProperty1<out Any, *>> {
        // Walks up through the first non-interface superclass other than Any, then reverses so
        // base-class properties come first.
        val chain = generateSequence(type) { current ->
            current.superclasses.firstOrNull { !it.java.isInterface && it != Any::class }
        }.toList().asReversed()
        val result = linkedMapOf<String, KProperty1<out Any, *>>()
        for (current in chain) {
            for (property in current.declaredMemberProperties) {
                // Only properties with a backing field count; computed getters are neither written
                // nor read.
                val field = property.javaField ?: continue
                // Delegated properties and @Transient ones are skipped.
                if (field.name.endsWith("\$delegate") || property.findAnnotation<Transient>() != null) continue
                property.isAccessible = true
                if (property is KMutableProperty<*>) property.setter.isAccessible = true
                // For a name declared more than once along the chain, the base class's entry is
                // kept, at its position.
                result.putIfAbsent(property.name, property)
            }
        }
        return result.values.toList()
    }

    private fun valueProperty(type: KClass<*>): KProperty1<out Any, *> {
        // The value property is found by the name of the constructor's single parameter; single()
        // throws if there is not exactly one.
        val name = type.primaryConstructor!!.parameters.single().name
        return type.declaredMemberProperties.single { it.name == name }.also { it.isAccessible = true }
    }

    private fun jsonName(property: KProperty1<*, *>) = property.findAnnotation<SerialName>()?.value ?: property.name

    /**
     * Falls back to the qualified name; a class without one, such as an anonymous class, makes !!
     * throw.
     */
    fun serialName(type: KClass<*>): String = type.findAnnotation<SerialName>()?.value ?: type.qualifiedName!!

    private fun enumName(value: Enum<*>): String =
        value.declaringJavaClass.getField(value.name).getAnnotation(SerialName::class.java)?.value ?: value.name

    /**
     * Tried in order: exact serial name, then constant name ignoring case, then a constant named
     * UNKNOWN, then null if nullable, else an exception; e.g. "google" matches GOOGLE at the
     * second step.
     */
    private fun enumOf(type: KClass<*>, name: String, nullable: Boolean): Any? {
        val constants = type.java.enumConstants.map { it as Enum<*> }
        return constants.firstOrNull { enumName(it) == name }
            ?: constants.firstOrNull { it.name.equals(name, ignoreCase = true) }
            ?: constants.firstOrNull { it.name == "UNKNOWN" }
            ?: if (nullable) null else throw SerializationException("'$name' is no value of ${type.simpleName}")
    }

    private fun keyName(key: Any?): String = when (key) {
        is Enum<*> -> enumName(key)
        // A null key is written as the text "null", which a String-keyed map reads back as that
        // text.
        null -> "null"
        else -> if (key::class.isValue) valueProperty(key::class).getter.call(key).toString() else key.toString()
    }

    /**
     * String and Any keys keep the text; other key types are parsed from it, so "42" for an Int
     * key gives 42 and an enum key goes through enumOf.
     */
    private fun fromKey(key: String, type: KType): Any? = when (type.classifier) {
        String::class, Any::class -> key
        else -> fromJson(JsonPrimitive(key), type)
    }

    @Suppress("UNCHECKED_CAST")
    private fun explicitSerializer(annotations: List<Annotation>): KSerializer<Any?>? {
        // The first @Serializable annotation decides; without one there is no explicit serializer.
        val with = annotations.filterIsInstance<Serializable>().firstOrNull()?.with ?: return null
        // A plain @Serializable has KSerializer::class as its with value, which means no explicit
        // serializer.
        if (with == KSerializer::class) return null
        // An object serializer is used as it is; a serializer class is instantiated on each call
        // through a constructor without required parameters.
        return (with.objectInstance ?: with.createInstance()) as KSerializer<Any?>
    }

    @Suppress("UNCHECKED_CAST")
    private fun serializerOf(type: KClass<*>): KSerializer<Any?>? {
        // The contextual registry is keyed by exact class, so a registration for a base class does
        // not catch its subclasses here.
        SerializationJson.contextual[type]?.let { return it as KSerializer<Any?> }
        return explicitSerializer(type.annotations)
    }

    /**
     * The Kotlin type for a Java type as Retrofit hands it over, e.g. List<? extends StationRest>.
     */
    fun kotlinType(type: Type): KType = when (type) {
        is Class<*> -> if (type.isArray && !type.componentType.isPrimitive) {
            // Object arrays become Array<component>; primitive arrays such as int[] keep their own
            // class, IntArray.
            Array<Any>::class.createType(listOf(KTypeProjection.invariant(kotlinType(type.componentType))))
        } else {
            // A raw generic class gets star projections, e.g. raw List becomes List<*>, whose
            // elements then read as Any?.
            type.kotlin.createType(type.kotlin.typeParameters.map { KTypeProjection.STAR })
        }
        is ParameterizedType -> (type.rawType as Class<*>).kotlin.createType(
            type.actualTypeArguments.map { KTypeProjection.invariant(kotlinType(it)) }
        )
        is WildcardType -> kotlinType(type.upperBounds.first())
        is GenericArrayType -> Array<Any>::class.createType(listOf(KTypeProjection.invariant(kotlinType(type.genericComponentType))))
        else -> anyType
    }
}
