package de.talnolor.hci.model

/** UniversalLinkUrls' name for the server's answer [HCIResult]. */
typealias HciResult = HCIResult
