/*
 * Builds an EOS TariffProductDataModel from a booking result and the tariff content string of an
 * external link. createInstance uses the content type to decide whether the service name and
 * product path are read as JSON fields of the content or taken from config and the raw content. It
 * then flattens the nested booking object groups and looks for a booking object whose path equals
 * the product path. A match is expanded by createProductData, which resolves index fields against
 * the result's tariff entities and decodes packed date and time strings through parseDate and
 * parseTime. Any other outcome yields a model holding only path, reconstruction key and service.
 * All helpers are stateless companion functions.
 */
package de.talnolor.data

import com.google.gson.JsonParser
import de.talnolor.app.SimpleConfig
import java.util.Date

/**
 * Creates tariff product details
 * */
class TariffProductDataFactory {
    companion object {
    fun createInstance(
            btoBookingResult: TariffBookingResult?,
            tariffContent: String,
            externalLinkUri: String?,
            contentType: ExternalLinkContentType
    ): TariffProductDataModel {
        // The three shop types read the service from the "SVC" field, but only RELATION and PROD
        // also read the path from the "PATH" field, so with SERIAL the whole content string is the
        // path.
        val isEosMobileShopIntegration = (contentType == ExternalLinkContentType.TARIFF_WITH_EOS_MOBILE_SHOP_SERIAL ||
                contentType == ExternalLinkContentType.TARIFF_WITH_EOS_MOBILE_SHOP_RELATION ||
                contentType == ExternalLinkContentType.TARIFF_WITH_EOS_MOBILE_SHOP_PROD)
        val isPathEoSIntegration = (contentType == ExternalLinkContentType.TARIFF_WITH_EOS_MOBILE_SHOP_RELATION ||
                contentType == ExternalLinkContentType.TARIFF_WITH_EOS_MOBILE_SHOP_PROD)
        //Find the service name
        val service = if (isEosMobileShopIntegration) getJsonString(tariffContent, "SVC") else SimpleConfig.getCurrent().getStringWithDefault("EOS_SERVICE", "talnolor")
        // getJsonString gives null for unparsable content or a missing field, which leads to the
        // reduced model below.
        val btoProductPath = if (isPathEoSIntegration) getJsonString(tariffContent, "PATH") else tariffContent
        val topLevelGroup = if (btoProductPath != null) btoBookingResult?.bookingObjectGroups else null

        // Without a path, a booking result or top-level groups there is nothing to search, so only
        // path, link and service are returned.
        if (btoProductPath == null || btoBookingResult == null || topLevelGroup == null) {
            return TariffProductDataModel(
                    TalnolorDataTypes.TicketingLibraryType.EOS,
                    path = btoProductPath,
                    reconstructionKey = externalLinkUri,
                    service = service)
        }

        //Find the product details with matching path
        val groups = flattenGroups(listOf(topLevelGroup), arrayListOf(topLevelGroup)) { it.bookingObjectGroups }
        // Groups come in level order, starting with the top-level group itself, because it is
        // seeded into the list passed to flattenGroups.
        for (group in groups) {
            val groupPath = group.path
            if (groupPath != null) {
                // A group whose path is not a substring of the product path is skipped together
                // with its booking objects; groups with a null path are always searched.
                if (!btoProductPath.contains(groupPath)) {
                    continue
                }
                if (groupPath == btoProductPath) {
                    // The path names the group itself rather than a single booking object
                    return TariffProductDataModel(
                            TalnolorDataTypes.TicketingLibraryType.EOS,
                            path = btoProductPath,
                            reconstructionKey = externalLinkUri,
                            service = service)
                }
            }
            // Only exact path equality selects a booking object, and the first match in the first
            // qualifying group wins.
            val bto = group.bookingObjectList.firstOrNull { it.path == btoProductPath }
            if(bto != null)
                return createProductData(bto, btoBookingResult, isEosMobileShopIntegration, contentType, btoProductPath, externalLinkUri, service)
        }
        // No booking object matched in any group, so the reduced model is returned.
        return TariffProductDataModel(
                TalnolorDataTypes.TicketingLibraryType.EOS,
                path = btoProductPath,
                reconstructionKey = externalLinkUri,
                service = service)
    }


    /**
     * Appends each element's children to list, then recurses on the grandchildren found in that
     * list, stopping when a level has none. Example: top with children A and B, where A has child
     * C: the first pass makes [top, A, B] and recurses on [A, B, C], which returns [C], giving
     * [top, A, B, C]. The filter reads bookingObjectGroups directly; only the appending uses
     * selector.
     */
    fun flattenGroups(
            iterable: Iterable<TariffBookingObjectGroup>,
            list: ArrayList<TariffBookingObjectGroup> = ArrayList(),
            selector: (TariffBookingObjectGroup) -> Iterable<TariffBookingObjectGroup>
    ): List<TariffBookingObjectGroup> {
        for (element in iterable) {
            list.addAll(selector.invoke(element))
        }

        val groups = list
                .filter { it.bookingObjectGroups.isNotEmpty() }
                .flatMap { it.bookingObjectGroups }.toList()
        val betterList = if (groups.isEmpty()) ArrayList<TariffBookingObjectGroup>() else flattenGroups(groups, ArrayList(), selector)
        return list + betterList
    }


    /**
     * The last two digits are the day and the next two the month; the rest is the year, and a year
     * below 100 has 2000 added. A null string or a value below 10000 leaves the calendar at millis
     * 0, and a non-numeric string throws from toInt.
     */
    fun parseDate(s:String?):MyCalendar {
        val cal = MyCalendar().setTimeMillis(0)
        if(s != null) {
            val date = s.toInt()
            if(date >= 10000) {
                val day = (date % 100)
                val month = date % 10000 / 100
                val year = date / 10000
                cal.setField(1,if(year >= 100) year else (year + 2000))
                        .setField(2, month).setField(5, day)
            }
        }
        return cal
    }

    /**
     * Digits above the sixth are multiplied by 2400, the next two digits by 100, and the two after
     * that are added as they are; the last two digits are dropped. Example: 1123045 gives 2400 +
     * 1200 + 30 = 3630. Null gives -1.
     */
    fun parseTime(s:String?): Int {
        return (if(s != null) {
            val time = s.toInt()
            time / 1000000 * 2400 + time % 1000000 / 10000 * 100 + time % 10000 / 100
        }
        else -1)
    }

    /**
     * Malformed JSON, a non-object root or a missing field all end in a caught exception and a
     * null result.
     */
    fun getJsonString(json:String, name:String):String? {
        return try {
            JsonParser().parse(json).asJsonObject.getAsJsonPrimitive(name).asString
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Create a product data model object from the given booking object, result, integration and other product details
     * */
    fun createProductData(obj: TariffBookingObject,
                          result: TariffBookingResult,
                          isEosMobileShopIntegration: Boolean,
                          contentType: ExternalLinkContentType,
                          btoPath: String,
                          redemptionPath: String?,
                          service: String?): TariffProductDataModel {
                val supplier = obj.fareSupplier


                // A negative product index is ignored; the index is read with get, so one past the
                // end of the list throws, whereas the level, customer type and station lookups use
                // getOrNull and give null.
                val productClass = obj.product?.takeIf { it >= 0 }?.let {
                    result.fareCommon?.tariffEntities?.get(it)?.id?.firstOrNull()
                }


                val validity = obj.temporalValidity


                // A start date is only built when both begin date and begin time exist; it
                // combines the parsed date's day count with the packed time value.
                val tempDate = if(validity?.beginDate != null && validity.beginTime != null)
                    Date(MyCalendar(parseDate(validity.beginDate).daysSinceBase, parseTime(validity.beginTime)).timeMillis)
                else
                    null

                val trafficType = obj.level?.let {
                    result.fareCommon?.tariffEntities?.getOrNull(it)?.id?.firstOrNull()
                }
                val comfortLevel = obj.fareProperties?.comfortLevel
                val class2 = obj.customerType?.let {
                    result.fareCommon?.tariffEntities?.getOrNull(it)?.id?.firstOrNull()
                }
                val serviceBrands = arrayListOf<String>()
                // Each index in vList is resolved to the first id of its entity, and entities
                // without an id are left out.
                obj.spatialValidity?.vList?.forEach {
                    result.fareCommon?.tariffEntities?.get(it)?.id?.firstOrNull()?.let { serviceBrands.add(it) }
                }
                // Station indices become location models with the default type 0, or null when the
                // index is out of range.
                val fromLocation = obj.spatialValidity?.originStation?.let {
                    result.fareCommon?.tariffEntities?.getOrNull(it)?.let {
                        TariffLocationDataModel(it)
                    }
                }

                val toLocation = obj.spatialValidity?.destinationStation?.let {
                    result.fareCommon?.tariffEntities?.getOrNull(it)?.let {
                        TariffLocationDataModel(it)
                    }
                }

                // A missing price becomes amount 0, while the currency stays null.
                val price = obj.farePrice?.amount ?: 0
                val currency = obj.farePrice?.currency
                val flatFare = obj.flatFare
                // For shop integrations the flat-fare flag ignores the booking object and is true
                // only for the PROD content type.
                val flatFare2 = if(isEosMobileShopIntegration) contentType == ExternalLinkContentType.TARIFF_WITH_EOS_MOBILE_SHOP_PROD else flatFare

                return TariffProductDataModel(TalnolorDataTypes.TicketingLibraryType.EOS, 1, supplier, productClass, tempDate, trafficType, comfortLevel, class2, serviceBrands,
                        fromLocation, null, toLocation, price, currency, flatFare2,btoPath,redemptionPath,service)
            }

    }
}
