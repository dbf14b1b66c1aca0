/*
 * Draws the device position on a map as a blue dot, an optional translucent accuracy circle and a
 * heading arrow. Position fixes come from the location service and heading values from the bearing
 * provider. Both reach the inner callback class, which stores them in lastFix or bearingDegrees
 * and invalidates the map so that draw runs again. Nothing is drawn until startLocationUpdates has
 * set isEnabled. draw takes its paint, point and bounds objects from the concrete subclass, which
 * must be a MapPinOverlay.
 */
package talnolor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.location.Location
import de.talnolor.app.MainConfig
import de.talnolor.data.GeoPoint
import de.talnolor.haconmap.view.MapView
import de.talnolor.positioning.BearingProvider
import de.talnolor.positioning.GeoPositioning
import de.talnolor.positioning.LocationService
import de.talnolor.positioning.LocationServiceFactory
import de.talnolor.positioning.PositioningListener

/**
 * Overlay to show the current location in the map view.
 */
abstract class MyLocationOverlay(
	context: Context,
	mapView: MapView?
) : MapItemKey() {

	private val mapView: MapView

	private val locationService: LocationService?

	private var locationRequestListener: LocationRequest2

	private val locationListener: MapLocationCallbacks

	/**
	 * Most recent fix; while it is null, draw paints nothing.
	 */
	var lastFix: Location? = null

	private val bearingProvider: BearingProvider

	/**
	 * Heading from the bearing provider, used only when the fix itself has no positive bearing.
	 */
	private var bearingDegrees = 0f

	var isEnabled = false
		private set

	/**
	 * The constructor accepts a nullable map view but throws IllegalArgumentException on null, so
	 * the field is always set.
	 */
	init {
		if (mapView == null) {
			throw java.lang.IllegalArgumentException("mapView can not be null")
		}
		this.mapView = mapView
		locationService = LocationServiceFactory.getLocationService(context)
		locationListener = MapLocationCallbacks()
		locationRequestListener = LocationRequest2(
			locationListener
		).withInterval(1000)
		bearingProvider = BearingProvider.getInstance(context)
	}

	@Synchronized
	override fun draw(canvas: Canvas, mapView: MapView) {
		val myLocation =
			lastFix?.let { GeoPoint(it.latitude, it.longitude) }
		if (isEnabled) {
			val fix = lastFix
			if (fix != null && myLocation != null) {
				// Paint, point and size values belong to the concrete overlay
				val overlay = this as MapPinOverlay
				// A fix bearing above 0 takes precedence over the sensor heading; when both are 0
				// no arrow is drawn, because the arrow step requires a bearing above 0.
				val bearing =
					if (fix.bearing > 0) fix.bearing else bearingDegrees
				val angle = bearing * Math.PI / 180f
				val projection = mapView.projection
				val accuracy = fix.accuracy
				projection.fillBounds(projection.pixelBounds)
				val center = projection.fromPixels(
					projection.pixelBounds.width() / 2f,
					projection.pixelBounds.height() / 2f
				)
				val latitude = (center ?: GeoPoint(0.0, 0.0)).latitude
				val zoomLevel = projection.zoomLevel
				// Accuracy in pixels: meters divided by the meters per pixel at the map center's latitude
				val accuracyRadius = accuracy / (Math.cos(latitude.coerceIn(-85.05112878, 85.05112878) * Math.PI / 180)
						* 4.007501668557849E07 / projection.getMapSize(zoomLevel)).toFloat()
				overlay.point = projection.toPixels(myLocation, overlay.point)
				overlay.paint.isAntiAlias = true
				overlay.paint.color = Color.BLUE
				// The accuracy halo is drawn only when it is larger than the dot radius of 8 ×
				// density: first a fill at alpha 50, then an outline at alpha 128, after which the
				// style goes back to FILL for the dot.
				if (accuracyRadius > 8f * overlay.density) {
					overlay.paint.alpha = 50
					canvas.drawCircle(
						overlay.point.x.toFloat(),
						overlay.point.y.toFloat(), accuracyRadius, overlay.paint
					)
					overlay.paint.alpha = 128
					overlay.paint.style = Paint.Style.STROKE
					canvas.drawCircle(
						overlay.point.x.toFloat(),
						overlay.point.y.toFloat(), accuracyRadius, overlay.paint
					)
					overlay.paint.style = Paint.Style.FILL
				}
				overlay.paint.alpha = 255
				canvas.drawCircle(
					overlay.point.x.toFloat(),
					overlay.point.y.toFloat(), 8f * overlay.density, overlay.paint
				)
				if (bearing > 0f) {
					val arrowOffset = 9f * overlay.density
					overlay.rectBounds.left = overlay.point.x - arrowOffset
					overlay.rectBounds.top = overlay.point.y - arrowOffset
					overlay.rectBounds.right = overlay.point.x + arrowOffset
					overlay.rectBounds.bottom = overlay.point.y + arrowOffset
					val arcDegrees = 45
					val path = Path()
					// The tip starts 13 × density above the centre and is rotated by the bearing,
					// so with bearing 90 and density 1 it lands 13 px to the right of the dot.
					overlay.pointF.x = 0f
					overlay.pointF.y = -13f * overlay.density
					overlay.pointF.x = (-overlay.pointF.y * Math.sin(angle)).toFloat()
					overlay.pointF.y = (overlay.pointF.y * Math.cos(angle)).toFloat()
					path.moveTo(
						overlay.point.x + overlay.pointF.x,
						overlay.point.y + overlay.pointF.y
					)
					// Android arc angles start at 3 o'clock, so bearing + 270 points up for
					// bearing 0, and the 45° arc is centred on the heading; the path runs from the
					// tip along the arc and back to the tip, giving a filled wedge.
					path.arcTo(
						overlay.rectBounds, bearing + 270f - arcDegrees / 2f,
						arcDegrees.toFloat(), false
					)
					path.lineTo(
						overlay.point.x
								+ overlay.pointF.x, overlay.point.y + overlay.pointF.y
					)
					canvas.drawPath(path, overlay.paint)
				}
			}
		}
	}

	@Synchronized
	fun startLocationUpdates() {
		// Repeated calls do nothing while enabled; the service must be non-null here, or the !!
		// throws.
		if (isEnabled) {
			return
		}
		isEnabled = true
		locationService!!.requestLocation(locationRequestListener)
		// The heading listener is registered only when this config flag is on, which is its
		// default.
		if (MainConfig.mainInstance.getBoolean("MAP_MYLOCATION_CUSTOM_ROTATION", true)) {
			bearingProvider.registerListener(
				locationListener,
				null,
				50L
			)
		}
	}

	private inner class MapLocationCallbacks : PositioningListener,
		BearingProvider.BearingChangeListener {

		override fun onLocationFound(geoPositioning: GeoPositioning) {
			lastFix = geoPositioning.location
			mapView.invalidate()
		}

		override fun onTimeout() {
		}

		override fun onError(errorType: PositioningListener.ErrorType) {
		}

		override fun onBearingChanged(degrees: Float, accuracy: Float) {
			bearingDegrees = degrees
			mapView.invalidate()
		}
	}
}
