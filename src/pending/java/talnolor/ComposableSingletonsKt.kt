/*
 * Holds composable lambdas. One switches between an illustration and an information icon. Two
 * preview the nearby stations content, one with sample locations and one with a loading resource.
 */
package talnolor

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import de.talnolor.data.Location
import de.talnolor.data.Product
import de.talnolor.data.StyledProductIcon

/**
 * The scope argument is unused. True shows the no-connection illustration at its own size; false
 * shows an information icon tinted and sized by the theme.
 */
val animatedContentLambda: @Composable (AnimatedContentScope, Boolean) -> Unit = { _, it ->
    if(it){
        Image(
            painterResource(id = de.talnolor.android.R.drawable.haf_rmv_illustration_misc_bus_station_no_connection),
            contentDescription = null
        )
    }else {
        Icon(
            painterResource(id = de.talnolor.android.R.drawable.haf_rmv_icon_24_information),
            contentDescription = null,
            modifier = Modifier.size(AppTheme.dimensions.iconSize),
            tint = AppTheme.colors.informationIcon
        )
    }
}

private val stationsWithProductsPreviewLambda = @Composable  {
    // Builds three identical sample locations, each with distance 300 and the same three product
    // icons, for the success preview.
    val locations = (0..2).map {
        val products = listOf(
            Product(
                icon = StyledProductIcon("prod_ice")
            ),
            Product(
                icon = StyledProductIcon("prod_comm_t")
            ),
            Product(
                icon = StyledProductIcon("prod_bus")
            ),
        )
        Location(
            "Glauburgstraße",
            distance = 300,
            themedIcons = products
        )
    }

    // The trailing empty lambda makes the last parameter a no-op in this preview.
    StationsNearbyContent(
        Resource.success(locations),
        de.talnolor.android.R.string.haf_rmv_nearby_stations_dialog_via_hint_text,
        de.talnolor.android.R.string.haf_rmv_nearby_stations_dialog_empty_state_title,
        de.talnolor.android.R.string.haf_rmv_nearby_stations_dialog_empty_state_text,
        {}
    )
}

private val emptyStationsPreviewLambda = @Composable {
    // Passes a loading resource with null data instead of a location list.
    StationsNearbyContent(
        Resource.loading(null),
        de.talnolor.android.R.string.haf_rmv_nearby_stations_dialog_via_hint_text,
        de.talnolor.android.R.string.haf_rmv_nearby_stations_dialog_empty_state_title,
        de.talnolor.android.R.string.haf_rmv_nearby_stations_dialog_empty_state_text,
        {}
    )
}
