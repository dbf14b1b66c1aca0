/*
 * Turns a possibly null Icon into a product drawable or a map drawable resource id; a null icon
 * passes a null resource name to ProductResourceProvider.
 */
package de.talnolor.utils

import android.content.Context

import de.talnolor.model.Icon

fun Icon?.asProductDrawable(context: Context) =
    ProductResourceProvider(context, this?.iconResource).getDrawable()

fun Icon?.asProductMapDrawableResId(context: Context) =
    ProductResourceProvider(context, this?.iconResource).getMapDrawableResourceId()
