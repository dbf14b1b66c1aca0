/*
 * Serves canned JSON responses for a mock HTTP client engine. It routes each request by URL path
 * to a per-booking session object that keeps a little booking state. handleRequest tries the path
 * patterns in a fixed order, then picks or creates the session named in the path and delegates to
 * one of the Session methods. Entitlement-list and profile requests have no id, so they go to
 * whichever session was selected last. Sessions remember the last executed operation and the usage
 * start and end times, so an operation POST changes what later usage, operations and
 * operation-status reads return. Entitlement-list, usage, operations and profile answers carry an
 * ETag taken from the body's hash and answer 304 when If-None-Match equals it.
 */
package de.talnolor.spf.service

import io.ktor.client.engine.mock.MockRequestHandleScope
import io.ktor.client.engine.mock.respond
import io.ktor.client.engine.mock.respondError
import io.ktor.client.request.HttpRequestData
import io.ktor.client.request.HttpResponseData
import io.ktor.http.HttpHeaders
import talnolor.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.TextContent
import io.ktor.http.fullPath
import io.ktor.http.headersOf
import kotlinx.coroutines.delay
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.serialization.json.Json
import kotlin.random.Random

/**
 * Holds the handler-wide state that every session shares: the entitlement counter, a fixed past
 * timestamp, the session cache and the currently selected session. The session classes are inner
 * classes, so they read and change counter and startTime directly.
 */
class SpfMockRequestHandler {

    /**
     * Only respondGetEntitlementList raises this, and only on unconditional requests. Its value is
     * built into entitlement ids, names and deep links, so each fresh list names a new set of
     * entitlements. It starts at 0, so the first list uses 1, and all sessions share it.
     */
    private var counter = 0

    /**
     * The instant one hour before the handler was created, as an ISO-8601 string. It is the end of
     * validity of the expired entries, so they always lie in the past. It is computed once and
     * never moves.
     */
    private val startTime = Clock.System.now().plus(-1, DateTimeUnit.HOUR, TimeZone.currentSystemDefault()).toString()


    /**
     * Each method returns a complete mock response, or null to decline. A null makes the ?: chain
     * in handleRequest try the next path pattern, and if nothing answers, the REQUEST_NOT_MOCKED
     * error is produced. DefaultSession overrides all seven with non-null results, so it and its
     * subclasses always answer.
     */
    interface Session {
        fun respondGetEntitlementList(scope: MockRequestHandleScope, eTag: String?): HttpResponseData? = null
        fun respondGetUsage(scope: MockRequestHandleScope, eTag: String?): HttpResponseData? = null
        fun respondGetOperations(scope: MockRequestHandleScope, eTag: String?): HttpResponseData? = null
        fun respondGetOrder(scope: MockRequestHandleScope): HttpResponseData? = null
        fun respondGetUserProfile(scope: MockRequestHandleScope, eTag: String?): HttpResponseData? = null
        fun respondGetOperation(scope: MockRequestHandleScope, operationId: String): HttpResponseData? = null
        fun respondExecuteOperation(scope: MockRequestHandleScope, operation: String): HttpResponseData? = null
    }

    /**
     * Session used for the two id-less paths, the entitlement list and the user profile. It starts
     * as a default with an empty id that is not stored in sessions. Every path that names an id
     * replaces it, so those two answers come from the most recently addressed session.
     */
    private var session: Session = DefaultSession()

    /**
     * Cache of sessions keyed by the text after the first underscore of the path id. An entry
     * lives as long as the handler, so operation state survives between requests for the same id.
     */
    private val sessions = mutableMapOf<String, Session>()

    /**
     * Drops everything up to and including the first underscore (an id without one is used whole),
     * then returns the cached session or builds one. Example: a raw id entitlement_X3_BIKE, where
     * X is the substring that selects TierSession, gives the key X3_BIKE and a bookeeType of BIKE.
     */
    private fun getOrCreateSession(rawId: String): Session =
        rawId.substringAfter("_").let { sessionId ->
            sessions.getOrPut(sessionId) {
                // The substring checks run top to bottom and the first match wins. A key that
                // matches none still gets a DefaultSession that keeps the key as its sessionId.
                when {
                    sessionId.contains("taxi_deutschland") -> TaxiSession(sessionId)
                    // bookeeType is the text after the key's own first underscore, such as the
                    // _SCOOTER or _BIKE suffix in the list's deep links. Without a second
                    // underscore it is the whole key.
                    sessionId.contains("tier") -> TierSession(sessionId, sessionId.substringAfter("_"))
                    sessionId.contains("nextbike") -> NextbikeSession(sessionId)
                    sessionId.contains("ioki") -> DynamicSession(sessionId)
                    else -> DefaultSession(sessionId)
                }
            }
        }

    /**
     * Routes one mocked call. find matches anywhere in the full path, including any query. The
     * order-specific and operation patterns come before the bare usage and entitlement patterns,
     * because those shorter patterns would also match the longer paths. The branches are joined by
     * ?:, so a branch that yields null lets the next pattern try the same path.
     */
    @Suppress("ComplexMethod")
    suspend fun handleRequest(scope: MockRequestHandleScope, request: HttpRequestData): HttpResponseData {
        // Holds every request for 300 ms before routing, so callers see a delay on each mocked
        // call.
        delay(300)

        // fullPath is the path plus the query string, so the patterns also see any query.
        val response = request.url.fullPath.let { path ->
            ".*/entitlement/([^/]+)/order".toRegex().find(path)?.groups?.let {
                // Group 1 is the entitlement id segment. It selects the session and stores it as
                // the current one before the order is built.
                session = getOrCreateSession(it[1]!!.value)
                session.respondGetOrder(scope)
            }
                ?: ".*/usage/([^/]+)/operation(\\?.*)?$".toRegex().find(path)?.groups?.let {
                    // This pattern must end at operation or its query, so a path with an operation
                    // id below it falls through to the next branch.
                    session = getOrCreateSession(it[1]!!.value)
                    // Only GET and POST are answered here. Any other method yields null, and the
                    // bare usage pattern further down then matches the same path and returns the
                    // usage body.
                    when (request.method) {
                        // The If-None-Match value is passed on unchanged and compared as-is with
                        // the hash-based ETag.
                        HttpMethod.Get -> session.respondGetOperations(scope, request.headers[HttpHeaders.IfNoneMatch])
                        // The operation name is read from a JSON text body. A body that is not
                        // TextContent, or JSON without an operation, sends an empty name. In
                        // DefaultSession that empty name later leaves respondGetOperations with an
                        // empty list.
                        HttpMethod.Post -> session.respondExecuteOperation(
                            scope,
                            (request.body as? TextContent)?.text?.let {
                                // Malformed JSON makes decodeFromString throw, and the exception
                                // propagates out of handleRequest.
                                Json.decodeFromString(OperationDto.serializer(), it)
                            }?.operation
                                ?: ""
                        )
                        else -> null
                    }
                }
                ?: ".*/usage/([^/]+)/operation/[^/]+".toRegex().find(path)?.groups?.let {
                    // Operation-status path. Its last segment is the operation id that
                    // respondExecuteOperation hands out.
                    session = getOrCreateSession(it[1]!!.value)
                    session.respondGetOperation(scope, path.substringAfterLast('/'))
                }
                ?: ".*/usage/([^/]+)".toRegex().find(path)?.groups?.let {
                    // Catch-all for any path under usage. It is reached only after both operation
                    // patterns have declined.
                    session = getOrCreateSession(it[1]!!.value)
                    session.respondGetUsage(scope, request.headers[HttpHeaders.IfNoneMatch])
                }
                ?: ".*/entitlement".toRegex().find(path)?.let {
                    // There is no id in this path, so the current session answers. That is the
                    // session selected by the last id-bearing request, or the initial default.
                    session.respondGetEntitlementList(scope, request.headers[HttpHeaders.IfNoneMatch])
                }
                ?: ".*/user-profile".toRegex().find(path)?.let {
                    // Like the entitlement list, the profile comes from the current session, which
                    // is left unchanged.
                    session.respondGetUserProfile(scope, request.headers[HttpHeaders.IfNoneMatch])
                }
                ?: let {
                    // Fallback for paths that no pattern matched or that no branch answered. The
                    // error body carries the code REQUEST_NOT_MOCKED with type _.
                    SpfMockRequestHandlerKt.errorResponse(
                        scope, ErrorDto(
                            listOf(Error(type = "_", errorCode = "REQUEST_NOT_MOCKED"))
                        )
                    )

                }

        }

        return response
    }

    /**
     * Baseline behaviour shared by every session type: a full entitlement list, a demo usage, a
     * simple operation cycle, an order and a user profile. It keeps lastOperation, usageStart and
     * endTime, which only respondExecuteOperation changes. Subclasses override usage, operations
     * and the order item while reusing that state. sessionId defaults to empty for the initial
     * current session.
     */
    open inner class DefaultSession(val sessionId: String = "") : Session {

        /**
         * Name of the most recently executed operation, or null before any. It decides the usage
         * state and which operations are offered.
         */
        var lastOperation: String? = null
            private set
        /**
         * Set when END_USAGE is executed; null until then.
         */
        var endTime: String? = null
            private set
        /**
         * Creation time of the session until START_USAGE resets it. Usage and order bodies use it
         * as their creation or start time.
         */
        var usageStart: String = Clock.System.now().toString()
            private set

        /**
         * Fixed once per session at two days after its creation, so every usage body of this
         * session carries the same target instant.
         */
        private var timer = UsageTimer(
            Clock.System.now().plus(2, DateTimeUnit.DAY, TimeZone.currentSystemDefault()).toString(),
            true,
            "I will expire in:"
        )

        /**
         * Builds nine entitlements on each call. The body hash becomes the ETag, and a matching
         * If-None-Match gives 304. apv4's display text embeds the current instant, so the body and
         * its hash differ between calls whenever the clock has moved on.
         */
        override fun respondGetEntitlementList(scope: MockRequestHandleScope, eTag: String?): HttpResponseData {
            // A conditional request keeps the counter unchanged, so it rebuilds the same ids as
            // the list it is revalidating.
            if (eTag == null) {
                ++counter
            }

            // Ids and names include the counter. For example, counter 2 gives web1_2 and Webticket
            // 2.
            val apv1 =
                MobileEntitlementMetaData(
                    id = "web1_$counter",
                    name = "Webticket $counter",
                    price = "1€",
                    description = "description1",
                    provider = MobileEntitlementProvider(
                        id = "a",
                        name = "Web"
                    ),
                    contextMenuEntries = listOf(
                        ContextMenuEntry(
                            "Delete",
                            "www.delete.com",
                        ),
                        ContextMenuEntry(
                            "Dont delete",
                            "www.not-delete.com",
                        )
                    ),
                    url = "https://www.vendor.example/",
                    bookeeType = EntitlementBookeeType.TICKET
                )

            // Expired entry whose validity ended at startTime, one hour before the handler was
            // created.
            val apv2 =
                MobileEntitlementMetaData(
                    id = "web2_$counter",
                    name = "Webticket $counter, abgelaufen",
                    price = "1€",
                    description = "description1",
                    provider = MobileEntitlementProvider(
                        id = "a1",
                        name = "Web"
                    ),
                    status = EntitlementStatus.EXPIRED,
                    timeValidEnd = startTime,
                    url = "https://www.vendor.example/",
                    bookeeType = EntitlementBookeeType.TICKET
                )

            // The deep link's entitlement parameter ends with the counter, so it changes whenever
            // a fresh list is built.
            val apv3 =
                MobileEntitlementMetaData(
                    "2",
                    id = "generic_$counter",
                    name = "Any MSP $counter",
                    price = "10€",
                    description = "description2",
                    provider = MobileEntitlementProvider(
                        id = "a2",
                        name = "any"
                    ),
                    url = "msp://open?provider=any&entitlement=entitlement_any$counter",
                    bookeeType = EntitlementBookeeType.UNKNOWN
                )

            // Its deep link contains the substring that getOrCreateSession maps to TaxiSession,
            // should that value arrive as a path id.
            val apv4 =
                MobileEntitlementMetaData(
                    "3",
                    id = "taxi_$counter",
                    name = "Taxi Deutschland $counter",
                    price = "12€",
                    description = "description3",
                    provider = MobileEntitlementProvider(
                        id = "b",
                        name = "Taxi"
                    ),
                    url = "msp://open?provider=taxi_deutschland&entitlement=entitlement_taxi_deutschland$counter",
                    displayState = UsageClientMessage(
                        text = "Last update: ${Clock.System.now()}",
                        textColor = Color(255, 0, 0)
                    ),
                    bookeeType = EntitlementBookeeType.TAXI
                )

            // The deep link ends in _SCOOTER after the counter. If it is used as a path id, that
            // suffix is what TierSession takes as its bookeeType.
            val tier_scooter =
                MobileEntitlementMetaData(
                    "4",
                    id = "tier_scooter_$counter",
                    name = "Tier Scooter $counter",
                    price = "12€",
                    description = "description4",
                    provider = MobileEntitlementProvider(
                        id = "c",
                        name = "Tier"
                    ),
                    url = "msp://open?provider=tier&entitlement=entitlement_tier${counter}_SCOOTER",
                    displayState = UsageClientMessage(
                        text = "Hallo Tier",
                        textColor = Color(0, 255, 0)
                    ),
                    bookeeType = EntitlementBookeeType.SCOOTER
                )

            // Same as the entry above but with a _BIKE suffix, which would give a TierSession with
            // bookeeType BIKE.
            val tier_bike =
                MobileEntitlementMetaData(
                    "5",
                    id = "tier_bike_$counter",
                    name = "Tier Bike $counter",
                    price = "12€",
                    description = "description5",
                    provider = MobileEntitlementProvider(
                        id = "d",
                        name = "Tier"
                    ),
                    url = "msp://open?provider=tier&entitlement=entitlement_tier${counter}_BIKE",
                    bookeeType = EntitlementBookeeType.BIKE
                )

            // Active entry whose id, name and deep link follow the counter, with a coloured
            // display state.
            val nextbike =
                MobileEntitlementMetaData(
                    "6",
                    id = "nextbike_$counter",
                    name = "Nextbike $counter",
                    price = "12€",
                    description = "description6",
                    provider = MobileEntitlementProvider(
                        id = "e",
                        name = "Nextbike"
                    ),
                    url = "msp://open?provider=nextbike&entitlement=entitlement_nextbike$counter",
                    displayState = UsageClientMessage(
                        text = "Hallo Nextbike",
                        textColor = Color(0, 0, 255)
                    ),
                    bookeeType = EntitlementBookeeType.BIKE
                )

            // It has the fixed id 6 and a deep link without the counter, so it keeps its identity
            // across counter changes. It expired at startTime.
            val expiredNextbike =
                MobileEntitlementMetaData(
                    "6",
                    id = "6",
                    name = "Nextbike, abgelaufen",
                    price = "12€",
                    description = "description4",
                    provider = MobileEntitlementProvider(
                        id = "e",
                        name = "Nextbike"
                    ),
                    url = "msp://open?provider=nextbike&entitlement=entitlement_nextbike",
                    displayState = UsageClientMessage(
                        text = "Abgelaufen"
                    ),
                    status = EntitlementStatus.EXPIRED,
                    timeValidEnd = startTime,
                    bookeeType = EntitlementBookeeType.BIKE
                )


            // The id is fixed at 7, while the name, description and deep link follow the counter.
            val dynamicEntitlement =

                MobileEntitlementMetaData(
                    "7",
                    id = "7",
                    name = "dynamic ioki $counter",
                    price = "3,50€",
                    description = "dynamic mock $counter",
                    provider = MobileEntitlementProvider(
                        id = "f",
                        name = "ioki"
                    ),
                    url = "msp://open?provider=ioki&entitlement=entitlement_ioki$counter",
                    displayState = UsageClientMessage(
                        text = "Zoom zoom."
                    ),
                    status = EntitlementStatus.ACTIVE,
                    bookeeType = EntitlementBookeeType.TAXI,
                )


            // The order of this list is the order of the serialized array.
            val listMobileEntitlementMetaData = listOf(
                apv1,
                apv2,
                apv3,
                apv4,
                tier_scooter,
                tier_bike,
                nextbike,
                expiredNextbike,
                dynamicEntitlement
            )
            val mobileEntitlementMetaDataCollection = MobileEntitlementMetaDataCollection(listMobileEntitlementMetaData)

            // Serialized with the default Json instance. The same values always give the same
            // text, which is what lets the hash act as an ETag.
            val body = Json.encodeToString(
                MobileEntitlementMetaDataCollection.serializer(),
                mobileEntitlementMetaDataCollection
            )

            // This is String.hashCode of the body, printed as a decimal Int, so it can be
            // negative. The same body always gives the same tag.
            val newEtag = body.hashCode().toString()
            // A null eTag never equals a non-null string, so a first fetch always gets 200.
            return if (newEtag == eTag) {
                scope.respondError(HttpStatusCode.NotModified)
            } else {

                // A changed body goes out with status 200, a JSON content type and its hash as the
                // ETag header.
                scope.respond(
                    body, HttpStatusCode.OK, headersOf(
                        Pair(HttpHeaders.ContentType, listOf("application/json")),
                        Pair(HttpHeaders.ETag, listOf(newEtag))
                    )
                )
            }
        }

        /**
         * Demo usage whose state switches to USAGE_ENDED once END_USAGE is the last operation, and
         * whose display text follows the same switch. Everything else is fixed per session.
         * Repeated polls that echo the ETag therefore get 304 until an operation changes
         * lastOperation or usageStart.
         */
        override fun respondGetUsage(scope: MockRequestHandleScope, eTag: String?): HttpResponseData {

            // bookingId is the session key, which is empty for the initial current session.
            val usage = DefaultDynamicUsageDto(
                bookingId = sessionId,
                expiresAt = "26335623",
                state = if (lastOperation == "END_USAGE") UsageState.USAGE_ENDED else UsageState.IN_USE,
                createdAt = usageStart,
                descriptor = UsageDescriptorDto(
                    DefaultBookingStateResponseProperties(
                        distanceTraveled = usageStart,
                        startLocation = GeoLocation(lat = 52.3906, lng = 9.7512),
                        endLocation = GeoLocation(lat = 52.3760, lng = 9.7387),
                    ),
                    currentPrice = UsagePriceDto(
                        value = 250,
                        currency = "EUR"
                    )
                ),
                maasTutorialUrl = "https://shop.demo.product.example/shop/tutorial/list/tier",
                graphics = DynamicUsageGraphicDto(
                    providerLogo = Graphic(
                        "ic_tier",
                        "https://www.planet-wissen.de/natur/tierwelt/die_sprache_der_tiere/orangutanskoennenhundertevonwortenlernen100~_v-ARDFotogalerie.jpg"
                    ),
                    mainImage = Graphic(
                        "prod_scooter",
                        "https://www.planet-wissen.de/natur/tierwelt/die_sprache_der_tiere/orangutanskoennenhundertevonwortenlernen100~_v-ARDFotogalerie.jpg"
                    )
                ),
                content = DynamicUsageDataDto(
                    DynamicUsageDataProperties(
                        displayState = UsageClientMessage(
                            text = if (lastOperation == "END_USAGE") "End" else "Driving around ...",
                            textColor = Color(0, 120, 131)
                        ),
                        provider = UsageClientMessage(
                            icon = "prod_scooter",
                            text = "Der tolle Provider",
                        ),
                        origin = "Lister Straße 15, Hannover",
                        destination = "Bahnhofsallee 1, Hildesheim",
                        timer = timer
                    ),
                    usageDetails = listOf(
                        UsageClientMessage("attr_msp_info", "Testnachricht"),
                        UsageClientMessage(
                            "attr_msp_info", "Click more for details", description =
                            "I am a not that <i>weak</i>, " +
                                    "I am <strong>stronger</strong> than these texts with only a <small>small</small> skills set, " +
                                    "I can be decorated with a lovely <u>carpet</u> laid under an antique <sup>chandelier</sup> " +
                                    "which is too <big>big</big> but robust enough not to fall <sub>down</sub> " +
                                    "so have fun using <tt><br/" +
                                    ">░██████╗<br/" +
                                    ">██╔════╝<br/" +
                                    ">╚█████╗░<br/" +
                                    ">░╚═══██╗<br/" +
                                    ">██████╔╝<br/" +
                                    ">╚═════╝░<br/><br/" +
                                    ">██████╗░<br/" +
                                    ">██╔══██╗<br/" +
                                    ">██████╔╝<br/" +
                                    ">██╔═══╝░<br/" +
                                    ">██║░░░░░<br/" +
                                    ">╚═╝░░░░░<br/><br/" +
                                    ">███████╗<br/" +
                                    ">██╔════╝<br/" +
                                    ">█████╗░░<br/" +
                                    ">██╔══╝░░<br/" +
                                    ">██║░░░░░<br/" +
                                    ">╚═╝░░░░░</tt>",
                            descriptionTitle = "I am just a title and to be honest i wasn't supposed to be this long!",
                            descriptionButtonText = "More"
                        )
                    )
                )
            )
            val body = Json.encodeToString(
                DefaultDynamicUsageDto.serializer(),
                usage
            )

            // Same ETag scheme as the entitlement list.
            val newEtag = body.hashCode().toString()
            return if (newEtag == eTag) {
                scope.respondError(HttpStatusCode.NotModified)
            } else {
                scope.respond(
                    body, HttpStatusCode.OK, headersOf(
                        Pair(HttpHeaders.ContentType, listOf("application/json")),
                        Pair(HttpHeaders.ETag, listOf(newEtag))
                    )
                )
            }

        }

        /**
         * The offered operations depend on lastOperation. With none yet, START_USAGE or
         * RESUME_USAGE, it offers pause, end and unlock; after PAUSE_USAGE it offers resume in
         * place of pause. Any other value, including END_USAGE, UNLOCK_VEHICLE or an empty name,
         * offers nothing. Example: after a POST of UNLOCK_VEHICLE the list is empty.
         */
        override fun respondGetOperations(scope: MockRequestHandleScope, eTag: String?): HttpResponseData {

            val body = Json.encodeToString(
                OperationsDto.serializer(),
                OperationsDto(
                    when (lastOperation) {
                        null -> listOf("PAUSE_USAGE", "END_USAGE", "UNLOCK_VEHICLE")
                        "START_USAGE" -> listOf("PAUSE_USAGE", "END_USAGE", "UNLOCK_VEHICLE")
                        "PAUSE_USAGE" -> listOf("RESUME_USAGE", "END_USAGE", "UNLOCK_VEHICLE")
                        "RESUME_USAGE" -> listOf("PAUSE_USAGE", "END_USAGE", "UNLOCK_VEHICLE")
                        else -> emptyList()
                    }.map { operation ->
                        if (SpfMockRequestHandlerKt.getOperationNames().contains(operation)) {
                            // Names listed by getOperationNames are built by
                            // createOperationResponseWithDefaults. Any other name is built from
                            // the name alone.
                            SpfMockRequestHandlerKt.createOperationResponseWithDefaults(operation, null, false, 6, null)
                        } else {
                            OperationResponseDto(operation)
                        }
                    }
                )
            )

            // This body holds no clock value, so a repeated poll that echoes the ETag gets 304
            // until an executed operation changes lastOperation.
            val newEtag = body.hashCode().toString()
            return if (newEtag == eTag) {
                scope.respondError(HttpStatusCode.NotModified)
            } else {
                scope.respond(
                    body, HttpStatusCode.OK, headersOf(
                        Pair(HttpHeaders.ContentType, listOf("application/json")),
                        Pair(HttpHeaders.ETag, listOf(newEtag))
                    )
                )
            }
        }

        /**
         * Order for this session, with exactly one item from createOrderItem, which each session
         * type overrides with its own item type. Numbers, ids and customer values are fixed or
         * derived from sessionId. No If-None-Match is passed in, and the ETag header is still the
         * body hash.
         */
        override fun respondGetOrder(scope: MockRequestHandleScope): HttpResponseData {

            val body = Json.encodeToString(
                OrderResponseDto.serializer(),
                OrderResponseDto(
                    items = listOfNotNull(createOrderItem()),
                    createdAt = usageStart,
                    expiredAt = 1000,
                    orderNumber = "orderNumber_$sessionId",
                    states = emptyList(),
                    totalPriceWithTax = 0,
                    orderProcessId = "orderProcessId_$sessionId",
                    cart = emptyList(),
                    customer = OrderServiceCustomerDto(
                        "",
                        email = "x@abc.de",
                        customerNumber = "customerNumber_1",
                        firstName = "Hans",
                        lastName = "Mustermann"
                    )
                )
            )

            val newEtag = body.hashCode().toString()
            return if (newEtag == null) {
                scope.respondError(HttpStatusCode.NotModified)
            } else {
                scope.respond(
                    body, HttpStatusCode.OK, headersOf(
                        Pair(HttpHeaders.ContentType, listOf("application/json")),
                        Pair(HttpHeaders.ETag, listOf(newEtag))
                    )
                )
            }
        }

        /**
         * Builds two link groups. The first holds between 0 and 99 search links, and
         * Random.nextInt(100) draws the count fresh on each call. So the body and ETag vary, and a
         * 304 comes only when the same count is drawn again. Example: a draw of 3 gives links
         * titled # 1, # 2 and # 3; a draw of 0 gives an empty group, because 1..0 is empty.
         */
        override fun respondGetUserProfile(scope: MockRequestHandleScope, eTag: String?): HttpResponseData {
            // One colour used for both the status fill and its text.
            val demoColor = Color(22, 123, 151)

            val body = Json.encodeToString(
                UserProfile.serializer(),
                UserProfile(
                    groups = listOf(
                        LinksGroup(
                            title = "Google the number",
                            links = (1..Random.nextInt(100)).map {
                                Link(
                                    link = "https://www.google.com/search?q=$it",
                                    title = "# $it",
                                    type = LinkType.EXTERNAL_BROWSER
                                )
                            }
                        ),
                        LinksGroup(
                            title = "Links which make sense",
                            links = listOf(
                                Link(
                                    link = "https://vendor.example",
                                    title = "External browser",
                                    type = LinkType.EXTERNAL_BROWSER,
                                    status = Status(
                                        text = "Vendor.example",
                                        style = StatusStyle(
                                            icon = Graphic(url = "https://pngimg.com/d/letter_h_PNG45.png"),
                                            fillColor = demoColor,
                                            textColor = demoColor
                                        )
                                    ),
                                    icon = Graphic(
                                        url =
                                            "https://www.vendor.example/typo3conf/ext/pxc_template_vendor/Resources/Public/Assets/logo@3x.png"
                                    )
                                ),
                                Link(
                                    title = "Webview browser",
                                    link = "https://iphone.product.example/test/log-request.php",
                                    type = LinkType.WEBVIEW,
                                    headers = (1..10).map {
                                        // Ten generated header pairs, header 1/value 1 through
                                        // header 10/value 10, sent with the webview link.
                                        LinkHeader("header $it", "value $it")
                                    },
                                    icon = Graphic(resName = "account_id_card")
                                ),
                                Link(
                                    link = "https://google.com",
                                    title = "Google",
                                    type = LinkType.IN_APP_BROWSER,
                                    icon = Graphic(
                                        url =
                                            "https://lh3.googleusercontent.com/COxitqgJr1sJnIDe8-jiKhxDx1FrYbtRHKJ9z_hELisAlapwE9LUPh6fcXIfb5vwpbMl4xl9H9TRFPc5NOO8Sb3VSgIBrfRYvW6cUA"
                                    )
                                ),
                                Link(
                                    link = "https://demo.product.example/webapp/lyra/standard/webviews/ticketing/",
                                    title = "Google",
                                    type = LinkType.WEBSHOP
                                ),
                                Link(
                                    link = "talnolor://query?S=Hannover+Hbf&Z=Berlin+Hbf&start",
                                    title = "From hannover to berlin",
                                    type = LinkType.INTER_APP,
                                )

                            )
                        )
                    )
                )
            )

            // Same ETag scheme as the entitlement list.
            val newEtag = body.hashCode().toString()
            return if (newEtag == eTag) {
                scope.respondError(HttpStatusCode.NotModified)
            } else {
                scope.respond(
                    body, HttpStatusCode.OK, headersOf(
                        Pair(HttpHeaders.ContentType, listOf("application/json")),
                        Pair(HttpHeaders.ETag, listOf(newEtag))
                    )
                )
            }
        }

        /**
         * Reports whether a queried operation is the one last executed. The state is ACCEPTED only
         * when the recovered name equals lastOperation, and FAILED otherwise. Example: after
         * executing PAUSE_USAGE, operationId_PAUSE_USAGE is ACCEPTED, while the id of any earlier
         * operation now gives FAILED.
         */
        override fun respondGetOperation(scope: MockRequestHandleScope, operationId: String): HttpResponseData {
            // The id comes from respondExecuteOperation as operationId_ plus the name.
            // substringAfter splits only at the first underscore, so operationId_END_USAGE gives
            // back END_USAGE.
            val operation = operationId.substringAfter("_")

            val body = Json.encodeToString(
                UsageOperationDto.serializer(),
                UsageOperationDto(operationState = if (operation == lastOperation) OperationState.ACCEPTED else OperationState.FAILED)
            )

            val newEtag = body.hashCode().toString()
            return if (newEtag == null) {
                scope.respondError(HttpStatusCode.NotModified)
            } else {
                scope.respond(
                    body, HttpStatusCode.OK, headersOf(
                        Pair(HttpHeaders.ContentType, listOf("application/json")),
                        Pair(HttpHeaders.ETag, listOf(newEtag))
                    )
                )
            }
        }

        /**
         * Records the operation before answering, so every later read on this session reflects it.
         * START_USAGE also restarts usageStart and END_USAGE stamps endTime; other names only
         * replace lastOperation. An empty name is stored as well.
         */
        override fun respondExecuteOperation(scope: MockRequestHandleScope, operation: String): HttpResponseData {

            lastOperation = operation
            if (operation == "START_USAGE") {
                usageStart = Clock.System.now().toString()
            } else if (operation == "END_USAGE") {
                endTime = Clock.System.now().toString()
            }

            // The returned id has the form operationId_ plus the name, which respondGetOperation
            // splits at its first underscore.
            val body = Json.encodeToString(
                OperationIdResponseDto.serializer(),
                OperationIdResponseDto("operationId_$operation")
            )

            val newEtag = body.hashCode().toString()
            return if (newEtag == null) {
                scope.respondError(HttpStatusCode.NotModified)
            } else {
                scope.respond(
                    body, HttpStatusCode.OK, headersOf(
                        Pair(HttpHeaders.ContentType, listOf("application/json")),
                        Pair(HttpHeaders.ETag, listOf(newEtag))
                    )
                )
            }
        }

        /**
         * Default item whose offer provider is the session key. Each session type overrides this
         * with its own item type but keeps the bookingId_ plus sessionId scheme.
         */
        open fun createOrderItem(): OrderItemResponseDto {
            return DefaultOrderItemResponseDto(
                offer = OrderItemOfferDto(
                    from = "",
                    regionalCode = "",
                    note = "",
                    product = "",
                    to = "",
                    id = "",
                    context = "",
                    flow = "",
                    price = 0,
                    currency = "EUR",
                    validUntil = 900,
                    provider = sessionId
                ),
                bookingInformation = BookingInformationDto(
                    bookingId = "bookingId_$sessionId"
                )
            )
        }

    }

    /**
     * Keeps the default list, profile and operation cycle, but answers usage with a
     * NextBikeDynamicUsageDto and orders with a NextBikeOrderItemResponseDto.
     */
    inner class NextbikeSession(sessionId: String) : DefaultSession(sessionId) {

        /**
         * The state follows END_USAGE as in the default session. The start and end times come from
         * the session, so endTime stays null until END_USAGE is executed. The body has no clock
         * value, so repeated polls can get 304.
         */
        override fun respondGetUsage(scope: MockRequestHandleScope, eTag: String?): HttpResponseData {

            val usage = NextBikeDynamicUsageDto(
                expiresAt = "26335623",
                state = if (lastOperation == "END_USAGE") UsageState.USAGE_ENDED else UsageState.IN_USE,
                createdAt = usageStart,
                descriptor = UsageDescriptorDto(
                    NextbikeBookingStateProperties(
                        locationNumber = "987654321",
                        bikeNumber = "1234",
                        code = "1243656",
                        lockTypes = listOf("analog_code_lock"),
                        returnViaApp = true,
                        bikeType = "SmartBike 1.0",
                        startLocation = GeoLocation(lat = 52.3906, lng = 9.7512),
                        endLocation = GeoLocation(lat = 52.3760, lng = 9.7387),
                        startTime = usageStart,
                        endTime = endTime
                    ),
                    currentPrice = UsagePriceDto(
                        value = 250,
                        currency = "EUR"
                    )
                ),
                maasTutorialUrl = "https://www.nextbike.de/de/information/",
                content = DynamicUsageDataDto(
                    DynamicUsageDataProperties(
                        timer = UsageTimer(usageStart, false),
                    )
                )
            )
            val body = Json.encodeToString(
                NextBikeDynamicUsageDto.serializer(),
                usage
            )

            val newEtag = body.hashCode().toString()
            return if (newEtag == eTag) {
                scope.respondError(HttpStatusCode.NotModified)
            } else {

                scope.respond(
                    body, HttpStatusCode.OK, headersOf(
                        Pair(HttpHeaders.ContentType, listOf("application/json")),
                        Pair(HttpHeaders.ETag, listOf(newEtag))
                    )
                )
            }

        }

        /**
         * Order item with its own offer and booking property types. The deposit and rent unit
         * values are fixed.
         */
        override fun createOrderItem(): NextBikeOrderItemResponseDto {
            return NextBikeOrderItemResponseDto(
                offer = OrderItemOfferDto(
                    from = "",
                    regionalCode = "",
                    note = "",
                    to = "",
                    product = "",
                    id = "",
                    context = "",
                    flow = "",
                    price = 0,
                    currency = "EUR",
                    validUntil = 900,
                    provider = "nextbike",
                    offerProperties = NextbikeOfferProperties(
                        bikeType = "SmartBike 1.0",
                        null,
                        lockTypes = listOf("analog_code_lock"),
                        deposit = 199,
                        rentUnitBase = 240,
                        rentUnitIncrement = 300,
                        msgInApp = "eyJmb3JtYXQiOiIxIiwiY29uZmlndXJhdGlvbiI6IjEiLCJwcmVkaWNhdGUiOnsicHJvcGVydHkiOiJDTE9ORURfU0VSVklDRV9BUkVBX0lOVEVSTkFMX0lEIiwiaW4iOlsidGllcjpCT05OX0VfU0NPT1RFUl9QQVJLSU5HX0FOWVdIRVJFIl19fQ=="
                    )
                ),
                bookingInformation = BookingInformationDto(
                    bookingId = "bookingId_$sessionId",
                    properties = NextBikeBookingProperties(
                        contact = ProviderContact(
                            name = "Mock-Nextbike",
                            supportHotline = "0800 12345678910",
                        )
                    )
                )
            )
        }

    }

    /**
     * Session built around a single CANCEL operation. Until CANCEL is executed, the usage is
     * IN_USE and CANCEL is offered. Afterwards the usage is USAGE_CANCELED and nothing is offered.
     * Other executed names leave it IN_USE.
     */
    inner class DynamicSession(sessionId: String) : DefaultSession(sessionId) {
        /**
         * The timer takes the current instant on each call, so the body and its ETag change on
         * every poll.
         */
        override fun respondGetUsage(scope: MockRequestHandleScope, eTag: String?): HttpResponseData {
            val usage = DefaultDynamicUsageDto(
                expiresAt = "26335623",
                usenticket = "1234-5678",
                state = if (lastOperation == "CANCEL") UsageState.USAGE_CANCELED else UsageState.IN_USE,
                createdAt = usageStart,
                descriptor = UsageDescriptorDto(
                    DefaultBookingStateResponseProperties(
                        distanceTraveled = usageStart,
                        startLocation = GeoLocation(lat = 52.3906, lng = 9.7512),
                        endLocation = GeoLocation(lat = 52.3760, lng = 9.7387),
                    ),
                    currentPrice = UsagePriceDto(
                        value = 590,
                        currency = "EUR"
                    )
                ),
                graphics = DynamicUsageGraphicDto(
                    providerLogo = Graphic("prod_ioki", null),
                    mainImage = Graphic("prod_ioki", null),
                ),
                content = DynamicUsageDataDto(
                    DynamicUsageDataProperties(
                        displayState = UsageClientMessage(
                            text = if (lastOperation == "CANCEL") "Cancelled" else "Vroom Vroom...",
                            textColor = Color(0xA08000)
                        ),
                        provider = UsageClientMessage(
                            text = "My little provider"
                        ),
                        origin = "Start location",
                        destination = "We'll get there eventually",
                        price = "At least a fiver.",
                        timer = UsageTimer(
                            Clock.System.now().toString(),
                            false,
                            "You've been watching me for:"
                        ),
                    ),
                    usageDetails = listOf(
                        UsageClientMessage("attr_info", "Text 1", textColor = Color(0xFF0000)),
                        UsageClientMessage(
                            "attr_de_ticket",
                            "Another text, maybe a little longer to force a line break if that exists in the UI"
                        )
                    )
                )
            )
            val body = Json.encodeToString(
                DefaultDynamicUsageDto.serializer(),
                usage
            )

            val newEtag = body.hashCode().toString()
            return if (newEtag == eTag) {
                scope.respondError(HttpStatusCode.NotModified)
            } else {

                scope.respond(
                    body, HttpStatusCode.OK, headersOf(
                        Pair(HttpHeaders.ContentType, listOf("application/json")),
                        Pair(HttpHeaders.ETag, listOf(newEtag))
                    )
                )
            }

        }

        /**
         * Offers CANCEL, passing confirmCancellation and 4 to createOperationResponseWithDefaults,
         * and an empty list once CANCEL has been executed.
         */
        override fun respondGetOperations(scope: MockRequestHandleScope, eTag: String?): HttpResponseData {

            val body = Json.encodeToString(
                OperationsDto.serializer(),
                OperationsDto(
                    if (lastOperation == "CANCEL") emptyList() else listOf(
                        SpfMockRequestHandlerKt.createOperationResponseWithDefaults(
                            "CANCEL",
                            listOf("confirmCancellation"), false, 4, null
                        )
                    )
                )
            )

            val newEtag = body.hashCode().toString()
            return if (newEtag == eTag) {
                scope.respondError(HttpStatusCode.NotModified)
            } else {
                scope.respond(
                    body, HttpStatusCode.OK, headersOf(
                        Pair(HttpHeaders.ContentType, listOf("application/json")),
                        Pair(HttpHeaders.ETag, listOf(newEtag))
                    )
                )
            }
        }

        /**
         * Order item with empty request and booking property objects and a validUntil of its own.
         */
        override fun createOrderItem(): DefaultOrderItemResponseDto {
            return DefaultOrderItemResponseDto(
                offer = OrderItemOfferDto(
                    from = "",
                    regionalCode = "",
                    note = "",
                    to = "",
                    product = "",
                    id = "",
                    context = "",
                    flow = "",
                    price = 0,
                    currency = "EUR",
                    validUntil = 375,
                    provider = "ioki",
                    requestProperties = OfferRequestProperties(),
                ),
                bookingInformation = BookingInformationDto(
                    bookingId = "bookingId_$sessionId",
                    properties = BookResponseProperties()
                )
            )
        }
    }

    /**
     * Also built around CANCEL: once CANCEL is the last operation, both the usage state and the
     * descriptor's task status switch to canceled.
     */
    inner class TaxiSession(sessionId: String) : DefaultSession(sessionId) {

        /**
         * The body holds no clock value, so repeated polls that echo the ETag get 304 until CANCEL
         * or START_USAGE changes it.
         */
        override fun respondGetUsage(scope: MockRequestHandleScope, eTag: String?): HttpResponseData {

            val usage = TaxiDynamicUsageDto(
                expiresAt = "26335623",
                usenticket = "1234-5678",
                state = if (lastOperation == "CANCEL") UsageState.USAGE_CANCELED else UsageState.IN_USE,
                descriptor = UsageDescriptorDto(
                    GefosStateProperties(
                        licensePlate = "H-CO 2",
                        taskStatus = if (lastOperation == "CANCEL") "CANCELED" else "ACCEPTED"
                    ),
                    currentPrice = UsagePriceDto(
                        value = 250,
                        currency = "EUR"
                    )
                ),
                maasTutorialUrl = "https://taxi-deutschland.net/taxi-app/",
                content = DynamicUsageDataDto(
                    DynamicUsageDataProperties(
                        timer = UsageTimer(usageStart, false)
                    ),
                )
            )
            val body = Json.encodeToString(
                TaxiDynamicUsageDto.serializer(),
                usage
            )

            val newEtag = body.hashCode().toString()
            return if (newEtag == eTag) {
                scope.respondError(HttpStatusCode.NotModified)
            } else {

                scope.respond(
                    body, HttpStatusCode.OK, headersOf(
                        Pair(HttpHeaders.ContentType, listOf("application/json")),
                        Pair(HttpHeaders.ETag, listOf(newEtag))
                    )
                )
            }

        }

        /**
         * Offers CANCEL until it has been executed. Unlike DynamicSession, it passes no
         * confirmation list and 6.
         */
        override fun respondGetOperations(scope: MockRequestHandleScope, eTag: String?): HttpResponseData {

            val body = Json.encodeToString(
                OperationsDto.serializer(),
                OperationsDto(
                    if (lastOperation == "CANCEL") emptyList() else  listOf(SpfMockRequestHandlerKt.createOperationResponseWithDefaults("CANCEL", null, false, 6, null))
                )
            )

            val newEtag = body.hashCode().toString()
            return if (newEtag == eTag) {
                scope.respondError(HttpStatusCode.NotModified)
            } else {
                scope.respond(
                    body, HttpStatusCode.OK, headersOf(
                        Pair(HttpHeaders.ContentType, listOf("application/json")),
                        Pair(HttpHeaders.ETag, listOf(newEtag))
                    )
                )
            }
        }

        /**
         * Order item whose request properties hold fixed addresses, features and two coordinates,
         * with usageStart as the second argument.
         */
        override fun createOrderItem(): TaxiOrderItemResponseDto {
            return TaxiOrderItemResponseDto(
                offer = OrderItemOfferDto(
                    from = "",
                    regionalCode = "",
                    note = "",
                    to = "",
                    product = "",
                    id = "",
                    context = "",
                    flow = "",
                    price = 0,
                    currency = "EUR",
                    validUntil = 900,
                    provider = "taxi_deutschland",
                    requestProperties = GefosOfferRequestProperties(
                        "Zentrale: Taxi Deutschland GmbH, Taxistraße 4711, 33333 Taxiburg",
                        usageStart,
                        "Lister Straße 15",
                        "Hannover",
                        "Bahnhofsallee 1",
                        "Hildesheim",
                        "Das ist eine Nachricht",
                        listOf(Feature.ECO, Feature.LARGE),
                        GeoLocation(lat = 52.3908, lng = 9.7511),
                        GeoLocation(lat = 52.1569, lng = 9.955)
                    )
                ),
                bookingInformation = BookingInformationDto(
                    bookingId = "bookingId_$sessionId",
                    properties = GefosBookingProperties(
                        contact = ProviderContact(
                            name = "Mock-Taxi",
                            supportHotline = "0800 12345678"
                        )
                    )
                )
            )
        }

    }

    /**
     * bookeeType is the suffix that getOrCreateSession takes from the session key, and usage
     * reports it as the bookee.
     */
    inner class TierSession(sessionId: String, private val bookeeType: String) : DefaultSession(sessionId) {
        /**
         * Drops by one on every usage read of this session, whether or not the ETag matches.
         */
        private var remainingPoints = 100

        /**
         * remainingPoints changes on every call, so the body and its ETag differ on every poll and
         * a 304 never follows two consecutive reads.
         */
        override fun respondGetUsage(scope: MockRequestHandleScope, eTag: String?): HttpResponseData {

            // pointsLeft uses the value before the decrement and never goes below 5. Reads give
            // 100, 99, 98 and so on, reach 5 on the 96th read and stay at 5 while remainingPoints
            // keeps falling.
            val usage = TierDynamicUsageDto(
                expiresAt = "26335623",
                state = if (lastOperation == "END_USAGE") UsageState.USAGE_ENDED else UsageState.IN_USE,
                createdAt = usageStart,
                descriptor = UsageDescriptorDto(
                    TierBookingStateProperties(
                        pointsLeft = maxOf(remainingPoints--, 5),
                        startTime = usageStart,
                        endTime = endTime,
                        startLocation = GeoLocation(lat = 52.3906, lng = 9.7512),
                        endLocation = GeoLocation(lat = 52.3760, lng = 9.7387),
                        batteryLevel = 12345,
                        licensePlate = "ABC-123",
                        bookee = TierBookee(bookeeType)
                    ),
                    currentPrice = UsagePriceDto(
                        value = 250,
                        currency = "EUR"
                    )
                ),
                maasTutorialUrl = "https://shop.demo.product.example/shop/tutorial/list/tier",
                content = DynamicUsageDataDto(
                    DynamicUsageDataProperties(
                        timer = UsageTimer(usageStart, false),
                    ),
                )
            )
            val body = Json.encodeToString(
                TierDynamicUsageDto.serializer(),
                usage
            )

            val newEtag = body.hashCode().toString()
            return if (newEtag == eTag) {
                scope.respondError(HttpStatusCode.NotModified)
            } else {

                scope.respond(
                    body, HttpStatusCode.OK, headersOf(
                        Pair(HttpHeaders.ContentType, listOf("application/json")),
                        Pair(HttpHeaders.ETag, listOf(newEtag))
                    )
                )
            }

        }

        /**
         * Order item whose offer carries fixed points per hour and per pause in its own property
         * type.
         */
        override fun createOrderItem(): TierOrderItemResponseDto {
            return TierOrderItemResponseDto(
                offer = OrderItemOfferDto(
                    from = "",
                    regionalCode = "",
                    note = "",
                    to = "",
                    product = "",
                    id = "",
                    context = "",
                    flow = "",
                    price = 0,
                    currency = "EUR",
                    validUntil = 900,
                    provider = "tier",
                    offerProperties = TierOfferProperties(
                        currency = "EUR",
                        pointsPerHour = 200,
                        pointsPerPause = 30,
                        msgInApp = "eyJmb3JtYXQiOiIxIiwiY29uZmlndXJhdGlvbiI6IjEiLCJwcmVkaWNhdGUiOnsicHJvcGVydHkiOiJDTE9ORURfU0VSVklDRV9BUkVBX0lOVEVSTkFMX0lEIiwiaW4iOlsidGllcjpCT05OX0VfU0NPT1RFUl9QQVJLSU5HX0FOWVdIRVJFIl19fQ=="
                    )
                ),
                bookingInformation = BookingInformationDto(
                    bookingId = "bookingId_$sessionId",
                    properties = TierBookingProperties(
                        contact = ProviderContact(
                            name = "Mock-Tier",
                            supportHotline = "0800 123456789",
                        )
                    )
                )
            )
        }

    }
}
