package talnolor

@fl5
/**
 * Configuration options of the trip planner.
 */
open class TripPlannerConfiguration(
    open var nextLocation: Int?,

    open var autoStartSearch: Boolean,

    open var offline: Boolean
) {

    /**
     * Both flags default to false.
     */
    constructor(nextLocation: Int? = null) : this(nextLocation, false, false)

    /**
     * Used by the serializer; [seen] flags which properties were read.
     */
    constructor(seen: Int, nextLocation: Int?, autoStartSearch: Boolean, offline: Boolean) : this(
        if ((seen and 1) == 0) null else nextLocation,
        if ((seen and 2) == 0) false else autoStartSearch,
        if ((seen and 4) == 0) false else offline
    )

    companion object {
        @JvmStatic
        fun writeSelf(
            self: TripPlannerConfiguration,
            output: jo0,
            serialDescriptor: jn4
        ) {
            // Each property is written only if output.m(...) is true or its value differs from the
            // default.
            if (output.m(serialDescriptor, 0) || self.nextLocation != null)
                output.i(
                    serialDescriptor,
                    0,
                    dv2,
                    self.nextLocation
                )
            if (output.m(serialDescriptor, 1) || self.autoStartSearch)
                output.e(serialDescriptor, 1, self.autoStartSearch)
            if (output.m(serialDescriptor, 2) || self.offline)
                output.e(serialDescriptor, 2, self.offline)
        }

        /**
         * @return the serializer for this class
         */
        fun serializer(): k23<TripPlannerConfiguration> = TripPlannerConfigurationSerializer
    }

    object TripPlannerConfigurationSerializer : sb2<TripPlannerConfiguration> {
        override val descriptor: jn4 = jn4("de.talnolor.planner.TripPlannerConfiguration", this, 3).apply {
            this.l("nextLocation", true)
            this.l("autoStartSearch", true)
            this.l("offline", true)
        }

        override fun childSerializers(): Array<k23<*>> {
            // The order matches descriptor indices 0 to 2.
            return arrayOf<k23<*>>(fy.u(dv2), qt, qt)
        }

        override fun deserialize(decoder: m91): TripPlannerConfiguration {
            val serialDescriptor = this.descriptor
            val input: io0 = decoder.b(serialDescriptor)
            var nextLocation: Int? = null
            var autoStartSearch: Boolean
            var offline: Boolean
            var seen: Int
            // When z() is true, elements are read in index order without the index loop, and all
            // three count as seen: 7 = 1 | 2 | 4.
            if (input.z()) {
                nextLocation = input.A(
                    serialDescriptor,
                    0,
                    dv2,
                    null
                ) as Int?

                seen = 7
                autoStartSearch = input.f(serialDescriptor, 1)
                offline = input.f(serialDescriptor, 2)
            } else {
                autoStartSearch = false
                offline = false
                seen = 0

                loop@ while (true) {
                    // -1 ends the loop. Any index other than 0 to 2 throws np6.
                    when (val index = input.l(serialDescriptor)) {
                        0 -> {
                            // The previously read value is passed as previousValue.
                            nextLocation = input.A(
                                serialDescriptor,
                                0,
                                dv2,
                                nextLocation
                            ) as Int?
                            seen = seen or 1
                        }
                        1 -> {
                            autoStartSearch = input.f(serialDescriptor, 1)
                            seen = seen or 2
                        }
                        2 -> {
                            offline = input.f(serialDescriptor, 2)
                            seen = seen or 4
                        }
                        -1 -> break@loop
                        else -> throw np6(index)
                    }
                }
            }

            // Called once after all elements have been read.
            input.c(serialDescriptor)
            return TripPlannerConfiguration(seen, nextLocation, autoStartSearch, offline)
        }

        override fun serialize(encoder: xr1, value: TripPlannerConfiguration) {
            val serialDescriptor = this.descriptor
            val output: jo0 = encoder.b(serialDescriptor)
            TripPlannerConfiguration.writeSelf(value, output, serialDescriptor)
            output.c(serialDescriptor)
        }
    }
}
