/*
 * Holds the background colour palette as Compose snapshot state: twenty-three named colours, each
 * passed once to the constructor, stored in its own private MutableState and exposed through a
 * read-only getter. Reading one property inside a composable or snapshot observer records a read
 * of just that colour's state, so a change to one colour would be seen only by code that read it.
 * Nothing in the class writes the states after construction, so every getter returns its
 * constructor argument.
 */
package com.miravex.rmv30.design.theme

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.graphics.Color

/**
 * The constructor takes plain parameters, not properties, so each one is used only to seed its
 * state below. All twenty-three share the Color type, so two arguments passed in the wrong order
 * still compile; named arguments guard against that.
 */
class BgColors(
    content: Color,
    buttonMap: Color,
    buttonContent: Color,
    modal: Color,
    navigation: Color,
    header: Color,
    card: Color,
    infoHighlight: Color,
    infoHighlightDark: Color,
    infoHighlightOnCard: Color,
    notificationOnCard: Color,
    infoCheckbox: Color,
    tag: Color,
    tagOnHighlight: Color,
    activeGreen: Color,
    activeGreenAccessible: Color,
    alertNotification: Color,
    expiredTickets: Color,
    dateTimePicker: Color,
    fullscreenLoading: Color,
    accountCard: Color,
    onImage: Color,
    warningNoticifation: Color
) {
    /**
     * Inside these initializers a bare name such as content resolves to the constructor parameter,
     * not the same-named getter below, so no initializer reads a state that is not yet set.
     * Structural equality means setting a colour equal to the current one counts as no change and
     * wakes no readers.
     */
    private val contentState: MutableState<Color> = mutableStateOf(content, structuralEqualityPolicy())
    private val buttonMapState: MutableState<Color> = mutableStateOf(buttonMap, structuralEqualityPolicy())
    private val buttonContentState: MutableState<Color> = mutableStateOf(buttonContent, structuralEqualityPolicy())
    private val modalState: MutableState<Color> = mutableStateOf(modal, structuralEqualityPolicy())
    private val navigationState: MutableState<Color> = mutableStateOf(navigation, structuralEqualityPolicy())
    private val headerState: MutableState<Color> = mutableStateOf(header, structuralEqualityPolicy())
    private val cardState: MutableState<Color> = mutableStateOf(card, structuralEqualityPolicy())
    private val infoHighlightState: MutableState<Color> = mutableStateOf(infoHighlight, structuralEqualityPolicy())
    private val infoHighlightDarkState: MutableState<Color> = mutableStateOf(infoHighlightDark, structuralEqualityPolicy())
    private val infoHighlightOnCardState: MutableState<Color> = mutableStateOf(infoHighlightOnCard, structuralEqualityPolicy())
    private val notificationOnCardState: MutableState<Color> = mutableStateOf(notificationOnCard, structuralEqualityPolicy())
    private val infoCheckboxState: MutableState<Color> = mutableStateOf(infoCheckbox, structuralEqualityPolicy())
    private val tagState: MutableState<Color> = mutableStateOf(tag, structuralEqualityPolicy())
    private val tagOnHighlightState: MutableState<Color> = mutableStateOf(tagOnHighlight, structuralEqualityPolicy())
    private val activeGreenState: MutableState<Color> = mutableStateOf(activeGreen, structuralEqualityPolicy())
    private val activeGreenAccessibleState: MutableState<Color> = mutableStateOf(activeGreenAccessible, structuralEqualityPolicy())
    private val alertNotificationState: MutableState<Color> = mutableStateOf(alertNotification, structuralEqualityPolicy())
    private val expiredTicketsState: MutableState<Color> = mutableStateOf(expiredTickets, structuralEqualityPolicy())
    private val dateTimePickerState: MutableState<Color> = mutableStateOf(dateTimePicker, structuralEqualityPolicy())
    private val fullscreenLoadingState: MutableState<Color> = mutableStateOf(fullscreenLoading, structuralEqualityPolicy())
    private val accountCardState: MutableState<Color> = mutableStateOf(accountCard, structuralEqualityPolicy())
    private val onImageState: MutableState<Color> = mutableStateOf(onImage, structuralEqualityPolicy())
    /**
     * The parameter, state and getter all keep the spelling warningNoticifation, so callers must
     * use that exact name.
     */
    private val warningNoticifationState: MutableState<Color> = mutableStateOf(warningNoticifation, structuralEqualityPolicy())

    /**
     * Getters read value on each access with no backing field, so a read during composition
     * registers the caller as dependent on that one state.
     */
    val content: Color get() = contentState.value
    val buttonMap: Color get() = buttonMapState.value
    val buttonContent: Color get() = buttonContentState.value
    val modal: Color get() = modalState.value
    val navigation: Color get() = navigationState.value
    val header: Color get() = headerState.value
    val card: Color get() = cardState.value
    val infoHighlight: Color get() = infoHighlightState.value
    val infoHighlightDark: Color get() = infoHighlightDarkState.value
    val infoHighlightOnCard: Color get() = infoHighlightOnCardState.value
    val notificationOnCard: Color get() = notificationOnCardState.value
    val infoCheckbox: Color get() = infoCheckboxState.value
    val tag: Color get() = tagState.value
    val tagOnHighlight: Color get() = tagOnHighlightState.value
    val activeGreen: Color get() = activeGreenState.value
    val activeGreenAccessible: Color get() = activeGreenAccessibleState.value
    val alertNotification: Color get() = alertNotificationState.value
    val expiredTickets: Color get() = expiredTicketsState.value
    val dateTimePicker: Color get() = dateTimePickerState.value
    val fullscreenLoading: Color get() = fullscreenLoadingState.value
    val accountCard: Color get() = accountCardState.value
    val onImage: Color get() = onImageState.value
    /**
     * Like the others, this is a computed property whose only storage is the private state above.
     */
    val warningNoticifation: Color get() = warningNoticifationState.value


}
