/*
 * Holds a ClassName plus six immutable sets of type elements as one value. The constructor
 * requires every argument to be non-null, the accessors return the stored references, and equals,
 * hashCode and toString cover all seven values in declaration order. Two instances with the same
 * name but any differing set are unequal. Set equality follows the ImmutableSet contract, so the
 * iteration order inside a set does not affect equals or hashCode.
 */
package dagger.hilt.processor.internal.root;

import com.google.common.collect.ImmutableSet;
import com.squareup.javapoet.ClassName;

import dagger.spi.internal.shaded.androidx.room.compiler.processing.XTypeElement;

final class AutoValue_ComponentTreeDepsMetadata extends ComponentTreeDepsMetadata {

  private final ClassName name;

  private final ImmutableSet<XTypeElement> aggregatedRootDeps;

  private final ImmutableSet<XTypeElement> defineComponentDeps;

  private final ImmutableSet<XTypeElement> aliasOfDeps;

  private final ImmutableSet<XTypeElement> aggregatedDeps;

  private final ImmutableSet<XTypeElement> aggregatedUninstallModulesDeps;

  private final ImmutableSet<XTypeElement> aggregatedEarlyEntryPointDeps;

  /**
   * Arguments are checked one at a time in parameter order, so the NullPointerException names the
   * first null argument; empty sets are accepted.
   */
  AutoValue_ComponentTreeDepsMetadata(
      ClassName name,
      ImmutableSet<XTypeElement> aggregatedRootDeps,
      ImmutableSet<XTypeElement> defineComponentDeps,
      ImmutableSet<XTypeElement> aliasOfDeps,
      ImmutableSet<XTypeElement> aggregatedDeps,
      ImmutableSet<XTypeElement> aggregatedUninstallModulesDeps,
      ImmutableSet<XTypeElement> aggregatedEarlyEntryPointDeps) {
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (aggregatedRootDeps == null) {
      throw new NullPointerException("Null aggregatedRootDeps");
    }
    this.aggregatedRootDeps = aggregatedRootDeps;
    if (defineComponentDeps == null) {
      throw new NullPointerException("Null defineComponentDeps");
    }
    this.defineComponentDeps = defineComponentDeps;
    if (aliasOfDeps == null) {
      throw new NullPointerException("Null aliasOfDeps");
    }
    this.aliasOfDeps = aliasOfDeps;
    if (aggregatedDeps == null) {
      throw new NullPointerException("Null aggregatedDeps");
    }
    this.aggregatedDeps = aggregatedDeps;
    if (aggregatedUninstallModulesDeps == null) {
      throw new NullPointerException("Null aggregatedUninstallModulesDeps");
    }
    this.aggregatedUninstallModulesDeps = aggregatedUninstallModulesDeps;
    if (aggregatedEarlyEntryPointDeps == null) {
      throw new NullPointerException("Null aggregatedEarlyEntryPointDeps");
    }
    this.aggregatedEarlyEntryPointDeps = aggregatedEarlyEntryPointDeps;
  }

  /**
   * The sets are handed out as stored; because they are ImmutableSet, callers cannot change this
   * object's contents through them.
   */
  @Override
  ClassName name() {
    return name;
  }

  @Override
  ImmutableSet<XTypeElement> aggregatedRootDeps() {
    return aggregatedRootDeps;
  }

  @Override
  ImmutableSet<XTypeElement> defineComponentDeps() {
    return defineComponentDeps;
  }

  @Override
  ImmutableSet<XTypeElement> aliasOfDeps() {
    return aliasOfDeps;
  }

  @Override
  ImmutableSet<XTypeElement> aggregatedDeps() {
    return aggregatedDeps;
  }

  @Override
  ImmutableSet<XTypeElement> aggregatedUninstallModulesDeps() {
    return aggregatedUninstallModulesDeps;
  }

  @Override
  ImmutableSet<XTypeElement> aggregatedEarlyEntryPointDeps() {
    return aggregatedEarlyEntryPointDeps;
  }

  /**
   * Prints every field, so the output grows with the size of each set; an empty set prints as [].
   */
  @Override
  public String toString() {
    return "ComponentTreeDepsMetadata{"
        + "name=" + name + ", "
        + "aggregatedRootDeps=" + aggregatedRootDeps + ", "
        + "defineComponentDeps=" + defineComponentDeps + ", "
        + "aliasOfDeps=" + aliasOfDeps + ", "
        + "aggregatedDeps=" + aggregatedDeps + ", "
        + "aggregatedUninstallModulesDeps=" + aggregatedUninstallModulesDeps + ", "
        + "aggregatedEarlyEntryPointDeps=" + aggregatedEarlyEntryPointDeps
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any ComponentTreeDepsMetadata and compares through its accessors, so another
    // implementation of that type can be equal to this one.
    if (o instanceof ComponentTreeDepsMetadata) {
      ComponentTreeDepsMetadata that = (ComponentTreeDepsMetadata) o;
      // Stops at the first mismatch, starting with the name, the cheapest comparison.
      return this.name.equals(that.name())
          && this.aggregatedRootDeps.equals(that.aggregatedRootDeps())
          && this.defineComponentDeps.equals(that.defineComponentDeps())
          && this.aliasOfDeps.equals(that.aliasOfDeps())
          && this.aggregatedDeps.equals(that.aggregatedDeps())
          && this.aggregatedUninstallModulesDeps.equals(that.aggregatedUninstallModulesDeps())
          && this.aggregatedEarlyEntryPointDeps.equals(that.aggregatedEarlyEntryPointDeps());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the seven field hashes in the same order as equals. For example, with name hash n and
    // all six sets empty (an empty set hashes as 0), the result is (1000003 ^ n) multiplied six
    // more times by 1000003, wrapping on int overflow.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= aggregatedRootDeps.hashCode();
    h$ *= 1000003;
    h$ ^= defineComponentDeps.hashCode();
    h$ *= 1000003;
    h$ ^= aliasOfDeps.hashCode();
    h$ *= 1000003;
    h$ ^= aggregatedDeps.hashCode();
    h$ *= 1000003;
    h$ ^= aggregatedUninstallModulesDeps.hashCode();
    h$ *= 1000003;
    h$ ^= aggregatedEarlyEntryPointDeps.hashCode();
    return h$;
  }

}
