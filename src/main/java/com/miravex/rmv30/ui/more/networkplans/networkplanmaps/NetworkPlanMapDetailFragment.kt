/*
 * Shows one downloaded network plan map: the map's name in the toolbar and the image read from the
 * file that NetworkPlanMapsFragment passes as networkMapFilePath.
 */
package com.miravex.rmv30.ui.more.networkplans.networkplanmaps

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.miravex.rmv30.legacy.design.databinding.FragmentNetworkMapDetailBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NetworkPlanMapDetailFragment : Hilt_NetworkPlanMapDetailFragment() {
    private val args: NetworkPlanMapDetailFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentNetworkMapDetailBinding.inflate(inflater, container, false)
        binding.toolbar.setNavigationOnClickListener { findNavController().navigateUp() }
        binding.toolbarTitle.text = args.networkMapName
        binding.imageViewNetworkMapsDetail.setImageBitmap(BitmapFactory.decodeFile(args.networkMapFilePath))
        return binding.root
    }
}
