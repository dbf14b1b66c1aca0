/*
 * Builds CiboCheckInStationsViewModel instances for Dagger from three providers: the
 * CiboRepository and the use cases that get and set the selected station. The create method only
 * stores the providers. Each get call pulls one value from every provider and passes them to
 * newInstance, which calls the constructor in that fixed order.
 */
package com.miravex.rmv30.ui.cibo.checkin;

import com.miravex.rmv30.data.repositories.cibo.CiboRepository;
import com.miravex.rmv30.domain.GetSelectedStationUseCase;
import com.miravex.rmv30.domain.SetSelectedStationUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CiboCheckInStationsViewModel_Factory implements Factory<CiboCheckInStationsViewModel> {
  private final Provider<CiboRepository> ciboRepositoryProvider;

  private final Provider<GetSelectedStationUseCase> getSelectedStationUseCaseProvider;

  private final Provider<SetSelectedStationUseCase> setSelectedStationUseCaseProvider;

  private CiboCheckInStationsViewModel_Factory(Provider<CiboRepository> ciboRepositoryProvider,
      Provider<GetSelectedStationUseCase> getSelectedStationUseCaseProvider,
      Provider<SetSelectedStationUseCase> setSelectedStationUseCaseProvider) {
    this.ciboRepositoryProvider = ciboRepositoryProvider;
    this.getSelectedStationUseCaseProvider = getSelectedStationUseCaseProvider;
    this.setSelectedStationUseCaseProvider = setSelectedStationUseCaseProvider;
  }

  @Override
  public CiboCheckInStationsViewModel get() {
    // The providers are queried on every call, not at construction, so the scoping of each
    // dependency is decided by its provider and not by this factory.
    return newInstance(ciboRepositoryProvider.get(), getSelectedStationUseCaseProvider.get(), setSelectedStationUseCaseProvider.get());
  }

  public static CiboCheckInStationsViewModel_Factory create(
      Provider<CiboRepository> ciboRepositoryProvider,
      Provider<GetSelectedStationUseCase> getSelectedStationUseCaseProvider,
      Provider<SetSelectedStationUseCase> setSelectedStationUseCaseProvider) {
    return new CiboCheckInStationsViewModel_Factory(ciboRepositoryProvider, getSelectedStationUseCaseProvider, setSelectedStationUseCaseProvider);
  }

  public static CiboCheckInStationsViewModel newInstance(CiboRepository ciboRepository,
      GetSelectedStationUseCase getSelectedStationUseCase,
      SetSelectedStationUseCase setSelectedStationUseCase) {
    // The argument order must match the view model's constructor. This static method also lets
    // callers build a view model without any providers.
    return new CiboCheckInStationsViewModel(ciboRepository, getSelectedStationUseCase, setSelectedStationUseCase);
  }
}
