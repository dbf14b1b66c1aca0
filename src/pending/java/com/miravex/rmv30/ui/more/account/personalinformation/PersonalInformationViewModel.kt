package com.miravex.rmv30.ui.more.account.personalinformation

import androidx.lifecycle.liveData
import androidx.lifecycle.map
import com.miravex.rmv30.data.models.Salutation
import haf.BaseViewModel
import com.miravex.rmv30.data.repositories.UserRepository

class PersonalInformationViewModel(private val userRepository: UserRepository) : BaseViewModel() {

    /**
     * The account is fetched when this LiveData is first observed. Every field below maps this one
     * result, so with no account each field is null.
     */
    val pages = liveData {
        emit(userRepository.fetchAccount())
    }

    val accountId = pages.map { it?.basicData()?.accountId() }
    val birthDate = pages.map { it?.basicData()?.birthDate() }

    val firstName = pages.map { it?.basicData()?.firstName() }
    val lastName = pages.map { it?.basicData()?.lastName() }
    val academicTitle = pages.map { it?.basicData()?.academicTitle() }
    val address = pages.map { it?.basicData()?.address() }

    // Falls back to MR when there is no account or its salutation is not recognised
    val salutation = pages.map { it?.let { Salutation.fromValue(it.basicData().salutation()) } ?: Salutation.MR }
    val email = pages.map { it?.basicData()?.email() }
    val mobileNumber = pages.map { it?.basicData()?.mobileNumber() }
}
