package com.miravex.rmv30.design.info

/**
 * Sealed class defining different configurations for the Info composable.
 * This ensures either link text or button text is provided, but not both.
 */
sealed class InfoConfig {
    /**
     * Default configuration with no actions
     */
    data object Default : InfoConfig()

    /**
     * Configuration with a text link action ("Mehr" or custom text)
     *
     * @param linkText The text to display as a clickable link
     * @param onActionClick Callback when the link is clicked
     */
    data class WithLink(
        val linkText: String,
        val onActionClick: () -> Unit
    ) : InfoConfig()

    /**
     * Configuration with a button action ("Jetzt teilnehmen" or custom text)
     *
     * @param buttonText The text to display on the button
     * @param onButtonClick Callback when the button is clicked
     */
    data class WithActionButton(
        val buttonText: String,
        val onButtonClick: () -> Unit
    ) : InfoConfig()
}
