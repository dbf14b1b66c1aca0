/*
 * Holds map planner settings that are serialized under fixed names. The three inherited fields
 * nextLocation, autoStartSearch and offline are marked @Transient, which in kotlinx serialization
 * keeps a property out of the serialized form and gives it its default on decode.
 */
package talnolor

import de.talnolor.data.Location
import de.talnolor.maps.component.ZoomPositionBuilder
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
public class MapPlannerConfiguration(
    @Transient override var nextLocation: Int? = null,
    @Transient override var autoStartSearch: Boolean = false,
    @Transient override var offline: Boolean = false,
    @SerialName("showRequestHeader") public var showRequestHeader: Boolean = true,
    @SerialName("locationToShow") public var locationToShow: Location? = null,
    @SerialName("positionToZoom") public var positionToZoom: ZoomPositionBuilder? = null,
    @SerialName("showLocationAnimating") public var showLocationAnimating: Boolean = false,
    @SerialName("importantRequestParams") public var importantRequestParams: Boolean = true
) : TripPlannerConfiguration() {
    companion object {
        /**
         * The element type of reflectiveSerializer() is inferred from the declared return type.
         */
        fun serializer(): kotlinx.serialization.KSerializer<MapPlannerConfiguration> = de.talnolor.data.json.reflectiveSerializer()
    }
}
