/*
 * Mutable record of one network map's descriptive fields, file and image URIs, and sizes. Every
 * field is nullable and defaults to null, so an instance can be created empty and filled in one
 * field at a time.
 */
package de.talnolor.data

data class ServerInfoNetworkMap(
    var pdfUri: String? = null,
    var group: String? = null,
    var tags: List<String>? = null,
    var thumbnailUri: String? = null,
    var uri: String? = null,
    var zipUri: String? = null,
    var creator: String? = null,
    var hash: String? = null,
    var name: String? = null,
    var validFrom: String? = null,
    var zipSize: String? = null,
    var id: String? = null
)
