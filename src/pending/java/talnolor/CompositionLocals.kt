/*
 * Declares static composition locals for platform services and a composable that fills them all
 * from a Compose Owner. Locals typed as nullable default to null. The others have factories that
 * throw an IllegalStateException naming the local when read with no provider above.
 * provideCommonLocals binds every local in one CompositionLocalProvider around its content.
 * Because the locals are static, a changed value recomposes the whole content rather than only the
 * readers.
 */
package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.autofill.Autofill
import androidx.compose.ui.autofill.AutofillTree
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.InputModeManager
import androidx.compose.ui.input.pointer.PointerIconService
import androidx.compose.ui.node.Owner
import androidx.compose.ui.platform.AccessibilityManager
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.TextToolbar
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.platform.WindowInfo
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.PlatformTextInputPluginRegistry
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Nullable locals such as this one, autofill, the text input service and the pointer icon service
 * resolve to null rather than failing when nothing is provided.
 */
val localAccessibilityManager = staticCompositionLocalOf<AccessibilityManager?> { null }
val localAutofill = staticCompositionLocalOf<Autofill?> { null }
/**
 * The factory runs only on a read with no provider, so reading this outside provideCommonLocals
 * throws with the message CompositionLocal LocalAutofillTree not present.
 */
val localAutofillTree = staticCompositionLocalOf<AutofillTree> { missingLocal("LocalAutofillTree") }
val localClipboardManager = staticCompositionLocalOf<ClipboardManager> { missingLocal("LocalClipboardManager") }
val localDensity = staticCompositionLocalOf<Density> { missingLocal("LocalDensity") }
val localFocusManager = staticCompositionLocalOf<FocusManager> { missingLocal("LocalFocusManager") }
val localFontLoader = staticCompositionLocalOf<Font.ResourceLoader> { missingLocal("LocalFontLoader") }
val localFontFamilyResolver = staticCompositionLocalOf<FontFamily.Resolver> { missingLocal("LocalFontFamilyResolver") }
val localHapticFeedback = staticCompositionLocalOf<HapticFeedback> { missingLocal("LocalHapticFeedback") }
val localInputModeManager = staticCompositionLocalOf<InputModeManager> { missingLocal("LocalInputManager") }
val localLayoutDirection = staticCompositionLocalOf<LayoutDirection> { missingLocal("LocalLayoutDirection") }
val localTextInputService = staticCompositionLocalOf<TextInputService?> { null }
/**
 * Unlike its neighbours, this factory throws its own message instead of going through
 * missingLocal.
 */
val localPlatformTextInputPluginRegistry = staticCompositionLocalOf<PlatformTextInputPluginRegistry> {  error("No PlatformTextInputPluginRegistry provided") }
val localTextToolbar = staticCompositionLocalOf<TextToolbar> { missingLocal("LocalTextToolbar") }
val localUriHandler = staticCompositionLocalOf<UriHandler> { missingLocal("LocalUriHandler") }
val localViewConfiguration = staticCompositionLocalOf<ViewConfiguration> { missingLocal("LocalViewConfiguration") }
val localWindowInfo = staticCompositionLocalOf<WindowInfo> { missingLocal("LocalWindowInfo") }
val localPointerIconService = staticCompositionLocalOf<PointerIconService?> { null }


// Provides the owner's platform services and the given uri handler as composition locals to the content
@Composable
fun provideCommonLocals(
    owner: Owner,
    uriHandler: UriHandler,
    content: @Composable () -> Unit
) {
    // The font loader and font family resolver use providesDefault, so a value already provided by
    // an enclosing provider is kept and the owner's applies only when none exists. The uri handler
    // comes from the parameter, and the focus manager slot takes the owner's focusOwner.
    CompositionLocalProvider(
        localAccessibilityManager
            .provides(owner.accessibilityManager),
        localAutofill provides owner.autofill,
        localAutofillTree provides owner.autofillTree,
        localClipboardManager provides owner.clipboardManager,
        localDensity provides owner.density,
        localFocusManager provides owner.focusOwner,
        localFontLoader providesDefault owner.fontLoader,
        localFontFamilyResolver providesDefault owner.fontFamilyResolver,
        localHapticFeedback provides owner.hapticFeedBack,
        localInputModeManager provides owner.inputModeManager,
        localLayoutDirection provides owner.layoutDirection,
        localTextInputService provides owner.textInputService,
        localPlatformTextInputPluginRegistry provides owner.platformTextInputPluginRegistry,
        localTextToolbar provides owner.textToolbar,
        localUriHandler provides uriHandler,
        localViewConfiguration provides owner.viewConfiguration,
        localWindowInfo provides owner.windowInfo,
        localPointerIconService provides owner.pointerIconService,
        content = content
    )
}

/**
 * Returning Nothing lets one call serve as the default for a local of any type, since Nothing is a
 * subtype of every type.
 */
fun missingLocal(name: String): Nothing = failMissingLocal(name)

fun failMissingLocal(name: String): Nothing {
    error("CompositionLocal $name not present")
}
