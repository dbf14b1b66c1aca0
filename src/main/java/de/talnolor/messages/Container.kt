/*
 * Serializable "container" with a key and tags. It builds a MessageTagConfiguration by adding each
 * tag's key, paired with a variant derived from its format content, in list order.
 */
package de.talnolor.messages

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("container")
class Container(val key: String, val tags: List<Tag>) {

    fun toMessageTagConfiguration(): MessageTagConfiguration {
        val builder = MessageTagConfiguration.Builder()
        for (tag in tags) {
            builder.addTag(tag.key, tag.format.content.toMessageVariant())
        }
        return builder.build()
    }
}
