/*
 * Holds one snapshot of the device's network state as a tracking event, tagged "connectivity" when
 * serialized polymorphically. Equality and hashing use only the five network fields, so equal
 * states with different source or timestamp count as equal.
 */
package com.zalririx.sdk.internal.domains

import com.zalririx.sdk.internal.EventTimestamp
import com.zalririx.sdk.internal.domains.events.TrackingEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@SerialName("connectivity")
@Serializable
class ConnectivityEvent(
  val connection: Connection?,
  val flightMode: Boolean,
  val radioAccessTechnology: RadioAccessTechnology?,
  val mobileCountryCode: String?,
  val mobileNetworkCode: String?,
  source: TrackingEventSource,
  timestamp: EventTimestamp
) :
  TrackingEvent(source, timestamp) {

  @Serializable
  enum class Connection {
    none,
    cellular,
    wifi,
    other;

    /**
     * Every value except none counts as connected, so cellular, wifi and other all return true.
     */
    fun hasConnection(): Boolean = this != none
  }

  @Serializable
  enum class RadioAccessTechnology {
    /**
     * Each constant is serialized under its SerialName, so rat_5g is written as "5G"; none and
     * unknown keep their own names.
     */
    @SerialName("5G") rat_5g,
    @SerialName("4G") rat_4g,
    @SerialName("3G") rat_3g,
    @SerialName("2G") rat_2g,
    none,
    unknown,
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Requires the exact same class, so an instance of a subclass never equals a
    // ConnectivityEvent.
    if (other == null || this::class != other::class) return false
    other as ConnectivityEvent
    if (flightMode != other.flightMode) return false
    if (connection != other.connection) return false
    if (radioAccessTechnology != other.radioAccessTechnology) return false
    if (mobileCountryCode != other.mobileCountryCode) return false
    return mobileNetworkCode == other.mobileNetworkCode
  }

  override fun hashCode(): Int {
    var result = connection?.hashCode() ?: 0
    result = 31 * result + (if (flightMode) 1 else 0)
    result = 31 * result + radioAccessTechnology.hashCode()
    result = 31 * result + mobileCountryCode.hashCode()
    result = 31 * result + mobileNetworkCode.hashCode()
    return result
  }
}
