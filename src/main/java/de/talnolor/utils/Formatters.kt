/*
 * Connects distance formatting to app settings: both formatDistance variants read the
 * USE_MILE_DISTANCE property and the default locale's decimal separator, and both return an empty
 * result for negative distances. One resolves a String right away through a Context, the other
 * returns a Text that is resolved later.
 */
package de.talnolor.utils

import android.content.Context
import android.icu.text.DecimalFormat

import de.talnolor.app.MainConfig
import de.talnolor.resources.Text

/**
 * Wraps a resource Text in this package's Text type so it is resolved only once a Context is
 * supplied; the second lambda argument is ignored.
 */
fun de.talnolor.resources.Text.toText(): Text =
    Text.Combine { context, _ -> resolveString(ClimuliResourceProvider(context)) }

fun formatDistance(
    context: Context,
    distanceInMeters: Int,
): String =
    if (distanceInMeters < 0) {
        ""
    } else {
        DistanceFormatter(
            ClimuliResourceProvider(context),
            FormatterConfiguration(
                MainConfig.instance.properties.getBoolean("USE_MILE_DISTANCE", false),
                (DecimalFormat().decimalFormatSymbols?.decimalSeparator ?: '.').toString(),
            ),
        ).formatDistance(distanceInMeters)
    }


/**
 * A new formatter is built on every read, so a changed property or locale takes effect on the next
 * call.
 */
val distanceFormatter: LazyDistanceFormatter
    get() = LazyDistanceFormatter(
        FormatterConfiguration(
            MainConfig.instance.properties.getBoolean("USE_MILE_DISTANCE", false),
            (DecimalFormat().decimalFormatSymbols?.decimalSeparator ?: '.').toString(),
        ),
    )

fun formatDistance(distanceInMeters: Int): Text =
    if (distanceInMeters < 0) {
        Text.Empty
    } else {
        distanceFormatter.formatDistanceText(distanceInMeters).toText()
    }
