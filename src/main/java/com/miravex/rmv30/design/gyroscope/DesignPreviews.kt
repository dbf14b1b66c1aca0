/*
 * Multi-preview annotation of the gyroscope logo: renders the annotated preview once in the light
 * and once in the dark system theme.
 */
package com.miravex.rmv30.design.gyroscope

import android.content.res.Configuration.UI_MODE_NIGHT_NO
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.ui.tooling.preview.Preview

@Preview(name = "Light", uiMode = UI_MODE_NIGHT_NO, showBackground = true)
@Preview(name = "Dark", uiMode = UI_MODE_NIGHT_YES, showBackground = true)
annotation class DesignPreviews
