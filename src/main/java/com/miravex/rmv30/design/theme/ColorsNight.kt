/*
 * Supplies the night theme's palette as a flat set of named colours, one per UI role. Most roles
 * point at a constant already defined in ColorsDay, so several roles resolve to the same value and
 * change together when that source changes. Only a few roles hold their own ARGB literals, mostly
 * the dark base surface tone and some translucent overlays.
 */
package com.miravex.rmv30.design.theme

import androidx.compose.ui.graphics.Color

/**
 * Holds only read-only values with no mutable state, so callers can read any role at any time
 * without setup.
 */
object ColorsNight {
    /**
     * This is the opaque base surface tone. The same literal recurs in iconSecondaryButton2,
     * iconOninfohighlightsecondary and the dimmer stops, so changing it here does not update
     * those.
     */
    val bgContent = Color(0xFF252932)
    /**
     * The ARGB alpha is 0x40, which is 64 of 255 or about 25 percent opacity, so this colour
     * blends with whatever is drawn beneath it.
     */
    val bgActiveGreenAccessible = Color(0x4012B99F)
    /**
     * From here on most roles alias a ColorsDay constant rather than a literal. For example,
     * bgButtoncontent, bgModal, bgNavigation and bgHeader all resolve to colorSolidDarkMediumgrey.
     */
    val bgButtonmap = ColorsDay.colorSolidDarkDarkgrey
    val bgButtoncontent = ColorsDay.colorSolidDarkMediumgrey
    val bgModal = ColorsDay.colorSolidDarkMediumgrey
    val bgNavigation = ColorsDay.colorSolidDarkMediumgrey
    val bgHeader = ColorsDay.colorSolidDarkMediumgrey
    val bgDatetimepicker = ColorsDay.colorSolidDarkDarkgrey
    val inputDefaultbg = ColorsDay.colorSolidDarkMediumgrey
    val inputHoverbg = ColorsDay.colorSolidDarkLightgrey
    val inputOnheaderbg = ColorsDay.colorSolidDarkDarkgrey
    val bgInfohighlight = ColorsDay.colorSolidDarkBluelight
    val bgInfocheckbox = ColorsDay.colorSolidDarkMediumgrey
    val bgActivegreen = ColorsDay.colorSolidDarkGreen
    val textHeadline = ColorsDay.colorSolidDarkBluelight
    val textHeadlineinfobox = ColorsDay.colorSolidDarkMediumgrey
    val textBody = ColorsDay.colorSolidLightBlue12
    val textBodyinfobox = ColorsDay.colorSolidDarkMediumgrey
    val textSubline = ColorsDay.colorSolidLightBlue12
    val textNavigation = ColorsDay.colorSolidDarkBluelight
    val textTab = ColorsDay.colorSolidDarkBluelight
    val textActivegreen = ColorsDay.colorSolidDarkGreen
    val buttonsBorder = ColorsDay.colorSolidDarkBluelight
    /**
     * This is its own opaque literal and has the same value as textSecondarybuttononcard.
     */
    val iconPrimary = Color(0xFFE3E5ED)
    val iconSecondary = ColorsDay.colorSolidDarkBluelight
    val iconSecondaryButton2 = Color(0xFF252932)
    val iconConnectionsummary = ColorsDay.colorSolidDarkBluelight
    val miscDivider = ColorsDay.colorSolidDarkMediumgrey
    val miscDivideronheader = ColorsDay.colorSolidDarkDarkgrey
    val miscDividersearch = ColorsDay.colorSolidDarkLightgrey
    val miscSheethandle = ColorsDay.colorSolidDarkMediumgrey
    val miscSheethandleonheader = ColorsDay.colorSolidDarkDarkgrey
    val systemDanger = ColorsDay.colorSolidDarkSystemDanger
    val systemWarning = ColorsDay.colorSolidDarkSystemWarning
    val systemSuccess = ColorsDay.colorSolidDarkSystemSuccess
    val inputBorderdefault = ColorsDay.colorSolidDarkMediumgrey
    val iconTertiary = ColorsDay.colorSolidDarkBluelight
    val buttonsPrimarybg = ColorsDay.colorSolidDarkBlue
    val iconActivegreen = ColorsDay.colorSolidDarkGreen
    val buttonsFloatingbg = ColorsDay.colorSolidDarkLightgrey
    val iconMappoilabel = ColorsDay.colorSolidLightBlue12
    val iconMappoilabelborder = ColorsDay.colorSolidDarkMediumgrey
    val iconMappoiprimary = ColorsDay.colorSolidDarkBluelight
    /**
     * It is one of the few opaque colours here not taken from ColorsDay.
     */
    val badgeInactivebg = Color(0xFF37405E)

    val badgeInactiveicon = ColorsDay.colorSolidDarkBluelight
    val textInputempty = ColorsDay.colorSolidDarkBluelight
    val textInputfilled = ColorsDay.colorSolidLightBlue12
    val textInputemptyonwhite = ColorsDay.colorSolidDarkBluelight
    val inputBorderactive = ColorsDay.colorSolidDarkBluelight
    val miscToggleinactive = ColorsDay.colorSolidDarkLightgrey
    val textListitem = ColorsDay.colorSolidLightBlue12
    val iconPrimarybutton = ColorsDay.colorSolidLightBlue12
    val miscDimmer = ColorsDay.colorDimmerDark

    /**
     * The alpha 0x19 is 25 of 255, about 10 percent, giving a faint tint over the surface below.
     */
    val bgTag = Color(0x1998A7D5)

    /**
     * Both secondary button backgrounds share one literal, so the on-card and white-background
     * variants look the same in this theme.
     */
    val buttonsSecondarybluebgoncard = Color(0xFF141821)
    val buttonsSecondarywhitebg = Color(0xFF141821)
    val buttonsInoutbg = ColorsDay.colorSolidDarkDarkgrey
    val iconOnactivegreen = ColorsDay.colorSolidLightBlack
    val textLinkdefault = ColorsDay.colorSolidLightBlue12
    val textPrimarybutton = ColorsDay.colorSolidLightWhite
    val textSecondarybuttononcard = Color(0xFFE3E5ED)
    val bgCard = ColorsDay.colorSolidDarkMediumgrey
    val textMapbuttondefault = ColorsDay.colorSolidLightBlue12
    val textMapbuttonactive = ColorsDay.colorSolidDarkMediumgrey
    val textOnorange = ColorsDay.colorSolidLightWhite
    val textLinkonorange = ColorsDay.colorSolidLightWhite
    val iconBannerSuccess = ColorsDay.colorBannerSuccessDark
    val miscCardBorder = ColorsDay.colorSolidDarkMediumgrey

    /**
     * The alpha 0x0D is 13 of 255, about 5 percent, half of bgTag's opacity with the same RGB
     * part.
     */
    val miscTimepickerbg = Color(0x0D98A7D5)

    val bgAlertnotification = ColorsDay.colorSolidDarkOrange
    val iconOnorangeprimary = ColorsDay.colorSolidLightWhite
    val miscPerlenschnurlight = ColorsDay.colorSolidLightBlue12
    val miscPerlenschnurdark = ColorsDay.colorSolidLightBlue50
    val bgInfohighlightoncard = ColorsDay.colorSolidDarkBluelight
    val iconOninfohighlightsecondary = Color(0xFF252932)
    val badgeDelayodm = ColorsDay.colorSolidDarkMediumgrey

    // Dimmer gradient stops: opaque start and centre, fully transparent end
    // of the same colour.
    val dimmerStart = Color(0xFF252932)
    val dimmerCenter = Color(0xFF252932)
    /**
     * It keeps the RGB of the other two stops, so a gradient through these stops varies only in
     * alpha, not in hue.
     */
    val dimmerEnd = Color(0x00252932)

    /**
     * The night theme reuses these two ColorsDay values unchanged, so they match in both themes.
     */
    val textDisabled = ColorsDay.textDisabled
    val activeGreenAccessible = ColorsDay.activeGreenAccessible
}
