/*
 * Supplies the RMV theme to composed content through five private local keys (dimensions, colors,
 * typography, shapes, content color) and one public boolean key. RmvTheme fills each defaulted
 * argument from its local and picks a dark or default palette keyed on the dark flag. It then
 * derives a content color from that palette and passes pairs of each local and its resolved value,
 * with content, to wo0.a inside a block handed to the accompanist material adapter. A mask built
 * from changed and defaults decides whether the body runs at all. A restart lambda replays the
 * call with the resolved arguments.
 */
package talnolor

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

/**
 * Fallback Dimensions read when RmvTheme's dimensions is defaulted; its 38 gl1.j arguments bind by
 * position, so their order must follow the Dimensions constructor.
 */
private val LocalDimensions = wo0.d {
    Dimensions(
        gl1.j(2f),
        gl1.j(4f),
        gl1.j(8f),
        gl1.j(12f),
        gl1.j(16f),
        gl1.j(20f),
        gl1.j(24f),
        gl1.j(32f),
        gl1.j(40f),
        gl1.j(48f),
        gl1.j(56f),
        gl1.j(64f),
        gl1.j(8f),
        gl1.j(16f),
        gl1.j(24f),
        gl1.j(40f),
        gl1.j(48f),
        gl1.j(56f),
        gl1.j(64f),
        gl1.j(36f),
        gl1.j(42f),
        gl1.j(44f),
        gl1.j(48f),
        gl1.j(56f),
        gl1.j(64f),
        gl1.j(4f),
        gl1.j(8f),
        gl1.j(12f),
        gl1.j(16f),
        gl1.j(20f),
        gl1.j(24f),
        gl1.j(32f),
        gl1.j(36f),
        gl1.j(40f),
        gl1.j(48f),
        gl1.j(52f),
        gl1.j(64f),
        gl1.j(16f),
    )
}

/**
 * Fallback palette; the light branch in RmvTheme builds this same defaultColors() value.
 */
private val LocalColors = wo0.d { RmvColorDefaults.defaultColors() }

private val LocalTypography = wo0.d { RmvTypography(0) }

private val LocalShapes = wo0.d { Shapes(0) }

/**
 * Content-color key; RmvTheme provides a value taken from the chosen palette's contentColor.
 */
private val LocalContentColor = wo0.c(null, { Color.g(Color.b.a()) }, 1, null)

/**
 * Public boolean key whose fallback is false; RmvTheme provides no value for it.
 */
val LocalFlag = wo0.c(null, { false }, 1, null)

// Compiled form of the RMV theme: provides dimensions, colors, typography and shapes to the content
fun RmvTheme(
    darkTheme: Boolean,
    dimensions: Dimensions?,
    typography: RmvTypography?,
    shapes: Shapes?,
    content: (Composer, Int) -> Unit,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    // isDarkTheme can become false when darkTheme is defaulted, so later code and the restart
    // lambda read this copy, not the parameter.
    var isDarkTheme = darkTheme
    var dirty = changed
    // Every later call goes through restartComposer, the value r returns for this group key.
    val restartComposer = composer.r(1502525391)
    // Bit 1 of defaults marks darkTheme as defaulted; dimensions, typography, shapes and content
    // use bits 2, 4, 8 and 0x10.
    val darkThemeDefault = defaults and 1
    if (darkThemeDefault != 0) {
        // A defaulted darkTheme sets 6, whose low two bits equal 2, the value the skip test
        // expects, so it never forces the body to run.
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        // Otherwise 4 or 2 by c(isDarkTheme); with 4 the low two bits are 0 and the skip test
        // fails.
        dirty = (if (restartComposer.c(isDarkTheme)) 4 else 2) or changed
    }

    var currentDimensions: Dimensions?
    if ((changed and 0x70) == 0) {
        val dimensionsFlag: Int
        // Supplied dimensions yield 32 or 16 by Q(dimensions); a defaulted one yields 16, since
        // its value will come from LocalDimensions.
        if ((defaults and 2) == 0) {
            currentDimensions = dimensions
            dimensionsFlag = if (restartComposer.Q(dimensions)) 32 else 16
        } else {
            currentDimensions = dimensions
            dimensionsFlag = 16
        }
        dirty = dirty or dimensionsFlag
    } else {
        // When changed already fills the 0x70 slot, the caller's bits stay in dirty as they are.
        currentDimensions = dimensions
    }

    var currentTypography: RmvTypography?
    if ((changed and 0x380) == 0) {
        val typographyFlag: Int
        // Same scheme as dimensions with defaults bit 4 and slot 0x380: 256 or 128.
        if ((defaults and 4) == 0) {
            currentTypography = typography
            typographyFlag = if (restartComposer.Q(typography)) 256 else 128
        } else {
            currentTypography = typography
            typographyFlag = 128
        }
        dirty = dirty or typographyFlag
    } else {
        currentTypography = typography
    }

    var currentShapes: Shapes?
    if ((changed and 0x1c00) == 0) {
        val shapesFlag: Int
        // Same scheme with defaults bit 8 and slot 0x1c00: 2048 or 1024.
        if ((defaults and 8) == 0) {
            currentShapes = shapes
            shapesFlag = if (restartComposer.Q(shapes)) 2048 else 1024
        } else {
            currentShapes = shapes
            shapesFlag = 1024
        }
        dirty = dirty or shapesFlag
    } else {
        currentShapes = shapes
    }

    // Content uses defaults bit 0x10 and slot 0xe000; a defaulted content sets 0x6000.
    if ((defaults and 0x10) != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0xe000) == 0) {
        dirty = dirty or (if (restartComposer.l(content)) 16384 else 8192)
    }

    // 0xb6db keeps the low two bits of each three-bit slot plus bits 0 and 15; 9362 needs every
    // slot to read 2. Example: 2+16+128+1024+8192 = 9362 passes, and if u() is true only B() runs.
    if ((dirty and 0xb6db) == 9362 && restartComposer.u()) {
        restartComposer.B()
    } else {
        restartComposer.q()
        // Bit 1 of changed is set by the restart lambda below; if H() is false, the arguments are
        // kept as passed and only the slots of defaulted parameters are cleared.
        if ((changed and 1) != 0 && !restartComposer.H()) {
            restartComposer.B()
            if ((defaults and 2) != 0) {
                dirty = dirty and 0x70.inv()
            }
            if ((defaults and 4) != 0) {
                dirty = dirty and 0x380.inv()
            }
            if ((defaults and 8) != 0) {
                dirty = dirty and 0x1c00.inv()
            }
        } else {
            // Otherwise defaults are resolved here: a defaulted darkTheme becomes false, and each
            // defaulted dimensions, typography or shapes argument is read from its local.
            if (darkThemeDefault != 0) {
                isDarkTheme = false
            }
            if ((defaults and 2) != 0) {
                restartComposer.e(-529962357)
                if (fo0.I()) {
                    // Each fo0.T under fo0.I() is paired with a later fo0.S under the same check.
                    fo0.T(-529962357, 6, -1, "de.talnolor.rmv.ui.theme.RmvTheme.<get-dimensions> (RmvTheme.kt:46)")
                }
                // The cast throws if the local yields null or anything other than a Dimensions.
                currentDimensions = restartComposer.D(LocalDimensions) as Dimensions
                if (fo0.I()) {
                    fo0.S()
                }
                restartComposer.N()
                // The slot is cleared because the value now comes from the local, not the caller.
                dirty = dirty and 0x70.inv()
            }
            if ((defaults and 4) != 0) {
                restartComposer.e(110401833)
                if (fo0.I()) {
                    fo0.T(110401833, 6, -1, "de.talnolor.rmv.ui.theme.RmvTheme.<get-typography> (RmvTheme.kt:52)")
                }
                currentTypography = restartComposer.D(LocalTypography) as RmvTypography
                if (fo0.I()) {
                    fo0.S()
                }
                restartComposer.N()
                dirty = dirty and 0x380.inv()
            }
            if ((defaults and 8) != 0) {
                restartComposer.e(-850977562)
                if (fo0.I()) {
                    fo0.T(-850977562, 6, -1, "de.talnolor.rmv.ui.theme.RmvTheme.<get-shapes> (RmvTheme.kt:55)")
                }
                currentShapes = restartComposer.D(LocalShapes) as Shapes
                if (fo0.I()) {
                    fo0.S()
                }
                restartComposer.N()
                dirty = dirty and 0x1c00.inv()
            }
        }
        restartComposer.P()
        if (fo0.I()) {
            fo0.T(1502525391, dirty, -1, "de.talnolor.rmv.ui.theme.RmvTheme (RmvTheme.kt:26)")
        }

        // The same key guards both remembered values; the palette is rebuilt only when
        // Q(isDarkTheme) is true or g() yields Composer.Empty, and the new palette is passed to J.
        restartComposer.e(1157296644)
        val colorsKeyChanged = restartComposer.Q(isDarkTheme)
        var rememberedColors = restartComposer.g()
        if (colorsKeyChanged || rememberedColors === androidx.compose.runtime.Composer.Empty) {
            rememberedColors = if (isDarkTheme) {
                // Dark palette: a fixed positional list of RmvColorDefaults entries plus two sj0
                // values, whose positions must follow the Colors constructor.
                Colors(
                    RmvColorDefaults.black0, RmvColorDefaults.black0, RmvColorDefaults.black1, RmvColorDefaults.black1,
                    RmvColorDefaults.black1, RmvColorDefaults.black2, RmvColorDefaults.black2, RmvColorDefaults.black1,
                    RmvColorDefaults.black3, sj0.b(429434837), RmvColorDefaults.black1, RmvColorDefaults.black7,
                    RmvColorDefaults.black1, RmvColorDefaults.black4, RmvColorDefaults.black0, RmvColorDefaults.black1,
                    RmvColorDefaults.black2, RmvColorDefaults.black2, RmvColorDefaults.black1, RmvColorDefaults.black5,
                    RmvColorDefaults.black1, RmvColorDefaults.black2, RmvColorDefaults.black2, RmvColorDefaults.black3,
                    RmvColorDefaults.black2, RmvColorDefaults.black5, RmvColorDefaults.black5, RmvColorDefaults.black5,
                    RmvColorDefaults.black6, RmvColorDefaults.black5, RmvColorDefaults.black1, RmvColorDefaults.black5,
                    RmvColorDefaults.black1, RmvColorDefaults.black6, RmvColorDefaults.black6, RmvColorDefaults.black2,
                    RmvColorDefaults.black0, RmvColorDefaults.black8, RmvColorDefaults.black4, RmvColorDefaults.black0,
                    RmvColorDefaults.black2, RmvColorDefaults.black0, RmvColorDefaults.black5, RmvColorDefaults.black2,
                    RmvColorDefaults.black2, RmvColorDefaults.black3, RmvColorDefaults.black5, RmvColorDefaults.black1,
                    RmvColorDefaults.black2, RmvColorDefaults.black5, RmvColorDefaults.black9, RmvColorDefaults.black10,
                    RmvColorDefaults.black6, RmvColorDefaults.black1, RmvColorDefaults.black1, RmvColorDefaults.black0,
                    RmvColorDefaults.black1, RmvColorDefaults.black0, RmvColorDefaults.black4, RmvColorDefaults.black11,
                    RmvColorDefaults.black1, RmvColorDefaults.black5, RmvColorDefaults.black12, RmvColorDefaults.black4,
                    RmvColorDefaults.black4, RmvColorDefaults.black13, RmvColorDefaults.black14, RmvColorDefaults.black15,
                    sj0.c(4281811038L), RmvColorDefaults.black2, RmvColorDefaults.black1,
                )
            } else {
                // The light palette equals what LocalColors falls back to.
                RmvColorDefaults.defaultColors()
            }
            restartComposer.J(rememberedColors)
        }
        restartComposer.N()
        val themeColors = rememberedColors as Colors

        restartComposer.e(1157296644)
        val contentColorKeyChanged = restartComposer.Q(isDarkTheme)
        var rememberedContentColor = restartComposer.g()
        if (contentColorKeyChanged || rememberedContentColor === androidx.compose.runtime.Composer.Empty) {
            // The content color follows the palette's contentColor and is keyed on the same dark
            // flag, so both change together.
            rememberedContentColor = Color.g(themeColors.contentColor)
            restartComposer.J(rememberedContentColor)
        }
        restartComposer.N()
        val contentColor = (rememberedContentColor as Color).y()

        // These vals fix what the content block captures to the values resolved above.
        val providedDimensions = currentDimensions
        val providedTypography = currentTypography
        val providedShapes = currentShapes
        val providedDirty = dirty
        val themeContent: (Composer, Int) -> Unit = { innerComposer, innerChanged ->
            if ((innerChanged and 0xb) == 2 && innerComposer.u()) {
                innerComposer.B()
            } else {
                if (fo0.I()) {
                    fo0.T(-2073629377, innerChanged, -1, "de.talnolor.rmv.ui.theme.RmvTheme.<anonymous> (RmvTheme.kt:31)")
                }
                // Last argument example: content marked unchanged puts 8192 in dirty; 8192 shr 9
                // is 16, 16 and 0x70 is 16, or 8 gives 24.
                wo0.a(
                    arrayOf(
                        LocalDimensions.c(providedDimensions),
                        LocalColors.c(themeColors),
                        LocalTypography.c(providedTypography),
                        LocalShapes.c(providedShapes),
                        up1.d().c(null),
                        LocalContentColor.c(Color.g(contentColor)),
                    ),
                    content,
                    innerComposer,
                    ((providedDirty shr 9) and 0x70) or 8,
                )
                if (fo0.I()) {
                    fo0.S()
                }
            }
        }
        // The content block reaches the accompanist adapter only through on0.b with key
        // -2073629377, the same key its own trace call uses.
        com.google.accompanist.themeadapter.material.a.a(
            null, false, false, false, false, false,
            on0.b(restartComposer, -2073629377, true, themeContent), restartComposer, 1572864, 63,
        )
        if (fo0.I()) {
            fo0.S()
        }
    }

    // x() may return null; only a non-null scope gets a restart lambda.
    val scope = restartComposer.x()
    if (scope != null) {
        val restartDarkTheme = isDarkTheme
        val restartDimensions = currentDimensions
        val restartTypography = currentTypography
        val restartShapes = currentShapes
        // The replay passes the resolved arguments, changed or 1 and the same defaults, so when
        // H() is false it keeps those values instead of resolving them again.
        scope.a { innerComposer: Composer, _: Int ->
            RmvTheme(
                restartDarkTheme,
                restartDimensions,
                restartTypography,
                restartShapes,
                content,
                innerComposer,
                s15.a(changed or 1),
                defaults,
            )
        }
    }
}
