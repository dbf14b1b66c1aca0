/*
 * Builds the address of the customer care web form, filled in from the signed-in account and, when
 * they are set, from the journey being reported. The account is loaded by a liveData builder,
 * which runs only while something observes it, here through email. Until then, every account-based
 * value reads as null. setJourney stores the optional journey values that getCustomerCareFormURL
 * later appends.
 */
package com.miravex.rmv30.ui.cibo.customercare

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import com.miravex.rmv30.data.repositories.UserRepository
import com.miravex.rmv30.legacy.design.R
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import timber.log.Timber

class CiboCustomercareViewModel @Inject constructor(
  @ApplicationContext private val context: Context,
  private val userRepository: UserRepository
) : ViewModel() {

  /**
   * getAccount runs inside the builder's coroutine once account or email gains an active observer,
   * and whatever it returns becomes the value.
   */
  private val account = liveData { emit(userRepository.getAccount()) }
  private val journeyStartStop = MutableLiveData<String?>(null)
  private val journeyEndStop = MutableLiveData<String?>(null)
  private val journeyId = MutableLiveData<String?>(null)
  val email = account.map { it?.basicData?.email }

  fun getCustomerCareFormURL(): String {
    val customerCareFormURL = Uri.parse(
        context.getString(R.string.cibo_customercare_form_url)
    )?.buildUpon()
    customerCareFormURL?.appendQueryParameter("eilo_email", email.value)
    customerCareFormURL?.appendQueryParameter("eilo_firstname", account.value?.basicData?.firstname)
    customerCareFormURL?.appendQueryParameter("eilo_lastname", account.value?.basicData?.lastname)
    // Only a sex value of 1 gives "mr". Any other number, or a missing account or basicData, gives
    // "ms".
    customerCareFormURL?.appendQueryParameter("eilo_salutation", if (account.value?.basicData?.sex == 1) "mr" else "ms")
    customerCareFormURL?.appendQueryParameter("eilo_userID", "${account.value?.id}")

    // Journey parameters are appended only for non-null values, so after setJourney(null, null,
    // null) the form carries just the account fields.
    if (journeyStartStop.value !== null) {
      customerCareFormURL?.appendQueryParameter("eilo_start", journeyStartStop.value)
    }
    if (journeyEndStop.value !== null) {
      customerCareFormURL?.appendQueryParameter("eilo_end", journeyEndStop.value)
    }
    if (journeyId.value !== null) {
      customerCareFormURL?.appendQueryParameter("eilo_journey", journeyId.value)
    }
    Timber.tag("CiboCustomercareViewModel").d("customerCareFormURL: $customerCareFormURL")
    return customerCareFormURL.toString()
  }

  /**
   * Must run before getCustomerCareFormURL for the journey to appear in the address. Each call
   * replaces all three values, even with null.
   */
  fun setJourney(journeyStartStop: String?, journeyEndStop: String?, journeyId: String?) {
    this.journeyStartStop.value = journeyStartStop
    this.journeyEndStop.value = journeyEndStop
    this.journeyId.value = journeyId
  }
}
