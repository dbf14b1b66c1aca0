/*
 * Immutable holder for one boolean acknowledgment. Its equals, hashCode and toString depend only
 * on ack, so any two responses with the same flag are equal.
 */
package com.miravex.rmv30.data.models.core;

import com.squareup.moshi.JsonClass;

/**
 * generateAdapter makes Moshi use a dedicated adapter class for this type instead of reflection
 * when reading or writing JSON.
 */
@JsonClass(generateAdapter = true)
public final class AckResponse {

    public final boolean ack;

    public final boolean getAck() {
        return this.ack;
    }

    public AckResponse(boolean ack) {
        this.ack = ack;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AckResponse)) {
            return false;
        }
        AckResponse other = (AckResponse) o;
        return this.ack == other.ack;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.ack);
    }

    @Override
    public String toString() {
        return "AckResponse(ack=" + this.ack + ")";
    }
}
