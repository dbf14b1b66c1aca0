/*
 * Composable that provides the theme's primary color as the local content color, then renders the
 * sheet body from FavoriteIconSheetContent3 under it. The dismiss, selection and icon-picker
 * callbacks are passed through to that body. Change bits decide whether the body can be skipped. A
 * restart scope re-invokes this function on recomposition.
 */
package talnolor;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.ScopeUpdateScope;

/* compiled from: RmvSelectFavoriteIconBottomSheetFragment.kt */
public abstract class FavoriteIconSheetContent2 {
    public static final void FavoriteIconSheetContent(final NoArgFunction onDismiss, final OneArgFunction onIconSelected, final NoArgFunction iconPickerContent, Composer composer, int i) {
        Composer startRestartGroup = composer.startRestartGroup(164382776);
        int i2;
        // For each parameter whose bits in the caller's mask are unset, this compares it with the
        // remembered value. It records 4, 32 or 256 when the parameter changed, and 2, 16 or 128
        // when it did not.
        if ((i & 14) == 0) {
            i2 = (startRestartGroup.changed(onDismiss) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 112) == 0) {
            i2 |= startRestartGroup.changed(onIconSelected) ? 32 : 16;
        }
        if ((i & 896) == 0) {
            i2 |= startRestartGroup.changed(iconPickerContent) ? 256 : 128;
        }
        // With every parameter unchanged and i at 0, i2 is 2|16|128 = 146. The masked value then
        // xors to 0, and the body is skipped when the composer allows skipping. A changed
        // onIconSelected gives 162, masked to 130, so the body runs.
        if (((i2 & 731) ^ 146) != 0 || !startRestartGroup.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(164382776, i2, -1, "de.talnolor.rmv.suggestions.SelectFavoriteIconSheetContent (RmvSelectFavoriteIconBottomSheetFragment.kt:71)");
            }
            ProvidedValue[] providedValueArr = new ProvidedValue[1];
            CoroutineScopeHolder coroutineScopeHolder = RmvTheme.LocalContentColor;
            // The replaceable group wraps reading the current ThemeColors from LocalColors, whose
            // primary color is then provided below.
            startRestartGroup.startReplaceableGroup(-2006109336);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2006109336, 6, -1, "de.talnolor.rmv.ui.theme.RmvTheme.<get-colors> (RmvTheme.kt:49)");
            }
            ThemeColors themeColors = (ThemeColors) startRestartGroup.consume(RmvTheme.LocalColors);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            startRestartGroup.endReplaceableGroup();
            providedValueArr[0] = coroutineScopeHolder.provides(Colors.box(themeColors.primary));
            ComposeStateHelper.CompositionLocalProvider(providedValueArr, ComposableLambdas.rememberComposableLambda(startRestartGroup, 1270926584, true, new FavoriteIconSheetContent3(i2, iconPickerContent, onDismiss, onIconSelected)), startRestartGroup, 56);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        // When a scope is returned, recomposition calls this function again through
        // FavoriteIconSheetRecompose with the original mask i, not i2.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new FavoriteIconSheetRecompose(i, onDismiss, iconPickerContent, onIconSelected));
        }
    }
}
