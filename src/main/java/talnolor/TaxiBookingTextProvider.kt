package talnolor

import android.content.Context

/**
 * Gives the taxi booking's view model the context its texts are read from.
 */
open class TaxiBookingTextProvider(context: Context) : DurationFormatter(context)
