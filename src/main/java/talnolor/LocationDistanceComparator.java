/*
 * Orders LocationParams items by squared coordinate distance from the location currently selected
 * in the given MapMarkersController, nearest first. An item without a coordinate gets
 * Double.MAX_VALUE, so it sorts after all measured items. When nothing is selected, every item
 * gets Double.MAX_VALUE and all items compare equal. Distances use raw latitude and longitude
 * differences in degrees, with no projection.
 */
package talnolor;

import de.talnolor.data.GeoPoint;
import de.talnolor.data.Location;
import de.talnolor.maps.LocationParams;

import java.util.Comparator;

public final class LocationDistanceComparator implements Comparator {
   public final MapMarkersController location;

   public LocationDistanceComparator(MapMarkersController location) {
      this.location = location;
   }

   @Override
   public final int compare(Object first, Object second) {
      LocationParams lp1 = (LocationParams) first;
      GeoPoint firstCoordinate = lp1.getLocation().getGeoPoint();
      MapSelection request = this.location.getCurrentSelection();
      Location selectedLocation = request != null ? request.getLocation() : null;
      GeoPoint selectedCoordinate = selectedLocation != null ? selectedLocation.getGeoPoint() : null;
      // Squared distance to the selected location
      Double firstDistance = null;
      if (firstCoordinate != null && selectedCoordinate != null) {
         double latDelta = selectedCoordinate.getLatitude() - firstCoordinate.getLatitude();
         double lonDelta = selectedCoordinate.getLongitude() - firstCoordinate.getLongitude();
         // Skipping the square root keeps the order unchanged, because the root is monotonic; for
         // example, deltas of 3 and 4 give 25, which ranks the same as a distance of 5.
         firstDistance = lonDelta * lonDelta + latDelta * latDelta;
      }
      double firstValue = firstDistance != null ? firstDistance.doubleValue() : Double.MAX_VALUE;

      LocationParams lp2 = (LocationParams) second;
      GeoPoint secondCoordinate = lp2.getLocation().getGeoPoint();
      request = this.location.getCurrentSelection();
      selectedLocation = request != null ? request.getLocation() : null;
      selectedCoordinate = selectedLocation != null ? selectedLocation.getGeoPoint() : null;
      Double secondDistance = null;
      if (secondCoordinate != null && selectedCoordinate != null) {
         double latDelta = selectedCoordinate.getLatitude() - secondCoordinate.getLatitude();
         double lonDelta = selectedCoordinate.getLongitude() - secondCoordinate.getLongitude();
         secondDistance = lonDelta * lonDelta + latDelta * latDelta;
      }
      // Two items at equal distance, or both at MAX_VALUE, return 0, so a stable sort keeps their
      // earlier relative order.
      return Double.compare(firstValue, secondDistance != null ? secondDistance.doubleValue() : Double.MAX_VALUE);
   }
}
