/*
 * Lists the traffic message kinds and hands out their serializer, which
 * TrafficMessageTypeDescriptor produces once and which is then cached.
 */
package de.talnolor.hci.model

import talnolor.KSerializer

/**
 * The HCITrafficMessageType constants, in the order of their serial names in TrafficMessageTypeDescriptor
 * (HCITrafficMessageType).
 */
enum class HCITrafficMessageType {
    AC, ACCESS_RESTRICTION, ACCIDENT, AT, BURNING_VEHICLE, CO, CONSTRUCTION_SITE, DANGER, DELAY, GENERIC, JUNCTION_CLOSED, LANE_CLOSED, OBSTRUCTION, RAIL_ROAD_CROSSING, RCLM, REROUTING, ROAD_CLOSED, RW, TRAFFIC_JAM, TRAFFIC_LIGHTS_DEFECT, U, WEATHER, WEATHER_HAIL, WEATHER_ICE, WEATHER_POOR_VISIBILITY, WEATHER_SNOW, WEATHER_WIND;

    companion object {
        /**
         * PUBLICATION lets concurrent first calls each run the initializer, but every caller then
         * sees the first value stored.
         */
        private val cachedSerializer: Any? by lazy(LazyThreadSafetyMode.PUBLICATION, TrafficMessageTypeDescriptor)

        @Suppress("UNCHECKED_CAST")
        fun serializer(): KSerializer<HCITrafficMessageType> = cachedSerializer as KSerializer<HCITrafficMessageType>
    }
}
