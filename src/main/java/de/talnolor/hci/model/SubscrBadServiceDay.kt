package de.talnolor.hci.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * HCISubscrBadServiceDay model
 *
 * @param date variable of type kotlin.String, required when deserializing
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCISubscrBadServiceDay")
public class SubscrBadServiceDay(
    @SerialName("date")
    public val date: String,
)
