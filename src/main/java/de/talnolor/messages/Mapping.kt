/*
 * Decodes the mapping root and turns its containers into a map from container key to tag
 * configuration; for a repeated key, the last container wins.
 */
package de.talnolor.messages

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("mapping")
internal class Mapping(val containers: List<Container>) {
    fun toMessageContainerConfiguration(): Map<String, MessageTagConfiguration> {
        return containers.associate { it.key to it.toMessageTagConfiguration() }
    }
}
