package talnolor

/**
 * Creates a primitive [Descriptor] with the given [serialName] and [kind].
 *
 * @throws IllegalArgumentException if given [serialName] is blank.
 */
public fun createPrimitiveDescriptor(serialName: String, kind: PrimitiveKind): Descriptor {
    // Blank serial names are rejected before any descriptor is built.
    require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
    return newPrimitiveDescriptor(serialName, kind)
}

/**
 * Builds a new descriptor of [StructureKind.CLASS] kind.
 *
 * @param typeParameters type parameters of the new descriptor.
 * @param builderAction Function that populates the new descriptor with element descriptors.
 * @throws IllegalArgumentException if given [serialName] is blank.
 */
public fun buildClassDescriptor(
    serialName: String,
    vararg typeParameters: Descriptor,
    builderAction: DescriptorBuilder.() -> Unit
): Descriptor {
    require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
    // builderAction runs to completion before elementsCount is read, so every element it adds is
    // counted.
    val sdBuilder = DescriptorBuilder(serialName).apply(builderAction)
    // typeParameters is copied into a list, so the vararg array is not kept.
    return DescriptorImpl(
        serialName = serialName,
        kind = StructureKind.CLASS,
        elementsCount = sdBuilder.elements.size,
        typeParameters = typeParameters.toList(),
        builder = sdBuilder
    )
}

/**
 * Builds a new descriptor of the given [kind].
 *
 * @param typeParameters type parameters of the new descriptor.
 * @param builder Function that populates the new descriptor with element descriptors.
 * @throws IllegalArgumentException if given [serialName] is blank or [kind] is [StructureKind.CLASS].
 */
public fun buildDescriptor(
    serialName: String,
    kind: DescriptorKind,
    vararg typeParameters: Descriptor,
    builder: DescriptorBuilder.() -> Unit = {}
): Descriptor {
    require(serialName.isNotBlank()) { "Blank serial names are prohibited" }
    // CLASS descriptors must be built through buildClassDescriptor. Any other kind is built here.
    require(kind != StructureKind.CLASS) {
        "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead"
    }
    // The builder lambda defaults to empty, which gives a descriptor with zero elements.
    val sdBuilder = DescriptorBuilder(serialName).apply(builder)
    return DescriptorImpl(
        serialName, kind, sdBuilder.elements.size, typeParameters.toList(),
        sdBuilder
    )
}
