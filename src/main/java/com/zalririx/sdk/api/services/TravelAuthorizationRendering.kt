/*
 * Values a renderer can emit: a Barcode wrapping a Bitmap, or an Error object. Neither
 * TravelAuthorizationRendering nor Error is sealed, so a when expression over them needs an else
 * branch.
 */
package com.zalririx.sdk.api.services

import android.graphics.Bitmap

/**
 * Renderings of the Travel authorization returned from [TravelAuthorizationRenderer] service.
 * It can either render the travel authorization itself or a state explaining why it couldn't be rendered.
 */
interface TravelAuthorizationRendering {

    /**
     * Render a travel authorization as a [Bitmap]
     */
    class Barcode(val image: Bitmap) : TravelAuthorizationRendering

    /**
     * Explain why it is not possible to render a travel authorization.
     */
    interface Error : TravelAuthorizationRendering {
        data object NotTracking : Error
        data object InvalidTravelAuthorization : Error
    }
}
