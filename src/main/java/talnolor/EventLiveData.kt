/*
 * The event bus of RssRepository: each RssState it posts is delivered once (de.talnolor.utils.livedata.Event).
 */
package talnolor

import androidx.lifecycle.MutableLiveData
import de.talnolor.data.rss.RssState
import de.talnolor.utils.livedata.Event

class EventLiveData : MutableLiveData<Event<RssState>>()
