/*
 * An immutable value that holds a non-null edge plus input and output format codes. equals accepts
 * any FormatNode.In with equal values, not only this class, and hashCode combines the same three
 * values so that equal objects hash alike.
 */
package talnolor;

public final class EdgeFormatInfo extends FormatNode.In {
    public final SettableConsumer edge;
    public final int inputFormat;
    public final int outputFormat;

    public EdgeFormatInfo(SettableConsumer edge, int inputFormat, int outputFormat) {
        // Rejecting a null edge lets equals and hashCode call edge methods without null checks.
        if (edge != null) {
            this.edge = edge;
            this.inputFormat = inputFormat;
            this.outputFormat = outputFormat;
            return;
        }
        throw new NullPointerException("Null edge");
    }

    @Override
    public SettableConsumer getEdge() {
        return this.edge;
    }

    @Override
    public int getInputFormat() {
        return this.inputFormat;
    }

    @Override
    public int getOutputFormat() {
        return this.outputFormat;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof FormatNode.In) {
            FormatNode.In other = (FormatNode.In) obj;
            // Compares through the getters so that other FormatNode.In implementations are matched
            // by value.
            if (!this.edge.equals(other.getEdge()) || this.inputFormat != other.getInputFormat() || this.outputFormat != other.getOutputFormat()) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The running value starts as the edge hash XOR 1000003. Each later step multiplies by
        // 1000003 and then XORs in the next format, and the products wrap on int overflow.
        return ((((this.edge.hashCode() ^ 1000003) * 1000003) ^ this.inputFormat) * 1000003) ^ this.outputFormat;
    }

    @Override
    public String toString() {
        return "In{edge=" + this.edge + ", inputFormat=" + this.inputFormat + ", outputFormat=" + this.outputFormat + "}";
    }
}
