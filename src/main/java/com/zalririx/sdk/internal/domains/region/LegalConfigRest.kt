/*
 * Serializable legal configuration holding one flag that says whether to show the revoke-consent
 * declaration.
 */
package com.zalririx.sdk.internal.domains.region

import kotlinx.serialization.Serializable

@Serializable
internal data class LegalConfigRest(val showRevokeConsentDeclaration: Boolean)
