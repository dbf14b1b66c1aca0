package talnolor

/**
 * Passes the default factory unchanged to ComputeProviderHolder and adds no behaviour.
 */
public class DefaultFactoryLazy<T>(defaultFactory: () -> T) : ComputeProviderHolder<T>(defaultFactory)
