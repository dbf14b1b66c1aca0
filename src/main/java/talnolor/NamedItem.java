/*
 * Interface for items whose name can be set and read, and whose description can be set.
 */
package talnolor;

public interface NamedItem {
    void setName(String name);

    void setDescription(String description);

    String getName();
}
