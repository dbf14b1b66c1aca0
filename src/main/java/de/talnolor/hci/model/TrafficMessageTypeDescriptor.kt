/*
 * On each invoke, calls createAnnotatedEnumSerializer for HCITrafficMessageType with the enum's
 * values, a list of 27 names and an array of 27 nulls, followed by a final null argument.
 */
package de.talnolor.hci.model

import talnolor.createAnnotatedEnumSerializer

public object TrafficMessageTypeDescriptor : () -> Any {
  override fun invoke(): Any = createAnnotatedEnumSerializer("de.talnolor.hci.model.HCITrafficMessageType",
      HCITrafficMessageType.values(), arrayOf("AC", "ACCESS_RESTRICTION", "ACCIDENT", "AT",
      "BURNING_VEHICLE", "CO", "CONSTRUCTION_SITE", "DANGER", "DELAY", "GENERIC",
      "JUNCTION_CLOSED", "LANE_CLOSED", "OBSTRUCTION", "RAIL_ROAD_CROSSING", "RCLM", "REROUTING",
      "ROAD_CLOSED", "RW", "TRAFFIC_JAM", "TRAFFIC_LIGHTS_DEFECT", "U", "WEATHER", "WEATHER_HAIL",
      "WEATHER_ICE", "WEATHER_POOR_VISIBILITY", "WEATHER_SNOW", "WEATHER_WIND"), arrayOfNulls(27),
      null)
}
