package de.talnolor.hci.model

import kotlinx.serialization.Serializable

/**
 * Each svcReqL entry is encoded through HciServiceRequestFrameSerializer instead of the element
 * type's own serializer.
 */
@Serializable
class HCIRequest(
    val auth: Auth,
    val client: ClientInfo,
    val lang: String,
    val ver: VersionInfo,
    var svcReqL: List<@Serializable(with = HciServiceRequestFrameSerializer::class) HCIServiceRequest>,
    val usr: UserInfo? = null,
    var ext: ExtInfo? = null,
    val formatted: Boolean = false,
    var graphIdx: Int = 0,
    var id: String? = null,
    var subGraphIdx: Int = 0,
    var viewIdx: Int = 0,
)
