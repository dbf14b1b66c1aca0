/*
 * Loads the signed-in user's account once through the repository and exposes each personal field
 * as its own LiveData derived from that single source. A null account turns every field into null,
 * except salutation. The mapped values stay empty until the account has been emitted.
 */
package com.miravex.rmv30.ui.more.account.personalinformation

import androidx.lifecycle.liveData
import androidx.lifecycle.map
import com.miravex.rmv30.data.models.Salutation
import haf.BaseViewModel
import com.miravex.rmv30.data.repositories.UserRepository

class PersonalInformationViewModel(private val userRepository: UserRepository) : BaseViewModel() {

    /**
     * The block runs when this LiveData first gains an active observer, including through any
     * mapped field, and it emits exactly one value.
     */
    val pages = liveData {
        emit(userRepository.getAccount())
    }

    val accountId = pages.map { it?.id }
    val birthDate = pages.map { it?.basicData?.dob }

    val firstName = pages.map { it?.basicData?.firstname }
    val lastName = pages.map { it?.basicData?.lastname }
    val zipCode = pages.map { it?.basicData?.postalcode }
    val city = pages.map { it?.basicData?.city }
    val streetName = pages.map { it?.basicData?.street }

    // Falls back to MR when there is no account or its salutation is not recognised
    val salutation = pages.map { it?.let { Salutation.fromId(it.basicData.sex) } ?: Salutation.MR }
    val email = pages.map { it?.basicData?.email }
    val mobileNumber = pages.map { it?.basicData?.mobile }
}
