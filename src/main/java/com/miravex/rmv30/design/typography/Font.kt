/*
 * Wraps each bundled Source Sans Pro resource in its own single-font family. Only a resource id is
 * given, so Compose registers every font at Normal weight and upright style.
 */
package com.miravex.rmv30.design.typography

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.miravex.rmv30.design.R

val SourceSansProBold = FontFamily(
	Font(R.font.source_sans_pro_bold)
)

val SourceSansProSemiBold = FontFamily(
	Font(R.font.source_sans_pro_semi_bold)
)

val SourceSansProRegular = FontFamily(
	Font(R.font.source_sans_pro_regular)
)

val SourceSansProBlack = FontFamily(
	Font(R.font.source_sans_pro_black)
)
