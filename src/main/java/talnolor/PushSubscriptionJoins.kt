package talnolor

import de.talnolor.data.push.PushDao

/**
 * Written from its caller (PushSubscriptionHandler: `PushRepository.instance.dao.addChannelIds(ids)` after the
 * device's channel was created or updated on the push server; the first commit declares it nowhere): adds the
 * channel ids to every stored abo that is not subscribed to them yet and writes the abo's channels back.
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
