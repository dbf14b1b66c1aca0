/*
 * Fixed Compose TextStyle values for bold and regular titles and for body text, shared from a
 * single object.
 */
package com.miravex.rmv.contactform.clicktext

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

object TextTypographyTokens {
                                          /**
                                           * Only this style centers its text; the others use the
                                           * alignment of the surrounding layout. A 25sp line
                                           * height at 20sp gives a ratio of 1.25.
                                           */
                                          val TitleBold = TextStyle(
                                              color = Color(0xFF222222),
                                              fontSize = 20.sp,
                                              fontWeight = FontWeight(700),
                                              letterSpacing = 0.2.sp,
                                              textAlign = TextAlign.Center,
                                              lineHeight = 25.sp
                                          )
                                          /**
                                           * A 24sp line height at 16sp is 1.5 times the font size,
                                           * and 0.16sp letter spacing is 0.01 of it.
                                           */
                                          val TitleRegular = TextStyle(
                                              color = Color(0xFF222222),
                                              fontSize = 16.sp,
                                              fontWeight = FontWeight(400),
                                              letterSpacing = 0.16.sp,
                                              lineHeight = 24.sp
                                          )
                                          /**
                                           * Matches SpanTypographyTokens.body1 in size, weight and
                                           * letter spacing but is grey and adds an 18sp line
                                           * height (1.5 × 12sp). A span in that style inside this
                                           * text therefore changes only the color.
                                           */
                                          val body1 = TextStyle(
                                              color = Color(0xFF565656),
                                              fontSize = 12.sp,
                                              fontWeight = FontWeight(400),
                                              letterSpacing = 0.36.sp,
                                              lineHeight = 18.sp
                                          )}
