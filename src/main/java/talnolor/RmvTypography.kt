/*
 * Defines the app's Compose text styles as one value: every style uses rmvFontFamily and 0.3 sp
 * letter spacing and differs only in weight, size, line height and, for the one link style, an
 * underline. Every property has a default, so RmvTypography() yields the whole set. Being a data
 * class, copy can replace single styles while keeping the rest.
 */
package talnolor

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

/**
 * The names state weight and size: h1 is bold 20 sp and h2 bold 18 sp, copy1 is 18 sp and copy2 16
 * sp in normal, semibold and bold, smallText1 is 14 sp and smallText2 is 12 sp. Headings and copy
 * styles use a 24 sp line height and the small styles use 20 sp. The exception is
 * smallText1BoldLink14px, which is bold 14 sp like smallText1Bold14px but adds an underline and a
 * taller 22 sp line height. When adding a style, keep the shared font family and letter spacing so
 * it matches the others.
 */
data class RmvTypography(
    val h1Bold20Px: TextStyle =
        TextStyle(
            fontFamily = rmvFontFamily,
            fontWeight = FontWeight.Bold,
            fontSize = 20.sp,
            letterSpacing = 0.3.sp,
            lineHeight = 24.sp
        ),
    val h2Bold18px: TextStyle =
        TextStyle(
            fontFamily = rmvFontFamily,
            fontWeight = FontWeight.Bold,
            fontSize = 18.sp,
            letterSpacing = 0.3.sp,
            lineHeight = 24.sp
        ),
    val copy1Reg18px: TextStyle =
        TextStyle(
            fontFamily = rmvFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 18.sp,
            letterSpacing = 0.3.sp,
            lineHeight = 24.sp
        ),
    val copy1SemiBold18px: TextStyle =
        TextStyle(
            fontFamily = rmvFontFamily,
            fontWeight = FontWeight.SemiBold,
            fontSize = 18.sp,
            letterSpacing = 0.3.sp,
            lineHeight = 24.sp
        ),
    val copy1Bold18px: TextStyle =
        TextStyle(
            fontFamily = rmvFontFamily,
            fontWeight = FontWeight.Bold,
            fontSize = 18.sp,
            letterSpacing = 0.3.sp,
            lineHeight = 24.sp
        ),
    val copy2Reg16px: TextStyle =
        TextStyle(
            fontFamily = rmvFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp,
            letterSpacing = 0.3.sp,
            lineHeight = 24.sp
        ),
    val copy2SemiBold16px: TextStyle =
        TextStyle(
            fontFamily = rmvFontFamily,
            fontWeight = FontWeight.SemiBold,
            fontSize = 16.sp,
            letterSpacing = 0.3.sp,
            lineHeight = 24.sp
        ),
    val copy2Bold16px: TextStyle =
        TextStyle(
            fontFamily = rmvFontFamily,
            fontWeight = FontWeight.Bold,
            fontSize = 16.sp,
            letterSpacing = 0.3.sp,
            lineHeight = 24.sp
        ),
    val smallText1Reg14px: TextStyle =
        TextStyle(
            fontFamily = rmvFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            letterSpacing = 0.3.sp,
            lineHeight = 20.sp
        ),
    val smallText1Bold14px: TextStyle =
        TextStyle(
            fontFamily = rmvFontFamily,
            fontWeight = FontWeight.Bold,
            fontSize = 14.sp,
            letterSpacing = 0.3.sp,
            lineHeight = 20.sp
        ),
    val smallText1BoldLink14px: TextStyle =
        TextStyle(
            fontFamily = rmvFontFamily,
            fontWeight = FontWeight.Bold,
            fontSize = 14.sp,
            letterSpacing = 0.3.sp,
            textDecoration = TextDecoration.Underline,
            lineHeight = 22.sp
        ),
    val smallText2Reg12px: TextStyle =
        TextStyle(
            fontFamily = rmvFontFamily,
            fontWeight = FontWeight.Normal,
            fontSize = 12.sp,
            letterSpacing = 0.3.sp,
            lineHeight = 20.sp
        ),
    val smallText2SemiBold12px: TextStyle =
        TextStyle(
            fontFamily = rmvFontFamily,
            fontWeight = FontWeight.SemiBold,
            fontSize = 12.sp,
            letterSpacing = 0.3.sp,
            lineHeight = 20.sp
        ),
    val smallText2Bold12px: TextStyle =
        TextStyle(
            fontFamily = rmvFontFamily,
            fontWeight = FontWeight.Bold,
            fontSize = 12.sp,
            letterSpacing = 0.3.sp,
            lineHeight = 20.sp
        )
)
