/*
 * Callback that applies a change to a TariffFilter with an int argument.
 */
package talnolor;

import de.talnolor.tariff.filters.config.TariffFilter;

public interface TariffFilterUpdater {
    void apply(TariffFilter tariffFilter, int i);
}
