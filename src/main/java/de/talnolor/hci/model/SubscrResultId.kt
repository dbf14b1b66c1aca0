package de.talnolor.hci.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * HCISubscrResultId model
 *
 * @param lastPush variable of type kotlin.String, required when deserializing
 * @param subscrId variable of type kotlin.Int, required when deserializing
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCISubscrResultId")
public class SubscrResultId(
    @SerialName("lastPush")
    public val lastPush: String,

    @SerialName("subscrId")
    public val subscrId: Int,
)
