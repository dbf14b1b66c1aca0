/*
 * Immutable key made of a profile, a kind and a label. Equality covers all three fields, and the
 * hash is fixed when the key is built.
 */
package talnolor;

public final class CacheKey {
  public final Profile profile;
  public final Profile.Kind kind;
  public final String label;
  public final int hash;

  public CacheKey(Profile profile, Profile.Kind kind, String label) {
    this.profile = profile;
    this.kind = kind;
    this.label = label;
    // Computed once; because all three fields are final, hashCode returns it without recomputing.
    this.hash = CacheKeyHelper.hash(profile, kind, label);
  }

  public static CacheKey of(Profile profile, Profile.Kind kind, String label) {
    return new CacheKey(profile, kind, label);
  }

  /**
   * Dereferences profile, so a key built with a null profile throws NullPointerException here.
   */
  public final String profileName() {
    return this.profile.getName();
  }

  @Override
  public final boolean equals(Object other) {
    if (other == null) {
      return false;
    } else if (other == this) {
      return true;
    } else if (!(other instanceof CacheKey)) {
      return false;
    } else {
      CacheKey that = (CacheKey) other;
      // Each field is compared through CacheKeyHelper.equal, which must agree with
      // CacheKeyHelper.hash for equal keys to share a hash.
      return CacheKeyHelper.equal(this.profile, that.profile)
          && CacheKeyHelper.equal(this.kind, that.kind)
          && CacheKeyHelper.equal(this.label, that.label);
    }
  }

  @Override
  public final int hashCode() {
    return this.hash;
  }
}
