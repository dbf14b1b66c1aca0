/*
 * Serializable pair of an optional content type and optional content string, compared by value
 * over both fields.
 */
package de.talnolor.data

import kotlinx.serialization.Serializable

@Serializable
public class ContentObject(
    public val type: ExternalLinkContentType? = null,
    public val content: String? = null) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentObject) return false

        if (type != other.type) return false
        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0, and multiplying by 31 keeps field order significant, in line
        // with equals.
        var result = type?.hashCode() ?: 0
        result = 31 * result + (content?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ContentObject(type=$type, content=$content)"
    }
}
