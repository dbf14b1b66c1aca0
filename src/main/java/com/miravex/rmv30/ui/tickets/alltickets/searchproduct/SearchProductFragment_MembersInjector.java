/*
 * Fills a SearchProductFragment's tracker and searchProductsQuery fields from two Dagger Providers
 * that create stores. injectMembers reads each provider once per call and passes the results to
 * static setters. The setters assign the fields from another class in the same package, so those
 * fields cannot be private.
 */
package com.miravex.rmv30.ui.tickets.alltickets.searchproduct;

import androidx.lifecycle.MutableLiveData;

import com.miravex.rmv30.data.models.SearchProductsQuery;
import com.miravex.rmv30.data.services.tracking.TrackingService;
import com.miravex.rmv30.di.UserSearchProductsQuery;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SearchProductFragment_MembersInjector implements MembersInjector<SearchProductFragment> {
  private final Provider<TrackingService> trackerProvider;

  private final Provider<MutableLiveData<SearchProductsQuery>> searchProductsQueryProvider;

  private SearchProductFragment_MembersInjector(Provider<TrackingService> trackerProvider,
      Provider<MutableLiveData<SearchProductsQuery>> searchProductsQueryProvider) {
    this.trackerProvider = trackerProvider;
    this.searchProductsQueryProvider = searchProductsQueryProvider;
  }

  @Override
  public void injectMembers(SearchProductFragment instance) {
    // The tracker is assigned before the query, and neither setter reads the other field, so a
    // provider that throws here leaves the query unset.
    injectTracker(instance, trackerProvider.get());
    injectSearchProductsQuery(instance, searchProductsQueryProvider.get());
  }

  public static MembersInjector<SearchProductFragment> create(
      Provider<TrackingService> trackerProvider,
      Provider<MutableLiveData<SearchProductsQuery>> searchProductsQueryProvider) {
    return new SearchProductFragment_MembersInjector(trackerProvider, searchProductsQueryProvider);
  }

  public static void injectTracker(SearchProductFragment instance, TrackingService tracker) {
    instance.tracker = tracker;
  }

  @UserSearchProductsQuery
  public static void injectSearchProductsQuery(SearchProductFragment instance,
      MutableLiveData<SearchProductsQuery> searchProductsQuery) {
    instance.searchProductsQuery = searchProductsQuery;
  }
}
