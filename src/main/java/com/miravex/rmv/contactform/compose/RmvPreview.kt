/*
 * Preview annotation of the contact form screens: an IDE preview on a white background.
 */
package com.miravex.rmv.contactform.compose

import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
annotation class RmvPreview
