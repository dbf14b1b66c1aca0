/*
 * Passes each received channel list unchanged to the consumer's setChannels.
 */
package talnolor

class RssChannelsCallback(val target: RssChannelsConsumer) : (List<*>) -> Unit {

    override fun invoke(rssChannels: List<*>) {
        target.setChannels(rssChannels)
    }
}
