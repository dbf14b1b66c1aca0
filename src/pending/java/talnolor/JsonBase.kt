package talnolor

import kotlinx.serialization.Serializable

/**
 * Base class of the JSON elements, serialized with [JsonElementSerializer].
 */
@Serializable(with = JsonElementSerializer::class)
public sealed class JsonElement
