/*
 * Immutable pair of chars with getters, built on AbstractBase with a null argument.
 */
package talnolor;

public final class CharPair extends AbstractBase {
    public final char first;
    public final char second;

    public CharPair(char first, char second) {
        super(null);
        this.first = first;
        this.second = second;
    }

    public final char getFirst() {
        return this.first;
    }

    public final char getSecond() {
        return this.second;
    }
}
