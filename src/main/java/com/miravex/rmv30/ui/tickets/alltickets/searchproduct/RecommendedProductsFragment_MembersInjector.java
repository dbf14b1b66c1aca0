/*
 * Fills a RecommendedProductsFragment's searchProductsQuery field with a MutableLiveData of
 * SearchProductsQuery taken from a Dagger Provider. create stores the provider once, and each
 * injectMembers call asks it for a value and hands that value to the static setter, which writes
 * the fragment field directly and can also be called on its own.
 */
package com.miravex.rmv30.ui.tickets.alltickets.searchproduct;

import androidx.lifecycle.MutableLiveData;

import com.miravex.rmv30.data.models.SearchProductsQuery;
import com.miravex.rmv30.di.UserSearchProductsQuery;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class RecommendedProductsFragment_MembersInjector implements MembersInjector<RecommendedProductsFragment> {
  private final Provider<MutableLiveData<SearchProductsQuery>> searchProductsQueryProvider;

  private RecommendedProductsFragment_MembersInjector(
      Provider<MutableLiveData<SearchProductsQuery>> searchProductsQueryProvider) {
    this.searchProductsQueryProvider = searchProductsQueryProvider;
  }

  @Override
  public void injectMembers(RecommendedProductsFragment instance) {
    // Each injection calls get() again, so whether fragments share one LiveData depends on the
    // provider's scope.
    injectSearchProductsQuery(instance, searchProductsQueryProvider.get());
  }

  public static MembersInjector<RecommendedProductsFragment> create(
      Provider<MutableLiveData<SearchProductsQuery>> searchProductsQueryProvider) {
    return new RecommendedProductsFragment_MembersInjector(searchProductsQueryProvider);
  }

  @UserSearchProductsQuery
  public static void injectSearchProductsQuery(RecommendedProductsFragment instance,
      MutableLiveData<SearchProductsQuery> searchProductsQuery) {
    instance.searchProductsQuery = searchProductsQuery;
  }
}
