/*
 * Reports each outgoing HTTP request and its response to one RequestObserver. A client plugin on
 * the send step tags the request with an ID built from the send time and a counter and reports a RequestData
 * snapshot; the response observer reads that tag back so each ResponseData names its request.
 */
@file:JvmName("RequestObserverKt")

package de.talnolor.http

import io.ktor.client.HttpClientConfig
import io.ktor.client.call.body
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.plugins.api.Send
import io.ktor.client.plugins.api.createClientPlugin
import io.ktor.client.plugins.observer.ResponseObserver
import io.ktor.http.content.OutgoingContent
import io.ktor.util.AttributeKey
import kotlinx.datetime.Clock
import java.util.concurrent.atomic.AtomicLong

// Request attribute that links a response back to the request that produced it
private val HafRequestId = AttributeKey<String>("de.talnolor.REQ_ID")

/**
 * Read once at install; with a null observer nothing is reported, but requests still go out.
 */
private val RequestObserverPlugin = createClientPlugin("RequestInterceptorPlugin", { RequestObserverPluginConfig() }) {
    val observer = pluginConfig.observer
    val requestCounter = AtomicLong()

    on(Send) {
        val sendingAt = Clock.System.now()
        val requestId = "$sendingAt-${requestCounter.incrementAndGet()}"
        it.attributes[HafRequestId] = requestId
        // Only a ByteArrayContent body is captured; any other body type is reported as null.
        observer?.onRequest(
            RequestData(
                id = requestId,
                timestamp = sendingAt.toEpochMilliseconds(),
                method = it.method.value,
                url = it.url.toString(),
                headers = it.headers.build().entries().associate { (key, values) -> key to values },
                body = (it.body as? OutgoingContent.ByteArrayContent)?.bytes(),
            )
        )
        // Without this the request is never sent.
        proceed(it)
    }
}

fun <T : HttpClientEngineConfig> HttpClientConfig<T>.installRequestObserver(observer: RequestObserver) {
    install(RequestObserverPlugin) {
        this.observer = observer
    }
    install(ResponseObserver.Plugin) {
        onResponse {
            val req = it.request
            // Null if the request never passed the Send hook that sets this attribute.
            val requestId = req.attributes.getOrNull(HafRequestId)
            val body = it.call.body<ByteArray>()
            observer.onResponse(
                ResponseData(
                    requestId = requestId,
                    timestamp = Clock.System.now().toEpochMilliseconds(),
                    headers = it.headers.entries().associate { (key, values) -> key to values },
                    body = body,
                )
            )
        }
    }
}
