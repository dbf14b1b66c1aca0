/*
 * Builds a contact form for reporting an issue: the user picks an issue from a modal bottom sheet,
 * writes a message and accepts the data privacy terms before sending. ContactFormReportIssueScreen
 * creates the sheet state and wraps the selection callback so that choosing an issue also hides
 * the sheet. IssuesBottomSheet lists the view model's issues as the sheet content and passes the
 * form, ContactFormIssueContent, as the bottomBar content. The form reads the same issue flow to
 * show the selected name, and on send it passes the message to the view model before calling the
 * navigation callback. Sheet state is shared by all three: the form's issue field shows the sheet,
 * while selection and the sheet header's close button hide it.
 */
package com.miravex.rmv.contactform.compose

import android.text.method.LinkMovementMethod
import android.view.ContextThemeWrapper
import android.widget.TextView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.miravex.rmv.contactform.ContactFormReportIssueViewModel
import com.miravex.rmv.contactform.R
import com.miravex.rmv30.design.Border
import com.miravex.rmv30.design.Grid
import com.miravex.rmv30.design.appbar.CloseableAppBar
import com.miravex.rmv30.design.checkbox.CheckboxState
import com.miravex.rmv30.design.checkbox.RmvErrorCheckbox
import com.miravex.rmv30.design.checkbox.rememberCheckboxState
import com.miravex.rmv30.design.compond.button.RmvButton
import com.miravex.rmv30.design.compond.button.RmvButtonConfig
import com.miravex.rmv30.design.shape.RmvRoundedCornerShape
import com.miravex.rmv30.design.sheet.RmvBottomSheetHeader
import com.miravex.rmv30.design.sheet.RmvModalBottomSheetLayout
import com.miravex.rmv30.design.text.boxes.RmvTextFieldWithLabel
import com.miravex.rmv30.design.text.boxes.RmvTextInputBoxWithLabel
import com.miravex.rmv30.design.theme.RmvTheme
import com.miravex.rmv30.ui.text.AnnotatedStringService
import kotlinx.coroutines.launch

/**
 * Entry point for the screen, starting with the issue sheet hidden. Both status bar and keyboard
 * insets are applied to the whole layout, so the form stays above the soft keyboard.
 */
@Composable
internal fun ContactFormReportIssueScreen(
    onCloseClick: () -> Unit,
    onSendMessageClicked: () -> Unit,
    onShowDataPrivacy: () -> Unit,
    viewModel: ContactFormReportIssueViewModel,
    onIssueSelected: (Issue) -> Unit,
) {
    val modalBottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
    )
    val coroutineScope = rememberCoroutineScope()
    val modifier = Modifier
        .statusBarsPadding()
        .imePadding()

    // Keyed on its captured values so the same lambda instance is reused across recompositions. It
    // is rebuilt only when the scope, callback or sheet state changes, and selecting a cell
    // reports the issue first, then closes the sheet.
    val onIssueSelectedAction: (Issue) -> Unit = remember(coroutineScope, onIssueSelected, modalBottomSheetState) {
        { issue: Issue ->
            onIssueSelected.invoke(issue)
            // hide() is a suspending animation, so it must run in a coroutine rather than directly
            // in the click handler.
            coroutineScope.launch { modalBottomSheetState.hide() }
        }
    }
    // Padding is zero here, so the only insets come from the modifier built above.
    IssuesBottomSheet(
        modifier = modifier,
        paddingValues = PaddingValues(0.dp),
        state = modalBottomSheetState,
        viewModel = viewModel,
        onItemClicked = onIssueSelectedAction,
        onShowDataPrivacy = onShowDataPrivacy,
        onCloseScreenClick = onCloseClick,
        onSendMessageClicked = onSendMessageClicked,
    )
}

/**
 * The form itself: an issue field, a message box with length validation, a privacy checkbox and a
 * send button. Validation state lives in saveable flags that survive configuration changes. By
 * default the message must be between 20 and 1000 characters.
 */
@Suppress("LongMethod", "CyclomaticComplexMethod")
@Composable
private fun ContactFormIssueContent(
    modifier: Modifier,
    viewModel: ContactFormReportIssueViewModel,
    paddingValues: PaddingValues,
    onSendMessageClicked: () -> Unit,
    onShowDataPrivacy: () -> Unit,
    bottomSheetState: ModalBottomSheetState,
    maxChars: Int = 1000,
    minChars: Int = 20,
) {
    val termsAndConditionNormalColor = RmvTheme.colors.text.body
    val errorTextColor = RmvTheme.colors.system.danger
    val normalBorderColor = RmvTheme.colors.text.inputEmptyOnWhite

    // Holds which message error is shown. It starts as NoError, so an untouched field shows no
    // error until the user types or presses send.
    val hasError = rememberSaveable { mutableStateOf(TextInputErrorState.NoError) }
    // Set only by the send button when no issue has been chosen. It drives the red border on the
    // issue field.
    val hasIssueError = rememberSaveable { mutableStateOf(false) }

    // The target border colour switches to danger whenever any message error is active.
    // animateColorAsState then fades between the two colours instead of jumping.
    val messageBoxBorderTargetColor = remember {
        derivedStateOf {
            if (hasError.value != TextInputErrorState.NoError) errorTextColor else normalBorderColor
        }
    }
    val animatedMessageBorderColor = animateColorAsState(
        targetValue = messageBoxBorderTargetColor.value,
        label = "message border color",
    )
    val issueBorderTargetColor = remember {
        derivedStateOf {
            if (hasIssueError.value) errorTextColor else normalBorderColor
        }
    }
    val animatedIssueBorderColor = animateColorAsState(
        targetValue = issueBorderTargetColor.value,
        label = "issue border color",
    )
    // Saved through MessageEnteredStateSaver so that the typed text and its selection are restored
    // after recreation.
    val message = rememberSaveable(stateSaver = MessageEnteredStateSaver) {
        mutableStateOf(TextFieldValue(""))
    }

    // true while the data privacy terms have not been accepted
    val isAccepted = rememberSaveable { mutableStateOf(false) }
    // Because the flag above is true while the terms are not accepted, true selects the danger
    // colour for the privacy text.
    val termsAndConditionTextColor = remember {
        derivedStateOf {
            if (isAccepted.value) errorTextColor else termsAndConditionNormalColor
        }
    }

    // Its value is a CheckboxState, which can be Checked, Unchecked or Error.
    val checkboxState = rememberCheckboxState()

    val coroutineScope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current

    Column(
        modifier = modifier
            .padding(paddingValues)
            .padding(
                start = Grid.TWO_HALF,
                top = Grid.TWO,
                end = Grid.TWO_HALF,
                bottom = Grid.FOUR,
            )
            .fillMaxSize(),
    ) {
        // Collected with lifecycle awareness, so updates stop while the screen is not at least
        // started.
        val issues = viewModel.issues.collectAsStateWithLifecycle()
        val selectedIssueName =
            remember {
                // Finds the first issue marked selected. The result is null when none is, which
                // leaves the field text empty. displayName is a string resource id that is
                // resolved below.
                derivedStateOf {
                    issues.value.find { it.isSelected }?.displayName
                }
            }

        RmvTextFieldWithLabel(
            Modifier
                .fillMaxWidth()
                .border(
                    width = Border.Default,
                    color = animatedIssueBorderColor.value,
                    shape = RmvRoundedCornerShape.SixTeen,
                )
                .height(Grid.EIGHT)
                .clickable {
                    // The keyboard is dismissed first so that it does not stay over the sheet as
                    // the sheet opens.
                    keyboardController?.hide()
                    coroutineScope.launch { bottomSheetState.show() }
                },
            stringResource(R.string.contactform_request_hint),
            selectedIssueName.value?.let { stringResource(id = it) }.orEmpty(),
            21f,
            10f,
            messageTextStyle =
                RmvTheme.typography.RMV_Copy2Reg16Px.copy(
                    color = RmvTheme.colors.text.inputEmptyOnWhite,
                ),
            labelTextStyleWhenFilled =
                RmvTheme.typography.RMV_Smalltext2Reg12Px.copy(
                    color = RmvTheme.colors.text.inputEmpty,
                ),
        )

        Spacer(Modifier.height(Grid.TWO))

        // Fixed at 130 dp high, with the border colour animated from the message error state.
        RmvTextInputBoxWithLabel(
            modifier = Modifier
                .fillMaxWidth()
                .height(130.dp),
            messageBoxBorderColor = animatedMessageBorderColor.value,
            textState = message.value,
            onTextChanged = { messageInput ->
                if (messageInput.text.length <= maxChars) {
                    // Input longer than maxChars is ignored, so the field keeps its previous text
                    // and the user cannot type past the limit.
                    message.value = messageInput
                }

                if (messageInput.text.length <= maxChars) {
                    message.value = messageInput
                }
                hasError.value =
                    when {
                        // Validation runs on the stored value, not on the raw input. Example with
                        // the defaults: after typing 5 characters the length is below 20, so
                        // WrongTextLength applies. Whitespace-only text counts as no text.
                        message.value.text.isBlank() -> TextInputErrorState.NoTextEntered
                        message.value.text.isEmpty() -> TextInputErrorState.NoTextEntered
                        message.value.text.length < minChars -> TextInputErrorState.WrongTextLength
                        message.value.text.length > maxChars -> TextInputErrorState.WrongTextLength
                        else -> TextInputErrorState.NoError
                    }
            },
            messageTextStyle =
                RmvTheme.typography.RMV_Copy2Bold16Px.copy(
                    color = RmvTheme.colors.text.inputFilled,
                ),
            labelTextStyleWhenEmpty =
                RmvTheme.typography.RMV_Copy2Reg16Px.copy(
                    color = RmvTheme.colors.text.inputEmptyOnWhite,
                ),
            labelTextStyleWhenFilled =
                RmvTheme.typography.RMV_Smalltext2Reg12Px.copy(
                    color = RmvTheme.colors.text.inputEmpty,
                ),
            hintText =
                stringResource(R.string.contactform_message_box_hint),
        )
        // Shown only while an error exists. The message text is chosen from the current error
        // kind.
        AnimatedVisibility(
            visible = hasError.value != TextInputErrorState.NoError,
            content = {
                val messageErrorText =
                    when (hasError.value) {
                        // This branch is needed because the when over the enum must be exhaustive,
                        // even though the block is hidden in this state.
                        TextInputErrorState.NoError -> ""
                        TextInputErrorState.WrongTextLength -> stringResource(id = R.string.contactform_text_lenght_problem)
                        TextInputErrorState.NoTextEntered -> stringResource(id = R.string.contactform_please_describe_the_problem)
                    }
                Text(
                    text = messageErrorText,
                    modifier = Modifier.padding(
                        start = Grid.TWO,
                        top = Grid.HALF,
                    ),
                    color = errorTextColor,
                    style = RmvTheme.typography.RMV_Smalltext2Reg12Px,
                )
            },
        )
        Spacer(Modifier.height(Grid.TWO))
        // Content of the row is the checkbox plus the privacy text, aligned to the top so that
        // wrapped text lines up with the box.
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.Top,
            content = {
                RmvErrorCheckbox(
                    modifier = Modifier.padding(
                        start = Grid.QUARTER,
                    ),
                    checkboxState = checkboxState.value,
                    onStateChange = { newState ->
                        checkboxState.value =
                            if (newState == CheckboxState.Unchecked) {
                                // Unchecking puts the box into Error instead of Unchecked. Once
                                // the box has been checked, clearing it always shows the error
                                // look.
                                CheckboxState.Error
                            } else {
                                newState
                            }
                        isAccepted.value = !(checkboxState.value == CheckboxState.Checked)
                    },
                ) {
                    // A classic TextView is used so the span text from AnnotatedStringService can
                    // handle taps through LinkMovementMethod. Its callback invokes
                    // onShowDataPrivacy.
                    AndroidView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                start = Grid.ONE,
                                top = Grid.ONE_HALF,
                            ),
                        factory = { context ->
                            val textView =
                                TextView(
                                    ContextThemeWrapper(
                                        context,
                                        com.miravex.rmv30.legacy.design.R.style.AppTheme,
                                    ),
                                )
                            textView
                        },
                        update = { view ->
                            view.text =
                                AnnotatedStringService(view.context).getString(
                                    R.string.contactform_accept_data_privacy,
                                ) { onShowDataPrivacy() }
                            view.movementMethod = LinkMovementMethod.getInstance()
                            view.setTextAppearance(com.miravex.rmv30.legacy.design.R.style.RMV_Copy2Reg16Px)
                            view.setTextColor(termsAndConditionTextColor.value.toArgb())
                        },
                    )
                }
            },
        )

        // The weighted spacer takes up all the remaining height, which pins the send button to the
        // bottom of the column.
        Spacer(modifier = Modifier.weight(1f))
        RmvButton(
            modifier = Modifier.fillMaxWidth(),
            config =
                RmvButtonConfig.Primary(
                    label = stringResource(id = R.string.contactform_send),
                ),
            onClick = {
                hasError.value =
                    when {
                        message.value.text.isBlank() -> TextInputErrorState.NoTextEntered
                        message.value.text.isEmpty() -> TextInputErrorState.NoTextEntered
                        message.value.text.length < minChars -> TextInputErrorState.WrongTextLength
                        message.value.text.length > maxChars -> TextInputErrorState.WrongTextLength
                        else -> TextInputErrorState.NoError
                    }
                hasIssueError.value = viewModel.selectedIssue == null
                if (checkboxState.value != CheckboxState.Checked) {
                    isAccepted.value = true
                    checkboxState.value = CheckboxState.Error
                }
                if (hasError.value == TextInputErrorState.NoError && checkboxState.value == CheckboxState.Checked && !hasIssueError.value) {
                    // The text is handed to the view model before the callback, so it is already
                    // stored when the send action runs.
                    viewModel.onMessageEntered(message.value.text)
                    onSendMessageClicked()
                }
            },
        )
    }
}

@Composable
internal fun IssuesBottomSheet(
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues,
    state: ModalBottomSheetState,
    viewModel: ContactFormReportIssueViewModel,
    onItemClicked: (Issue) -> Unit,
    onShowDataPrivacy: () -> Unit,
    onCloseScreenClick: () -> Unit,
    onSendMessageClicked: () -> Unit,
) {
    // paddingValues is applied to the modifier and also passed to the layout, which is zero either
    // way for this screen.
    RmvModalBottomSheetLayout(
        modifier = modifier.padding(paddingValues),
        paddingValues = paddingValues,
        sheetState = state,
        sheetShape = RmvRoundedCornerShape.SixTeenTop,
        sheetHeader = {
            val coroutineScope = rememberCoroutineScope()
            RmvBottomSheetHeader(
                modifier = Modifier.fillMaxWidth(),
                leadingIcon = com.miravex.rmv30.resources.R.drawable.ic_icon_24_communication_fill,
                headerText = R.string.contactfrom_header_title,
                onTrailingIconClick = { coroutineScope.launch { state.hide() } },
            )
        },
        sheetContent = {
            val issues = viewModel.issues.collectAsStateWithLifecycle()
            LazyColumn(
                modifier = Modifier.padding(
                    bottom = Grid.THREE,
                ),
            ) {
                val issuesList = issues.value
                // Keying by issue id keeps each row's identity stable when the selection changes
                // or the list is re-emitted.
                items(
                    items = issuesList,
                    key = { issue -> issue.id },
                ) { cell ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A selected row uses bold text in the header colour. Other rows use
                        // regular body text.
                        val textStyle =
                            if (cell.isSelected) {
                                RmvTheme.typography.RMV_Copy2Bold16Px.copy(
                                    color = RmvTheme.colors.text.headline,
                                )
                            } else {
                                RmvTheme.typography.RMV_Copy2Reg16Px.copy(
                                    color = RmvTheme.colors.text.body,
                                )
                            }
                        val backgroundColor =
                            if (cell.isSelected) {
                                RmvTheme.colors.bg.card
                            } else {
                                RmvTheme.colors.bg.modal
                            }
                        Text(
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .then(
                                        if (cell.isSelected) {
                                            // Only the selected row gets a 1 dp border in the
                                            // success colour. Others add an empty Modifier, so the
                                            // chain stays the same.
                                            Modifier.border(
                                                width = 1.dp,
                                                color = RmvTheme.colors.system.success,
                                            )
                                        } else {
                                            Modifier
                                        },
                                    ).background(backgroundColor)
                                    .clickable(
                                        interactionSource = null,
                                        indication = null,
                                    ) {
                                        // The click is placed before the padding in the chain, so
                                        // the whole padded row area responds to taps.
                                        onItemClicked.invoke(cell)
                                    }.padding(
                                        horizontal = Grid.TWO,
                                        vertical = Grid.TWO,
                                    ),
                            text = stringResource(id = cell.displayName),
                            style = textStyle,
                        )
                    }
                }
            }
        },
        mainContent = {
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                topBar = {
                    CloseableAppBar(
                        modifier = Modifier.fillMaxWidth(),
                        title = stringResource(id = R.string.contactfrom_header_title),
                        onCloseClick = { onCloseScreenClick.invoke() },
                        onCloseDescription = "",
                    )
                },
            ) {
                // Scaffold padding from the app bar comes first, then the form's own insets.
                // maxChars and minChars keep their defaults of 1000 and 20.
                ContactFormIssueContent(
                    modifier = Modifier
                        .padding(it)
                        .fillMaxWidth(),
                    viewModel = viewModel,
                    paddingValues = paddingValues,
                    onSendMessageClicked = onSendMessageClicked,
                    bottomSheetState = state,
                    onShowDataPrivacy = { onShowDataPrivacy.invoke() },
                )
            }
        },
    )
}
