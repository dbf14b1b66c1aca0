/*
 * A map compass card that appears only while the map is rotated and counter-rotates its arrow. It
 * observes a double-valued LiveData on the MapViewModel from attach until detach. startObserving
 * runs on attach, or at once in setMapViewModel if the view is already attached. Visibility merges
 * two values: externalVisibility, set through setVisibility, and internalVisibility, driven by
 * rotation. The internal value applies only while the external one is VISIBLE, and both are kept
 * across instance state in a Bundle wrapping the super state.
 */
package de.talnolor.rmv.ui

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.google.android.material.card.MaterialCardView
import de.talnolor.android.R
import de.talnolor.map.viewmodel.LiveDataPosting
import de.talnolor.map.viewmodel.MapViewModel

class RmvMapCompassView : MaterialCardView {
    private var mapViewModel: MapViewModel? = null
    private val arrowView: ImageView
    /**
     * The value is force-unwrapped, so a null emission throws.
     */
    private val rotationObserver = Observer<Double> { angle -> onRotationChanged(angle!!) }

    /**
     * Starts GONE, so the compass stays hidden until a non-zero rotation arrives.
     */
    private var internalVisibility: Int = View.GONE
    private var externalVisibility: Int = View.VISIBLE

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
            context: Context, attrs: AttributeSet?, defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.haf_rmv_map_compass_view, this)
        arrowView = findViewById(R.id.view_map_arrow)

        if (!isInEditMode) {
            // Applies the merged starting visibility, which is GONE because external is VISIBLE
            // and internal is GONE. It is skipped in edit mode so the layout preview shows the
            // card.
            updateVisibility()
        }
    }

    fun startObserving() {
        // The model is read at click time; after detach it is null and a click does nothing.
        setOnClickListener { if (mapViewModel != null) LiveDataPosting.postUnitEvent(mapViewModel!!.dataState) }
        mapViewModel?.selectionStateAlias?.observeForever(rotationObserver)
    }

    fun setMapViewModel(mapViewModel: MapViewModel) {
        this.mapViewModel = mapViewModel
        if (isAttachedToWindow) {
            startObserving()
        }
    }

    private fun onRotationChanged(rotation: Double) {
        // Updates are ignored until a map config exists. If neither rotation nor tilt is enabled,
        // the current visibility is left as it is.
        val mapConfig = mapViewModel?.mapConfigLive?.value ?: return
        if (!mapConfig.isRotationEnabled && !mapConfig.isTiltEnabled) {
            return
        }

        // Example: rotation 30.0 shows the card and sets the arrow to -30. Exactly 0.0 hides it
        // and leaves the arrow's rotation untouched.
        val visible = rotation != 0.0
        internalVisibility = if (visible) View.VISIBLE else View.GONE
        updateVisibility()
        // counter-rotate the arrow by the map rotation
        if (visible) {
            arrowView.rotation = -rotation.toFloat()
        }
    }

    private fun updateVisibility() {
        var visibility = externalVisibility
        // An explicit INVISIBLE or GONE from outside always wins over the rotation-driven value.
        // In edit mode the external value is used directly.
        if (!isInEditMode && externalVisibility == View.VISIBLE) {
            visibility = internalVisibility
        }
        super.setVisibility(visibility)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startObserving()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mapViewModel?.selectionStateAlias?.removeObserver(rotationObserver)
        // Because the model is cleared here, the onAttachedToWindow after a re-attach observes
        // nothing until setMapViewModel is called again.
        mapViewModel = null
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            super.onRestoreInstanceState(state.getParcelable("RmvMapCompassView#superstate"))
            internalVisibility = state.getInt("RmvMapCompassView#internalVisibility")
            externalVisibility = state.getInt("RmvMapCompassView#externalVisibility")
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val bundle = Bundle()
        bundle.putParcelable("RmvMapCompassView#superstate", superState)
        bundle.putInt("RmvMapCompassView#internalVisibility", internalVisibility)
        bundle.putInt("RmvMapCompassView#externalVisibility", externalVisibility)
        return bundle
    }

    /**
     * Stores the caller's request instead of applying it; the visibility actually set comes from
     * updateVisibility.
     */
    override fun setVisibility(visibility: Int) {
        externalVisibility = visibility
        updateVisibility()
    }
}
