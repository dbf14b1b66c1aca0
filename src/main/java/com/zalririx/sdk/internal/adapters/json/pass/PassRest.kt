/*
 * Passes travel on the wire in the form of the public Pass types.
 */
package com.zalririx.sdk.internal.adapters.json.pass

import com.zalririx.sdk.api.domains.pass.Pass

typealias PassRest = Pass
