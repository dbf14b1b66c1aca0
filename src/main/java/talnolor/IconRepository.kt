package talnolor

import android.content.Context
import android.util.Log
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import java.io.IOException
import java.io.InputStreamReader

/**
 * The app's [MessageContainer]s by name, read once per process from the JSON resource "haf_message_containers"
 * (`{"<container>": {"<message tag>": "<TxtTTypeFlag>", ...}, ...}`, tags in the order shown). A name the resource
 * does not define gives null, and the message lists then show their holders' messages unfiltered.
 */
class IconRepository private constructor(private val containers: Map<String, MessageContainer>) {

    fun getContainer(name: String?): MessageContainer? = name?.let { containers[it] }

    fun getMessageContainer(name: String?): MessageContainer? = getContainer(name)

    fun get(name: String?): MessageContainer? = getContainer(name)

    fun getIcon(name: String?): MessageContainer? = getContainer(name)

    fun getIcons(name: String?): MessageContainer? = getContainer(name)

    fun getMessages(name: String?): MessageContainer? = getContainer(name)

    fun getEntries(name: String?): MessageContainer? = getContainer(name)

    companion object {
        private const val RESOURCE_NAME = "haf_message_containers"

        @Volatile
        private var instance: IconRepository? = null

        @JvmStatic
        fun getInstance(context: Context): IconRepository =
            instance ?: synchronized(this) {
                instance ?: IconRepository(load(context.applicationContext ?: context)).also { instance = it }
            }

        @JvmStatic
        fun forContext(context: Context): IconRepository = getInstance(context)

        @JvmStatic
        fun from(context: Context): IconRepository = getInstance(context)

        private fun load(context: Context): Map<String, MessageContainer> {
            val resource = context.resources.getIdentifier(RESOURCE_NAME, "raw", context.packageName)
            if (resource == 0) return emptyMap()
            try {
                InputStreamReader(context.resources.openRawResource(resource)).use { reader ->
                    val root = JsonParser.parseReader(reader)
                    if (root !is JsonObject) return emptyMap()
                    return root.entrySet().filter { it.value is JsonObject }.associate { (name, value) ->
                        val tags = (value as JsonObject).entrySet().mapNotNull { (tag, type) ->
                            runCatching { TxtTTypeFlag.valueOf(type.asString) }.getOrNull()?.let { MessageTag(tag, it) }
                        }
                        name to MessageContainer(name, tags)
                    }
                }
            } catch (e: IOException) {
                Log.e("IconRepository", "could not read message containers", e)
            } catch (e: JsonParseException) {
                Log.e("IconRepository", "could not parse message containers", e)
            }
            return emptyMap()
        }
    }
}

/**
 * The message containers as the tariff views and the nearby-location rows ask for them by name. Java callers name
 * [IconRepository] itself.
 */
typealias TariffMessageProvider = IconRepository
