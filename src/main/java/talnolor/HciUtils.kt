/*
 * Converts HCI model objects and compact numeric date and time strings into the app's domain
 * types, and formats times back into digit strings. fillMessageBuilder copies a message onto a
 * builder, resolves icon and product indices against the shared HciCommon lists, and falls back to
 * parseDateTime when the combined date-time strings are blank. parseDate and parseHour read their
 * strings as integers. On bad input they return a zero-millis calendar or -1 instead of throwing,
 * and parseDateTime likewise returns a zero-millis calendar on any failure.
 */
package talnolor

import android.util.Log
import de.talnolor.data.GeoFeatureType
import de.talnolor.data.Message
import de.talnolor.data.MyCalendar
import de.talnolor.data.ShapeType
import de.talnolor.data.StyledProductIcon
import de.talnolor.hci.model.HCIGeoFeatureType
import de.talnolor.hci.model.HciCommon
import de.talnolor.hci.model.HciIcon
import de.talnolor.hci.model.ShapeType as HciIconShape
import de.talnolor.hci.model.HimMessage as HciMessage
import java.util.Calendar
import java.util.Locale

object HciUtils {
    /**
     * Take the given [message] and map its contents to the given [builder],
     * transferring the HCI-specific parts to domain logic.
     */
    @JvmStatic
    fun fillMessageBuilder(builder: Message.Builder, message: HciMessage, common: HciCommon): Message.Builder {
        builder.setId(message.id)
        builder.setHead(message.head)
        builder.setLead(message.lead)
        builder.setText(message.text)
        builder.setPriority(message.priority)
        // When no icon or no icon name is found for the index, the default name "him" is used.
        val icon = HciConverters.getListItemOrNull(common.icoList, message.iconIndex)
        builder.setIconName(if (icon != null && icon.name != null) icon.name  else "him")

        val positions = message.productIndices
        // Each product index is looked up directly in common.prodList, so an index outside that
        // list throws rather than being skipped.
        val products = positions.map { position ->
            ProductFactory.create(common.prodList[position], common)
        }
        builder.setAffectedProducts(products)
        // A non-blank startDateTime wins; otherwise the separate date and time are combined and
        // the calendar's string form is stored. The end date follows the same rule.
        if (message.startDateTime.isNullOrBlank()) {
            builder.setStartDate(parseDateTime(message.startDate, message.startTime).toString())
        } else {
            builder.setStartDate(message.startDateTime)
        }
        if (message.endDateTime.isNullOrBlank()) {
            builder.setEndDate(parseDateTime(message.endDate, message.endTime).toString())
        } else {
            builder.setEndDate(message.endDateTime)
        }
        return builder
    }

    @JvmStatic
    fun parseDate(s: String?): MyCalendar {
        // The result starts at time zero and is returned unchanged for null input, for numbers
        // below 10000 and when parsing fails.
        val c = MyCalendar().setTimeMillis(0)
        s ?: return c

        try {
            val d = Integer.parseInt(s)
            // Digits read as year, month, day: d % 100 is the day, the next two digits are the
            // month, and the rest is the year; a year under 100 is moved into the 2000s.
            if (d >= 10000) {
                val day = d % 100
                val month = (d % 10000) / 100
                var year = d / 10000
                if (year < 100) year += 2000
                c.setField(Calendar.YEAR, year).setField(Calendar.MONTH, month)
                    .setField(Calendar.DAY_OF_MONTH, day).setField(Calendar.HOUR_OF_DAY, 0)
                    .setField(Calendar.MINUTE, 0).setField(Calendar.SECOND, 0)
                    .setField(Calendar.MILLISECOND, 0)
            }
        } catch (ex: Exception) {
            Log.i("HciUtils", "${ex.javaClass} on converting date '$s'", ex)
        }

        return c
    }

    @JvmStatic
    fun parseDateTime(s: String?, t: String?): MyCalendar {
        try {
            // A null time makes t!! throw, which the catch below turns into the zero-millis
            // fallback.
            val d = Integer.parseInt(t!!)
            // An optional leading day count comes before the two-digit hour, minute and second
            // groups. For "1023000", d / 1000000 = 1 day gives 24 hours, and (d / 10000) % 100
            // adds 2, so hours = 26, minutes = 30 and seconds = 0. Hours above 23 go to setField
            // unchanged.
            val hours = (d / 1000000) * 24 + (d / 10000) % 100
            val minutes =  (d / 100) % 100
            val seconds = d % 100
            return HciConverters.parseDate(s).setField(Calendar.HOUR_OF_DAY, hours)
                .setField(Calendar.MINUTE, minutes).setField(Calendar.SECOND, seconds)
        } catch (ex: Exception) {
            Log.i("HciUtils", "${ex.javaClass} on converting date '$s', time '$t'", ex)
        }

        return MyCalendar().setTimeMillis(0)
    }

    @JvmStatic
    fun toStyledProductIcon(icon: HciIcon, common: HciCommon): StyledProductIcon {
        // A missing name stays null, a missing priority becomes 0, and missing text falls back to
        // the shape's string form.
        val name = icon.name?.lowercase(Locale.ROOT)
        val priority = icon.priority ?: 0
        val formatName = icon.text ?: icon.shape.toString()

        val bgColor = HciConverters.toColor(icon.backgroundColor)
        val borderColor = HciConverters.toColor(icon.borderColor)
        val textColor = HciConverters.toColor(icon.textColor)

        // Shapes other than the four listed codes map to ShapeType.Unknown.
        val shapeTypeEnum = when (icon.shape) {
            HciIconShape.R -> ShapeType.Rectangle
            HciIconShape.B -> ShapeType.Stroke
            HciIconShape.C -> ShapeType.Circle
            HciIconShape.RES -> ShapeType.Resource
            else -> ShapeType.Unknown
        }

        val canBeSetInJourneyDetails = icon.canBeSetInJourneyDetails
        val density = icon.density
        val preview = icon.preview

        val chId = icon.urlIndex
        // Without a URL index, or when the list entry is null, no icon URL is set.
        val chIcon = if (chId != null) common.urlList[chId]?.url else null

        val styledProductIcon = StyledProductIcon(name, formatName, borderColor, bgColor, textColor, priority, density, canBeSetInJourneyDetails, shapeTypeEnum, preview, chIcon)

        return styledProductIcon
    }

    @JvmStatic
    fun toHciGeoFeatureType(type: GeoFeatureType): HCIGeoFeatureType {
        // Only the traffic and service-area types have an HCI counterpart; any other type throws
        // UnsupportedOperationException.
        return when (type) {
            GeoFeatureType.TRAFFIC -> HCIGeoFeatureType.TRAFFIC
            GeoFeatureType.SERVICE_AREA -> HCIGeoFeatureType.SERVICE_AREA
            else -> throw UnsupportedOperationException(
                "GeoFeatureType.${type.name} not supported by this HCI version."
            )
        }
    }

    /**
     * Formats a [MyCalendar] object as a time string "HHmmss", which is prefixed by the
     * two-digit day offset to [basetime] if that offset is positive.
     */
    @JvmStatic
    fun formatTimeWithDayOffset(calendar: MyCalendar, basetime: MyCalendar, hideSeconds: Boolean): String {
        var timestr = formatTime(calendar, hideSeconds)
        // A calendar two days after basetime at 14:05:30 yields "02140530"; the same day or an
        // earlier one yields just "140530".
        if (calendar.daysSinceBase - basetime.daysSinceBase > 0) {
            timestr = String.format(
                Locale.US, "%02d%s",
                calendar.daysSinceBase - basetime.daysSinceBase,
                timestr
            )
        }
        return timestr
    }

    @JvmStatic
    fun formatTime(calendar: MyCalendar, hideSeconds: Boolean) : String {
        // With hideSeconds the seconds are written as "00", so the string always has six digits.
        return String.format(
            Locale.US, "%02d%02d%02d",
            calendar.getField(Calendar.HOUR_OF_DAY),
            calendar.getField(Calendar.MINUTE),
            if (hideSeconds) 0 else calendar.getField(Calendar.SECOND)
        )
    }

    @JvmStatic
    fun parseHour(s: String?): Int {
        if (s == null || s.isEmpty()) return -1

        try {
            // Integer division drops the last two digits, so "1430" gives 14; null, empty or
            // non-numeric input gives -1.
            return Integer.parseInt(s) / 100
        }
        catch(ex: Exception) {
            Log.i("HciUtils", "${ex.javaClass} on converting time '$s'", ex)
        }
        return -1
    }
}
