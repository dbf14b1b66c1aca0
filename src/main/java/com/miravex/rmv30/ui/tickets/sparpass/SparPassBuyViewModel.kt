package com.miravex.rmv30.ui.tickets.sparpass

import android.content.Context
import com.miravex.rmv30.data.repositories.UserRepository
import com.miravex.rmv30.data.repositories.products.ProductsRepository
import com.miravex.rmv30.data.repositories.subscription.SparPassRepository
import com.miravex.rmv30.data.services.subscription.LazySubscriptionPaymentAuthorizationService
import com.miravex.rmv30.data.services.tracking.TrackingService
import com.miravex.rmv30.domain.SaveStatePurchaseArgsUseCase
import com.miravex.rmv30.ui.text.AnnotatedStringService
import talnolor.SparPassViewModel

/*
 * The view model of SparPassBuyFragment under the name its Hilt factory and map key use
 * (SparPassBuyViewModel_Factory, _HiltModules).
 */
class SparPassBuyViewModel(
    context: Context,
    saveStatePurchaseArgsUseCase: SaveStatePurchaseArgsUseCase,
    productsRepository: ProductsRepository,
    lazySubscriptionPaymentAuthorizationService: LazySubscriptionPaymentAuthorizationService,
    sparPassRepository: SparPassRepository,
    trackingService: TrackingService,
    userRepository: UserRepository,
    annotatedStringService: AnnotatedStringService,
) : SparPassViewModel(
    context,
    saveStatePurchaseArgsUseCase,
    productsRepository,
    lazySubscriptionPaymentAuthorizationService,
    sparPassRepository,
    trackingService,
    userRepository,
    annotatedStringService,
)
