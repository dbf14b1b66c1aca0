/*
 * Lets the user pick the start station of a check-in; CiboCheckInFragment opens it from the start
 * station field (toCiboCheckinStations). The SDK's nearby stations with their distance from the
 * user, the current choice checked, and the save action that stores the choice and goes back.
 */
package com.miravex.rmv30.ui.cibo.checkin

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.miravex.rmv30.legacy.design.R
import com.miravex.rmv30.legacy.design.databinding.FragmentCiboCheckinStationsBinding
import com.miravex.rmv30.util.hideTabBar
import com.miravex.rmv30.util.observe
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CiboCheckInStationsFragment : Hilt_CiboCheckInStationsFragment(R.layout.fragment_cibo_checkin_stations) {

    private val viewModel: CiboCheckInStationsViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentCiboCheckinStationsBinding.bind(view)

        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }

        val recyclerView = binding.recyclerViewCiboCheckinStations
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.setOnScrollChangeListener { _, _, _, _, _ ->
            binding.toolbarShadow.alpha = if (recyclerView.canScrollVertically(-1)) 1f else 0f
        }

        observe(viewModel.stations) { stations ->
            // The SDK looks the stations up around the user's last position, nearest first, so
            // without a known position of our own the first station stands in for it.
            val userLocation = lastKnownLocation() ?: stations.first().location
            recyclerView.adapter = CiboCheckInStationsAdapter(
                stations,
                userLocation,
                viewModel.selectedStation,
                viewModel::selectStation,
            )
        }
        viewModel.loadCheckInStations()

        binding.saveSelectedStation.setOnClickListener {
            viewModel.setSelectedStation()
            findNavController().navigateUp()
        }
    }

    override fun onResume() {
        super.onResume()
        hideTabBar()
    }

    @SuppressLint("MissingPermission")
    private fun lastKnownLocation(): Location? {
        if (!viewModel.hasRequiredPermission) return null
        val locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.getProviders(true)
            .mapNotNull { provider -> runCatching { locationManager.getLastKnownLocation(provider) }.getOrNull() }
            .maxByOrNull { it.time }
    }
}
