/*
 * Keeps one shared set of connection request params. At start-up it picks a base set from the
 * persisted copy or the active profile, copies the persisted locations and date onto it, and
 * passes it to setParams. Later applyParams calls write the params back to mapStorage. The
 * CONNECTION_REQUEST_OPTIONS_PERSIST setting, read both in init and in applyParams, decides how
 * much of the stored request is reused and written.
 */
package talnolor

import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

object ConnectionRequestStore : AbstractMapParams<TalnolorConnectionRequestParams>(
    TalnolorConnectionRequestParams(null, null, null),
    ConnectionRequestStore.Copier,
    "ConnectionRequest"
) {
    /**
     * Passed to the superclass constructor as its copy function; it builds a new params object
     * from the given one through the copy constructor.
     */
    object Copier : Function1<TalnolorConnectionRequestParams, TalnolorConnectionRequestParams> {
        override fun invoke(params: TalnolorConnectionRequestParams): TalnolorConnectionRequestParams {
            return TalnolorConnectionRequestParams(params)
        }
    }

    init {
        // Null when nothing is stored under paramsKey; otherwise the stored value is deserialized
        // into a params object.
        val deserializeAs = mapStorage[paramsKey]?.let {
            TalnolorRequestParams.deserializeAs(TalnolorConnectionRequestParams::class.java, it) as TalnolorConnectionRequestParams
        }

        val key: String = "CONNECTION_REQUEST_OPTIONS_PERSIST"
        val options = "OFF"

        // With ALL or WITHOUT_VIAS the deserialized params become the base. With any other value,
        // including the default OFF, the base is the active profile's requestParams when profile
        // requests are enabled, and null otherwise.
        val deserializeAs2 =
            when (mainConfig.getString(key, options)) {
                "ALL", "WITHOUT_VIAS" -> deserializeAs
                else -> if (mainConfig.isProfileRequestEnabled()) ProfileStorage.getStorage().getActiveProfile()?.requestParams else null
            }

        // A null base, for example ALL with nothing stored, falls back to empty params.
        val defaultRequestParams = deserializeAs2 ?: TalnolorConnectionRequestParams(null, null, null)

        // Restore the stored locations and date unless the stored params are used as they are
        if (deserializeAs != null && deserializeAs !== defaultRequestParams) {
            // For example, with OFF and a profile active, the profile's params keep their own
            // options but take the stored start, target and date.
            defaultRequestParams.startLocation = deserializeAs.startLocation
            defaultRequestParams.targetLocation = deserializeAs.targetLocation
            defaultRequestParams.date = deserializeAs.date
        }

        // Direction is always reset to departure, whatever was stored or set in the profile.
        defaultRequestParams.depart = true


        // This is on by default, and clearing the date here overrides any date restored above.
        if (mainConfig.getBoolean("REQUEST_NOW_SETS_NOW_MODE", true)) {
            defaultRequestParams.date = null
        }

        setParams(defaultRequestParams)

    }

    /**
     * Casts the result of the superclass's getParams; currentParams below returns the same result.
     */
    @JvmStatic
    fun getCurrentParams(): TalnolorConnectionRequestParams {
        return getParams() as TalnolorConnectionRequestParams
    }

    /** The current params, under the name most callers use. */
    @JvmStatic
    fun currentParams(): TalnolorConnectionRequestParams = getCurrentParams()

    /**
     * Empties the preferred start and target lists of the given value in place and leaves every
     * other field as it is.
     */
    override fun sanitize(value: TalnolorConnectionRequestParams) {
        with(value) {
            preferredStarts = emptyList<Any?>()
            preferredTargets = emptyList<Any?>()
        }
    }


    /**
     * Persists only when no journey is set; with a journey, nothing is written. Flag value 8200 is
     * used for ALL and 8216 for every other setting.
     */
    override fun applyParams(rp: TalnolorConnectionRequestParams) {
        with(rp) {
            if (journey == null) {
                // The serialization flags depend on how much of the request is persisted
                mapStorage.put(
                    paramsKey, serialize(
                        if (mainConfig.getString(
                                "CONNECTION_REQUEST_OPTIONS_PERSIST",
                                "OFF"
                            ) == "ALL"
                        ) 8200 else 8216
                    )
                )
            }
        }
    }


}
