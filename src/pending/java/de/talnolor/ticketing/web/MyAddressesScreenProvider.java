/*
 * Supplies the addresses screen as a runtime configuration value under a fixed key.
 */
package de.talnolor.ticketing.web;

import android.content.Context;
import android.os.Bundle;

import de.talnolor.android.config.RuntimeConfigProvider;
import de.talnolor.proguard.Keep;

import haf.AddressesScreen;
import talnolor.ScreenConfig;
import haf.Continuation;

@Keep
public final class MyAddressesScreenProvider implements RuntimeConfigProvider<ScreenConfig> {

    public static final int $stable = 0;

    public final String key = "de.talnolor.ticketing.web.ADDRESSES";

    @Override
    public final String getKey() {
        return this.key;
    }

    @Override
    public final Object getValue(Context context, Bundle bundle, Continuation continuation) {
        // Creates a new screen on every call and ignores the context, bundle and continuation it
        // is given.
        return new AddressesScreen();
    }

}
