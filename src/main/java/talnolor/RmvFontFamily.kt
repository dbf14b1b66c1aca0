package talnolor

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.miravex.rmv30.R

/** The app's bundled Source Sans Pro, one font per weight [RmvTypography]'s styles use. */
val rmvFontFamily = FontFamily(
    Font(R.font.source_sans_pro_regular, FontWeight.Normal),
    Font(R.font.source_sans_pro_semi_bold, FontWeight.SemiBold),
    Font(R.font.source_sans_pro_bold, FontWeight.Bold),
)
