package talnolor

/** Builds the [LocationSearchConfig] a location search screen is opened with. */
class LocationSearchBuilder {
    private var config = LocationSearchConfig()

    /** Starts again from a configuration with nothing set. */
    fun reset() {
        config = LocationSearchConfig()
    }

    fun setHint(hint: String?) {
        config.hint = hint
    }

    fun setStationsOnly(stationsOnly: Boolean) {
        config.setStationsOnly(stationsOnly)
    }

    fun setInitialInput(text: String?) {
        config.initialText = text
    }

    fun build(): LocationSearchConfig = config
}
