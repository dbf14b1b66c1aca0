package talnolor

import java.time.format.DateTimeFormatter

/** The format of the sales platform's dates: ISO-8601 date and time with an offset and an optional zone id. */
object SpfDateFormatter {
    val dateTimeFormatter: DateTimeFormatter = DateTimeFormatter.ISO_DATE_TIME
}
