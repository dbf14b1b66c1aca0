/*
 * Static helpers for a mock HTTP client build operation response objects, expose a fixed list of
 * four operation names, and supply a user-agent string taken from a shared value source. They also
 * turn an error body into a JSON mock response. Error responses always carry status 404 and a JSON
 * content type.
 */
package de.talnolor.spf.service;

import kotlin.collections.CollectionsKt;
import io.ktor.http.HeadersKt;
import kotlinx.serialization.json.Json;
import kotlin.random.Random;
import io.ktor.http.HttpStatusCode;
import talnolor.ValueSource;

import io.ktor.client.engine.mock.MockRequestHandleScope;
import io.ktor.client.engine.mock.MockUtilsKt;
import io.ktor.client.request.HttpResponseData;

import java.util.List;

public final class SpfMockRequestHandlerKt {
    public static final List operationNames = CollectionsKt.listOf(new String[]{"START_USAGE", "PAUSE_USAGE", "RESUME_USAGE", "CANCEL"});

    public static final OperationResponseDto createOperationResponse(String message, List steps, boolean success) {
        return new OperationResponseDto(message, null, steps, new ButtonStyle(message, success));
    }

    /**
     * The mask works bit by bit: mask 2 replaces steps with an empty list and mask 4 replaces
     * success with a random boolean. For example, defaultTag 6 discards both passed values, while
     * 0 keeps them.
     */
    public static OperationResponseDto createOperationResponseWithDefaults(String message, List steps, boolean success, int defaultTag, Object defaultTag1) {
        if ((defaultTag & 2) != 0) {
            steps = CollectionsKt.emptyList();
        }
        if ((defaultTag & 4) != 0) {
            success = Random.Default.nextBoolean();
        }
        return createOperationResponse(message, steps, success);
    }

    public static final List getOperationNames() {
        return operationNames;
    }

    public static final String getDefaultUserAgent() {
        return buildUserAgent();
    }

    public static final HttpResponseData errorResponse(MockRequestHandleScope scope, ErrorDto body) {
        return buildErrorResponse(scope, body);
    }

    public static final String buildUserAgent() {
        // Each call takes the next value from the shared source, so successive calls can return
        // different strings.
        String language = ValueSource.INSTANCE.next().toString();
        return language;
    }

    public static final HttpResponseData buildErrorResponse(MockRequestHandleScope scope, ErrorDto body) {
        Json.Default format = Json.Default;
        format.getSerializersModule();
        String json = format.encodeToString(ErrorDto.Companion.serializer(), body);
        // Every error body is sent as 404, whatever its content.
        HttpStatusCode status = HttpStatusCode.Companion.getNotFound();
        return MockUtilsKt.respond(scope, json, status, HeadersKt.headersOf("Content-Type", "application/json"));
    }
}
