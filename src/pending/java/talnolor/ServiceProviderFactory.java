/*
 * Provides a Service: each get reads four inputs from its providers and hands them to
 * ServiceModule.provide, checking that the result is not null.
 */
package talnolor;

import android.content.Context;

public final class ServiceProviderFactory implements Provider {
  public final DependencyProvider contextProvider;
  public final DependencyProvider requestProvider;
  public final DependencyProvider optionsProvider;
  public final DependencyProvider environmentProvider;

  public ServiceProviderFactory(DependencyProvider contextProvider, DependencyProvider requestProvider, DependencyProvider optionsProvider, DependencyProvider environmentProvider) {
    this.contextProvider = contextProvider;
    this.requestProvider = requestProvider;
    this.optionsProvider = optionsProvider;
    this.environmentProvider = environmentProvider;
  }

  public static ServiceProviderFactory create(DependencyProvider contextProvider, DependencyProvider requestProvider, DependencyProvider optionsProvider, DependencyProvider environmentProvider) {
    return new ServiceProviderFactory(contextProvider, requestProvider, optionsProvider, environmentProvider);
  }

  /**
   * The module's result passes through ProvisionChecks.checkNotNull with a message that forbids
   * null, and only then is it cast to Service.
   */
  public static Service provideService(Context context, ServiceConfig config, ServiceOptions options, ServiceEnvironment environment) {
    return (Service) ProvisionChecks.checkNotNull(ServiceModule.provide(context, config, options, environment), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The providers are queried on every call, in the order context, request, options, environment.
   * The request provider must supply a ServiceConfig and every other provider a value of its
   * matching type, or the cast throws ClassCastException.
   */
  @Override
  public Service get() {
    return provideService(
        (Context)this.contextProvider.get(),
        (ServiceConfig)this.requestProvider.get(),
        (ServiceOptions)this.optionsProvider.get(),
        (ServiceEnvironment)this.environmentProvider.get()
    );
  }
}
