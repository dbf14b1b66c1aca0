/*
 * Joins the property-style reads and writes of the CiBo onboarding flags that CiboOnboardingService makes on
 * PreferencesStorage (`prefs.ciboIsOnboarded = true`) to its getX()/setX() functions, which Kotlin code can't use as
 * properties.
 */
package com.miravex.rmv30.data.services.cibo

import com.miravex.rmv30.data.storage.PreferencesStorage

internal var PreferencesStorage.ciboIsOnboarded: Boolean
    get() = getCiboIsOnboarded()
    set(value) = setCiboIsOnboarded(value)

internal var PreferencesStorage.ciboOnboardingHasRegistered: Boolean
    get() = getCiboOnboardingHasRegistered()
    set(value) = setCiboOnboardingHasRegistered(value)

internal var PreferencesStorage.ciboOnboardingHasPermittedLocationAccess: Boolean
    get() = getCiboOnboardingHasPermittedLocationAccess()
    set(value) = setCiboOnboardingHasPermittedLocationAccess(value)

internal var PreferencesStorage.ciboOnboardingHasPermittedBluetoothAccess: Boolean
    get() = getCiboOnboardingHasPermittedBluetoothAccess()
    set(value) = setCiboOnboardingHasPermittedBluetoothAccess(value)

internal var PreferencesStorage.ciboOnboardingHasPermittedActivityAccess: Boolean
    get() = getCiboOnboardingHasPermittedActivityAccess()
    set(value) = setCiboOnboardingHasPermittedActivityAccess(value)
