/*
 * Supplies CouponInfoListConverter objects to Dagger, each built around the Moshi instance that
 * the stored provider returns when get is called.
 */
package com.miravex.rmv30.data.storage.subscription;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CouponInfoListConverter_Factory implements Factory<CouponInfoListConverter> {
  private final Provider<Moshi> moshiProvider;

  private CouponInfoListConverter_Factory(Provider<Moshi> moshiProvider) {
    this.moshiProvider = moshiProvider;
  }

  @Override
  public CouponInfoListConverter get() {
    return newInstance(moshiProvider.get());
  }

  public static CouponInfoListConverter_Factory create(Provider<Moshi> moshiProvider) {
    return new CouponInfoListConverter_Factory(moshiProvider);
  }

  /**
   * Entry point for callers that already hold a Moshi and need no provider.
   */
  public static CouponInfoListConverter newInstance(Moshi moshi) {
    return new CouponInfoListConverter(moshi);
  }
}
