/*
 * Holds the state of the activate screen: two consent checkboxes, each with its own error flag,
 * link-click callbacks set by the view, and Motics registration results. Only validate raises the
 * error flags, and a flag is reset whenever its linked agreement emits again. The view should call
 * activate only after validate has returned true, because activate checks both agreements and
 * throws otherwise. Registration results reach observers only through the moticsRegistrationError
 * flow.
 */
package com.miravex.rmv30.ui.cibo.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.miravex.rmv30.AppConfig
import com.miravex.rmv30.data.repositories.cibo.CiboRepository
import com.miravex.rmv30.data.services.cibo.CiboOnboardingService
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.ticketing.motics.IMotics
import com.miravex.rmv30.ticketing.motics.model.MoticsResult
import com.miravex.rmv30.ui.text.AnnotatedStringService
import com.miravex.rmv30.util.addingRequiredSource
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class CiboOnboardingActivateViewModel @Inject constructor(
  private val repository: CiboRepository,
  private val motics: IMotics,
  annotatedStringService: AnnotatedStringService
) : ViewModel() {
  /**
   * The annotated text calls this through a lambda, so a callback assigned later by the view still
   * takes effect. Until then the default does nothing.
   */
  var onTermsTextLinkClick: () -> Unit = {}

  val termsText = annotatedStringService.getString(
      R.string.cibo_onboarding_confirm_agb
  ) { onTermsTextLinkClick() }

  val hasAgreedToTerms = MutableLiveData(false)

  // Error is cleared whenever the agreement changes.
  private val _hasTermsError = MediatorLiveData(false).addingRequiredSource(hasAgreedToTerms) { mediator, _ ->
    mediator.value = false
  }
  val hasTermsError: LiveData<Boolean> = _hasTermsError


  var onDataPrivacyTextLinkClick: () -> Unit = {}

  val dataPrivacyText = annotatedStringService.getString(
      R.string.cibo_onboarding_confirm_privacy_policy
  ) { onDataPrivacyTextLinkClick() }

  val hasAgreedToDataPrivacy = MutableLiveData(false)

  // Error is cleared whenever the agreement changes.
  private val _hasDataPrivacyError = MediatorLiveData(false).addingRequiredSource(hasAgreedToDataPrivacy) { mediator, _ ->
    mediator.value = false
  }
  val hasDataPrivacyError: LiveData<Boolean> = _hasDataPrivacyError

  /**
   * Created with no replay and no extra buffer. An emit with no active collector is dropped, so
   * the view must already be collecting before registerMotics runs.
   */
  private val _moticsRegistrationError = MutableSharedFlow<MoticsRegistrationError>()
  val moticsRegistrationError: SharedFlow<MoticsRegistrationError> = _moticsRegistrationError.asSharedFlow()

  /**
   * Both checks always run, with no early return, so one call can flag both errors. If neither box
   * is ticked, both error flags become true and the result is false.
   */
  fun validate(): Boolean {
    var result = true

    // A null value counts as not agreed, the same as false.
    if (hasAgreedToTerms.value != true) {
      _hasTermsError.value = true
      result = false
    }

    if (hasAgreedToDataPrivacy.value != true) {
      _hasDataPrivacyError.value = true

      result = false
    }

    return result
  }

  fun registerMotics() {
    viewModelScope.launch {
      // Every result the flow yields is handled in turn. Each call launches a new collection, so
      // repeated calls run side by side.
      motics.register().collect {
        when (it) {
          is MoticsResult.Success -> {
            _moticsRegistrationError.emit(MoticsRegistrationError.Hide)
            // Hide is emitted even when Motics is disabled. The early return skips only storing
            // the SCE id for this item; collection continues.
            if (!AppConfig.isMoticsEnabled) return@collect
            repository.setMoticsSceId(it.data)
          }
          is MoticsResult.ExpectedFailure -> {
            _moticsRegistrationError.emit(MoticsRegistrationError.ShowExpected)
          }
          is MoticsResult.UnexpectedFailure -> {
            _moticsRegistrationError.emit(MoticsRegistrationError.ShowUnexpected)
          }
        }
      }
    }
  }

  suspend fun activate() {
    // If either agreement is missing, this throws IllegalStateException before the repository is
    // called.
    check(hasAgreedToTerms.value == true)
    check(hasAgreedToDataPrivacy.value == true)
    repository.activate()
  }

  fun getNextStep(): CiboOnboardingService.OnboardingNextStep = repository.getOnboardingNextStep()
}
