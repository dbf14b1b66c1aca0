/*
 * Provides one shared Json configuration and helpers that encode and decode the app's model types
 * with it. The helpers differ in how they treat null and empty input, which the comments below
 * spell out.
 */
package de.talnolor.data.json

import de.talnolor.data.Connection
import de.talnolor.data.ExternalContentObject
import de.talnolor.data.Journey
import de.talnolor.data.MigrationJourneySerializer
import de.talnolor.data.Stop
import de.talnolor.data.TariffData
import kotlinx.serialization.json.Json

val TalnolorJson: Json = Json {
    // Keys in the JSON that a model class does not declare are skipped instead of failing the
    // whole decode.
    ignoreUnknownKeys = true
}

/**
 * A null connection gives a null string rather than a JSON "null".
 */
fun encodeConnection(connection: Connection?) = connection?.let {
    TalnolorJson.encodeToString(Connection.serializer(), connection)
}

fun decodeConnection(json: String) =
    TalnolorJson.decodeFromString(Connection.serializer(), json)


fun encodeStop(stop: Stop?) = stop?.let {
    TalnolorJson.encodeToString(Stop.serializer(), stop)
}

fun encodeJourney(journey: Journey) =
    TalnolorJson.encodeToString(Journey.serializer(), journey)

/**
 * Decoding uses MigrationJourneySerializer, not Journey.serializer() as encodeJourney does.
 */
fun decodeJourney(json: String) =
    TalnolorJson.decodeFromString(MigrationJourneySerializer, json)

/**
 * Both null and an empty string give null.
 */
fun decodeExternalContentObject(json: String?): ExternalContentObject? =
    json?.takeIf { it.isNotEmpty() }?.let {
        TalnolorJson.decodeFromString(ExternalContentObject.serializer(), it)
    }

fun decodeTariffData(json: String?): TariffData? =
    json?.takeIf { it.isNotEmpty() }?.let {
        TalnolorJson.decodeFromString(TariffData.serializer(), it)
    }

/**
 * Only null gives null here; an empty string is passed on to the decoder.
 */
fun decodeStop(json: String?): Stop? =
    json?.let { TalnolorJson.decodeFromString(Stop.serializer(), it) }
