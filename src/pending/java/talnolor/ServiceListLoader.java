/*
 * Keeps the serviceUrl given at construction as key. fetch asks ServiceRegistry for a
 * ListServiceProvider and has it load that key for the city id. When the registry returns null,
 * fetch returns a new empty list.
 */
package talnolor;

import java.util.ArrayList;
import java.util.List;

public class ServiceListLoader {
    public final String key;

    public ServiceListLoader(String serviceUrl) {
        this.key = serviceUrl;
    }

    public List fetch(int cityId) {
        ListServiceProvider provider = (ListServiceProvider) ServiceRegistry.get(ListServiceProvider.class);
        return provider == null ? new ArrayList() : provider.load(this.key, cityId);
    }
}
