/*
 * Joins the palette-token names used by Builders.kt to Primitives: each property reads the
 * Primitives value of the same step (`500` is _500, white100 is White100, train is Train).
 */
package com.miravex.rmv30.design.theme

import androidx.compose.ui.graphics.Color

/**
 * Backticks let a name start with a digit, which a plain Kotlin identifier can't; `250` on this
 * receiver returns its _250.
 */
val Primitives.Brand.Babyblue.`250`: Color get() = _250
val Primitives.Brand.Babyblue.`500`: Color get() = _500
val Primitives.Brand.Babyblue.`750`: Color get() = _750
/**
 * Leading zeros stay part of the name, so `025` and `050` are separate tokens, reading _025 and
 * _050.
 */
val Primitives.Brand.Blue.`025`: Color get() = _025
val Primitives.Brand.Blue.`050`: Color get() = _050
/**
 * A Dark suffix carries over unchanged: `300Dark` reads _300Dark, while `300` reads _300.
 */
val Primitives.Brand.Blue.`300Dark`: Color get() = _300Dark
val Primitives.Brand.Blue.`300`: Color get() = _300
val Primitives.Brand.Blue.`350`: Color get() = _350
val Primitives.Brand.Blue.`400`: Color get() = _400
val Primitives.Brand.Blue.`500Dark`: Color get() = _500Dark
val Primitives.Brand.Blue.`500`: Color get() = _500
val Primitives.Brand.Blue.`600`: Color get() = _600
val Primitives.Brand.Blue.`900`: Color get() = _900
val Primitives.Brand.Blue.`950`: Color get() = _950
val Primitives.Brand.Green.`500Dark`: Color get() = _500Dark
val Primitives.Brand.Green.`500`: Color get() = _500
val Primitives.Brand.Orange.`100`: Color get() = _100
val Primitives.Brand.Orange.`500`: Color get() = _500
val Primitives.Brand.Orange.`700Dark`: Color get() = _700Dark
val Primitives.Brand.Orange.`700`: Color get() = _700
/**
 * For the named groups, the short name is the lower-camel form of the field: dark50 reads Dark50.
 */
val Primitives.Dimmer.dark50: Color get() = Dark50
val Primitives.Dimmer.light25: Color get() = Light25
val Primitives.Neutral.black100: Color get() = Black100
val Primitives.Neutral.grey300: Color get() = Grey300
val Primitives.Neutral.grey500: Color get() = Grey500
val Primitives.Neutral.grey650: Color get() = Grey650
val Primitives.Neutral.grey750: Color get() = Grey750
val Primitives.Neutral.grey800: Color get() = Grey800
val Primitives.Neutral.grey900: Color get() = Grey900
val Primitives.Neutral.white100: Color get() = White100
/**
 * Each read calls the getter, which reads the receiver's property at that moment; the alias stores
 * no copy.
 */
val Primitives.OVBadge.train: Color get() = Train
/**
 * The step names repeat across groups, so the receiver type alone decides which field a name such
 * as `500` reads.
 */
val Primitives.System.Error.`050`: Color get() = _050
val Primitives.System.Error.`500Dark`: Color get() = _500Dark
val Primitives.System.Error.`500`: Color get() = _500
val Primitives.System.Error.`600Dark`: Color get() = _600Dark
val Primitives.System.Error.`700`: Color get() = _700
val Primitives.System.Success.`500Dark`: Color get() = _500Dark
val Primitives.System.Success.`500`: Color get() = _500
val Primitives.System.Warning.`500Dark`: Color get() = _500Dark
/**
 * Every alias is a one-line getter; adding a token means adding one line that follows the same
 * pattern.
 */
val Primitives.System.Warning.`500`: Color get() = _500
