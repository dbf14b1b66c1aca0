package talnolor

/**
 * The look of the connection overview's ticket button, chosen by the view's `rmvTicketButtonStyle` attribute
 * (`TicketButtonContent`: 1 = secondary blue, 2 = primary, any other value = secondary white) and drawn by
 * `RmvComposeTicketButton`.
 */
enum class TicketButtonStyle {
    SECONDARY_WHITE,
    SECONDARY_BLUE,
    PRIMARY
}
