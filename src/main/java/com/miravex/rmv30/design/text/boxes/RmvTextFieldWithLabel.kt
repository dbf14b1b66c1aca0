/*
 * Shows a read-only field with a floating label. The label sits at a center offset while the text
 * is empty, and slides to a top offset while its style blends toward the filled style once text is
 * present. The text itself fades in at the bottom. Two Animatables drive this: a 0-to-1 progress
 * that feeds a lerp between the two label styles, and a vertical label offset in dp. An effect
 * keyed on the text retargets both animations whenever the text changes. A preview attaches the
 * field to a clickable bordered box that picks random sample text.
 */
package com.miravex.rmv30.design.text.boxes

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.lerp
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.miravex.rmv30.design.Border
import com.miravex.rmv30.design.shape.RmvRoundedCornerShape
import com.miravex.rmv30.design.theme.RmvTheme

import kotlinx.coroutines.launch

/**
 * These are the endpoints of the style progress: lerp gives exactly the empty style at 0 and
 * exactly the filled style at 1.
 */
private const val EMPTY_STATE = 0F
private const val FILLED_STATE = 1F

@Composable
fun RmvTextFieldWithLabel(
    modifier: Modifier = Modifier,
    labelText: String,
    text: String,
    labelCenterPosition: Float = 30F,
    labelTopPosition: Float = 8F,
    messageTextStyle: TextStyle = RmvTheme.typography.RMV_Copy2Bold16Px,
    messageTextColor: Color = RmvTheme.colors.text.inputFilled,
    labelTextStyleWhenEmpty: TextStyle = RmvTheme.typography.RMV_Smalltext2Reg12Px.copy(
        color = RmvTheme.colors.text.inputEmpty
    ),
    labelTextStyleWhenFilled: TextStyle = RmvTheme.typography.RMV_Copy2Reg16Px.copy(
        color = RmvTheme.colors.text.inputEmptyOnWhite
    )
) {
    val scope = rememberCoroutineScope()
    val rombd = RmvTextfieldLabelDefaults.rmvTextfieldLabelDefaults()
    val isFilled = text.isNotEmpty()
    // This always starts at EMPTY_STATE, even when text is non-empty on first composition, so a
    // pre-filled field animates in from the empty look.
    val animationValue = remember { Animatable(EMPTY_STATE) }
    // Remembered without a key, so a later change to labelCenterPosition only moves the label when
    // the next animation targets it.
    val labelOffset = remember { Animatable(labelCenterPosition) }
    // Label style blends between the empty and filled styles as the animation progresses
    val labelStyle = remember(labelTextStyleWhenEmpty, labelTextStyleWhenFilled) {
        // Reading animationValue.value inside derivedStateOf makes the label recompose on every
        // animation frame. At 0.5, for example, the font size and colour are each halfway between
        // the two styles.
        derivedStateOf {
            lerp(
                labelTextStyleWhenEmpty,
                labelTextStyleWhenFilled,
                animationValue.value
            )
        }
    }
    // The animations run in the composition scope, not the effect's own scope, so a restart does
    // not cancel them. Instead, a new animateTo on the same Animatable cancels the one in flight,
    // so the latest text wins.
    LaunchedEffect(text) {
        if (text.isEmpty()) {
            // This uses separate launches because animateTo suspends until it finishes, and
            // sequential calls would move the style first and the offset only afterwards.
            scope.launch {
                animationValue.animateTo(
                    EMPTY_STATE,
                    animationSpec = tween(
                        durationMillis = rombd.animationTime,
                        delayMillis = 0,
                        easing = rombd.hintTextStyleEasing
                    )
                )
            }
            scope.launch {
                labelOffset.animateTo(
                    labelCenterPosition,
                    animationSpec = tween(
                        durationMillis = rombd.animationTime,
                        delayMillis = 0,
                        easing = EaseInOut
                    )
                )
            }
        } else {
            scope.launch {
                animationValue.animateTo(
                    FILLED_STATE,
                    animationSpec = tween(
                        durationMillis = rombd.animationTime,
                        delayMillis = 0,
                        easing = rombd.hintTextStyleEasing
                    )
                )
            }
            // With the defaults, the label travels from 30 dp down to 8 dp from the top over the
            // same duration as the style blend.
            scope.launch {
                labelOffset.animateTo(
                    labelTopPosition,
                    animationSpec = tween(
                        durationMillis = rombd.animationTime,
                        delayMillis = 0,
                        easing = EaseInOut
                    )
                )
            }
        }
    }

    Box(modifier = modifier) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .offset(y = labelOffset.value.dp)
                .padding(start = 16.dp)
                .animateContentSize(),
            text = labelText,
            textAlign = TextAlign.Start,
            style = labelStyle.value
        )
        // This fills the outer box so that BottomStart anchors to the field's bottom edge, which
        // needs a bounded height such as the preview's 80 dp.
        Box(modifier = Modifier.fillMaxSize()) {
            // Visibility follows isFilled directly, so this fade uses AnimatedVisibility's own
            // timing rather than rombd.animationTime.
            AnimatedVisibility(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 16.dp, bottom = 8.dp),
                visible = isFilled,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                Text(
                    text = text,
                    textAlign = TextAlign.Start,
                    color = messageTextColor,
                    style = messageTextStyle
                )
            }
        }
    }
}


@Preview
@Composable
private fun RmvTextfieldLabelPreview() {
    // The list includes an empty string so that clicks can return the field to its empty state.
    val exampleList = listOf("text ".repeat(4), "")
    val interactionSource = remember { MutableInteractionSource() }
    val text = remember { mutableStateOf("") }
    val colour = remember { mutableStateOf(Color.LightGray) }
    RmvTheme {
        Column(modifier = Modifier.padding(16.dp)) {
            RmvTextFieldWithLabel(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(80.dp)
                    .border(
                        Border.default,
                        colour.value,
                        RmvRoundedCornerShape.sixTeen
                    )
                    .clickable(interactionSource, indication = null) {
                        // random can pick the current value again, in which case the text is
                        // unchanged, the LaunchedEffect key stays equal and nothing animates.
                        text.value = exampleList.random()
                    },
                labelText = "label text",
                text = text.value
            )
            Text("lorem ipsum ".repeat(30), modifier = Modifier.fillMaxWidth())
        }
    }
}
