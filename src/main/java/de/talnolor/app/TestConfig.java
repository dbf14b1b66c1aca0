/*
 * Test configuration that keeps all MainConfig lookups but makes every product filter getter
 * return one empty filter. Because it goes through the MainConfig constructor, creating it makes
 * it the global config.
 */
package de.talnolor.app;

import de.talnolor.data.ProductFilter;

import de.talnolor.app.config.ConfigValueProvider;

import java.util.ArrayList;

public final class TestConfig extends MainConfig {
    /**
     * An empty filter list shared by all three filter getters, so each of them returns this same
     * object.
     */
    public final ProductFilter testFilter = new ProductFilter("test filter", new ArrayList<>());

    public TestConfig(ConfigValueProvider valueProvider) {
        super(valueProvider);
    }

    @Override
    public final ProductFilter getProductFilter() {
        return testFilter;
    }

    @Override
    public final ProductFilter getDefaultProductFilter() {
        return testFilter;
    }

    @Override
    public final ProductFilter getAllProductFilter() {
        return testFilter;
    }
}
