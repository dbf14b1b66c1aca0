/*
 * Immutable wrapper around a non-null name. Equality, hashing and text form all come from that
 * name alone, so two instances with equal names are interchangeable as map keys.
 */
package talnolor;

public final class Encoding {

  private final String name;

  public Encoding(String name) {
    if (name == null) {
      throw new NullPointerException("name is null");
    }
    this.name = name;
  }

  public static Encoding of(String name) {
    return new Encoding(name);
  }

  public String getName() {
    return name;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (!(o instanceof Encoding)) {
      return false;
    }

    Encoding o1 = (Encoding) o;
    return name.equals(o1.name);
  }

  @Override
  public int hashCode() {
    // Starts from a fixed odd constant and XORs in the name's hash, so equal names always give
    // equal codes.
    int h = 1000003;
    h ^= name.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "Encoding{"
        + "name=\"" + name + "\""
        + "}";
  }
}
