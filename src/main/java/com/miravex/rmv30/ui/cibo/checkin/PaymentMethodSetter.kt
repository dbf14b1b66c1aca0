package com.miravex.rmv30.ui.cibo.checkin

import androidx.lifecycle.MutableLiveData

import com.miravex.rmv30.data.models.PaymentMethod

/** Forwards a selected payment method to [MutableLiveData.setValue]. */
internal class PaymentMethodSetter(
  private val liveData: MutableLiveData<PaymentMethod>
) : (PaymentMethod?) -> Unit by liveData::setValue
