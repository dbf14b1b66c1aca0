/*
 * Builds a MetadataComponent. create() and builder().build() both return a fresh
 * MetadataComponentImpl, whose get() makes a new KotlinMetadataUtil on every call while all of
 * those share one KotlinMetadataFactory owned by that component instance.
 */
package dagger.hilt.processor.internal.kotlin;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
final class DaggerKotlinMetadataUtils_MetadataComponent {
  private DaggerKotlinMetadataUtils_MetadataComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static KotlinMetadataUtils.MetadataComponent create() {
    return new Builder().build();
  }

  static final class Builder {
    private Builder() {
    }

    public KotlinMetadataUtils.MetadataComponent build() {
      return new MetadataComponentImpl();
    }
  }

  private static final class MetadataComponentImpl implements KotlinMetadataUtils.MetadataComponent {
    private final MetadataComponentImpl metadataComponentImpl = this;

    Provider<KotlinMetadataFactory> kotlinMetadataFactoryProvider;

    MetadataComponentImpl() {

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck makes the first get() create the KotlinMetadataFactory and later calls return
      // that same instance, even across threads.
      this.kotlinMetadataFactoryProvider = DoubleCheck.provider(KotlinMetadataFactory_Factory.create());
    }

    @Override
    public KotlinMetadataUtil get() {
      // Two calls give two distinct KotlinMetadataUtil objects backed by the same factory; a
      // second component gets its own factory.
      return new KotlinMetadataUtil(kotlinMetadataFactoryProvider.get());
    }
  }
}
