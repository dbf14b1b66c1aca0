package de.talnolor.data

import kotlinx.serialization.Serializable

@Serializable
data class ExternalContentObject(val content: ContentObject? = null, val contentAlt: MutableList<ContentObject?> = ArrayList(), val text: String? = null, val textS: String? = null, val iconName: String? = null, val provider: String? = null, val providerName: String? = null) {

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<ExternalContentObject> = de.talnolor.data.json.reflectiveSerializer()

        /** Reads the JSON form that serializer() writes (the legacy location format keeps the content so). */
        @JvmStatic
        fun deserialize(data: String): ExternalContentObject = de.talnolor.data.json.json.decodeFromString(serializer(), data)
    }

    // Copy that gets its own list of alternative content
    fun copy(): ExternalContentObject {
        // Only the list is new; the ContentObject entries and content itself stay shared with this
        // object.
        return ExternalContentObject(content, ArrayList(contentAlt), text, textS, iconName, provider, providerName)
    }
}
