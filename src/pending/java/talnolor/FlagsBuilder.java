/*
 * Abstract builder that sets a count and a flag, then produces Flags.
 */
package talnolor;

public abstract class FlagsBuilder {
    public abstract Flags build();

    public abstract FlagsBuilder setCount(int i);

    public abstract FlagsBuilder setFlag(boolean z);
}
