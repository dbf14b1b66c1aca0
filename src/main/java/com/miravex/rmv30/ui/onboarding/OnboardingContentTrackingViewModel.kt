/*
 * Backs an onboarding screen that asks consent for one of two kinds of tracking, chosen once from
 * the "category" entry of the saved state. The init block resolves every text for that kind up
 * front. Two of those texts carry click handlers that call the mutable callbacks, so the screen
 * can assign the callbacks after construction. setTrackingEnabled then sends the user's answer to
 * the matching switch on the component provider.
 */
package com.miravex.rmv30.ui.onboarding

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import com.miravex.rmv30.R
import de.talnolor.rmv.TalnolorComponentProvider
import com.miravex.rmv30.ui.text.AnnotatedStringService
import haf.BaseViewModel
import haf.ProgrammerErrorException
import haf.TrackingType

/**
 * The lint suppression covers the Context kept as a field for the whole life of the view model.
 */
@SuppressLint("StaticFieldLeak")
class OnboardingContentTrackingViewModel(
    savedStateHandle: SavedStateHandle,
    annotatedStringService: AnnotatedStringService,
    private val context: Context,
    private val talnolorComponentProvider: TalnolorComponentProvider
) : BaseViewModel() {
    val trackingType: TrackingType

    val headerText: String
    val paragraphText: String
    val hintText: String
    val legalInformation: CharSequence
    val primaryButtonText: String
    val secondaryButtonText: String
    val overlayHeader: String
    val overlayParagraph: CharSequence

    /**
     * Runs when the annotated part of legalInformation is clicked; while null, such clicks do
     * nothing.
     */
    var legalInfoClickAction: (() -> Unit)? = null
    /**
     * Runs when the annotated part of overlayParagraph is clicked; while null, such clicks do
     * nothing.
     */
    var overlayClickAction: (() -> Unit)? = null

    /**
     * Used when no provider is injected; the TalnolorComponentProvider object itself serves as the
     * provider.
     */
    constructor(
        savedStateHandle: SavedStateHandle,
        annotatedStringService: AnnotatedStringService,
        context: Context
    ) : this(savedStateHandle, annotatedStringService, context, TalnolorComponentProvider)

    init {
        // Must be assigned first because isAppTracking, used by every branch below, reads it.
        // "app" gives app tracking, "mapbox" gives Mapbox telemetry, and a missing or any other
        // value throws during construction.
        trackingType = when (savedStateHandle.get<String>("category")) {
            "app" -> TrackingType.TRACKING_APP
            "mapbox" -> TrackingType.TRACKING_MAPBOX
            else -> throw ProgrammerErrorException("programmer error")
        }

        headerText = if (isAppTracking()) {
            context.getString(R.string.accept_app_tracking_header)
        } else {
            context.getString(R.string.accept_mapbox_telemetry_header)
        }

        paragraphText = if (isAppTracking()) {
            context.getString(R.string.accept_app_tracking_paragraph)
        } else {
            context.getString(R.string.accept_mapbox_telemetry_paragraph)
        }

        hintText = if (isAppTracking()) {
            context.getString(R.string.accept_app_tracking_hint_text)
        } else {
            context.getString(R.string.accept_mapbox_telemetry_hint_text)
        }

        legalInformation = if (isAppTracking()) {
            // The lambda reads legalInfoClickAction at click time, not now, so a callback set
            // after construction still takes effect.
            annotatedStringService.annotate(R.string.accept_app_tracking_legal_information) { legalInfoClickAction?.invoke() }
        } else {
            annotatedStringService.annotate(R.string.accept_mapbox_telemetry_legal_information) { legalInfoClickAction?.invoke() }
        }

        primaryButtonText = if (isAppTracking()) {
            context.getString(R.string.accept_app_tracking_primary_button)
        } else {
            context.getString(R.string.accept_mapbox_telemetry_primary_button)
        }

        secondaryButtonText = if (isAppTracking()) {
            context.getString(R.string.accept_app_tracking_secondary_button)
        } else {
            context.getString(R.string.accept_mapbox_telemetry_secondary_button)
        }

        overlayHeader = if (isAppTracking()) {
            context.getString(R.string.legal_infos_app_tracking_overlay_header)
        } else {
            context.getString(R.string.legal_infos_mapbox_telemetry_overlay_header)
        }

        overlayParagraph = if (isAppTracking()) {
            annotatedStringService.annotate(R.string.legal_infos_app_tracking_overlay_paragraph) { overlayClickAction?.invoke() }
        } else {
            annotatedStringService.annotate(R.string.legal_infos_mapbox_telemetry_overlay_paragraph) { overlayClickAction?.invoke() }
        }
    }

    /**
     * Applies the consent answer: for app tracking through the provider's tracking component,
     * otherwise through the provider's Mapbox telemetry switch.
     */
    fun setTrackingEnabled(enabled: Boolean) {
        if (isAppTracking()) {
            talnolorComponentProvider.trackingComponent.setTrackingAllowed(
                context,
                enabled
            )
        } else {
            talnolorComponentProvider.setMapboxTelemetryEnabled(context, enabled)
        }
    }

    fun isAppTracking(): Boolean {
        return trackingType == TrackingType.TRACKING_APP
    }
}
