/*
 * Builds a contact form with a message box, a privacy-terms checkbox and a send button. The typed
 * text, the message error state and the checkbox state are held as Compose state here, and both
 * edits and the send button update them. Validation runs on every edit and again when send is
 * pressed. Only when the text and the checkbox both pass does it pass the text to onMessageEntered
 * and then call onSendClick. Otherwise it marks the failing inputs so the error text and colours
 * appear.
 */
package com.miravex.rmv.contactform.compose

import android.text.method.LinkMovementMethod
import android.view.ContextThemeWrapper
import android.widget.TextView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.miravex.rmv.contactform.R
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.appbar.CloseableAppBar
import com.miravex.rmv30.design.checkbox.CheckboxState
import com.miravex.rmv30.design.checkbox.RmvErrorCheckbox
import com.miravex.rmv30.design.checkbox.rememberCheckboxState
import com.miravex.rmv30.design.compond.button.RmvPrimaryButton
import com.miravex.rmv30.design.text.boxes.RmvTextInputBoxWithLabel
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.ui.text.AnnotatedStringService

@Suppress("ltrm")
@Composable
fun ContactFormScreen(
    modifier: Modifier = Modifier,
    onCloseClick: () -> Unit,
    onSendClick: () -> Unit,
    onShowDataPrivacy: () -> Unit,
    onMessageEntered: (String) -> Unit,
    minChars: Int = MIN_CHARS,
    maxChars: Int = MAX_CHARS,
) {
    val placeholderTextColor = RmvTheme.colors.text.inputEmptyOnWhite
    val termsColor = RmvTheme.colors.text.body
    val errorTextColor = RmvTheme.colors.system.danger
    // Starts as NoError, so an untouched form shows no error until the user types or presses send.
    var messageBoxError by remember { mutableStateOf(TextInputErrorState.NoError) }
    // The border uses the empty-input colour while there is no error and switches to the danger
    // colour for any error state.
    val boxBorderColor by remember {
        derivedStateOf {
            if (messageBoxError == TextInputErrorState.NoError) {
                placeholderTextColor
            } else {
                errorTextColor
            }
        }
    }
    // Kept with rememberSaveable and MessageEnteredStateSaver, so the text and selection are saved
    // with the rest of the saveable UI state.
    var message by rememberSaveable(
        stateSaver = MessageEnteredStateSaver,
    ) {
        mutableStateOf(TextFieldValue(""))
    }

    var showCheckboxError by rememberSaveable { mutableStateOf(false) }
    // Drives the colour of the terms TextView below; it shows the danger colour whenever
    // showCheckboxError is true.
    val termsTextColor by remember {
        derivedStateOf {
            if (showCheckboxError) {
                errorTextColor
            } else {
                termsColor
            }
        }
    }
    var checkboxState by rememberCheckboxState()
    // Applies the status bar inset to the caller's modifier so the app bar sits below the status
    // bar.
    val statusBarInsetModifier = modifier.windowInsetsPadding(WindowInsets.statusBars)
    Scaffold(
        modifier = statusBarInsetModifier,
        topBar = {
            CloseableAppBar(
                title = stringResource(id = R.string.contactfrom_header_title),
                onCloseClick = onCloseClick,
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .padding(
                    start = Grid.TWO_HALF,
                    top = Grid.TWO,
                    end = Grid.TWO_HALF,
                    bottom = Grid.FOUR,
                )
                .fillMaxSize(),
        ) {
            RmvTextInputBoxWithLabel(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(130.dp),
                messageBoxBorderColor = boxBorderColor,
                textState = message,
                onTextChanged = { newMessage ->
                    if (newMessage.text.count() <= maxChars) {
                        message = newMessage
                    }

                    messageBoxError = when {
                        // Checks the stored message, not newMessage, so a rejected edit is
                        // validated against the text that was kept. With minChars 20, "   " gives
                        // NoTextEntered, 15 letters give WrongTextLength and 20 give NoError.
                        message.text.isBlank() -> {
                            TextInputErrorState.NoTextEntered
                        }

                        message.text.isEmpty() -> {
                            TextInputErrorState.NoTextEntered
                        }

                        message.text.length < minChars -> {
                            TextInputErrorState.WrongTextLength
                        }

                        message.text.length > maxChars -> {
                            TextInputErrorState.WrongTextLength
                        }

                        else -> {
                            TextInputErrorState.NoError
                        }
                    }
                },
                messageTextStyle = RmvTheme.typography.RMV_Copy2Bold16Px.copy(
                    color = RmvTheme.colors.text.inputFilled,
                ),
                labelTextStyleWhenEmpty = RmvTheme.typography.RMV_Copy2Reg16Px.copy(
                    color = RmvTheme.colors.text.inputEmptyOnWhite,
                ),
                labelTextStyleWhenFilled = RmvTheme.typography.RMV_Smalltext2Reg12Px.copy(
                    color = RmvTheme.colors.text.inputEmpty,
                ),
                hintText = stringResource(id = R.string.contactform_message_box_hint),
            )
            // The hint is visible only while there is an error. The NoError branch exists because
            // the when must cover every state, and it empties the text while the hint fades out.
            AnimatedVisibility(visible = messageBoxError != TextInputErrorState.NoError) {
                val errorText = when (messageBoxError) {
                    TextInputErrorState.NoTextEntered -> {
                        stringResource(id = R.string.contactform_please_describe_the_problem)
                    }

                    TextInputErrorState.WrongTextLength -> {
                        stringResource(id = R.string.contactform_text_lenght_problem)
                    }

                    TextInputErrorState.NoError -> {
                        ""
                    }
                }
                Text(
                    modifier = Modifier
                        .padding(
                            start = Grid.TWO,
                            top = Grid.HALF,
                        ),
                    text = errorText,
                    color = errorTextColor,
                    style = RmvTheme.typography.RMV_Smalltext2Reg12Px,
                )
            }
            Spacer(modifier = Modifier.height(Grid.TWO))
            Row(
                verticalAlignment = Alignment.Top,
            ) {
                // The checkbox's checked, unchecked or error look comes from checkboxState, which
                // both this callback and the send button change.
                RmvErrorCheckbox(
                    modifier = Modifier
                        .padding(start = Grid.QUARTER),
                    checkboxState = checkboxState,
                    onStateChange = { newState ->
                        // Unchecking the terms box is shown as an error
                        checkboxState = if (newState == CheckboxState.Unchecked) {
                            CheckboxState.Error
                        } else {
                            newState
                        }
                        showCheckboxError = !(checkboxState == CheckboxState.Checked)
                    },
                ) {
                    // A classic TextView is used so the privacy text can carry a tappable link
                    // span. The factory builds it once with the legacy AppTheme, and update runs
                    // again when the state it reads changes, such as termsTextColor.
                    AndroidView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = Grid.ONE,
                                top = Grid.ONE_HALF,
                            ),
                        factory = { context ->

                            val themedContext = ContextThemeWrapper(
                                context,
                                com.miravex.rmv30.legacy.design.R.style.AppTheme,
                            )
                            TextView(themedContext)
                        },
                        update = { textView ->
                            textView.text =
                                AnnotatedStringService(context = textView.context).getString(resId = R.string.contactform_accept_data_privacy) {
                                    onShowDataPrivacy()
                                }
                            textView.movementMethod = LinkMovementMethod.getInstance()
                            textView.setTextAppearance(com.miravex.rmv30.legacy.design.R.style.RMV_Copy2Reg16Px)
                            textView.setTextColor(termsTextColor.toArgb())
                        },
                    )
                }
            }

            // The weighted spacer takes up the remaining height, which pins the send button to the
            // bottom of the column.
            Spacer(modifier = Modifier.weight(1f))
            RmvPrimaryButton(
                modifier = Modifier
                    .fillMaxWidth(),
                text = stringResource(id = R.string.contactform_send),
                onClick = {
                    if ((message.text.isNotBlank()) &&
                        (message.text.count() >= minChars) &&
                        (checkboxState == CheckboxState.Checked)
                    ) {
                        // onMessageEntered gets the text before onSendClick is called, so the
                        // receiver already has the message when the send action runs.
                        onMessageEntered(message.text)
                        onSendClick()
                    } else {
                        // Uses the same rules as the edit handler, so pressing send with an
                        // untouched empty box still shows NoTextEntered.
                        messageBoxError = when {
                            message.text.isBlank() -> {
                                TextInputErrorState.NoTextEntered
                            }

                            message.text.isEmpty() -> {
                                TextInputErrorState.NoTextEntered
                            }

                            message.text.length < minChars -> {
                                TextInputErrorState.WrongTextLength
                            }

                            message.text.length > maxChars -> {
                                TextInputErrorState.WrongTextLength
                            }

                            else -> {
                                TextInputErrorState.NoError
                            }
                        }

                        // A box that was never touched is still not Checked, so pressing send also
                        // moves it into Error and turns the terms text red.
                        if (checkboxState != CheckboxState.Checked) {
                            showCheckboxError = true
                            checkboxState = CheckboxState.Error
                        }
                    }
                },
            )
        }
    }
}

/**
 * Default limits for ContactFormScreen, counted in characters of message.text. Callers can
 * override them through maxChars and minChars.
 */
const val MAX_CHARS = 1000
const val MIN_CHARS = 20

/**
 * Renders the screen inside RmvTheme with no-op callbacks and the default character limits.
 */
@RmvPreview
@Composable
fun PreviewContactForm() {
    RmvTheme {
        ContactFormScreen(
            onShowDataPrivacy = {},
            onCloseClick = {},
            onSendClick = {},
            onMessageEntered = {},
        )
    }
}
