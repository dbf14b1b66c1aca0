/*
 * A half-fare card.
 */
package com.zalririx.sdk.api.domains.pass

interface HalfFarePassInfo : PassInfo
