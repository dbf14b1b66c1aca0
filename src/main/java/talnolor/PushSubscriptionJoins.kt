package talnolor

import de.talnolor.data.push.PushDao

/**
 * Adds the channel ids to every stored abo that is not subscribed to them yet and writes the abo's channels
 * back.
 */
suspend fun PushDao.addChannelIds(channelIds: List<String>) {
    for (id in getAllAboIds()) {
        val abo = getAbo(id) ?: continue
        val missing = channelIds.filter { it !in abo.subscribedChannelIds }
        if (missing.isEmpty()) continue
        abo.subscribedChannelIds = ArrayList(abo.subscribedChannelIds + missing)
        updateAboChannels(abo)
    }
}
