/*
 * Supplies the default text styles and animation settings for a text input box with a label.
 */
package com.miravex.rmv30.design.text.boxes

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.runtime.Composable

import com.miravex.rmv30.design.theme.RmvTheme
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.lerp
import androidx.compose.ui.unit.dp
import com.miravex.rmv30.design.Border
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.shape.RmvRoundedCornerShape
import kotlinx.coroutines.launch

object RmvTextInputBoxWithLabel {
    /**
     * Must be called during composition because it reads RmvTheme.typography; it uses the same
     * animation time of 200 as the read-only box defaults.
     */
    @Composable
    fun defaults(): RmvTextInputBoxWithLabelDefaults = RmvTextInputBoxWithLabelDefaults(
        messageTextStyle = RmvTheme.typography.RMV_Copy2Bold16Px,
        labelTextStyleWhenEmpty = RmvTheme.typography.RMV_Copy1Reg18Px,
        labelTextStyleWhenFilled = RmvTheme.typography.RMV_Smalltext2Reg12Px,
        labelAnimation = FastOutSlowInEasing,
        labelAnimationDuration = 200
    )
}

/*
 * Draws a bordered single-line text input whose hint label floats above the typed text once the
 * field has content. The caller owns the TextFieldValue and receives every edit through
 * onTextChanged. Two animations run from the text's emptiness: a Dp offset moves the label
 * vertically, and an Animatable fraction blends the label's text style between the empty and
 * filled looks. Both read the same durations from defaults.
 */
/**
 * These are lerp fractions: 0 gives the empty-label style and 1 gives the filled-label style.
 */
private const val EMPTY_STATE = 0F
private const val FILLED_STATE = 1F

@Composable
fun RmvTextInputBoxWithLabel(
    modifier: Modifier,
    messageBoxBorderColor: Color,
    textState: TextFieldValue,
    onTextChanged: (value: TextFieldValue) -> Unit,
    messageTextStyle: TextStyle = RmvTheme.typography.RMV_Copy2Bold16Px,
    labelTextStyleWhenEmpty: TextStyle = RmvTheme.typography.RMV_Copy1Reg18Px,
    labelTextStyleWhenFilled: TextStyle = RmvTheme.typography.RMV_Smalltext2Reg12Px,
    hintText: String,
) {
    val defaults = RmvTextInputBoxWithLabel.defaults()
    val coroutineScope = rememberCoroutineScope()

    var isHintTextSettled by remember { mutableStateOf(true) }
    // It starts at EMPTY_STATE, so the first frame always uses the empty style. The LaunchedEffect
    // below then animates it to match the initial text.
    val animatable = remember { Animatable(EMPTY_STATE) }

    // Reading animatable.value inside derivedStateOf recomputes the style on every animation
    // frame. It interpolates the two label style parameters. For example, at fraction 0.5 the
    // font size is midway between them.
    val labelTextStyle by remember(labelTextStyleWhenEmpty, labelTextStyleWhenFilled) {
        derivedStateOf {
            lerp(
                start = labelTextStyleWhenEmpty,
                stop = labelTextStyleWhenFilled,
                fraction = animatable.value,
            )
        }
    }

    // This may be null when no keyboard controller is available, which is why onDone calls hide()
    // through ?.
    val controller = LocalSoftwareKeyboardController.current

    // When the text goes from "" to "a", the offset animates from Grid.QUARTER to -22.dp. Because
    // the decoration box already sits below 34.dp of top padding, the label ends about 12.dp below
    // the padded border edge.
    val hintTextPadding by animateDpAsState(
        targetValue = when (textState.text.isEmpty()) {
            true -> Grid.QUARTER // start position - start padding from input box border
            else -> -22.dp // end position - move the hint up with -22 dp
        },
        animationSpec = tween(
            durationMillis = defaults.labelAnimationDuration,
            easing = defaults.labelAnimation,
        ),
        label = "hint text padding",
    )

    val textFieldValue = textState.text
    // The effect is keyed on the plain String, so cursor or selection changes alone do not restart
    // it. Only text edits restart it, and only the empty/non-empty result changes the target.
    LaunchedEffect(textFieldValue) {
        when {
            textState.text.isEmpty() -> {
                coroutineScope.launch {
                    animatable.animateTo(
                        targetValue = EMPTY_STATE,
                        animationSpec = tween(
                            durationMillis = defaults.labelAnimationDuration,
                        ),
                    )
                }
                isHintTextSettled = true
            }
            else -> {
                // While the label is at FILLED_STATE, further typing re-targets the same value, so
                // the label stays where it is.
                coroutineScope.launch {
                    animatable.animateTo(
                        targetValue = FILLED_STATE,
                        animationSpec = tween(
                            durationMillis = defaults.labelAnimationDuration,
                        ),
                    )
                    isHintTextSettled = false
                }
            }
        }
    }

    // The fixed 34.dp top padding reserves room for the raised label. Without it, the -22.dp
    // offset would push the label over the border.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = Border.default,
                color = messageBoxBorderColor,
                shape = RmvRoundedCornerShape.sixTeen,
            )
            .padding(
                start = Grid.TWO,
                top = 34.dp, // padding for hint text
                end = Grid.TWO,
                bottom = 0.dp,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        // The modifier parameter is applied to the text field itself, not to the outer bordered
        // Box, which always fills the available width.
        BasicTextField(
            value = textState,
            onValueChange = onTextChanged,
            modifier = modifier,
            textStyle = messageTextStyle,
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    controller?.hide()
                },
            ),
            decorationBox = { innerTextField ->
                Box(
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The label is composed before innerTextField, so the typed text draws on top
                    // of it where the two overlap.
                    Text(
                        text = hintText,
                        modifier = Modifier.offset(
                            x = 0.dp,
                            y = hintTextPadding,
                        ),
                        style = labelTextStyle,
                    )
                    innerTextField()
                }
            },
        )
    }
}
