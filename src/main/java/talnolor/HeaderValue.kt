/*
 * Holds one header value with its parameters and derives a preference weight from its q parameter.
 */
package talnolor

import io.ktor.http.HeaderValueParam

internal data class HeaderValue(val value: String, val params: List<HeaderValueParam> = emptyList<HeaderValueParam>()) {
    /**
     * Taken from the first parameter named q. A missing, non-numeric or out-of-range value such as
     * 1.5 gives 1.0, while 0.3 stays 0.3.
     */
    val quality: Double =
        params.find { param -> param.name == "q" }?.value?.toDoubleOrNull()?.takeIf { it in 0.0..1.0 } ?: 1.0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeaderValue) return false
        if (this.value != other.value) return false
        if (this.params != other.params) return false
        return true
    }

    override fun hashCode(): Int {
        return 31 * this.value.hashCode() + this.params.hashCode()
    }

    override fun toString(): String {
        return "HeaderValue(value=${this.value}, params=${this.params})"
    }
}
