/*
 * Describes one downloadable map package: its hash, id, tags, zip and plain URIs, sizes and
 * validity date, built either from a server entry or from a raw JSON string. The derived
 * properties turn these URIs into a local file name and zip path inside the app's external "tiles"
 * directory, so isDownloaded, deleteFiles and loadTileDrawable all work on that same directory.
 * fileName feeds zipPath, which isDownloaded compares against fileSize, and hasZipUri decides
 * which naming branch applies. Persistence goes through a hand-written kotlinx serializer that
 * mirrors the constructor defaults.
 */
package talnolor

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.text.TextUtils
import de.talnolor.data.MyCalendar
import de.talnolor.data.ServerInfoNetworkMap
import java.io.File
import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/**
 * Every constructor default (empty hash, id copied from hash, sizes of -1, useRetina true) is
 * repeated by NetworkMapSerializer.deserialize, so a change to one needs the same change in the
 * other.
 */
@Serializable
data class NetworkMap(
    val hash: String = "",

    val id: String = hash,

    @Serializable(with = FileSerializer::class)
    val externalDirPath: File? = null,

    val useRetina: Boolean = true,

    val thumbnailUrl: String? = null,

    val tags: List<String> = emptyList(),

    val description: String? = null,

    val group: String? = null,

    val creator: String? = null,

    val zipSize: Int = -1,

    val zipHdSize: Int = -1,

    val zipUri: String? = null,

    val uri: String? = null,

    val validFrom: String? = null
) {

    companion object {
        /**
         * Routes NetworkMap.serializer() to the hand-written NetworkMapSerializer object below.
         */
        fun serializer(): KSerializer<NetworkMap> = NetworkMapSerializer

        /**
         * An empty or null tileId returns null before any file access; otherwise the drawable is
         * loaded only if "<tileId>.png" already exists in the external "tiles" directory.
         */
        fun loadTileDrawable(context: Context, tileId: String?): BitmapDrawable? {
            return if (TextUtils.isEmpty(tileId)) null else {
                val file = File(context.getExternalFilesDir("tiles"), "$tileId.png")
                if (file.exists()) BitmapDrawable(context.resources, file.absolutePath) else null
            }
        }

        /**
         * Maps a server entry one to one, with no density check, so the result always has
         * useRetina set to true and its hash carries no "_x2" suffix.
         */
        fun fromNetworkMap(context: Context, networkMap: ServerInfoNetworkMap): NetworkMap {
            val externalDirPath = context.getExternalFilesDir("tiles")
            val hash = networkMap.hash.toString()
            val thumbnailUrl = networkMap.thumbnailUri
            // Falls back to the hash when the server gives no id, matching the constructor's
            // default.
            val id = (networkMap.id ?: networkMap.hash).toString()
            val tags = networkMap.tags ?: arrayListOf()
            val description = networkMap.name
            val group = networkMap.group
            val creator = networkMap.creator
            val zipHdUri = networkMap.zipUri
            val uri = networkMap.uri
            val validFrom = networkMap.validFrom
            // The server entry has a single size, used for both variants
            val zipSize = networkMap.zipSize?.toInt() ?: -1
            val zipHdSize = networkMap.zipSize?.toInt() ?: -1

            // The server's zipUri is passed into the zipUri slot; positional order here must
            // follow the constructor's parameter order exactly.
            return NetworkMap(hash, id, externalDirPath, true,
                    thumbnailUrl, tags, description, group, creator,
                    zipSize, zipHdSize, zipHdUri, uri, validFrom)
        }

        /**
         * Missing keys come back from optString as "" and from optInt as 0, not null or -1, so a
         * map parsed here can differ from one built by fromNetworkMap for the same data.
         */
        fun fromJson(context: Context, json: String?): NetworkMap {
            val jsonObject = JsonUtils2.parseJsonOrEmpty(json)
            val densityDpi = context.resources.displayMetrics.density
            // True when the screen density is at least 2 and both HD keys exist, or when neither
            // plain zip key exists. For example, density 3.0 with zipHdUri and zipHdSize present
            // gives true, density 1.5 with zipUri present gives false, and a JSON with no zip keys
            // at all gives true.
            val useHighDensity = ((densityDpi >= 2f && jsonObject.has("zipHdUri") && jsonObject.has("zipHdSize"))
                    || (!jsonObject.has("zipUri") && !jsonObject.has("zipSize")))
            // The "_x2" suffix keeps the HD variant's hash apart from the plain one, e.g. "abc"
            // becomes "abc_x2", and since fileName prefers the hash, the two variants land in
            // different local files.
            val hash = jsonObject.optString("hash") + if (useHighDensity ) "_x2" else ""
            val externalDirPath = context.getExternalFilesDir("tiles")
            val thumbnailUrl = if (jsonObject.has("thumbnailUrl")) {
                jsonObject.optString("thumbnailUrl")
            } else {
                null
            }
            // When "id" is absent the id becomes the possibly suffixed hash, not the raw JSON
            // hash.
            val id = jsonObject.optString("id", hash)

            val tags = mutableListOf<String>()
            val tagsArray = jsonObject.optJSONArray("tags")
            if (tagsArray != null) {
                for (i in 0 until tagsArray.length()) {
                    tags.add(tagsArray.optString(i))
                }
            }

            // Only an object-valued "name" is resolved; a plain string or a missing key leaves
            // description null.
            val descriptionJson = jsonObject.optJSONObject("name")
            val description = descriptionJson?.let { LanguageResolver.resolveLocalizedValue(context, it) }

            // optString makes a missing group or creator "" rather than null.
            val group = jsonObject.optString("group")
            val creator = jsonObject.optString("creator")

            // The HD zip is taken only when useHighDensity is set; optString gives "" for a
            // missing key, hence the empty check before falling back.
            var zipUri: String? = if (useHighDensity) jsonObject.optString("zipHdUri") else null
            if (zipUri.isNullOrEmpty()) {
                zipUri = null
            }

            // Reached both when HD is not wanted and when the HD URI was empty; a missing plain
            // zipUri then also ends up as "".
            if (zipUri == null) {
                zipUri = jsonObject.optString("zipUri")
            }

            val zipUriUri = jsonObject.optString("uri")
            val validFrom = jsonObject.optString("validFrom")

            // Both sizes are kept whatever useHighDensity is; fileSize later picks between them
            // through useRetina.
            var zipSize = jsonObject.optInt("zipSize")
            var zipHdSize = jsonObject.optInt("zipHdSize")

            return NetworkMap(hash, id, externalDirPath, useHighDensity,
                    thumbnailUrl, tags, description, group, creator,
                    zipSize, zipHdSize, zipUri, zipUriUri, validFrom)
        }
    }

    /**
     * Does nothing when hasZipUri is false; each deletion sits in its own try so a failure on the
     * zip still lets the png be attempted.
     */
    fun deleteFiles() {
        if (hasZipUri()) {
            try {
                val file = File(zipPath)
                if (file.exists()) {
                    file.delete()
                }
            } catch (ignored: Throwable) {
            }

            try {
                // The png shares the zip's base name, e.g. fileName "abc" removes "abc.zip" and
                // then "abc.png" from externalDirPath.
                val tilesFile = File(externalDirPath, fileName.toString() + ".png")
                if (tilesFile.exists()) {
                    tilesFile.delete()
                }
            } catch (ignored: Throwable) {
            }
        }
    }

    /**
     * With a usable zip URI and no uri, the hash is preferred, and only an empty hash falls back
     * to the zip's last path segment without its extension. In every other case the name is the
     * last path segment of uri, and a parse failure gives null.
     */
    val fileName: String?
        get() = if (hasZipUri()) {
            if (uri == null || uri.isEmpty()) {
                if (hash.isNotEmpty()) {
                    hash
                } else {
                    // A null or empty zipUri, or one that fails to parse, yields null here, and
                    // the whole branch then returns null.
                    val fileNameOfZip: String? = try {
                        val zipUrl = zipUri
                        val result = if (zipUrl != null && zipUrl != "") Uri.parse(zipUrl).lastPathSegment else null
                        result
                    } catch (ignored: Exception) {
                        null
                    }
                    fileNameOfZip?.let { fileNameOfZip ->
                        val newParts = StringBuilder()
                        val zipUrl = zipUri
                        val result: String? = try {
                            if (zipUrl != null && zipUrl != "") Uri.parse(zipUrl).lastPathSegment else null
                        } catch (ignored: Exception) {
                            null
                        }
                        // Rebuilds the zip file name without its extension
                        result?.let { oldName ->
                            val parts = oldName.split("\\.".toRegex()).toTypedArray()
                            // Every dot-separated part except the last is re-joined with a leading
                            // dot, e.g. "city.v2.zip" splits into [city, v2, zip] and builds
                            // ".city.v2".
                            for (i in 0 until (parts.size - 1)) {
                                newParts.append(".")
                                newParts.append(parts[i])
                            }
                        }

                        // substring(1) drops that leading dot, giving "city.v2"; a segment without
                        // any dot builds nothing and is returned unchanged.
                        if (newParts.isEmpty()) fileNameOfZip else newParts.substring(1)
                    }
                }
            } else {
                val fileNameOfUri = try {
                    Uri.parse(uri).lastPathSegment
                } catch (ignored: Exception) {
                    null
                }
                fileNameOfUri
            }
        } else {
            // Used when hasZipUri is false, so the name comes from uri alone.
            val fileNameOfUri = try {
                Uri.parse(uri).lastPathSegment
            } catch (ignored: Exception) {
                null
            }
            fileNameOfUri
        }

    /**
     * A null fileName still becomes a path, because Kotlin's toString on null gives "null", so
     * this reads "null.zip".
     */
    val zipPath: String
        get() = File(externalDirPath, fileName.toString() + ".zip").absolutePath

    /**
     * Compares all fourteen constructor properties in declaration order, the same ones hashCode
     * mixes.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is NetworkMap -> false
        hash != other.hash -> false
        id != other.id -> false
        externalDirPath != other.externalDirPath -> false
        useRetina != other.useRetina -> false
        thumbnailUrl != other.thumbnailUrl -> false
        tags != other.tags -> false
        description != other.description -> false
        group != other.group -> false
        creator != other.creator -> false
        zipSize != other.zipSize -> false
        zipHdSize != other.zipHdSize -> false
        zipUri != other.zipUri -> false
        uri != other.uri -> false
        validFrom != other.validFrom -> false
        else -> true
    }

    /**
     * Each property is added and then multiplied by 31, with nulls counted as 0 and useRetina as 1
     * or 0, so maps that are equal under equals always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = hash.hashCode() * 31
        result = (result + id.hashCode()) * 31
        result += (externalDirPath?.hashCode() ?: 0)
        result *= 31
        result += if (useRetina) 1 else 0
        result *= 31
        result += (thumbnailUrl?.hashCode() ?: 0)
        result *= 31
        result = (result + tags.hashCode()) * 31
        result += (description?.hashCode() ?: 0)
        result *= 31
        result += (group?.hashCode() ?: 0)
        result *= 31
        result += (creator?.hashCode() ?: 0)
        result *= 31
        result = (result + zipSize) * 31
        result = (result + zipHdSize) * 31
        result += (zipUri?.hashCode() ?: 0)
        result *= 31
        result += (uri?.hashCode() ?: 0)
        result *= 31
        result += (validFrom?.hashCode() ?: 0)

        return result
    }

    /**
     * zipHdSize is a non-null Int, so with useRetina set it is returned even when it is -1 or 0,
     * and the elvis to zipSize applies only when useRetina is false.
     */
    val fileSize: Int
        get() = (if (useRetina) zipHdSize else null) ?: zipSize

    val baseUri: String?
        get() = if (uri != null && uri.isNotEmpty()) {
            try {
                val tmpUri = Uri.parse(uri)
                val lastPathSegment = tmpUri.lastPathSegment
                tmpUri.toString().replace("/$lastPathSegment", "", false)
            } catch (ignored: Exception) {
                null
            }
        } else {
            null
        }

    /**
     * Same stripping as baseUri, applied to zipUri; an empty or null zipUri gives null.
     */
    val zipBaseUri: String?
        get() = if (zipUri != null && zipUri != "") {
            try {
                val tmpUri = Uri.parse(zipUri)
                val lastPathSegment = tmpUri.lastPathSegment
                tmpUri.toString().replace("/$lastPathSegment", "", false)
            } catch (ignored: Exception) {
                null
            }
        } else {
            null
        }

    /**
     * A package without a usable zip URI counts as downloaded; otherwise the local zip must exist
     * and its byte length must match fileSize exactly, because && binds tighter than ||.
     */
    fun isDownloaded(): Boolean {
        val zipFile = File(zipPath)
        return !hasZipUri() || zipFile.exists() && zipFile.length() == fileSize.toLong()
    }

    /**
     * Requires both a non-null zipBaseUri and a non-null last path segment of zipUri, and any
     * parse exception counts as no segment.
     */
    fun hasZipUri(): Boolean {
        return zipBaseUri != null && zipUri.let {
            try {
                Uri.parse(it).lastPathSegment
            } catch (ignored: Exception) {
                null
            }
        } != null
    }

    /**
     * Empty or null validFrom gives null, and a non-numeric string fails in toInt and is caught,
     * so it gives null too.
     */
    val validFromDate: MyCalendar?
        get() = if (validFrom != null && validFrom.isNotEmpty()) {
            try {
                // validFrom is encoded as yyyyMMdd
                val validFromInt = validFrom?.toInt() ?: -1
                // Integer division splits the eight yyyyMMdd digits: dividing by 10000 keeps the
                // first four as the year, the remainder divided by 100 gives the month, and the
                // value modulo 100 gives the day, which are then zero-padded into yyyy-MM-dd for
                // MyCalendar.parse.
                val year = validFromInt / 10000
                val month = (validFromInt % 10000) / 100
                val day = validFromInt % 100
                val dateString = String.format(Locale.US, "%d-%02d-%02d", year, month, day)
                MyCalendar.parse(dateString)
            } catch (ignored: Exception) {
                null
            }
        } else {
            null
        }
}

/** [NetworkMap]'s serializer in the serialization plugin's form: each property under its name, absent ones keep their defaults. */
private object NetworkMapSerializer : KSerializer<NetworkMap> {
    private val nullableString = String.serializer().nullable
    private val tagsSerializer = ListSerializer(String.serializer())
    /**
     * Used only to build the descriptor; encoding and decoding pass FileSerializer directly
     * through the nullable element calls.
     */
    private val fileSerializer = FileSerializer.nullable

    /**
     * Element positions here are the indices used by serialize and deserialize, so adding or
     * reordering an element means renumbering both.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("talnolor.NetworkMap") {
        element("hash", String.serializer().descriptor, isOptional = true)
        element("id", String.serializer().descriptor, isOptional = true)
        element("externalDirPath", fileSerializer.descriptor, isOptional = true)
        element("useRetina", Boolean.serializer().descriptor, isOptional = true)
        element("thumbnailUrl", nullableString.descriptor, isOptional = true)
        element("tags", tagsSerializer.descriptor, isOptional = true)
        element("description", nullableString.descriptor, isOptional = true)
        element("group", nullableString.descriptor, isOptional = true)
        element("creator", nullableString.descriptor, isOptional = true)
        element("zipSize", Int.serializer().descriptor, isOptional = true)
        element("zipHdSize", Int.serializer().descriptor, isOptional = true)
        element("zipUri", nullableString.descriptor, isOptional = true)
        element("uri", nullableString.descriptor, isOptional = true)
        element("validFrom", nullableString.descriptor, isOptional = true)
    }

    /**
     * Writes all fourteen elements on every call, null ones included, in descriptor index order.
     */
    override fun serialize(encoder: Encoder, value: NetworkMap) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.hash)
        encodeStringElement(descriptor, 1, value.id)
        encodeNullableSerializableElement(descriptor, 2, FileSerializer, value.externalDirPath)
        encodeBooleanElement(descriptor, 3, value.useRetina)
        encodeNullableSerializableElement(descriptor, 4, String.serializer(), value.thumbnailUrl)
        encodeSerializableElement(descriptor, 5, tagsSerializer, value.tags)
        encodeNullableSerializableElement(descriptor, 6, String.serializer(), value.description)
        encodeNullableSerializableElement(descriptor, 7, String.serializer(), value.group)
        encodeNullableSerializableElement(descriptor, 8, String.serializer(), value.creator)
        encodeIntElement(descriptor, 9, value.zipSize)
        encodeIntElement(descriptor, 10, value.zipHdSize)
        encodeNullableSerializableElement(descriptor, 11, String.serializer(), value.zipUri)
        encodeNullableSerializableElement(descriptor, 12, String.serializer(), value.uri)
        encodeNullableSerializableElement(descriptor, 13, String.serializer(), value.validFrom)
    }

    /**
     * Local variables start from the same defaults as the constructor, so any element missing from
     * the input keeps its default.
     */
    override fun deserialize(decoder: Decoder): NetworkMap = decoder.decodeStructure(descriptor) {
        var hash = ""
        // Kept nullable so a missing id can be told apart from a present one and filled in only
        // after the loop.
        var id: String? = null
        var externalDirPath: java.io.File? = null
        var useRetina = true
        var thumbnailUrl: String? = null
        var tags: List<String> = emptyList()
        var description: String? = null
        var group: String? = null
        var creator: String? = null
        var zipSize = -1
        var zipHdSize = -1
        var zipUri: String? = null
        var uri: String? = null
        var validFrom: String? = null
        // Elements may arrive in any order until DECODE_DONE, and an index outside 0 to 13 throws
        // a SerializationException.
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> hash = decodeStringElement(descriptor, 0)
                1 -> id = decodeStringElement(descriptor, 1)
                2 -> externalDirPath = decodeNullableSerializableElement(descriptor, 2, FileSerializer)
                3 -> useRetina = decodeBooleanElement(descriptor, 3)
                4 -> thumbnailUrl = decodeNullableSerializableElement(descriptor, 4, String.serializer())
                5 -> tags = decodeSerializableElement(descriptor, 5, tagsSerializer)
                6 -> description = decodeNullableSerializableElement(descriptor, 6, String.serializer())
                7 -> group = decodeNullableSerializableElement(descriptor, 7, String.serializer())
                8 -> creator = decodeNullableSerializableElement(descriptor, 8, String.serializer())
                9 -> zipSize = decodeIntElement(descriptor, 9)
                10 -> zipHdSize = decodeIntElement(descriptor, 10)
                11 -> zipUri = decodeNullableSerializableElement(descriptor, 11, String.serializer())
                12 -> uri = decodeNullableSerializableElement(descriptor, 12, String.serializer())
                13 -> validFrom = decodeNullableSerializableElement(descriptor, 13, String.serializer())
                else -> throw kotlinx.serialization.SerializationException("Unknown index " + index)
            }
        }
        // The id falls back to the decoded hash only after every element has been read, so it
        // works whichever order hash and id arrived in.
        NetworkMap(hash, id ?: hash, externalDirPath, useRetina, thumbnailUrl, tags, description, group, creator,
            zipSize, zipHdSize, zipUri, uri, validFrom)
    }
}
