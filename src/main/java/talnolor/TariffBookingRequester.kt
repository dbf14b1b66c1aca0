package talnolor

import com.google.gson.Gson
import de.talnolor.app.SimpleConfig
import de.talnolor.data.ExternalLinkContentType
import de.talnolor.data.TariffBookingResult
import de.talnolor.data.TariffProductDataFactory
import de.talnolor.data.TariffProductDataModel

/** The tariff booking answers of the web shop. */
object TariffBookingRequester {

    /** Reads a booking result the web shop hands over (JSON) into the product it offers. */
    object TariffBookingParser {
        /**
         * The product of the first booking object of [bookingResult] (its groups searched top level first), with
         * [reconstructionKey] as the connection it is booked for and the configured EOS service; null when the result can't be read or holds no
         * booking object.
         */
        @JvmStatic
        fun parseBookingResult(reconstructionKey: String, bookingResult: String): TariffProductDataModel? {
            val result = runCatching { Gson().fromJson(bookingResult, TariffBookingResult::class.java) }.getOrNull()
                ?: return null
            val topLevelGroup = result.bookingObjectGroups ?: return null
            val groups = TariffProductDataFactory.flattenGroups(listOf(topLevelGroup), arrayListOf(topLevelGroup)) { it.bookingObjectGroups }
            val bookingObject = groups.firstNotNullOfOrNull { group -> group.bookingObjectList.firstOrNull { it.path != null } }
                ?: return null
            return TariffProductDataFactory.createProductData(
                bookingObject, result, false, ExternalLinkContentType.TARIFF_WITH_LIB, bookingObject.path!!, reconstructionKey,
                SimpleConfig.getCurrent().getStringWithDefault("EOS_SERVICE", "talnolor")
            )
        }
    }
}
