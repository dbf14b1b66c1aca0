/*
 * Assembles the theme's color groups (system, misc, icon, text, button, badge, platform, shadow,
 * input and background) from the palette tokens in Primitives, once for a day look and once for a
 * night look. Each group has a pair of top-level builders that call the same constructor with the
 * same named fields, so the two results differ only in the values chosen. The builders hold no
 * state and read only constants, so they can be called in any order and any number of times, and
 * each call constructs a new object. Where a token is reused with copy(alpha = …), the alpha is
 * replaced by the given fraction rather than multiplied, so 0.2f yields a color that is 20% opaque
 * whatever the token's own alpha.
 */
package com.miravex.rmv30.design.theme

import androidx.compose.ui.graphics.Color
import com.miravex.rmv30.design.theme.Primitives.Brand
import com.miravex.rmv30.design.theme.Primitives.Dimmer
import com.miravex.rmv30.design.theme.Primitives.Neutral
import com.miravex.rmv30.design.theme.Primitives.OVBadge
import com.miravex.rmv30.design.theme.Primitives.System
import com.miravex.rmv30.design.theme.builders.BagdeColors
import com.miravex.rmv30.design.theme.builders.BgColors
import com.miravex.rmv30.design.theme.builders.ButtonColors
import com.miravex.rmv30.design.theme.builders.IconColors
import com.miravex.rmv30.design.theme.builders.InputColors
import com.miravex.rmv30.design.theme.builders.MiscColors
import com.miravex.rmv30.design.theme.builders.ShadowColors
import com.miravex.rmv30.design.theme.builders.SystemColors
import com.miravex.rmv30.design.theme.builders.TextColors
import com.miravex.rmv30.design.theme.builders.Tp1Colors

/**
 * Maps the three status roles straight to the 500 step of each System scale, with no alpha change
 * or literal, so these follow the tokens exactly.
 */
fun buildSystemDayColors() = SystemColors(
    critical = System.Error.`500`,
    warning = System.Warning.`500`,
    success = System.Success.`500`,
)

/**
 * Night counterpart of the status colors: each role switches to the `500Dark` variant of the same
 * System scale, keeping the role-to-scale pairing of the day builder.
 */
fun buildSystemNightColors() = SystemColors(
    critical = System.Error.`500Dark`,
    warning = System.Warning.`500Dark`,
    success = System.Success.`500Dark`,
)

/**
 * Several day misc fields share one token. Babyblue 500 serves both icon fields and progressCol2,
 * and Blue 300 covers bgSurfaceSecondaryFocused, string20dp, spinner and textSecondaryFocused2, so
 * editing one of those tokens moves all of them. The two borders are Blue tokens at 6% and 5%
 * opacity, and the map overlay is white at 25%.
 */
fun buildMiscDayColors() = MiscColors(
    iconPrimaryFocused = Brand.Babyblue.`500`,
    iconOutlineActive = Brand.Babyblue.`500`,
    bgIconSwitcherActive = Color(0xFFE7EDF2),
    bgLanguageButtonUnselected = Color(0xFFE7EDF2),
    bgSurfaceSecondaryDefault = Brand.Blue.`050`,
    bgSurfaceSecondaryFocused = Brand.Blue.`300`,
    string20dp = Brand.Blue.`300`,
    overlay2 = Dimmer.light25,
    skeletonCol1 = Brand.Blue.`050`,
    progressCol1 = Brand.Blue.`050`,
    progressCol2 = Brand.Babyblue.`500`,
    spinner = Brand.Blue.`300`,
    borderSecondaryDefault = Brand.Blue.`500`.copy(alpha = 0.06f),
    borderSecondaryFocused = Brand.Blue.`300`.copy(alpha = 0.05f),
    createAccountMapOverlay = Color.White.copy(alpha = 0.25f),
    textSecondaryFocused2 = Brand.Blue.`300`,
    indicatorSuccess = Brand.Green.`500`,
    iconChevrons = Neutral.black100,
)

/**
 * In night mode, bgSurfaceSecondaryDefault, bgSurfaceSecondaryFocused, string20dp, progressCol1
 * and spinner keep exactly their day tokens, so they do not change between modes. The rest move to
 * greys or `Dark` variants, and iconChevrons flips from black100 to white100.
 */
fun buildMiscNightColors() = MiscColors(
    iconPrimaryFocused = Neutral.grey800,
    iconOutlineActive = Neutral.grey900,
    bgIconSwitcherActive = Neutral.grey800,
    bgLanguageButtonUnselected = Neutral.grey900,
    bgSurfaceSecondaryDefault = Brand.Blue.`050`,
    bgSurfaceSecondaryFocused = Brand.Blue.`300`,
    string20dp = Brand.Blue.`300`,
    overlay2 = Dimmer.dark50,
    skeletonCol1 = Neutral.grey500,
    progressCol1 = Brand.Blue.`050`,
    progressCol2 = Neutral.grey800,
    spinner = Brand.Blue.`300`,
    borderSecondaryDefault = Neutral.grey500,
    borderSecondaryFocused = Brand.Blue.`300Dark`.copy(alpha = 0.05f),
    createAccountMapOverlay = Brand.Blue.`300Dark`.copy(alpha = 0.25f),
    textSecondaryFocused2 = Neutral.grey500,
    indicatorSuccess = Brand.Green.`500Dark`,
    iconChevrons = Neutral.white100,
)

/**
 * Day icon states mostly fall on the Blue scale: 500 for default, 400 for focused and 300 for
 * active. Two of the action highlights use Orange 500. actionOnLight and primaryDisabledOnAction
 * are raw hex literals rather than tokens, so they will not follow edits to Primitives.
 */
fun buildIconDayColors() = IconColors(
    primaryDefault = Brand.Blue.`500`,
    primaryFocused = Brand.Blue.`400`,
    primaryActive = Brand.Blue.`300`,
    primarySuccess = Brand.Green.`500`,
    primaryDisabled = Brand.Blue.`500`,
    primaryDisabledOnTextButton = Neutral.white100,
    primaryUnselected = Brand.Blue.`500`,
    primaryUnselectedDarkerOn = Neutral.white100,
    actionPrimaryDefault = Brand.Blue.`500`,
    actionSecondaryActive = Neutral.white100,
    actionSecondaryFocused = Brand.Blue.`500`,
    actionOnLight = Color(0xFF66CB66),
    actionOnDark = Brand.Orange.`700`,
    actionHighlightUnselected = Brand.Orange.`500`,
    actionHighlightUnselectedOnSurface = Brand.Blue.`400`,
    actionHighlightOnDark = Neutral.white100,
    actionHighlightOnLight = Brand.Orange.`500`,
    informationalPrimaryError = System.Error.`500`,
    informationalDisabledInfo = Brand.Blue.`400`,
    primaryDisabledOnAction = Color(0xFF68759E),
    primaryDisabledOnActionDimmer = Brand.Blue.`900`,
)

/**
 * Night icons fill the same fields. primaryFocused, primaryActive, primaryUnselected and
 * actionSecondaryFocused all share Blue `300Dark`. actionHighlightOnDark is white100 in both
 * modes, and informationalPrimaryError becomes white100 instead of an Error token.
 */
fun buildIconNightColors() = IconColors(
    primaryDefault = Brand.Blue.`050`,
    primaryFocused = Brand.Blue.`300Dark`,
    primaryActive = Brand.Blue.`300Dark`,
    primarySuccess = Brand.Green.`500Dark`,
    primaryDisabled = Brand.Blue.`050`,
    primaryDisabledOnTextButton = Neutral.grey800,
    primaryUnselected = Brand.Blue.`300Dark`,
    primaryUnselectedDarkerOn = Brand.Blue.`050`,
    actionPrimaryDefault = Neutral.grey800,
    actionSecondaryActive = Neutral.black100,
    actionSecondaryFocused = Brand.Blue.`300Dark`,
    actionOnLight = Brand.Green.`500Dark`,
    actionOnDark = Neutral.white100,
    actionHighlightUnselected = Neutral.white100,
    actionHighlightUnselectedOnSurface = Neutral.grey800,
    actionHighlightOnDark = Neutral.white100,
    actionHighlightOnLight = Brand.Orange.`700Dark`,
    informationalPrimaryError = Neutral.white100,
    informationalDisabledInfo = Brand.Blue.`050`,
    primaryDisabledOnAction = Color(0xFF7E818C),
    primaryDisabledOnActionDimmer = Neutral.white100,
)

/**
 * Blue 500 and Blue 400 carry most day text fields. onDarkNoticeWarning is Blue 500 at 40%
 * opacity, and secondaryDayNightUnselectedInactive is the only field taken from a System scale.
 */
fun buildTextDayColors() = TextColors(
    primaryDefault = Brand.Blue.`500`,
    primaryFocused = Brand.Blue.`500`,
    primaryActive = Neutral.white100,
    primarySuccess = Brand.Blue.`400`,
    primaryDisabled = Neutral.white100,
    primaryError = Brand.Blue.`400`,
    primaryReverseStatic = Brand.Blue.`500`,
    primaryLinkFocused = Brand.Blue.`400`,
    primaryHeadline = Brand.Blue.`400`,
    primaryUnselected = Brand.Green.`500`,
    primaryForm = Brand.Blue.`500`,
    primaryFormFocus = Brand.Blue.`400`,
    primaryFormDisabled = Brand.Blue.`300`,
    primarySearchUnfocus = Brand.Blue.`500`,
    primarySearchFocus = Neutral.white100,
    primaryInput = Brand.Blue.`500`,
    primaryCaption = Brand.Blue.`500`,
    onActionPrimaryDefault = Neutral.white100,
    onActionMarginal = Brand.Blue.`500`,
    secondaryFormDisabled = Brand.Orange.`700`,
    secondaryDayNightUnselectedInactive = System.Error.`700`,
    secondaryError = Brand.Blue.`500`,
    secondaryFormActive = Brand.Orange.`700`,
    onDarkRoot = Brand.Blue.`500`,
    onDarkNoticeInfo = Neutral.white100,
    onDarkNoticeWarning = Brand.Blue.`500`.copy(alpha = 0.4f),
    onDarkNoticeSuccess = Brand.Blue.`350`,
    onHighlight = Brand.Blue.`400`,
)

/**
 * onDarkRoot stays Blue 500 as in day. onDarkNoticeWarning uses a hex literal at 40% opacity, the
 * same literal and alpha as platform1normal in the night platform builder, so the two stay matched
 * only as long as both are edited together.
 */
fun buildTextNightColors() = TextColors(
    primaryDefault = Brand.Blue.`300Dark`,
    primaryFocused = Neutral.grey800,
    primaryActive = Neutral.white100,
    primarySuccess = Brand.Blue.`050`,
    primaryDisabled = Neutral.grey800,
    primaryError = Neutral.grey800,
    primaryReverseStatic = Brand.Blue.`050`,
    primaryLinkFocused = Brand.Blue.`300Dark`,
    primaryHeadline = Brand.Blue.`300Dark`,
    primaryUnselected = Brand.Green.`500Dark`,
    primaryForm = Brand.Blue.`050`,
    primaryFormFocus = Brand.Blue.`300Dark`,
    primaryFormDisabled = Brand.Blue.`300Dark`,
    primarySearchUnfocus = Brand.Blue.`050`,
    primarySearchFocus = Brand.Blue.`050`,
    primaryInput = Brand.Blue.`050`,
    primaryCaption = Brand.Blue.`050`,
    onActionPrimaryDefault = Neutral.grey800,
    onActionMarginal = Neutral.grey800,
    secondaryFormDisabled = Neutral.white100,
    secondaryDayNightUnselectedInactive = Neutral.white100,
    secondaryError = Brand.Blue.`050`,
    secondaryFormActive = Neutral.white100,
    onDarkRoot = Brand.Blue.`500`,
    onDarkNoticeInfo = Neutral.grey900,
    onDarkNoticeWarning = Color(0xFFE3E5ED).copy(alpha = 0.4f),
    onDarkNoticeSuccess = Neutral.grey300,
    onHighlight = Brand.Blue.`050`,
)

/**
 * Day button backgrounds mostly use the Babyblue scale: 500 for default, unselected and day/night
 * focused states, 750 for both active states, and 250 for unfocused search. Focused, success,
 * error, overlay and the alert pop-up button come from the Blue scale.
 */
fun buildButtonDayColors() = ButtonColors(
    bgPrimaryDefault = Brand.Babyblue.`500`,
    bgPrimaryActive = Brand.Babyblue.`750`,
    bgPrimaryFocused = Brand.Blue.`025`,
    bgPrimarySuccess = Brand.Blue.`500`,
    bgPrimaryDisabled = Neutral.white100,
    bgPrimaryInActionUnselected = Brand.Babyblue.`500`,
    bgPrimaryInActionFocused = Neutral.white100,
    bgPrimaryDayNightUnselected = Brand.Babyblue.`500`,
    bgPrimaryDayNightFocused = Brand.Babyblue.`500`,
    bgPrimaryDayNightActive = Brand.Babyblue.`750`,
    bgPrimarySearchUnfocus = Brand.Babyblue.`250`,
    bgPrimarySearchFocus = Neutral.white100,
    bgPrimaryError = Brand.Blue.`600`,
    bgPrimaryOverlay = Brand.Blue.`050`,
    bgPrimaryDayNightAlertPopUpButton = Brand.Blue.`900`,
)

/**
 * Night button backgrounds use greys for most focused, in-action and unselected states, though
 * bgPrimaryDayNightFocused uses Blue `300Dark`. bgPrimaryDayNightAlertPopUpButton changes from
 * Blue 900 to white100.
 */
fun buildButtonNightColors() = ButtonColors(
    bgPrimaryDefault = Brand.Blue.`300Dark`,
    bgPrimaryActive = Brand.Blue.`050`,
    bgPrimaryFocused = Neutral.grey750,
    bgPrimarySuccess = Brand.Blue.`500Dark`,
    bgPrimaryDisabled = Neutral.grey500,
    bgPrimaryInActionUnselected = Neutral.grey900,
    bgPrimaryInActionFocused = Neutral.grey900,
    bgPrimaryDayNightUnselected = Neutral.grey900,
    bgPrimaryDayNightFocused = Brand.Blue.`300Dark`,
    bgPrimaryDayNightActive = Neutral.grey650,
    bgPrimarySearchUnfocus = Brand.Blue.`950`,
    bgPrimarySearchFocus = Neutral.grey750,
    bgPrimaryError = Brand.Blue.`400`,
    bgPrimaryOverlay = Brand.Blue.`900`,
    bgPrimaryDayNightAlertPopUpButton = Neutral.white100,
)

/**
 * bgOnDarkUnselectedDefault is the only day badge value taken from OVBadge. Every Contrast field
 * except bgOnLightContrastInactive is white100.
 */
fun buildBadgeDayColors() = BagdeColors(
    bgPrimaryUnselectedDefault = Brand.Blue.`300`,
    bgPrimaryUnselectedContrast = Neutral.white100,
    bgOnDarkUnselectedDefault = OVBadge.train,
    bgOnDarkUnselectedContrast = Neutral.white100,
    bgOnDarkSelectedDefault = Neutral.white100,
    bgOnDarkSelectedContrast = Neutral.white100,
    bgOnDarkMarginalDefault = Brand.Blue.`400`,
    bgOnDarkMarginalContrast = Neutral.white100,
    bgOnLightContrastInactive = Brand.Blue.`500`,
)

/**
 * bgOnDarkSelectedDefault, bgOnDarkSelectedContrast, bgOnDarkMarginalContrast and
 * bgOnLightContrastInactive repeat their day values, so they are fixed across modes. Two of the
 * defaults are hex literals.
 */
fun buildBadgeNightColors() = BagdeColors(
    bgPrimaryUnselectedDefault = Color(0xFF37405E),
    bgPrimaryUnselectedContrast = Brand.Blue.`300Dark`,
    bgOnDarkUnselectedDefault = Color(0xFFBEBFC5),
    bgOnDarkUnselectedContrast = Neutral.black100,
    bgOnDarkSelectedDefault = Neutral.white100,
    bgOnDarkSelectedContrast = Neutral.white100,
    bgOnDarkMarginalDefault = Neutral.grey800,
    bgOnDarkMarginalContrast = Neutral.white100,
    bgOnLightContrastInactive = Brand.Blue.`500`,
)

/**
 * Day platform colors come in pairs: each state has a translucent fill and a "Bold" field that is
 * the same token at full opacity. Cancelled is Error 500 at 60%, normal is Blue 300 at 20%, and
 * change is Orange 500 at 20%.
 */
fun buildTp1DayColors() = Tp1Colors(
    platform1cancelled = System.Error.`500`.copy(alpha = 0.6f),
    platform1cancelledBold = System.Error.`500`,
    platform1normal = Brand.Blue.`300`.copy(alpha = 0.2f),
    platform1normalBold = Brand.Blue.`300`,
    platform1change = Brand.Orange.`500`.copy(alpha = 0.2f),
    platform1changeBold = Brand.Orange.`500`,
)

/**
 * Night cancelled keeps the 60% fill and full-opacity bold pairing on `500Dark`. Normal breaks the
 * pairing, taking its fill from a hex literal at 40% and its bold from Blue 050. The change pair
 * is identical to day.
 */
fun buildTp1NightColors() = Tp1Colors(
    platform1cancelled = System.Error.`500Dark`.copy(alpha = 0.6f),
    platform1cancelledBold = System.Error.`500Dark`,
    platform1normal = Color(0xFFE3E5ED).copy(alpha = 0.4f),
    platform1normalBold = Brand.Blue.`050`,
    platform1change = Brand.Orange.`500`.copy(alpha = 0.2f),
    platform1changeBold = Brand.Orange.`500`,
)

/**
 * Day shadows are Blue 500 at varying opacities, except shadowButtonLargeUnfocused, which is Green
 * 500 at 20%. For example, shadow4 is 10%, shadow8 is 16% and both button shadows are 20%.
 */
fun buildShadowDayColors() = ShadowColors(
    shadow4 = Brand.Blue.`500`.copy(alpha = 0.1f),
    shadow8 = Brand.Blue.`500`.copy(alpha = 0.16f),
    shadowButton = Brand.Blue.`500`.copy(alpha = 0.2f),
    shadowButtonLarge = Brand.Blue.`500`.copy(alpha = 0.2f),
    shadowButtonLargeUnfocused = Brand.Green.`500`.copy(alpha = 0.2f),
    shadowPopUpBlue = Brand.Blue.`500`.copy(alpha = 0.12f),
)

/**
 * Night shadows reuse a single hex literal at varying opacities: 20% for shadow4, 32% for shadow8
 * and shadowButton, and 12% for the pop-up. shadowButtonLarge is 20%, below shadowButton, whereas
 * in day mode the two are equal.
 */
fun buildShadowNightColors() = ShadowColors(
    shadow4 = Color(0xFF040506).copy(alpha = 0.2f),
    shadow8 = Color(0xFF040506).copy(alpha = 0.32f),
    shadowButton = Color(0xFF040506).copy(alpha = 0.32f),
    shadowButtonLarge = Color(0xFF040506).copy(alpha = 0.2f),
    shadowButtonLargeUnfocused = Brand.Green.`500Dark`.copy(alpha = 0.2f),
    shadowPopUpBlue = Color(0xFF040506).copy(alpha = 0.12f),
)

/**
 * Four of the six day input fields are Babyblue 500, including bgPrimaryDisabled, so disabled and
 * default inputs share a color. Only bgPrimarySuccessInactive (Blue 400) and the white contrast
 * differ.
 */
fun buildInputDayColors() = InputColors(
    bgPrimaryUnselectedDefault = Brand.Babyblue.`500`,
    bgPrimaryUnselectedContrast = Neutral.white100,
    bgPrimaryUnselectedActive = Brand.Babyblue.`500`,
    bgPrimarySuccessActive = Brand.Babyblue.`500`,
    bgPrimarySuccessInactive = Brand.Blue.`400`,
    bgPrimaryDisabled = Brand.Babyblue.`500`,
)

/**
 * Night inputs split that shared day value between grey800 and grey900. Default and success-active
 * match each other, and so do active-unselected and disabled.
 */
fun buildInputNightColors() = InputColors(
    bgPrimaryUnselectedDefault = Neutral.grey800,
    bgPrimaryUnselectedContrast = Neutral.grey500,
    bgPrimaryUnselectedActive = Neutral.grey900,
    bgPrimarySuccessActive = Neutral.grey800,
    bgPrimarySuccessInactive = Brand.Blue.`300Dark`,
    bgPrimaryDisabled = Neutral.grey900,
)

/**
 * Day backgrounds are mostly white100 surfaces, with Babyblue 500 for the CTA, unselected inputs
 * and three ticket sections. bgOnLightHighlight is Blue 500 at 10%. bgOnLightMenuActive and
 * bgOnLightInputSuccessInactive are full ARGB hex literals, so their transparency comes from the
 * literal rather than from copy(alpha = …).
 */
fun buildBgDayColors() = BgColors(
    bgPrimary1PQuestionnaire = Neutral.white100,
    bgPrimaryReverse = Neutral.white100,
    bgPrimaryMenuInactive = Neutral.white100,
    bgPrimaryWidgetInactive = Neutral.white100,
    bgPrimaryRoot = Neutral.white100,
    bgPrimaryPopUp = Neutral.white100,
    bgOnLightCTABlue = Brand.Babyblue.`500`,
    bgOnLightInputUnselectedUnactive = Brand.Babyblue.`500`,
    bgOnLightInputSuccessActive = Brand.Blue.`400`,
    bgOnLightWidgetPrimary = Neutral.white100,
    bgOnLightInactive = Neutral.white100,
    bgOnLightInputUnselectedActive = Brand.Babyblue.`500`,
    bgOnLightHighlight = Brand.Blue.`500`.copy(alpha = 0.1f),
    bgOnLightMenuActive = Color(0x1A000000),
    bgOnLightActionGreen = Brand.Green.`500`,
    bgOnLightInputSuccessInactive = Color(0x0F007F6B),
    bgOnLightActionOrange = Brand.Orange.`100`,
    bgOnLightTicketQRSection = Brand.Babyblue.`500`,
    bgOnLightTicketTicketsSection = Brand.Babyblue.`500`,
    bgOnLightTicketShareAddressSection = Color.White,
    bgOnLightTicketSupportSection = Brand.Babyblue.`500`,
    bgOnLightRoot = Neutral.white100,
    bgOnDarkRootError = System.Error.`050`,
)

/**
 * Night backgrounds move surfaces to grey800, grey900 and Blue `300Dark`. bgOnLightMenuActive,
 * bgOnLightTicketShareAddressSection and bgOnLightRoot keep their day values, so they are
 * unchanged in night mode. bgOnLightInputSuccessInactive switches from a literal to Green
 * `500Dark` at 25%.
 */
fun buildBgNightColors() = BgColors(
    bgPrimary1PQuestionnaire = Neutral.grey900,
    bgPrimaryReverse = Neutral.grey900,
    bgPrimaryMenuInactive = Neutral.grey800,
    bgPrimaryWidgetInactive = Neutral.grey800,
    bgPrimaryRoot = Neutral.grey800,
    bgPrimaryPopUp = Neutral.grey800,
    bgOnLightCTABlue = Neutral.grey800,
    bgOnLightInputUnselectedUnactive = Brand.Blue.`300Dark`,
    bgOnLightInputSuccessActive = Brand.Blue.`300Dark`,
    bgOnLightWidgetPrimary = Brand.Blue.`300Dark`,
    bgOnLightInactive = Neutral.grey500,
    bgOnLightInputUnselectedActive = Neutral.grey800,
    bgOnLightHighlight = Brand.Blue.`300Dark`.copy(alpha = 0.1f),
    bgOnLightMenuActive = Color(0x1A000000),
    bgOnLightActionGreen = Brand.Green.`500Dark`,
    bgOnLightInputSuccessInactive = Brand.Green.`500Dark`.copy(alpha = 0.25f),
    bgOnLightActionOrange = Brand.Orange.`700Dark`,
    bgOnLightTicketQRSection = Color(0xFF37405E),
    bgOnLightTicketTicketsSection = Neutral.grey900,
    bgOnLightTicketShareAddressSection = Color.White,
    bgOnLightTicketSupportSection = Color(0xFF37405E),
    bgOnLightRoot = Neutral.white100,
    bgOnDarkRootError = System.Error.`600Dark`,
)
