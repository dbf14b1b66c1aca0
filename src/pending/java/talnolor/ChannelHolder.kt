package talnolor

/**
 * A simple holder class bundling a channel with its current state.
 */
class ChannelHolder(channel: Channel) {
    val channel = channel
    /**
     * Mutable so the held state can be replaced while the channel stays the same.
     */
    var state = PacketBuffer.Companion.initial()
}
