/*
 * Sealed root type for every error kind declared in this package.
 */
package com.siemens.live.navigation.core.domain.model.error

sealed interface Error
