/*
 * Possible outcomes for where the account flow goes next: a Cibo onboarding step, the menu, or
 * blocked.
 */
package com.miravex.rmv30.ui.more.account

import com.miravex.rmv30.data.services.cibo.CiboOnboardingService

sealed interface CiboNextStep {

    data class Onboarding(val step: CiboOnboardingService.OnboardingNextStep) : CiboNextStep

    data object Menu : CiboNextStep
    data object Blocked : CiboNextStep
}
