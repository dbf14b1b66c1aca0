package talnolor

/**
 * Maps a [PressAware] interaction to the [IndicationSpec] to use for it.
 */
object InteractionIndicationMapper {

    /**
     * @param interaction The current interaction.
     * @return The start spec for the interaction, or null if its type is not handled.
     */
    fun pressIndication(interaction: PressAware): IndicationSpec? {
        // All four handled types share the same start spec; any other PressAware type gives null.
        return when (interaction) {
            is PressEvent -> IndicationSpecs.startSpec()
            is DragStartEvent -> IndicationSpecs.startSpec()
            is HoverEnterEvent -> IndicationSpecs.startSpec()
            is FocusEvent -> IndicationSpecs.startSpec()
            else -> null
        }
    }


    /**
     * @param interaction The current interaction.
     * @return The end spec for the interaction, or null if its type is not handled.
     */
    fun hoverIndication(interaction: PressAware): IndicationSpec? {
        // Only HoverEnterEvent ends with the hover end spec; the other handled types use the
        // common end spec, and unhandled types give null.
        return when (interaction) {
            is PressEvent -> IndicationSpecs.endSpec()
            is DragStartEvent -> IndicationSpecs.endSpec()
            is HoverEnterEvent -> IndicationSpecs.hoverEndSpec()
            is FocusEvent -> IndicationSpecs.endSpec()
            else -> null
        }
    }

}
