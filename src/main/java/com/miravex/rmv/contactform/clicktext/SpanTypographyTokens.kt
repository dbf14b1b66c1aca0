/*
 * Holds one Compose SpanStyle for styling a run inside a larger text, kept in a singleton so every
 * use shares the same instance.
 */
package com.miravex.rmv.contactform.clicktext

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object SpanTypographyTokens {
                                          /**
                                           * Sets only color, size, weight and spacing, with no
                                           * line height, because SpanStyle carries no
                                           * paragraph-level attributes.
                                           */
                                          val body1 = SpanStyle(
                                              color = Color(0xFF0062F5),
                                              fontSize = 12.sp,
                                              fontWeight = FontWeight(400),
                                              letterSpacing = 0.36.sp
                                          )}
