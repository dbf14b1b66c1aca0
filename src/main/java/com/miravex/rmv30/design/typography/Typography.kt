/*
 * Defines the app's shared Compose text styles. Each one pairs a Source Sans Pro family with a
 * size, line height and letter spacing in sp, so all three scale with the user's font-size
 * setting. Screens pass these constants straight to text composables. Nothing here holds state or
 * depends on call order.
 */
package com.miravex.rmv30.design.typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * The 32sp line height around 24sp text leaves 8sp of extra vertical room per line. letterSpacing
 * is an absolute sp amount, not a fraction of the font size.
 */
val RMV_H1Bold24Px = TextStyle(
	fontSize = 24.sp,
	fontFamily = SourceSansProBold,
	lineHeight = 32.sp,
	letterSpacing = 0.004166666667.sp
)

val RMV_H1Bold20Px = TextStyle(
	fontSize = 20.sp,
	fontFamily = SourceSansProBold,
	lineHeight = 24.sp,
	letterSpacing = 0.004166666667.sp
)


//H2

val RMV_H2Bold20Px = TextStyle(
	fontSize = 20.sp,
	fontFamily = SourceSansProBold,
	lineHeight = 24.sp,
	letterSpacing = 0.015.sp
)

val RMV_H2Bold16Px = TextStyle(
	fontSize = 16.sp,
	fontFamily = SourceSansProBold,
	lineHeight = 24.sp,
	letterSpacing = 0.015.sp
)

/**
 * An explicit W700 asks the family for a weight its only font was not registered at, so Compose's
 * default font synthesis may embolden glyphs that are already bold. The same holds for the other
 * styles that set W700.
 */
val RMV_H2Bold18Px = TextStyle(
	fontSize = 18.sp,
	fontFamily = SourceSansProBold,
	lineHeight = 24.sp,
	letterSpacing = 0.3.sp,
	fontWeight = FontWeight.W700
)
//Labels
val RMV_LabelPrepaidBalance32Px = TextStyle(
	fontSize = 32.sp,
	fontFamily = SourceSansProBold,
	lineHeight = 40.sp,
	letterSpacing = 0.01.sp
)

val RMV_LabelPrepaidBalance72Px = TextStyle(
	fontSize = 72.sp,
	fontFamily = SourceSansProBold,
	lineHeight = 91.sp,
	letterSpacing = 0.01.sp
)



/**
 * Keeps the 91sp line height of the 72sp style while the text itself is 48sp, so its line box is
 * much taller than the glyphs.
 */
val RMV_LabelPrepaidBalanceSemibold48Px = TextStyle(
	fontSize = 48.sp,
	fontFamily = SourceSansProSemiBold,
	lineHeight = 91.sp,
	letterSpacing = 0.01.sp
)

//Buttons
val RMV_ButtonPrimaryBold18Px = TextStyle(
	fontSize = 18.sp,
	fontFamily = SourceSansProBold,
	lineHeight = 24.sp,
	letterSpacing = 0.01666666667.sp
)


//Copy 1
val RMV_Copy1Semibold18Px = TextStyle(
	fontSize = 18.sp,
	fontFamily = SourceSansProSemiBold,
	lineHeight = 24.sp,
	letterSpacing = 0.01666666667.sp
)

val RMV_Copy1Reg18Px = TextStyle(
	fontSize = 18.sp,
	fontFamily = SourceSansProRegular,
	lineHeight = 24.sp,
	letterSpacing = 0.01666666667.sp
)
//Copy 2
val RMV_Copy2Bold16Px = TextStyle(
	fontSize = 16.sp,
	fontFamily = SourceSansProBold,
	lineHeight = 24.sp,
	letterSpacing = 0.01875.sp,
	fontWeight = FontWeight.W700
)

/**
 * Differs from the next style only in letter spacing.
 */
val RMV_Copy2Semibold16PxNurInSearchfield = TextStyle(
	fontSize = 16.sp,
	fontFamily = SourceSansProSemiBold,
	lineHeight = 24.sp,
	letterSpacing = 0.01875.sp
)


val RMV_Copy2Semibold16Px = TextStyle(
	fontSize = 16.sp,
	fontFamily = SourceSansProSemiBold,
	lineHeight = 24.sp,
	letterSpacing = 0.3.sp
)


val RMV_Copy2Reg16Px = TextStyle(
	fontSize = 16.sp,
	fontFamily = SourceSansProRegular,
	lineHeight = 24.sp,
	letterSpacing = 0.01875.sp,
	fontWeight = FontWeight.W400
)
//Small text 1
val RMV_Smalltext1Bold14Px = TextStyle(
	fontSize = 14.sp,
	fontFamily = SourceSansProBold,
	lineHeight = 22.sp,
	letterSpacing = 0.02142857143.sp
)

val RMV_Smalltext1Reg14Px = TextStyle(
	fontSize = 14.sp,
	fontFamily = SourceSansProRegular,
	lineHeight = 22.sp,
	letterSpacing = 0.3.sp,
	fontWeight = FontWeight.W400
)
//SmallText2
val RMV_Smalltext2Black12Px = TextStyle(
	fontSize = 12.sp,
	fontFamily = SourceSansProBlack,
	lineHeight = 20.sp,
	letterSpacing = 0.025.sp
)

val RMV_Smalltext2Bold12Px = TextStyle(
	fontSize = 12.sp,
	fontFamily = SourceSansProBold,
	lineHeight = 20.sp,
	letterSpacing = 0.025.sp
)

/**
 * W400 matches the Normal weight the semibold font was registered at, so no synthesis is requested
 * here.
 */
val RMV_Smalltext2Semibold12PxLh20 = TextStyle(
	fontSize = 12.sp,
	fontFamily = SourceSansProSemiBold,
	lineHeight = 20.sp,
	letterSpacing = 0.025.sp,
	fontWeight = FontWeight.W400
)

val RMV_Smalltext2Reg12Px = TextStyle(
	fontSize = 12.sp,
	fontFamily = SourceSansProRegular,
	lineHeight = 20.sp,
	letterSpacing = 0.025.sp
)

/**
 * The smallest style in this set, at 10sp.
 */
val RMV_TabBarTextStyle = TextStyle(
	fontSize = 10.sp,
	fontFamily = SourceSansProSemiBold,
	lineHeight = 18.sp,
	letterSpacing = 0.03.sp
)

val RMV_LabelCiboBeOutScheduledTimer22Px = TextStyle(
	fontSize = 22.sp,
	fontFamily = SourceSansProBold,
	lineHeight = 33.sp,
	letterSpacing = 0.02.sp
)

/**
 * Gets its heaviness from W700 applied over the regular family, rather than from the bold font
 * file.
 */
val RMV_Smalltext1BoldLink14Px = TextStyle(
	fontSize = 14.sp,
	fontFamily = SourceSansProRegular,
	lineHeight = 22.sp,
	letterSpacing = 0.3.sp,
	fontWeight = FontWeight.W700
)
