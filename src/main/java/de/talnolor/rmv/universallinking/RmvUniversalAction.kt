package de.talnolor.rmv.universallinking

import android.net.Uri
import androidx.annotation.Keep
import de.talnolor.data.MyCalendar
import talnolor.AppConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import java.util.Calendar
import java.util.Locale

/**
 * An UL-Link is transformed into this object-structure.
 * It is used to initiate the UL-Action.
 */
@Keep
@Serializable
public sealed class RmvUniversalAction {
    internal companion object {
        fun serializer(): KSerializer<RmvUniversalAction> = RmvUniversalActionSerializer

        /**
         * Parses all relevant information from an UL-[Uri] into an [RmvUniversalAction]-object.
         */
        fun parse(uri: Uri): RmvUniversalAction? {
            val version = uri.getQueryParameter(UNIVERSAL_KEY_UL_VERSION)
            val context = uri.getQueryParameter(UNIVERSAL_KEY_CONTEXT)?.lowercase()
            // Null for a missing or unsupported version, a missing context, or a context other
            // than map or tp, compared ignoring case.
            if (!isSupportedVersion(version) || context == null || context.lowercase(Locale.ROOT) !in listOf(UNIVERSAL_CONTEXT_TRIP_SEARCH.lowercase(Locale.ROOT), UNIVERSAL_CONTEXT_MAP.lowercase(Locale.ROOT)))
                return null

            // Keys are lowercased so lookups ignore case, while values keep their case. Each name
            // keeps its first value. Names differing only in case collapse into one entry, and the
            // later one wins.
            val params = buildMap { uri.queryParameterNames.forEach { put(it, uri.getQueryParameter(it)) } }.mapKeys { (k, _) -> k.lowercase(Locale.ROOT) }

            // Any context other than map or tp throws IllegalStateException here.
            when (context) {
                UNIVERSAL_CONTEXT_MAP -> {
                    val locationId = params[KEY_MAP_LID]
                    // A location id wins, and name and coordinates are then ignored.
                    return if (locationId != null) {
                        MapAction(locationId = locationId)
                    } else {
                        // Both coordinates must be present integers, e.g. x=12&y=34. A missing or
                        // non-numeric one gives null rather than throwing.
                        runCatching {
                            val locationName = params[KEY_MAP_NAME]
                            val coordinateX = params[KEY_MAP_X]?.toInt()
                            val coordinateY = params[KEY_MAP_Y]?.toInt()

                            MapAction(
                                locationName = locationName,
                                coordX = coordinateX,
                                coordY = coordinateY,
                            ).takeIf {
                                coordinateX != null && coordinateY != null
                            }
                        }.getOrNull()
                    }
                }
                UNIVERSAL_CONTEXT_TRIP_SEARCH -> {
                    // Without a method parameter a plain trip request is assumed. The method value
                    // is lowercased before comparison.
                    val method = params[KEY_METHOD]?.lowercase() ?: METHOD_TP_REQUEST

                    when {
                        method == METHOD_TP_REQUEST -> {

                            val startSnr = params[KEY_START_SNR]
                            val start = params[KEY_START]
                            // Address is checked before POI, so if both flags are 1 the address
                            // type wins. Any value other than exactly "1" is ignored.
                            val startType = when {
                                params[KEY_START_ADR] == "1" -> 2
                                params[KEY_START_POI] == "1" -> 3
                                else -> 0
                            }

                            val destSnr = params[KEY_DEST_SNR]
                            val dest = params[KEY_DEST]
                            val destType = when {
                                params[KEY_DEST_ADR] == "1" -> 2
                                params[KEY_DEST_POI] == "1" -> 3
                                else -> 0
                            }

                            val viaSnr = params[KEY_VIA_SNR]
                            val via = params[KEY_VIA]
                            val viaType = when {
                                params[KEY_VIA_ADR] == "1" -> 2
                                params[KEY_VIA_POI] == "1" -> 3
                                else -> 0
                            }

                            // Any malformed date or time, such as missing parts or non-numbers,
                            // drops only the date and time, not the whole action.
                            val calendar = runCatching {
                                val datePart = params[KEY_DATE]
                                val timePart = params[KEY_TIME]

                                // With neither part given, dateTime is null. Fields not supplied
                                // keep the values MyCalendar() starts with.
                                if (datePart != null || timePart != null) {
                                    MyCalendar().apply {
                                        if (datePart != null) {
                                            // The date is day.month.year. A year below 100 gets
                                            // 2000 added, so 05.03.24 becomes year 2024.
                                            val split = datePart.split(".")
                                            setField(Calendar.DAY_OF_MONTH, split[0].toInt())
                                            setField(Calendar.MONTH, split[1].toInt())

                                            var year = split[2].toInt()
                                            if (year < 100)
                                                year += 2000
                                            setField(Calendar.YEAR, year)
                                        }
                                        if (timePart != null) {
                                            // The time is hours:minutes, e.g. 14:30, and any
                                            // further parts are ignored.
                                            val split = timePart.split(":")
                                            setField(Calendar.HOUR_OF_DAY, split[0].toInt())
                                            setField(Calendar.MINUTE, split[1].toInt())
                                        }
                                    }
                                } else {
                                    null
                                }
                            }.getOrNull()
                            // Only timesel=arrive, ignoring case, marks an arrival. Anything else,
                            // including no timesel, means departure.
                            val isArrivalTime = VALUE_TIME_ARR.equals(params[KEY_ARRDEP], ignoreCase = true)
                            return TripSearchUniversalAction(
                                method = method,
                                startLid = startSnr, start = start, startLocationType = startType,
                                destinationLid = destSnr, destination = dest, destinationLocationType = destType,
                                via = via,
                                viaLid = viaSnr,viaLocationType = viaType,
                                dateTime = calendar,
                                isArrivalTime = isArrivalTime
                            )
                        }

                        // Recon needs the ctx parameter. Without it, or with an unknown method,
                        // the result is null.
                        method == METHOD_TP_RECON && params.containsKey(KEY_RECONSTRUCTION_KEY) -> {
                            return ReconUniversalAction(
                                method = method,
                                reconstructionKey = params[KEY_RECONSTRUCTION_KEY],
                            )
                        }

                        // Storage recon likewise needs the storageid parameter.
                        method == METHOD_TP_STORAGE_RECON && params.containsKey(KEY_RECONSTRUCTION_STORAGE_ID) -> {
                            return ReconUniversalAction(
                                method = method,
                                storageReconstructionId = params[KEY_RECONSTRUCTION_STORAGE_ID],
                            )
                        }

                        else -> return null
                    }
                }
                else -> error("The context $context was not implemented correctly!")
            }
        }

        /**
         * Checks the UL-version-parameter for compatibility with this UL-implementation.
         *
         * @param version version-parameter from an UL-[Uri].
         */
        private fun isSupportedVersion(version: String?): Boolean {
            if (version == null) return false
            // Only the part before the first dot is compared with the configured
            // UNIVERSAL_LINKING_VERSION (default 1), so 1.7 matches 1. A leading dot or
            // non-numeric text yields false.
            return try {
                (if (version.indexOf('.') > 0) version.substring(0, version.indexOf('.')) else version).toInt() == AppConfig.instance.getInt("UNIVERSAL_LINKING_VERSION", 1)
            } catch (ignored: Exception) {
                false
            }
        }

        /** The queryKey for the UL-version. */
        private const val UNIVERSAL_KEY_UL_VERSION = "ulVersion"
        /** The queryKey for the context of the UL. */
        private const val UNIVERSAL_KEY_CONTEXT = "context"

        /** The lowercase name for MAP contexts. */
        private const val UNIVERSAL_CONTEXT_MAP = "map"
        /** The lowercase name for TRIP_SEARCH contexts. */
        private const val UNIVERSAL_CONTEXT_TRIP_SEARCH = "tp"

        /** The reconstruction-key for the TRIP_SEARCH universal action. */
        private const val KEY_RECONSTRUCTION_KEY = "ctx"
        /** The reconstruction-storage-key for the TRIP_SEARCH universal action. */
        private const val KEY_RECONSTRUCTION_STORAGE_ID = "storageid"

        /** The method for the TRIP_SEARCH universal action. */
        private const val KEY_METHOD = "method"

        /** The start station for the TRIP_SEARCH universal action. */
        private const val KEY_START = "s"
        /** The start address for the TRIP_SEARCH universal action. */
        private const val KEY_START_ADR = "sadr"
        /** The start point of interest for the TRIP_SEARCH universal action. */
        private const val KEY_START_POI = "spoi"
        /** The SNR of the start station for the TRIP_SEARCH universal action. */
        private const val KEY_START_SNR = "sid"

        /** The destination station for the TRIP_SEARCH universal action. */
        private const val KEY_DEST = "z"
        /** The destination address for the TRIP_SEARCH universal action. */
        private const val KEY_DEST_ADR = "zadr"
        /** The destination point of interest for the TRIP_SEARCH universal action. */
        private const val KEY_DEST_POI = "zpoi"
        /** The SNR of the destination station for the TRIP_SEARCH universal action. */
        private const val KEY_DEST_SNR = "zid"

        /** The via station for the TRIP_SEARCH universal action. */
        private const val KEY_VIA = "v"
        /** The via address for the TRIP_SEARCH universal action. */
        private const val KEY_VIA_ADR = "vadr"
        /** The via point of interest for the TRIP_SEARCH universal action. */
        private const val KEY_VIA_POI = "vpoi"
        /** The SNR of the via station for the TRIP_SEARCH universal action. */
        private const val KEY_VIA_SNR = "vid"

        /** The date for the TRIP_SEARCH universal action. */
        private const val KEY_DATE = "date"
        /** The time for the TRIP_SEARCH universal action. */
        private const val KEY_TIME = "time"
        /** The timeSel (arrival / departure) for the TRIP_SEARCH universal action. */
        private const val KEY_ARRDEP = "timesel"
        /** The timeSel-key for an arrival. */
        private const val VALUE_TIME_ARR = "arrive"

        /** The location Id for the MAP universal action. */
        private const val KEY_MAP_LID = "locationid"
        /** The location name for the MAP universal action. */
        private const val KEY_MAP_NAME = "name"
        /** The x coordinate for the MAP universal action. */
        private const val KEY_MAP_X = "x"
        /** The y coordinate for the MAP universal action. */
        private const val KEY_MAP_Y = "y"

        /** The TRIP_SEARCH request method. */
        public const val METHOD_TP_REQUEST: String = "request"
        /** The TRIP_SEARCH recon method. */
        public const val METHOD_TP_RECON: String = "recon"
        /** The TRIP_SEARCH recon from stored context method. */
        public const val METHOD_TP_STORAGE_RECON: String = "storagerecon"
    }
}
