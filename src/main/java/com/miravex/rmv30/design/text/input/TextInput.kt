/*
 * Shows four variants of FloatingLabelTextField stacked in a scrolling column on the theme's
 * content background, rendered once in light mode and once in dark mode. Each variant keeps its
 * own remembered text and writes edits back through onValueChange, so the preview owns the field's
 * value. The last two variants also hold an error flag, passed as isError, that their callbacks or
 * buttons change. This shows how the field reacts to isError and errorText.
 */
package com.miravex.rmv30.design.text.input

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.compond.button.RmvButton
import com.miravex.rmv30.design.compond.button.RmvButtonConfig
import com.miravex.rmv30.design.theme.RmvColorScheme
import com.miravex.rmv30.design.theme.LocalColorSystem
import com.miravex.rmv30.resources.R
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.lerp
import androidx.compose.ui.unit.dp
import com.miravex.rmv30.design.Border
import com.miravex.rmv30.design.shape.RmvRoundedCornerShape
import com.miravex.rmv30.design.theme.LocalTypography
import com.miravex.rmv30.design.theme.RmvTheme

/**
 * Both previews use the same 360 dp width, so the two modes can be compared side by side.
 */
@Preview(
    name = "TextInput - light",
    widthDp = 360,
)
/**
 * UI_MODE_NIGHT_YES sets the configuration to night mode, so this preview shows the dark theme.
 */
@Preview(
    name = "TextInput - dark",
    widthDp = 360,
    uiMode = UI_MODE_NIGHT_YES,
)
@Composable
fun TextInputPreview() {
    // Reads the scheme from the composition local, so the Surface background follows the mode of
    // the active preview.
    val colorScheme: RmvColorScheme = LocalColorSystem.current
    Surface(color = colorScheme.bg.content) {
        // Wrapped in verticalScroll so all four variants stay reachable when their combined height
        // is taller than the preview.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(modifier = Modifier.padding(Grid.TWO), contentAlignment = Alignment.TopStart) {
                // This remember is scoped to its own Box, so each variable named value is separate
                // state. Without remember, the text would reset on every recomposition.
                var value by remember {
                    mutableStateOf("")
                }
                FloatingLabelTextField(
                    value = value,
                    onValueChange = { value = it },
                    hintText = "Coupon Code eingeben 1",
                    errorText = "",
                    onClear = { })
            }
            // The Divider uses the same Grid.TWO horizontal inset as the Boxes, so it lines up
            // with the fields.
            Divider(modifier = Modifier.padding(horizontal = Grid.TWO))
            Box(modifier = Modifier.padding(Grid.TWO), contentAlignment = Alignment.TopStart) {
                var value by remember {
                    mutableStateOf("")
                }
                // Same as the first variant, plus a leadingIcon drawable resource.
                FloatingLabelTextField(
                    value = value,
                    onValueChange = { value = it },
                    icon = R.drawable.ic_payment_coupon,
                    hintText = "Coupon Code eingeben 2",
                    errorText = "",
                    onClear = { })
            }
            Divider(modifier = Modifier.padding(horizontal = Grid.TWO))
            Box(modifier = Modifier.padding(Grid.TWO), contentAlignment = Alignment.TopStart) {
                var value by remember {
                    mutableStateOf("wrong input")
                }
                // isValid is passed as isError, so the field starts flagged as an error showing
                // "wrong input". The first edit sets it to false and removes the error for good.
                var isValid by remember {
                    mutableStateOf(true)
                }
                FloatingLabelTextField(
                    value = value,
                    onValueChange = {
                        value = it
                        isValid = false
                    },
                    hintText = "Coupon Code eingeben 3",
                    isError = isValid,
                    errorText = "Invalid input",
                    onClear = { })
            }
            Divider(modifier = Modifier.padding(horizontal = Grid.TWO))
            Column(
                modifier = Modifier.padding(Grid.TWO),
                verticalArrangement = Arrangement.spacedBy(Grid.TWO),
                horizontalAlignment = Alignment.Start
            ) {
                // On each edit, hasError is recomputed from the new text. Typing "a" gives true,
                // and deleting back to "" gives false.
                var hasError by remember {
                    mutableStateOf(false)
                }
                var value by remember {
                    mutableStateOf("valid input")
                }
                FloatingLabelTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = value,
                    onValueChange = {
                        value = it
                        hasError = value.isNotEmpty()
                    },
                    hintText = "Coupon Code eingeben 4",
                    isError = hasError,
                    errorText = "error text",
                    onClear = { })
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The buttons overwrite hasError directly. Their setting holds only until the
                    // next keystroke recomputes it in onValueChange.
                    RmvButton(config = RmvButtonConfig.Secondary.Blue("Set Error"), onClick = {
                        hasError = true
                    })
                    RmvButton(config = RmvButtonConfig.Secondary.White.Standard("Clear Error"), onClick = {
                        hasError = false
                    })
                }
            }
        }
    }
}

/*
 * Renders an outlined single-line text input whose hint sits inside the box as a placeholder and
 * then slides up and shrinks into a small label once the field has focus or holds text. The caller
 * owns the text: value comes in, and every edit and the clear action go out through onValueChange,
 * so the field shows nothing new until the caller passes the updated value back. Focus is the only
 * state held inside; the text field's focus callback sets it, and it decides whether the label
 * floats. One progress value from 0 to 1 drives the label's style, a separate offset animation
 * moves it, and isError switches the border, label and message colours together.
 */
/**
 * Passed to onValueChange when the clear button is tapped, so the caller's text is emptied before
 * onClear runs.
 */
private const val EMPTY_TEXT = ""
/**
 * Targets for the label progress: 0 keeps the placeholder style, and 1 gives the full floating
 * label style.
 */
private const val EMPTY_STATE = 0f
private const val FILLED_STATE = 1f

/**
 * Floating Label Text Field
 *
 * A floating label text input field with a hint that transitions from
 * a placeholder inside the field to a floating label above the input
 * once the field is focused or contains text.
 *
 * @sample PreviewMergedFloatingLabelTextFields
 *
 * @param modifier Compose modifier applied to the input container
 * @param value Current input text value
 * @param onValueChange Callback triggered when the input value changes
 * @param icon Optional leading icon displayed inside the input
 * @param hintText Placeholder / label text
 * @param isError Controls error visualization (border + error text)
 * @param errorText Optional validation message displayed below the input
 * @param onClear Callback triggered when the clear button is tapped
 * @param focusRequester Focus requester used to programmatically focus the input
 *
 * ## Behavior
 * - Clear button is displayed only when the input contains text
 * - Placeholder morphs into a floating label when the field is focused or filled
 * - Error state changes border color and displays validation text
 * - Supports optional leading icon
 *
 * ## State
 * - Uses internal `isFocused` state to control label animation.
 * - Animated color, offset, and text size transitions create the
 *   floating label effect.
 *
 * ## Returns
 * A composable [Column] containing:
 * 1. The outlined input container
 * 2. An optional error message below the field
 * */
@Suppress("LongMethod")
@Composable
fun FloatingLabelTextField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    @DrawableRes icon: Int? = null,
    hintText: String,
    isError: Boolean = false,
    errorText: String?,
    onClear: () -> Unit,
    focusRequester: FocusRequester = remember { FocusRequester() }
) {
    // Read from composition locals, so colours and text styles follow whatever theme wraps this
    // call, such as RmvTheme in the preview.
    val colors = LocalColorSystem.current
    val typography = LocalTypography.current

    // Border color transition
    val borderColor by animateColorAsState(
        targetValue = if (isError) colors.system.danger else colors.input.borderDefault,
        label = "Border Color"
    )

    // Kept in remember so it survives recomposition; it starts false and only the onFocusChanged
    // callback below changes it.
    var isFocused by remember { mutableStateOf(false) }

    // Label animation
    val isLabelFloating = value.isNotEmpty() || isFocused
    // Animates over 200 ms toward 1 while the label should float and back to 0 otherwise: focusing
    // an empty field runs 0 to 1, blurring it while still empty runs back to 0, and blurring it
    // with text keeps it at 1.
    val labelProgress by animateFloatAsState(
        targetValue = if (isLabelFloating) FILLED_STATE else EMPTY_STATE,
        animationSpec = tween(durationMillis = 200),
        label = "Floating Label"
    )

    // Despite its name this holds a text style, used both as the placeholder start style and,
    // recoloured, as the typed-text style, so hint and input begin at the same size.
    val labelColor = typography.RMV_Copy2Bold16Px
    // This is the small style the label shrinks to; lerp below blends every style property by
    // labelProgress, so at 0.5 the size and colour sit halfway between the two. The end colour is
    // the danger colour only in error state, so an empty, unfocused field in error state still
    // shows the normal placeholder colour.
    val subScript = typography.RMV_Smalltext2Reg12Px

    // Style transition for label
    val labelStyle = lerp(
        start = labelColor.copy(color = colors.text.inputEmptyOnWhite),
        stop = if (isError) subScript.copy(color = colors.system.danger)
        else subScript.copy(color = colors.text.inputEmpty),
        fraction = labelProgress
    )

    // Vertical offset animation
    val labelYOffset by animateDpAsState(
        targetValue = if (isLabelFloating) -8.dp else Grid.ZERO,
        animationSpec = tween(),
        label = "Floating Label Offset"
    )

    // The label's upward shift uses the default tween timing rather than the 200 ms of the style
    // blend, so movement and restyling can finish at different moments.
    Column(modifier = modifier.fillMaxWidth()) {

        // Fixed 56 dp height with top alignment; the icon and clear slot centre themselves one by
        // one, while the text field starts at the top.
        Row(
            modifier = Modifier
                .border(
                    width = Border.default,
                    color = borderColor,
                    shape = RmvRoundedCornerShape.sixTeen
                )
                .height(56.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            // With a null icon nothing is drawn, and the text field starts from the row's edge
            // plus its own start padding.
            icon?.let {
                Icon(
                    painter = painterResource(it),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = Grid.TWO)
                        .size(Grid.THREE)
                        .align(Alignment.CenterVertically),
                    tint = colors.icon.tertiary
                )
            }

            // weight(1f) gives the field all the width left between the optional icon and the
            // clear slot.
            BasicTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = Grid.THREE,
                        top = Grid.TWO
                    )
                    .onFocusChanged {
                        // Each focus change updates isFocused, which flips isLabelFloating and
                        // retargets both label animations.
                        isFocused = it.isFocused
                    }
                    .focusRequester(focusRequester),
                textStyle = labelColor.copy(colors.text.body),
                singleLine = true,
                decorationBox = { innerTextField ->

                    Box(modifier = Modifier.fillMaxSize()) {
                        // The hint stays drawn while text is typed, anchored top-start and moved
                        // by labelYOffset, so in the floating state it sits 8 dp higher than as a
                        // placeholder.
                        Text(
                            text = hintText,
                            modifier = Modifier
                                .offset(y = labelYOffset)
                                .align(Alignment.TopStart),
                            maxLines = 1,
                            style = labelStyle
                        )

                        // Top padding pushes the typed text below the hint so the floating label
                        // and the input do not overlap.
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(top = Grid.ONE_HALF)
                                .align(alignment = Alignment.BottomStart)
                        ) {
                            innerTextField()
                        }
                    }
                }
            )

            // The fixed-size slot keeps the clear button's space reserved even while it is hidden,
            // so the text field's width does not jump when text appears.
            Row(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = Grid.TWO)
                    .size(Grid.THREE),
                verticalAlignment = Alignment.Top
            ) {
                // Visibility depends on the text alone; focus has no effect on whether the clear
                // button shows.
                AnimatedVisibility(
                    visible = value.isNotEmpty(),
                    enter = scaleIn() + fadeIn(),
                    exit = scaleOut() + fadeOut(),
                    label = "Clear Button"
                ) {
                    // Keyed on both callbacks, so a new lambda from the caller yields a new
                    // handler, while stable callbacks keep the same one across recompositions.
                    val onClearComposed = remember(onValueChange, onClear) {
                        { onValueChange(EMPTY_TEXT); onClear() }
                    }

                    IconButton(
                        onClick = onClearComposed,
                        content = {
                            Icon(
                                painter = painterResource(R.drawable.ic_close),
                                contentDescription = "Eingabe löschen",
                                tint = colors.text.body
                            )
                        }
                    )

                }
            }
        }

        // Only isError decides whether the message line appears: a null errorText then shows empty
        // text, and errorText is ignored while isError is false.
        if (isError) {
            Text(
                text = errorText.orEmpty(),
                color = colors.system.danger,
                style = subScript,
                modifier = Modifier.padding(
                    start = Grid.THREE,
                    top = Grid.HALF
                )
            )
        }
    }
}

/**
 * Shows three states side by side in one theme: empty with an error, filled without an error, and
 * empty without an error.
 */
@Preview
@Composable
fun PreviewMergedFloatingLabelTextFields() = RmvTheme {
    FloatingLabelTextField(
        value = "",
        onValueChange = {},
        icon = R.drawable.ic_invalid,
        hintText = "Floating label",
        isError = true,
        errorText = "Please enter a valid value",
        onClear = { }
    )
    FloatingLabelTextField(
        value = "Sample value",
        onValueChange = {},
        icon = R.drawable.ic_invalid,
        hintText = "Floating label",
        isError = false,
        errorText = "",
        onClear = { }
    )
    FloatingLabelTextField(
        value = "",
        onValueChange = {},
        icon = R.drawable.ic_invalid,
        hintText = "Floating label",
        isError = false,
        errorText = "",
        onClear = { }

    )
}
