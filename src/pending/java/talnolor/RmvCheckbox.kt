/*
 * Composable checkbox row: a Row whose modifier carries the checked state, checkbox role and
 * checked-change callback holds a 24 dp Surface with the box and optional checkmark, then an
 * optional label. Bits in defaults mark omitted arguments, which are replaced by null, false,
 * Modifier.EMPTY or a remembered interaction source. The changed and defaults bits fill dirty,
 * which decides whether the body can be skipped. Handlers are wrapped in remembered lambdas
 * rebuilt only when the handler changes. When the restart group ends, a lambda that reruns the
 * function with the resolved arguments is registered.
 */
package talnolor

import de.talnolor.android.R
import kotlin.jvm.internal.Lambda
import androidx.compose.ui.Modifier
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.painterResource

/**
 * checked has no default value: bit 1 of defaults only fills its dirty slot, and checked is always
 * used as passed.
 */
fun RmvCheckbox(
    checked: Boolean,
    modifier: Modifier?,
    label: CharSequence?,
    onCheckedChange: Callback1?,
    onTextChange: Callback1?,
    isHighlighted: Boolean,
    contentDescription: String?,
    interactionSource: MutableInteractionSource?,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    // Records which arguments changed since the last composition; bits in "defaults" mark omitted arguments.
    var dirty = changed
    // The restart group opened here is closed by endRestartGroup at the bottom on both the skip
    // path and the compose path.
    val restartComposer = composer.startRestartGroup(-1724456192)
    // Each parameter owns a slot in dirty. An omitted checked writes 6; otherwise, only when the
    // caller left the slot at 0, the composer is asked and writes 4 for changed or 2 for
    // unchanged. Example: changed = 0 and a checked that differs from last time gives dirty = 4.
    if ((defaults and 1) != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (restartComposer.changedBoolean(checked)) 4 else 2) or changed
    }
    val modifierDefault = defaults and 2
    // Same scheme for modifier in slot 0x70: 0x30 when omitted, otherwise 32 if changed or 16 if
    // not.
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (restartComposer.changed(modifier)) 32 else 16)
    }
    val labelDefault = defaults and 4
    // label gets no change check here; instead the skip test below requires the label to be
    // omitted.
    if (labelDefault != 0) {
        dirty = dirty or 0x80
    }
    val checkedHandlerDefault = defaults and 8
    var checkedChangeHandler = onCheckedChange
    if (checkedHandlerDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        // Handlers are compared by instance: 2048 marks a new handler object and 1024 the same
        // one. A new lambda on every call therefore always counts as changed.
        dirty = dirty or (if (restartComposer.changedInstance(onCheckedChange)) 2048 else 1024)
    }
    val textHandlerDefault = defaults and 0x10
    var textChangeHandler = onTextChange
    if (textHandlerDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((0xe000 and changed) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(onTextChange)) 16384 else 8192)
    }
    val highlightDefault = defaults and 0x20
    var highlighted = isHighlighted
    if (highlightDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((0x70000 and changed) == 0) {
        dirty = dirty or (if (restartComposer.changedBoolean(isHighlighted)) 131072 else 65536)
    }
    val descriptionDefault = defaults and 0x40
    if (descriptionDefault != 0) {
        dirty = dirty or 0x180000
    } else if ((changed and 0x380000) == 0) {
        dirty = dirty or (if (restartComposer.changed(contentDescription)) 1048576 else 524288)
    }
    val interactionDefault = defaults and 0x80
    if (interactionDefault != 0) {
        // 12582912 is 0xC00000, the omitted mark in interactionSource's slot 0x1c00000; 8388608
        // and 4194304 mark changed and unchanged.
        dirty = dirty or 12582912
    } else if ((changed and 0x1c00000) == 0) {
        dirty = dirty or (if (restartComposer.changed(interactionSource)) 8388608 else 4194304)
    }

    // Assigned in both branches so the restart lambda at the end can capture them.
    val resolvedModifier: Modifier?
    val resolvedLabel: CharSequence?
    val resolvedInteractionSource: MutableInteractionSource?
    val resolvedDescription: String?
    if (labelDefault == 4 && (0x16db6db and dirty) == 4793490 && restartComposer.canSkip()) {
        restartComposer.skipToGroupEnd()
        resolvedModifier = modifier
        resolvedLabel = label
        resolvedInteractionSource = interactionSource
        resolvedDescription = contentDescription
    } else {
        // Omitted arguments take their defaults only here, so the skip path never substitutes
        // them.
        resolvedModifier = if (modifierDefault != 0) Modifier.EMPTY else modifier
        resolvedLabel = if (labelDefault != 0) null else label
        if (checkedHandlerDefault != 0) {
            checkedChangeHandler = null
        }
        if (textHandlerDefault != 0) {
            textChangeHandler = null
        }
        if (highlightDefault != 0) {
            highlighted = false
        }
        resolvedDescription = if (descriptionDefault != 0) null else contentDescription
        // An omitted interaction source is created once and remembered, so the same instance
        // survives recompositions. The replaceable group keeps its remembered slot in a stable
        // position.
        if (interactionDefault != 0) {
            restartComposer.startReplaceableGroup(-492369756)
            var remembered = restartComposer.rememberedValue()
            // The empty sentinel means nothing has been remembered yet at this slot.
            if (remembered === Composer.Defaults.empty()) {
                remembered = InteractionSources.create()
                restartComposer.updateRememberedValue(remembered)
            }
            restartComposer.endReplaceableGroup()
            resolvedInteractionSource = remembered as MutableInteractionSource
        } else {
            resolvedInteractionSource = interactionSource
        }
        // Trace events are emitted only while a trace is running; the matching end sits after the
        // last node group closes.
        if (isTraceInProgress()) {
            traceEventStart(
                -1724456192, dirty, -1, "de.talnolor.rmv.ui.theme.selecteions.RmvCheckbox (RmvCheckbox.kt:47)"
            )
        }
        // screenState holds the arrangement spaced by the theme itemSpacing with the row
        // alignment, and textSize holds rowVerticalAlignment(). Both feed rowMeasurePolicy below.
        val arrangements = Arrangements.INSTANCE
        val spacing = RmvThemeValues.dimensions(restartComposer).itemSpacing
        val alignments = ScreenState.Instance
        val screenState = arrangements.spacedBy(spacing, alignments.rowAlignment())
        val textSize = alignments.rowVerticalAlignment()
        val verticalPadding = RmvThemeValues.dimensions(restartComposer).basePadding
        // The resolved modifier is combined with four theme dimensions in this order: basePadding,
        // basePadding, endPadding, basePadding.
        val paddedModifier = androidx.compose.foundation.layout.c.l(
            resolvedModifier,
            RmvThemeValues.dimensions(restartComposer).basePadding,
            verticalPadding,
            RmvThemeValues.dimensions(restartComposer).endPadding,
            RmvThemeValues.dimensions(restartComposer).basePadding
        )
        // The checkbox role is passed to toggleable along with the checked state.
        val role = ControlType.fromInt(ControlType.Values.checkbox())

        // The checked-change wrapper is rebuilt only when the handler changed or nothing is
        // remembered yet. A null handler yields a wrapper that drops the event and still returns
        // Unit.
        restartComposer.startReplaceableGroup(1157296644)
        val checkedHandlerChanged = restartComposer.changed(checkedChangeHandler)
        var checkedListener = restartComposer.rememberedValue()
        if (checkedHandlerChanged || checkedListener === Composer.Defaults.empty()) {
            val handler = checkedChangeHandler
            checkedListener = object : Lambda<Any?>(1), Callback1 {
                override fun invoke(value: Any?): Any? {
                    val isChecked = value as Boolean
                    handler?.invoke(isChecked)
                    return UnitValue.INSTANCE
                }
            }
            restartComposer.updateRememberedValue(checkedListener)
        }
        restartComposer.endReplaceableGroup()
        val onValueChange = checkedListener as Callback1
        val dirtyFlags = dirty
        // The result becomes the Row node's modifier, so the whole row carries the checked state,
        // interaction source, role and wrapper.
        val toggleableModifier = Toggleables.toggleable(
            paddedModifier, checked, resolvedInteractionSource, null, false, role, onValueChange, 8, null
        )

        // Row layout node holding the checkbox and its label.
        restartComposer.startReplaceableGroup(693286680)
        // The row measure policy is built from the spacing arrangement and the vertical alignment
        // read above.
        val rowPolicy = RowLayouts.rowMeasurePolicy(screenState, textSize, restartComposer, 48)
        restartComposer.startReplaceableGroup(-1323940314)
        val keyHash = CompositionHelpers.currentCompositeKeyHash(restartComposer, 0)
        val localMap = restartComposer.currentCompositionLocalMap()
        val nodeSetters = UiNode.Setters
        val nodeFactory = nodeSetters.nodeFactory()
        val materializer = ModifierMaterializer.materializerOf(toggleableModifier)
        // invalidApplier is called unless the composer's applier is a NodeApplier.
        if (restartComposer.applier() !is NodeApplier) {
            CompositionHelpers.invalidApplier()
        }
        restartComposer.startReusableNode()
        // On first composition the node is created from the factory; on recomposition the existing
        // node is reused.
        if (restartComposer.inserting()) {
            restartComposer.createNode(nodeFactory)
        } else {
            restartComposer.useNode()
        }
        val updater = ComposeUpdater.of(restartComposer)
        ComposeUpdater.set(updater, rowPolicy, nodeSetters.setMeasurePolicy())
        ComposeUpdater.set(updater, localMap, nodeSetters.setLocals())
        val setKeyHash = nodeSetters.setKeyHash()
        // The composite key hash is written only when inserting or when it differs from the
        // remembered value.
        if (updater.inserting() || updater.rememberedValue() != keyHash) {
            ComposeSetters.updateKeyHash(keyHash, updater, keyHash, setKeyHash)
        }
        // Applies the materialized toggleable modifier to the row before its children are emitted.
        ComposeContentHelpers.invokeMaterialized(
            0, materializer, SkippableUpdaters.box(SkippableUpdaters.create(restartComposer)), restartComposer, 2058660585
        )
        val rowScope = RowScopes.INSTANCE
        val checkboxShape = RmvThemeValues.shapes(restartComposer).checkboxShape
        // A fixed 24 dp value is applied to Modifier.EMPTY for the checkbox surface, regardless of
        // theme.
        val sizedModifier = androidx.compose.foundation.layout.d.j(Modifier.EMPTY, DpUnits.dp(24))
        restartComposer.startReplaceableGroup(-232597743)
        // Elevation is the theme elevation while checked and 0 dp otherwise; the shadow below uses
        // checkedColor for both of its color arguments.
        val elevation = if (checked) RmvThemeValues.dimensions(restartComposer).elevation else DpUnits.dp(0)
        restartComposer.endReplaceableGroup()
        val shadowModifier = Shadows.shadow(
            sizedModifier,
            elevation,
            RmvThemeValues.shapes(restartComposer).shadowShape,
            false,
            RmvThemeValues.colors(restartComposer).checkedColor,
            RmvThemeValues.colors(restartComposer).checkedColor,
            4,
            null
        )
        val description = resolvedDescription
        val highlight = highlighted

        // Surface content. It draws a box whose modifier depends on checked and highlight, and
        // shows the checkmark icon only when checked. It captures description and highlight as
        // resolved above.
        val checkboxContent = object : Lambda<Any?>(2), Callback2 {
            override fun invoke(first: Any?, second: Any?): Any? {
                val innerComposer = first as Composer
                val innerChanged = (second as Number).toInt()
                // innerChanged is supplied by the surface; the content is skipped when its bits
                // masked with 0xb equal 2 and the composer allows skipping.
                if ((innerChanged and 0xb) == 2 && innerComposer.canSkip()) {
                    innerComposer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            883130777, innerChanged, -1, "de.talnolor.rmv.ui.theme.selecteions.RmvCheckbox.<anonymous>.<anonymous> (RmvCheckbox.kt:80)"
                        )
                    }
                    innerComposer.startReplaceableGroup(1831702448)
                    innerComposer.startReplaceableGroup(1831702281)
                    val emptyModifier = Modifier.EMPTY
                    val borderModifier: Modifier
                    // Only an unchecked, highlighted box gets a 2 dp border in highlightColor and
                    // the theme box shape; every other case adds nothing here.
                    if (!checked && highlight) {
                        val borderWidth = DpUnits.dp(2)
                        // Theme colors and shapes are read through their composition locals, each
                        // inside its own replaceable group, with optional tracing around the read.
                        innerComposer.startReplaceableGroup(-2006109336)
                        if (isTraceInProgress()) {
                            traceEventStart(
                                -2006109336, 6, -1, "de.talnolor.rmv.ui.theme.RmvTheme.<get-colors> (RmvTheme.kt:49)"
                            )
                        }
                        val colors = innerComposer.consume(RmvThemeLocals.COLORS) as RmvColors
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                        innerComposer.endReplaceableGroup()
                        val highlightColor = colors.highlightColor
                        innerComposer.startReplaceableGroup(-850977562)
                        if (isTraceInProgress()) {
                            traceEventStart(
                                -850977562, 6, -1, "de.talnolor.rmv.ui.theme.RmvTheme.<get-shapes> (RmvTheme.kt:55)"
                            )
                        }
                        val shapes = innerComposer.consume(RmvThemeLocals.SHAPES) as RmvShapes
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                        innerComposer.endReplaceableGroup()
                        borderModifier = emptyModifier.then(
                            Borders.border(emptyModifier, borderWidth, highlightColor, shapes.boxShape)
                        )
                    } else {
                        borderModifier = emptyModifier.then(emptyModifier)
                    }
                    innerComposer.endReplaceableGroup()
                    val backgroundModifier: Modifier
                    // The background step is chained onto the border step. Example: checked=false,
                    // highlight=true yields the highlight border, then a 2 dp outlineColor border
                    // with the palette background. checked=true yields no border and checkedColor
                    // in the box shape.
                    if (checked) {
                        innerComposer.startReplaceableGroup(-2006109336)
                        if (isTraceInProgress()) {
                            traceEventStart(
                                -2006109336, 6, -1, "de.talnolor.rmv.ui.theme.RmvTheme.<get-colors> (RmvTheme.kt:49)"
                            )
                        }
                        val colors = innerComposer.consume(RmvThemeLocals.COLORS) as RmvColors
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                        innerComposer.endReplaceableGroup()
                        val checkedColor = colors.checkedColor
                        innerComposer.startReplaceableGroup(-850977562)
                        if (isTraceInProgress()) {
                            traceEventStart(
                                -850977562, 6, -1, "de.talnolor.rmv.ui.theme.RmvTheme.<get-shapes> (RmvTheme.kt:55)"
                            )
                        }
                        val shapes = innerComposer.consume(RmvThemeLocals.SHAPES) as RmvShapes
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                        innerComposer.endReplaceableGroup()
                        backgroundModifier = borderModifier.then(
                            androidx.compose.foundation.c.c(emptyModifier, checkedColor, shapes.boxShape)
                        )
                    } else {
                        val borderWidth = DpUnits.dp(2)
                        innerComposer.startReplaceableGroup(-2006109336)
                        if (isTraceInProgress()) {
                            traceEventStart(
                                -2006109336, 6, -1, "de.talnolor.rmv.ui.theme.RmvTheme.<get-colors> (RmvTheme.kt:49)"
                            )
                        }
                        val colors = innerComposer.consume(RmvThemeLocals.COLORS) as RmvColors
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                        innerComposer.endReplaceableGroup()
                        val outlineColor = colors.outlineColor
                        innerComposer.startReplaceableGroup(-850977562)
                        if (isTraceInProgress()) {
                            traceEventStart(
                                -850977562, 6, -1, "de.talnolor.rmv.ui.theme.RmvTheme.<get-shapes> (RmvTheme.kt:55)"
                            )
                        }
                        val shapes = innerComposer.consume(RmvThemeLocals.SHAPES) as RmvShapes
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                        innerComposer.endReplaceableGroup()
                        // The unchecked branch also consumes PALETTE directly, without the tracing
                        // wrapper used for colors and shapes.
                        backgroundModifier = borderModifier.then(
                            androidx.compose.foundation.c.d(
                                Borders.border(emptyModifier, borderWidth, outlineColor, shapes.boxShape),
                                (innerComposer.consume(RmvThemeLocals.PALETTE) as Palette).background(),
                                null,
                                2,
                                null
                            )
                        )
                    }
                    innerComposer.endReplaceableGroup()
                    // Values copied for use inside the box node; flags carries the outer dirty
                    // bits to the icon call.
                    val z2 = checked
                    val selectedLabel = description
                    val flags = dirtyFlags

                    // Box layout node holding the checkmark icon.
                    innerComposer.startReplaceableGroup(733328855)
                    // The box measure policy uses the screen state's box alignment, and the chosen
                    // background modifier is materialized onto the box node.
                    val boxPolicy = BoxLayouts.boxMeasurePolicy(ScreenState.Instance.boxAlignment(), false, innerComposer, 0)
                    innerComposer.startReplaceableGroup(-1323940314)
                    val boxKeyHash = CompositionHelpers.currentCompositeKeyHash(innerComposer, 0)
                    val boxLocalMap = innerComposer.currentCompositionLocalMap()
                    val boxSetters = UiNode.Setters
                    val boxFactory = boxSetters.nodeFactory()
                    val boxMaterializer = ModifierMaterializer.materializerOf(backgroundModifier)
                    if (innerComposer.applier() !is NodeApplier) {
                        CompositionHelpers.invalidApplier()
                    }
                    innerComposer.startReusableNode()
                    if (innerComposer.inserting()) {
                        innerComposer.createNode(boxFactory)
                    } else {
                        innerComposer.useNode()
                    }
                    val boxUpdater = ComposeUpdater.of(innerComposer)
                    ComposeUpdater.set(boxUpdater, boxPolicy, boxSetters.setMeasurePolicy())
                    ComposeUpdater.set(boxUpdater, boxLocalMap, boxSetters.setLocals())
                    val setBoxKeyHash = boxSetters.setKeyHash()
                    if (boxUpdater.inserting() || boxUpdater.rememberedValue() != boxKeyHash) {
                        ComposeSetters.updateKeyHash(boxKeyHash, boxUpdater, boxKeyHash, setBoxKeyHash)
                    }
                    ComposeContentHelpers.invokeMaterialized(
                        0, boxMaterializer, SkippableUpdaters.box(SkippableUpdaters.create(innerComposer)), innerComposer, 2058660585
                    )
                    val boxScope = androidx.compose.foundation.layout.a.a
                    innerComposer.startReplaceableGroup(1831703068)
                    // The checkmark appears only when checked, tinted with checkmarkColor and
                    // described by the resolved contentDescription.
                    if (z2) {
                        val checkedDrawable = painterResource(R.drawable.haf_rmv_icon_24_checkmark, innerComposer, 0)
                        innerComposer.startReplaceableGroup(-2006109336)
                        if (isTraceInProgress()) {
                            traceEventStart(
                                -2006109336, 6, -1, "de.talnolor.rmv.ui.theme.RmvTheme.<get-colors> (RmvTheme.kt:49)"
                            )
                        }
                        val colors = innerComposer.consume(RmvThemeLocals.COLORS) as RmvColors
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                        innerComposer.endReplaceableGroup()
                        val checkmarkColor = colors.checkmarkColor
                        // (flags shr 15 and 0x70) moves contentDescription's dirty slot 0x380000
                        // down to 0x70, which is or-ed with the fixed bits 0x188.
                        IconViews.icon(
                            checkedDrawable,
                            selectedLabel,
                            androidx.compose.foundation.layout.c.m(emptyModifier, 0.0f, DpUnits.dp(1), DpUnits.dp(2), 0.0f, 9, null),
                            checkmarkColor,
                            innerComposer,
                            (flags shr 15 and 0x70) or 0x188,
                            0
                        )
                    }
                    // Closes the icon group, the box's inner groups, the node and the outer groups
                    // in reverse order of opening; every start must meet its matching end.
                    innerComposer.endReplaceableGroup()
                    innerComposer.endReplaceableGroup()
                    innerComposer.endNode()
                    innerComposer.endReplaceableGroup()
                    innerComposer.endReplaceableGroup()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return UnitValue.INSTANCE
            }
        }
        // The surface content is wrapped as a tracked composable lambda under the same key its
        // trace event uses.
        val surfaceContent = ComposableLambdas.create(restartComposer, 883130777, true, checkboxContent)
        val textHandler = textChangeHandler
        // The surface uses the shadowed 24 dp modifier and the theme checkbox shape.
        Surfaces.surface(shadowModifier, checkboxShape, 0L, 0L, null, 0.0f, surfaceContent, restartComposer, 1572864, 60)

        restartComposer.startReplaceableGroup(1521220883)
        // The label is shown only when it is non-null and non-empty; otherwise only the empty
        // group is recorded.
        if (resolvedLabel != null && resolvedLabel.length > 0) {
            val color: Long
            // Label color follows the box border rule: highlightColor when unchecked and
            // highlighted, labelColor in every other case.
            if (!checked && highlighted) {
                restartComposer.startReplaceableGroup(-232596053)
                color = RmvThemeValues.colors(restartComposer).highlightColor
                restartComposer.endReplaceableGroup()
            } else {
                restartComposer.startReplaceableGroup(-232596003)
                color = RmvThemeValues.colors(restartComposer).labelColor
                restartComposer.endReplaceableGroup()
            }
            // Styled labels go through clickableText. The label is drawn in the body style,
            // recolored and aligned with the labelDefault alignment.
            if (resolvedLabel is StyledText) {
                restartComposer.startReplaceableGroup(-232595949)
                val styledLabel = resolvedLabel
                val labelStyle = TextStyleSpec.copyWithDefaults(
                    RmvThemeValues.typography(restartComposer).body, color, 0L, null, null, null, null, null, 0L, null,
                    null, null, 0L, null, null, null, TextAlignment.of(TextAlignment.Values.labelDefault()), null, 0L,
                    null, null, null, null, null, null, 16744446, null
                )
                // The text wrapper is remembered like the checked wrapper. It casts each value to
                // String before passing it to onTextChange, and it ignores the value when the
                // handler is null.
                restartComposer.startReplaceableGroup(1157296644)
                val textHandlerChanged = restartComposer.changed(textHandler)
                var textListener = restartComposer.rememberedValue()
                if (textHandlerChanged || textListener === Composer.Defaults.empty()) {
                    textListener = object : Lambda<Any?>(1), Callback1 {
                        override fun invoke(value: Any?): Any? {
                            val text = value as String
                            textHandler?.invoke(text)
                            return UnitValue.INSTANCE
                        }
                    }
                    restartComposer.updateRememberedValue(textListener)
                }
                restartComposer.endReplaceableGroup()
                ClickableTexts.clickableText(
                    styledLabel, null, labelStyle, false, 0, 0, null, textListener as Callback1, restartComposer, 0, 122
                )
                restartComposer.endReplaceableGroup()
            } else if (resolvedLabel is String) {
                restartComposer.startReplaceableGroup(-232595570)
                val bodyStyle = RmvThemeValues.typography(restartComposer).body
                TextViews.text(
                    resolvedLabel, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    bodyStyle, restartComposer, 0, 0, 65530
                )
                restartComposer.endReplaceableGroup()
            } else {
                restartComposer.startReplaceableGroup(-232595381)
                restartComposer.endReplaceableGroup()
            }
        }
        // Closes the label group, the row's inner groups, the row node and the outer groups,
        // mirroring the openings above.
        restartComposer.endReplaceableGroup()
        restartComposer.endReplaceableGroup()
        restartComposer.endNode()
        restartComposer.endReplaceableGroup()
        restartComposer.endReplaceableGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        textChangeHandler = textHandler
    }

    // Re-invokes this function with the same arguments when the scope recomposes.
    val scopeUpdate = restartComposer.endRestartGroup()
    // The lambda reruns the function with the resolved values. changed is or-ed with 1 and passed
    // through ChangedFlags.update, while defaults is passed unchanged, so omitted arguments are
    // resolved again on that call.
    if (scopeUpdate != null) {
        val finalModifier = resolvedModifier
        val finalLabel = resolvedLabel
        val finalCheckedHandler = checkedChangeHandler
        val finalTextHandler = textChangeHandler
        val finalHighlighted = highlighted
        val finalDescription = resolvedDescription
        val finalInteractionSource = resolvedInteractionSource
        scopeUpdate.updateScope(object : Lambda<Any?>(2), Callback2 {
            override fun invoke(first: Any?, second: Any?): Any? {
                val nextComposer = first as Composer
                (second as Number).toInt()
                RmvCheckbox(
                    checked, finalModifier, finalLabel, finalCheckedHandler, finalTextHandler, finalHighlighted,
                    finalDescription, finalInteractionSource, nextComposer, ChangedFlags.update(changed or 1), defaults
                )
                return UnitValue.INSTANCE
            }
        })
    }
}
