package com.miravex.rmv30.ui

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.miravex.rmv30.databinding.FragmentMainBinding

/*
 * Join: MainFragment moves a side navigation bar (leftMainNavigationView) together with the tab
 * bar. The app's main layout (fragment_main, FragmentMainBinding) has the tab bar only, so
 * the side bar is the tab bar itself; its behaviour ignores the repeated request.
 */
internal val FragmentMainBinding.leftMainNavigationView: BottomNavigationView
    get() = navView
