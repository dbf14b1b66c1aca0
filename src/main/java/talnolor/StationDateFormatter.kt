package talnolor

import android.content.Context

/** The context a station board formats its request date in (the date above a grouped board). */
class StationDateFormatter(val context: Context)
