package de.talnolor.data.json

import kotlinx.serialization.json.Json

/*
 * The Json instance the library reads and writes its models (HCI requests and answers, configurations) with.
 * The models hold only what the app reads, so keys they don't declare are skipped.
 */

val talnolorJson: Json = Json { ignoreUnknownKeys = true }

/** The same instance, for the callers that call it as a function. */
fun talnolorJson(): Json = talnolorJson

/** The same instance, under the name the HCI frame serializers use. */
fun getJson(): Json = talnolorJson

/** The same instance, under the short name some callers import. */
@get:JvmName("json")
val json: Json get() = talnolorJson
