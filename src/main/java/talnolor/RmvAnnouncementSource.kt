/*
 * Holds an Android context and, in its companion, an announcement URL and an encoded auth header
 * read from MainConfig once, when the companion is first initialized; the getters return these
 * cached values.
 */
package talnolor

import android.content.Context
import de.talnolor.app.MainConfig

class RmvAnnouncementSource(val context: Context) {

    companion object {

        private val ANNOUNCEMENT_URL = MainConfig.getInstance().getStringWithDefault("RMV_ANNOUNCEMENT_URL", "");
        private val ANNOUNCEMENT_AUTH_HEADER = MainConfig.getInstance().getStringWithDefault("RMV_ANNOUNCEMENT_ENCODED_AUTH_HEADER", "");

        fun getContext(announcementSource: RmvAnnouncementSource) = announcementSource.context;
        fun getAnnouncementUrl() = ANNOUNCEMENT_URL;
        fun getAnnouncementAuthHeader() = ANNOUNCEMENT_AUTH_HEADER;

    }


}
