/*
 * Pairs a builder type, its build method and the metadata of the component that builder produces
 * into one immutable value. All three are required at construction and then only read back.
 * Equality and hashing cover all three, so two records for the same builder that point at
 * different component metadata are distinct.
 */
package dagger.hilt.processor.internal.definecomponent;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XMethodElement;
import dagger.spi.internal.shaded.androidx.room.compiler.processing.XTypeElement;

final class AutoValue_DefineComponentBuilderMetadatas_DefineComponentBuilderMetadata extends DefineComponentBuilderMetadatas.DefineComponentBuilderMetadata {

  private final XTypeElement builder;

  private final XMethodElement buildMethod;

  private final DefineComponentMetadatas.DefineComponentMetadata componentMetadata;

  AutoValue_DefineComponentBuilderMetadatas_DefineComponentBuilderMetadata(
      XTypeElement builder,
      XMethodElement buildMethod,
      DefineComponentMetadatas.DefineComponentMetadata componentMetadata) {
    if (builder == null) {
      throw new NullPointerException("Null builder");
    }
    this.builder = builder;
    if (buildMethod == null) {
      throw new NullPointerException("Null buildMethod");
    }
    this.buildMethod = buildMethod;
    if (componentMetadata == null) {
      throw new NullPointerException("Null componentMetadata");
    }
    this.componentMetadata = componentMetadata;
  }

  @Override
  XTypeElement builder() {
    return builder;
  }

  @Override
  XMethodElement buildMethod() {
    return buildMethod;
  }

  @Override
  DefineComponentMetadatas.DefineComponentMetadata componentMetadata() {
    return componentMetadata;
  }

  @Override
  public String toString() {
    return "DefineComponentBuilderMetadata{"
        + "builder=" + builder + ", "
        + "buildMethod=" + buildMethod + ", "
        + "componentMetadata=" + componentMetadata
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The other object is read through its accessors rather than its fields, so any subtype of the
    // nested metadata type can compare equal. Comparing componentMetadata delegates to that type's
    // own equals.
    if (o instanceof DefineComponentBuilderMetadatas.DefineComponentBuilderMetadata) {
      DefineComponentBuilderMetadatas.DefineComponentBuilderMetadata that = (DefineComponentBuilderMetadatas.DefineComponentBuilderMetadata) o;
      return this.builder.equals(that.builder())
          && this.buildMethod.equals(that.buildMethod())
          && this.componentMetadata.equals(that.componentMetadata());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starting at 1, each step multiplies by 1000003 and XORs in one field's hash, in builder,
    // buildMethod, componentMetadata order. Int overflow wraps silently, and since equal objects
    // have equal parts, they always get equal results.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= builder.hashCode();
    h$ *= 1000003;
    h$ ^= buildMethod.hashCode();
    h$ *= 1000003;
    h$ ^= componentMetadata.hashCode();
    return h$;
  }

}
