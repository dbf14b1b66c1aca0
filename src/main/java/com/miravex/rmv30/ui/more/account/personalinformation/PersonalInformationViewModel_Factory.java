/*
 * Builds PersonalInformationViewModel instances for Dagger. get takes a UserRepository from the
 * stored provider and hands it to newInstance, which calls the constructor. create wraps a
 * provider in a new factory.
 */
package com.miravex.rmv30.ui.more.account.personalinformation;

import com.miravex.rmv30.data.repositories.UserRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PersonalInformationViewModel_Factory implements Factory<PersonalInformationViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private PersonalInformationViewModel_Factory(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  @Override
  public PersonalInformationViewModel get() {
    // The repository is fetched again on every get call rather than cached, so two view models may
    // receive different instances if the provider returns new ones.
    return newInstance(userRepositoryProvider.get());
  }

  public static PersonalInformationViewModel_Factory create(
      Provider<UserRepository> userRepositoryProvider) {
    return new PersonalInformationViewModel_Factory(userRepositoryProvider);
  }

  public static PersonalInformationViewModel newInstance(UserRepository userRepository) {
    return new PersonalInformationViewModel(userRepository);
  }
}
