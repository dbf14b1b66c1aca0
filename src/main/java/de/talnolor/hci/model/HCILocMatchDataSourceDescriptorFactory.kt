/*
 * Builds the enum serializer for LocMatchDataSource under the serial name HCILocMatchDataSource,
 * passing two serial names and two null annotation slots to createAnnotatedEnumSerializer;
 * INSTANCE is one shared factory.
 */
package de.talnolor.hci.model

import kotlinx.serialization.KSerializer
import talnolor.createAnnotatedEnumSerializer

/**
 * Creates the enum serializer for [LocMatchDataSource].
 */
class HCILocMatchDataSourceDescriptorFactory : () -> KSerializer<LocMatchDataSource> {
    override operator fun invoke(): KSerializer<LocMatchDataSource> {
        return createAnnotatedEnumSerializer(
            "de.talnolor.hci.model.HCILocMatchDataSource",
            LocMatchDataSource.values(),
            arrayOf("GS", "PSF"),
            arrayOf<Array<Annotation>?>(null, null),
            null
        )
    }

    companion object {
        val INSTANCE = HCILocMatchDataSourceDescriptorFactory()
    }
}
