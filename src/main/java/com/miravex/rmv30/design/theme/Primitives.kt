/*
 * Holds the fixed palette as nested singleton objects, so each colour is reached by a path such as
 * Primitives.Brand.Orange._500 and each object is created on its first access. Every value is a
 * Compose Color built from a 0xAARRGGBB long, where an FF top byte means fully opaque. Shade steps
 * are written as underscore-prefixed numbers, and a Dark suffix marks the dark-theme variant next
 * to its light counterpart.
 */
package com.miravex.rmv30.design.theme

import androidx.compose.ui.graphics.Color

object Primitives {
    object Brand {
        object Orange {
            val _700 = Color(0xFFA04D00) // _700
            /**
             * _700Dark is its own literal and is not derived from _700, so changing one shade
             * leaves the other as it is.
             */
            val _700Dark = Color(0xFFBA7221)
            val _500 = Color(0xFFE37600)
            val _100 = Color(0xFFFBEBD9)
        }

        object Blue {
            val _900 = Color(0xFF1D2434) // _900
            val _600 = Color(0xFF122256) // _600
            val _500 = Color(0xFF162A6B)
            val _500Dark = Color(0xFF2B469E)
            val _400 = Color(0xFF455589) // _400
            val _350 = Color(0xFF68759E) // _350
            val _300 = Color(0xFF8A94B5) // _300
            val _300Dark = Color(0xFF98A7D5) // _300 on dark
            val _950 = Color(0xFF181D27) // _950
            val _050 = Color(0xFFE3E5ED)
            val _025 = Color(0xFFF3F3F7)
        }

        object Green {
            val _500 = Color(0xFF007F6B)
            val _500Dark = Color(0xFF12B99F)
        }

        object Babyblue {
            val _750 = Color(0xFFE1F0F9)
            val _500 = Color(0xFFEFF7FC)
            val _250 = Color(0xFFF5FAFD)
        }
    }

    object OVBadge {
        val Bus = Color(0xFFA71680)
        val Tram = Color(0xFFEF7D00)
        val Sbahn = Color(0xFF009757)
        val Ubahn = Color(0xFF0065AE)
        /**
         * Train repeats the black of Neutral.Black100 as a separate literal, so the two do not
         * follow each other.
         */
        val Train = Color(0xFF000000)
        val Ast = Color(0xFFD5A601)
        val Boot = Color(0xFF8165A1)
    }

    object Neutral {
        val White100 = Color(0xFFFFFFFF)
        val Grey300 = Color(0xFF7E818C)
        val Grey500 = Color(0xFF515562)
        val Grey650 = Color(0xFF3B3F4A)
        val Grey750 = Color(0xFF2F333C)
        val Grey800 = Color(0xFF252932)
        val Grey900 = Color(0xFF141821)
        val Black100 = Color(0xFF000000)
    }

    object System {
        object Success {
            val _500 = Color(0xFF218921)
            val _500Dark = Color(0xFF64AC64)
        }

        object Warning {
            val _500 = Color(0xFFFFBC5E)
            val _500Dark = Color(0xFFFFD08E)
        }

        object Error {
            val _500 = Color(0xFFD14642)
            val _500Dark = Color(0xFFE95B57)
            val _600Dark = Color(0xFFB23C39)
            val _700 = Color(0xFF8A2E2C)
            val _050 = Color(0xFFF9E9E8)
        }
    }

    /**
     * solidWhite points at Neutral.White100 instead of holding a new literal, so it always matches
     * it; RmvColorScheme uses it as the default for colorSolidWhite.
     */
    object Undefined{
        val solidWhite = Neutral.White100
    }

    /**
     * These are translucent overlays, since the top byte is alpha: 0x80 = 128/255 ≈ 50%, 0x40 =
     * 64/255 ≈ 25% and 0x1F = 31/255 ≈ 12%, which matches the number in each name.
     */
    object Dimmer {
        val Dark50 = Color(0x80040815)
        /**
         * Light25 and Light12 use the same RGB as Brand.Blue._500, only at lower alpha.
         */
        val Light25 = Color(0x40162A6B) // Light 25
        val Light12 = Color(0x1F162A6B)
    }

    object Sharing {
        val Lime = Color(0xFF00DD00)
        val Voi = Color(0xFFF46C63)
        val Tier = Color(0xFF69D2AA)
        val MVGmeinRad = Color(0xFFFFCC03)
        val NextBike = Color(0xFF034796)
        val EMobil = Color(0xFF95C11F)
        val Free2Move = Color(0xFF5133E6)
        val StadtMobil = Color(0xFF177ABF)
        val BooknDrive = Color(0xFFAC2E1F)
        val CityFlitzer = Color(0xFFE10020)
        val ODM = Color(0xFF009C84)
        val CallABike = Color(0xFFF01414)
        val TierDark = Color(0xFF101B4D)
        /**
         * Flux repeats the RGB of Brand.Blue._500 as a separate literal.
         */
        val Flux = Color(0xFF162A6B)
        val Dott = Color(0xFF00A8E9)
        val AutoJoerg = Color(0xFF4B8FC1)
        val Mobileeee = Color(0xFF1E2848)
    }

}
