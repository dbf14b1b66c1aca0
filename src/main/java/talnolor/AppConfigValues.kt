package talnolor

import de.talnolor.app.MainConfig

/** The configured value of [key] (UniversalLinkUrls' name for the config's getString), null when it is not set. */
fun MainConfig.get(key: String): String? = properties.getString(key, null)
