/*
 * Describes a component as its type element, an ordered list of scope elements and an optional
 * parent description, forming a chain that ends where parentMetadata is empty. The value is
 * immutable once built. Equals, hashCode and toString each walk all three fields, which means they
 * also walk the whole parent chain.
 */
package dagger.hilt.processor.internal.definecomponent;

import com.google.common.collect.ImmutableList;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XTypeElement;

import java.util.Optional;

final class AutoValue_DefineComponentMetadatas_DefineComponentMetadata extends DefineComponentMetadatas.DefineComponentMetadata {

  private final XTypeElement component;

  private final ImmutableList<XTypeElement> scopes;

  private final Optional<DefineComponentMetadatas.DefineComponentMetadata> parentMetadata;

  AutoValue_DefineComponentMetadatas_DefineComponentMetadata(
      XTypeElement component,
      ImmutableList<XTypeElement> scopes,
      Optional<DefineComponentMetadatas.DefineComponentMetadata> parentMetadata) {
    if (component == null) {
      throw new NullPointerException("Null component");
    }
    this.component = component;
    if (scopes == null) {
      throw new NullPointerException("Null scopes");
    }
    this.scopes = scopes;
    // An absent parent must be passed as an empty Optional; only a null reference itself is
    // rejected here.
    if (parentMetadata == null) {
      throw new NullPointerException("Null parentMetadata");
    }
    this.parentMetadata = parentMetadata;
  }

  @Override
  XTypeElement component() {
    return component;
  }

  @Override
  ImmutableList<XTypeElement> scopes() {
    return scopes;
  }

  @Override
  Optional<DefineComponentMetadatas.DefineComponentMetadata> parentMetadata() {
    return parentMetadata;
  }

  @Override
  public String toString() {
    return "DefineComponentMetadata{"
        + "component=" + component + ", "
        + "scopes=" + scopes + ", "
        + "parentMetadata=" + parentMetadata
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof DefineComponentMetadatas.DefineComponentMetadata) {
      DefineComponentMetadatas.DefineComponentMetadata that = (DefineComponentMetadatas.DefineComponentMetadata) o;
      // Optional equality compares the wrapped parents, which calls this same method on them. So
      // two metadata are equal only if their components match, their scope lists match in the same
      // order, and every ancestor matches too.
      return this.component.equals(that.component())
          && this.scopes.equals(that.scopes())
          && this.parentMetadata.equals(that.parentMetadata());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= component.hashCode();
    h$ *= 1000003;
    h$ ^= scopes.hashCode();
    h$ *= 1000003;
    h$ ^= parentMetadata.hashCode();
    return h$;
  }

}
