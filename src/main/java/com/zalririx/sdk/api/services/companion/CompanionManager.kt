/*
 * Manages the companions (people, dogs, bikes) a user travels with.
 */
package com.zalririx.sdk.api.services.companion

interface CompanionManager
