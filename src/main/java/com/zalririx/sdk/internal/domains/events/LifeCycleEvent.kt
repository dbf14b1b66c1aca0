/*
 * A tracking event that reports an app lifecycle state, serialized as "lifeCycle" with the state
 * under the key "state"; its only constructor always sets the source to APP.
 */
package com.zalririx.sdk.internal.domains.events

import com.zalririx.sdk.internal.EventTimestamp
import com.zalririx.sdk.internal.domains.TrackingEventSource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("lifeCycle")
internal class LifeCycleEvent: TrackingEvent {

    /**
     * Each SerialName fixes the lowercase wire value, so renaming a constant leaves the serialized
     * form unchanged.
     */
    @Serializable
    internal enum class LifeCycleState {
        @SerialName("activated")
        ACTIVATED,

        @SerialName("passivated")
        PASSIVATED,

        @SerialName("started")
        STARTED,

        @SerialName("crashed")
        CRASHED
    }

    @SerialName("state")
    val lifeCycleState: LifeCycleState

    /**
     * Prints only the state and leaves out the source and timestamp.
     */
    override fun toString(): String =
        "LifeCycleEvent(lifeCycleState=$lifeCycleState)"

    constructor(lifeCycleState: LifeCycleState, timestamp: EventTimestamp) : super(
        TrackingEventSource.APP,
        timestamp
    ) {
        this.lifeCycleState = lifeCycleState
    }
}
