/*
 * Holds a map marker's state as plain fields behind the MapMarker getters and setters. Setters
 * only store values and push nothing to the map, so subclasses read the anchor, icon, z-index and
 * annotation and apply them to the map themselves. It also keeps a hit count, a selection flag and
 * the Mapbox annotation, which markInvalid partly resets.
 */
package de.talnolor.mapboxmap.marker

import android.content.Context
import android.graphics.Bitmap
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation
import de.talnolor.data.GeoPoint
import de.talnolor.maps.marker.MapMarker

abstract class MapboxMapMarker(internalMarkerId: String) : MapMarker {

    private var position: GeoPoint? = null
    private var rotation: Float = 0.0f
    private var draggable: Boolean = false
    private var flat: Boolean = true
    /**
     * Defaults to the image centre, which gives a zero icon offset in the subclass.
     */
    private var anchorX: Float = .5f
    private var anchorY: Float = .5f

    /**
     * 0 means no resource; the resource id and the bitmap are set independently and neither setter
     * clears the other.
     */
    private var iconResId: Int = 0
    private var icon: Bitmap? = null
    private var visible: Boolean = true

    /**
     * Starts at 1 so a new marker counts as live; subclasses check for a value above 0 before
     * applying parameter changes.
     */
    private var hitCount: Int = 1
    private var zIndex: Float = 0f
    private var annotation: PointAnnotation? = null
    private var selected: Boolean = false
    private var inMapData: Boolean = false

    // ===== non map interface
    open fun markInvalid() {
        // Subclasses override this and must call super so selection and hit count are still reset.
        selected = false
        hitCount = 0
    }
    // ===== else

    private val internalId: String = internalMarkerId
    private var alpha: Float = 1f
    private var title: String = ""

    // ===== non map interface
    fun setAnnotation(annotation: PointAnnotation?) {
        // May be null; subclasses reach the annotation only through null-safe calls.
        this.annotation = annotation
    }
    // ===== else

    override fun setAnchor(anchorX: Float, anchorY: Float) {
        this.anchorX = anchorX
        this.anchorY = anchorY
    }

    override fun setAlpha(alpha: Float) {
        this.alpha = alpha
    }

    override fun setDraggable(draggable: Boolean) {
        this.draggable = draggable
    }

    override fun setFlat(flat: Boolean) {
        this.flat = flat
    }

    override fun setIcon(icon: Bitmap?) {
        this.icon = icon
    }

    override fun setIcon(resId: Int) {
        this.iconResId = resId
    }

    override fun setPosition(position: GeoPoint?) {
        this.position = position
    }

    override fun setRotation(rotation: Float) {
        this.rotation = rotation
    }

    override fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    override fun setTitle(title: String) {
        this.title = title
    }

    override fun setZIndex(zIndex: Float) {
        this.zIndex = zIndex
    }

    override fun addHitCount() {
        hitCount++
    }

    override fun removeHitCount() {
        // Has no lower bound, so unbalanced calls can make the count negative.
        hitCount--
    }

    override fun setInMapData(inMapData: Boolean) {
        this.inMapData = inMapData
    }

    override fun setSelected(value: Boolean, context: Context) {
        // Only stores the flag; the context is unused here, and subclasses read the old value
        // before calling this.
        selected = value
    }

    // ===== non map interface
    fun getAnchorX(): Float {
        return anchorX
    }

    fun getAnchorY(): Float {
        return anchorY
    }

    fun getIcon(): Bitmap? {
        return icon
    }

    fun getIconResId(): Int {
        return iconResId
    }

    fun getInternalId(): String {
        return internalId
    }

    fun getAnnotation(): PointAnnotation? {
        return annotation
    }
    // ===== else

    override fun getAlpha(): Float {
        return alpha
    }

    override fun getHitCount(): Int {
        return hitCount
    }

    override fun getPosition(): GeoPoint? {
        return position
    }

    override fun getRotation(): Float {
        return rotation
    }

    override fun getTitle(): String {
        return title
    }

    override fun getZIndex(): Float {
        return zIndex
    }

    override fun isDraggable(): Boolean {
        return draggable
    }

    override fun isFlat(): Boolean {
        return flat
    }

    override fun isInMapData(): Boolean {
        return inMapData
    }

    override fun isSelected(): Boolean {
        return selected
    }

    override fun isVisible(): Boolean {
        return visible
    }
}
