/*
 * fontHeight is descent minus ascent. Ascent is negative above the baseline, so ascent -20 and
 * descent 5 give a height of 25.
 */
package talnolor

import android.graphics.Paint

public val Paint.FontMetricsInt.fontHeight: Int
    get() = descent - ascent
