/*
 * Groups fixed Compose Color constants, each written as a 0xAARRGGBB literal, for theme code to
 * read by name. The object holds only these immutable values, so it needs no setup and no call
 * order.
 */
package com.miravex.rmv30.design.theme

import androidx.compose.ui.graphics.Color

/**
 * Description: Schemes of colors
 */
object ColorsDay {
    /**
     * These solid colors all start with an FF alpha byte, so they are fully opaque.
     */
    val colorSolidLightBlue = Color(0xFF162A6B)
    val colorSolidLightBlack = Color(0xFF000000)
    val colorSolidLightGreen = Color(0xFF007F6B)
    val colorSolidLightWhite = Color(0xFFFFFFFF)
    val colorSolidLightBluelight = Color(0xFF455589)
    val colorSolidLightBlue50 = Color(0xFF8A94B5)
    val colorSolidLightBlue12 = Color(0xFFE3E5ED)
    val colorSolidLightBabyblue = Color(0xFFEFF7FC)
    val colorSolidLightOrangetext = Color(0xFFA04D00)
    val colorSolidLightOrange = Color(0xFFE37600)
    val colorSolidDarkOrange = Color(0xFFBA7221)
    val colorSolidLightOrange15 = Color(0xFFFBEBD9)
    val colorSystemWarning = Color(0xFFFFBC5D)
    val colorSystemDanger = Color(0xFFD14642)
    val colorSystemSuccess = Color(0xFF218921)

    /**
     * Transport-mode badge colors, one per mode named in the field.
     */
    val colorOvBadgeBus = Color(0xFFA71680)
    val colorOvBadgeTram = Color(0xFFEF7D00)
    val colorOvBadgeSbahn = Color(0xFF009757)
    val colorOvBadgeUbahn = Color(0xFF0065AE)
    val colorOvBadgeTrain = Color(0xFF000000)
    val colorOvBadgeAst = Color(0xFFD5A601)
    val colorOvBadgeBoot = Color(0xFF8165A1)

    /**
     * Sharing-service colors, one per service named in the field.
     */
    val colorSharingLime = Color(0xFF00DD00)
    val colorSharingVoi = Color(0xFFF46C63)
    val colorSharingTier = Color(0xFF69D2AA)
    val colorSharingMvgmeinrad = Color(0xFFFFCC03)
    val colorSharingNextbike = Color(0xFF034796)
    val colorSharingEmobil = Color(0xFF95C11F)
    val colorSharingSharenow = Color(0xFF1F9AD7)
    val colorSharingStadtmobil = Color(0xFF177ABF)
    val colorSharingBookndrive = Color(0xFFAC2E1F)
    val colorSharingCityflitzer = Color(0xFFE10020)
    val colorSharingOdm = Color(0xFF009C84)
    val colorSharingCallabike = Color(0xFFF01414)
    val colorSharingTierbg = Color(0xFF101B4D)

    /**
     * Dark solid colors sit in this same object next to the light ones.
     */
    val colorSolidDarkDarkgrey = Color(0xFF141821)
    val colorSolidDarkMediumgrey = Color(0xFF252932)
    val colorSolidDarkBluelight = Color(0xFF98A7D5)
    val colorSolidDarkGreen = Color(0xFF12B99F)
    val colorSolidDarkSystemDanger = Color(0xFFE95B57)
    val colorSolidDarkSystemSuccess = Color(0xFF64AC64)
    val colorSolidDarkSystemWarning = Color(0xFFFFD08E)
    val colorSolidDarkBlue = Color(0xFF2B469E)
    val colorSolidDarkLightgrey = Color(0xFF515562)

    /**
     * Dimmers are translucent. 0x3F is 63 of 255, about a quarter opacity, over the RGB of
     * colorSolidLightBlue. The dark dimmer's 0x7F is 127, about half opacity.
     */
    val colorDimmerLight = Color(0x3F162A6B)
    val colorDimmerDark = Color(0x7F040815)

    /**
     * colorBannerSuccessDark repeats the literal of colorSolidDarkGreen but is a separate value,
     * so editing one does not change the other.
     */
    val colorBannerSuccessLight = Color(0xFF66CB66)
    val colorBannerSuccessDark = Color(0xFF12B99F)

    /**
     * This is an alias, so changing colorSolidLightWhite also changes this value.
     */
    val bgInfohighlightoncard = colorSolidLightWhite

    val textDisabled = Color(0xFF68759E)

    /**
     * Alpha 0x0F is 15 of 255, about 6% opacity, over the RGB of colorSolidLightGreen. It
     * therefore shows as a faint tint, not solid green.
     */
    val activeGreenAccessible = Color(0x0F007F6B)
}
