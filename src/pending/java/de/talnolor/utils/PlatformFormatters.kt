/*
 * Builds the platform texts shown in connection details: a departure platform label for a section
 * and a transfer instruction between two sections. Each Stop's scheduled and realtime platform is
 * turned into a type-labelled Text in short, long or accessibility form. formatPlatform then
 * merges the scheduled and realtime variants into one UiText and marks a platform change with a
 * realtime style. formatTransfer takes these merged platform texts from the neighbouring sections,
 * falls back to the stops passed in, and picks the instruction wording by which platforms are
 * known. Every result carries a separate accessibility text alongside the visible one.
 */
package de.talnolor.utils

import de.talnolor.model.ConSection
import de.talnolor.model.Platform
import de.talnolor.model.PlatformType
import de.talnolor.model.Stop
import de.talnolor.resources.StringResource
import de.talnolor.resources.Text
import de.talnolor.resources.asText
import de.talnolor.resources.invoke

/**
 * Uses the short platform labels of the departure stop; returns null when neither the scheduled
 * nor the realtime departure platform yields any text.
 */
fun ConSection.departurePlatformTextForDetails(): UiText? =
    departureStop.departurePlatformShortText()

/**
 * This section's arrival and departure stops are passed on as the two ends of the transfer, while
 * the neighbouring sections, when present, supply the platform texts instead.
 */
fun ConSection.transferPlatformTextForDetails(
    previousSection: ConSection?,
    nextSection: ConSection?,
): UiText? =
    formatTransfer(arrivalStop, departureStop, previousSection, nextSection)

/**
 * Returns null only when both stops share a location name and no platform text can be found on
 * either side.
 */
private fun formatTransfer(
    transferStopToThis: Stop,
    transferStopToNext: Stop,
    previousSection: ConSection?,
    nextSection: ConSection?,
): UiText? {
    // The neighbouring section's stop wins over the stop passed in; each side ends up null when
    // that stop has no visible platform, meaning none is set or only HIDDEN ones exist.
    val nextPlatform = nextSection?.departureStop?.departurePlatformLongText()
        ?: transferStopToThis.arrivalPlatformLongText()
    val previousPlatform = previousSection?.arrivalStop?.arrivalPlatformLongText()
        ?: transferStopToNext.departurePlatformLongText()

    return when {
        // Checked first: differing location names give an instruction built from the two location
        // names, regardless of any platform.
        transferStopToThis.location.name != transferStopToNext.location.name ->
            StringResource.connection_details_transfer_instruction_platform_to_platform(
                transferStopToNext.location.name,
                transferStopToThis.location.name,
            ).withStyle(null).withA11y(
                StringResource.a11y_connection_details_transfer_instruction_platform_to_platform(
                    transferStopToNext.location.name,
                    transferStopToThis.location.name,
                ),
            )
        // With both platforms known, the previous platform fills the first slot; styledText keeps
        // each platform's own styling, such as a strikethrough for a changed platform, inside the
        // sentence.
        nextPlatform != null && previousPlatform != null ->
            StyledText(
                res = StringResource.connection_details_transfer_instruction_platform_to_platform,
                parts = listOf(previousPlatform.styledText, nextPlatform.styledText),
            ).withA11y(
                StringResource.a11y_connection_details_transfer_instruction_platform_to_platform(
                    previousPlatform.descriptionText,
                    nextPlatform.descriptionText,
                ),
            )
        // With only one side known, a single-platform wording is used, each with its own
        // accessibility text.
        previousPlatform != null ->
            StyledText(
                res = StringResource.connection_details_transfer_instruction_from_a,
                parts = listOf(previousPlatform.styledText),
            ).withA11y(
                StringResource.a11y_connection_details_transfer_instruction_from_a(
                    previousPlatform.descriptionText,
                ),
            )
        nextPlatform != null ->
            StyledText(
                res = StringResource.connection_details_transfer_instruction_to_b,
                parts = listOf(nextPlatform.styledText),
            ).withA11y(
                StringResource.a11y_dashboard_variants_departure(
                    nextPlatform.descriptionText,
                ),
            )
        else -> null
    }
}

/**
 * Short labels suit the compact departure line; transfer instructions use the long forms below.
 */
private fun Stop.departurePlatformShortText(): UiText? {
    val platform = departurePlatform
    val realtimePlatform = rtDeparturePlatform
    return formatPlatform(
        hasPlatformChange = hasDeparturePlatformChange,
        scheduledPlatformText = platform?.getShortText(),
        scheduledPlatformA11yText = platform?.getA11yText(),
        actualPlatformText = realtimePlatform?.getShortText(),
        actualPlatformA11yText = realtimePlatform?.getA11yText(),
    )
}

private fun Stop.departurePlatformLongText(): UiText? {
    val platform = departurePlatform
    val realtimePlatform = rtDeparturePlatform
    return formatPlatform(
        hasPlatformChange = hasDeparturePlatformChange,
        scheduledPlatformText = platform?.getLongText(),
        scheduledPlatformA11yText = platform?.getA11yText(),
        actualPlatformText = realtimePlatform?.getLongText(),
        actualPlatformA11yText = realtimePlatform?.getA11yText(),
    )
}

private fun Stop.arrivalPlatformLongText(): UiText? {
    val platform = arrivalPlatform
    val realtimePlatform = rtArrivalPlatform
    return formatPlatform(
        hasPlatformChange = hasArrivalPlatformChange,
        scheduledPlatformText = platform?.getLongText(),
        scheduledPlatformA11yText = platform?.getA11yText(),
        actualPlatformText = realtimePlatform?.getLongText(),
        actualPlatformA11yText = realtimePlatform?.getA11yText(),
    )
}

/**
 * hasPlatformChange decides the layout: with a change, the scheduled platform is shown struck
 * through next to the actual one in RealtimeRed; without one, a single unstyled platform is shown.
 */
private fun formatPlatform(
    hasPlatformChange: Boolean,
    scheduledPlatformText: Text?,
    scheduledPlatformA11yText: Text?,
    actualPlatformText: Text?,
    actualPlatformA11yText: Text?,
): UiText? {
    // Nothing is shown when neither visible text exists, for example when both platforms are
    // missing or HIDDEN; accessibility texts alone never produce output.
    if (!(scheduledPlatformText != null || actualPlatformText != null)) {
        return null
    }

    if (hasPlatformChange) {
        return when {
            // Example: scheduled platform 3 and actual platform 5 give the change pattern with 3
            // struck through as the first part and 5 inserted without its own style as the second,
            // all in RealtimeRed.
            actualPlatformText != null && scheduledPlatformText != null -> {
                StyledText(
                    StringResource.platform_change_a_instead_of_b,
                    TextStyle.RealtimeRed,
                    listOf(
                        scheduledPlatformText.withStyles(TextStyle.StrikeThrough),
                        actualPlatformText.insertWithoutStyle,
                    ),
                ).withA11y(
                    StringResource.a11y_change_platform_a_instead_of_platform_b(
                        scheduledPlatformA11yText ?: scheduledPlatformText,
                        actualPlatformA11yText ?: actualPlatformText,
                    ),
                )
            }
            actualPlatformText != null -> {
                StyledText(
                    StringResource.change_platform_a_only,
                    TextStyle.RealtimeRed,
                    listOf(actualPlatformText.insertWithoutStyle),
                ).withA11y(
                    StringResource.a11y_change_platform_a_only(
                        actualPlatformA11yText ?: actualPlatformText,
                    ),
                )
            }
            // A change flag with only a scheduled platform still marks that platform in
            // RealtimeRed.
            scheduledPlatformText != null -> {
                scheduledPlatformText
                    .withStyle(TextStyle.RealtimeRed)
                    ?.withA11y(scheduledPlatformA11yText ?: scheduledPlatformText)
            }
            else -> {
                // Should be unreachable
                null
            }
        }
    } else {
        // Without a platform change the realtime platform takes precedence
        val textToShow = actualPlatformText ?: scheduledPlatformText
        // Accessibility text follows the same precedence as the visible text, then falls back to
        // the chosen visible text itself.
        val a11yTextToShow = actualPlatformA11yText ?: scheduledPlatformA11yText
        return textToShow?.withStyle(null)?.withA11y(
            a11yTextToShow ?: textToShow,
        )
    }
}

/**
 * Maps a platform to its type-labelled short text; IGNORE shows the bare name without a label, and
 * HIDDEN yields null, so formatPlatform treats that platform as absent.
 */
private fun Platform.getShortText() = when (platformType) {
    PlatformType.PLATFORM -> StringResource.platform_short_type_pl(this.name)
    PlatformType.STOP_PLATFORM -> StringResource.platform_short_type_st(this.name)
    PlatformType.GATE -> StringResource.platform_short_type_ga(this.name)
    PlatformType.PIER -> StringResource.platform_short_type_pi(this.name)
    PlatformType.PARKING_LOT -> StringResource.platform_short_type_sl(this.name)
    PlatformType.FLOOR -> StringResource.platform_short_type_fl(this.name)
    PlatformType.CHECK_IN -> StringResource.platform_short_type_ci(this.name)
    PlatformType.CHECK_OUT -> StringResource.platform_short_type_co(this.name)
    PlatformType.UNKNOWN -> StringResource.platform_short_type_u(this.name)
    PlatformType.IGNORE -> this.name.asText
    PlatformType.HIDDEN -> null
}

/**
 * Long-form counterpart used in transfer instructions; IGNORE and HIDDEN behave as in the short
 * form.
 */
private fun Platform.getLongText() = when (platformType) {
    PlatformType.PLATFORM -> StringResource.platform_long_type_pl(this.name)
    PlatformType.STOP_PLATFORM -> StringResource.platform_long_type_st(this.name)
    PlatformType.GATE -> StringResource.platform_long_type_ga(this.name)
    PlatformType.PIER -> StringResource.platform_long_type_pi(this.name)
    PlatformType.PARKING_LOT -> StringResource.platform_long_type_sl(this.name)
    PlatformType.FLOOR -> StringResource.platform_long_type_fl(this.name)
    PlatformType.CHECK_IN -> StringResource.platform_long_type_ci(this.name)
    PlatformType.CHECK_OUT -> StringResource.platform_long_type_co(this.name)
    PlatformType.UNKNOWN -> StringResource.platform_long_type_u(this.name)
    PlatformType.IGNORE -> this.name.asText
    PlatformType.HIDDEN -> null
}

/**
 * Spoken form passed on as accessibility text; a null here makes formatPlatform fall back to the
 * visible text.
 */
private fun Platform.getA11yText() = when (platformType) {
    PlatformType.PLATFORM -> StringResource.a11y_platform_type_pl(this.name)
    PlatformType.STOP_PLATFORM -> StringResource.a11y_platform_type_st(this.name)
    PlatformType.GATE -> StringResource.a11y_platform_type_ga(this.name)
    PlatformType.PIER -> StringResource.a11y_platform_type_pi(this.name)
    PlatformType.PARKING_LOT -> StringResource.a11y_platform_type_sl(this.name)
    PlatformType.FLOOR -> StringResource.a11y_platform_type_fl(this.name)
    PlatformType.CHECK_IN -> StringResource.a11y_platform_type_ci(this.name)
    PlatformType.CHECK_OUT -> StringResource.a11y_platform_type_co(this.name)
    PlatformType.UNKNOWN -> StringResource.a11y_platform_type_u(this.name)
    PlatformType.IGNORE -> this.name.asText
    PlatformType.HIDDEN -> null
}
