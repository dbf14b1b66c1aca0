package talnolor;

import android.os.IInterface;

/**
 * Extending IInterface lets implementations be passed through Android Binder.
 */
public interface RouteQueryService extends IInterface
{

    RouteResult getRouteA(RouteRequest telegram);

    RouteResult getRouteB(RouteRequest telegram);

}
