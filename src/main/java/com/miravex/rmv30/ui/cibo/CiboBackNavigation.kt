/*
 * The check-in screens call navigateBackFromCibo on their NavController; this joins that call to
 * the function in CiboConditionalBackNavigation.kt.
 */
package com.miravex.rmv30.ui.cibo

import androidx.navigation.NavController
import com.miravex.rmv30.ui.MainViewModel

fun NavController.navigateBackFromCibo(mainViewModel: MainViewModel) = navigateBackFromCibo(this, mainViewModel)
