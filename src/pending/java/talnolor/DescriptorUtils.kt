package talnolor

/**
 * Unwraps the [SerialKind.CONTEXTUAL] and/or [Descriptor.isInline]
 * wrappers to get at the underlying [Descriptor].
 */
internal fun unwrapInline(descriptor: Descriptor, module: SerializersModule): Descriptor =
    when
    {
        // If the given descriptor is CONTEXTUAL, resolve it and unwrap the result.
        descriptor.type == SerialKind.CONTEXTUAL ->
        {
            // If resolution gives null, the contextual descriptor itself is returned unchanged.
            DescriptorContextUtils.resolveDescriptor(module, descriptor)
                ?.let { unwrapInline(it, module) }
                ?: descriptor
        }
        // Recursively unwrap through the first inline element.
        descriptor.isInline -> unwrapInline(descriptor.getElementAt(0), module)
        // If the descriptor is not wrapped, return it.
        else -> descriptor
    }

/**
 * Returns the [DescriptorKind] for the given descriptor.
 */
internal fun getDescriptorKind(format: JsonCodec, desc: Descriptor): DescriptorKind =
    when
    {
        // Any [PolymorphicKind]s are [DescriptorKind.POLY_OBJ].
        desc.type is PolymorphicKind -> DescriptorKind.POLY_OBJ
        desc.type == SharingStatus.Loading -> DescriptorKind.LIST
        desc.type == SharingStatus.Success ->
        {
            val keyDescriptor = unwrapInline(desc.getElementAt(0), format.serializersModule)
            // Primitive and enum keys give a MAP; any other key needs structured map keys to be allowed.
            when (keyDescriptor.type)
            {
                is PrimitiveKind, SerialKind.ENUM -> DescriptorKind.MAP
                else ->
                {
                    // Non-primitive, non-enum keys are handled as a LIST only when structured map
                    // keys are allowed. Otherwise invalidMapKey is thrown.
                    if (format.configuration.allowStructuredMapKeys)
                        DescriptorKind.LIST
                    else
                        throw JsonExceptions.invalidMapKey(keyDescriptor)
                }
            }
        }
        // Any other [SerialKind] is [DescriptorKind.OBJ].
        else -> DescriptorKind.OBJ
    }
