/*
 * Leaves the Cibo screen. When MainViewModel's flag is set it pops back with navigateUp; otherwise
 * it navigates to the information destination.
 */
package com.miravex.rmv30.ui.cibo

import androidx.navigation.NavController
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.ui.MainViewModel

fun navigateBackFromCibo(navController: NavController, mainViewModel: MainViewModel) {
    if (mainViewModel.showTicketScreenWhenComingBackFromCibo) {
        navController.navigateUp()
    } else {
        navController.navigate(R.id.navigation_information)
    }
}
