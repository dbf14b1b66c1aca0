package de.talnolor.rmv.ui

import talnolor.LocationContent

/*
 * What RmvSharingIvSignetView reads of a sharing vehicle's content, as properties; LocationContent has them as
 * functions (getTextColor(), ...).
 */

/** The colour resource of the signet's icons. */
val LocationContent.textColor: Int
    get() = getTextColor()

/** The colour resource of the signet's background. */
val LocationContent.backgroundColor: Int
    get() = getBackgroundColor()

/** The vehicle's transport icon, or null for none. */
val LocationContent.transportIconRes: Int?
    get() = getTransportIconRes()

/** The icon of the vehicle's charge or fuel level. */
val LocationContent.levelIconRes: Int
    get() = getLevelIconRes()
