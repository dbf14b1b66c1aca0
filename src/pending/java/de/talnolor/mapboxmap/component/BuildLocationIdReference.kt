/*
 * Wraps a given component's buildLocationID as a bound function reference that can be passed
 * wherever a function from Location to String is expected.
 */
package de.talnolor.mapboxmap.component

import de.talnolor.data.Location
import kotlin.jvm.internal.FunctionReferenceImpl

internal class BuildLocationIdReference(receiver: MapboxMapComponent) : FunctionReferenceImpl(1, receiver, MapboxMapComponent::class.java, "buildLocationID", "buildLocationID(Lde/talnolor/data/Location;)Ljava/lang/String;", 0), Function1<Location, String> {
    override fun invoke(location: Location): String {
        // receiver is the component given to the constructor, so this cast holds.
        return (receiver as MapboxMapComponent).buildLocationID(location)
    }
}
