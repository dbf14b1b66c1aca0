/*
 * Builds a Provider from a TripSource and a Context. Callers of FACTORY must handle a null result.
 */
package talnolor;

import android.content.Context;

public interface ProviderFactory {
    public static final ProviderFactory FACTORY = (tripSource, context) -> createDefault(tripSource, context);

    // The default factory supplies no provider.
    static Provider createDefault(TripSource tripSource, Context context) {
        return null;
    }

    Provider build(TripSource tripSource, Context context);
}
