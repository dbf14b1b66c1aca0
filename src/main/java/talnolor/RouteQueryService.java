/*
 * Declares an Android IInterface with two calls that each turn a GIS route request into a route
 * result.
 */
package talnolor;

import android.os.IInterface;

import de.talnolor.hci.model.GisRouteRequest;
import de.talnolor.hci.model.GisRouteResult;

public interface RouteQueryService extends IInterface
{

    GisRouteResult getRouteA(GisRouteRequest telegram);

    GisRouteResult getRouteB(GisRouteRequest telegram);

}
