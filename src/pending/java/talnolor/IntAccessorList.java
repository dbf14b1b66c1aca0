/*
 * Builder whose createAccessor returns a new QueryResultImpl over getValues() on each call.
 */
package talnolor;

public final class IntAccessorList extends HttpMessageBuilder implements ParameterListBuilder {

    public IntAccessorList(int expected) {
        super(true, expected);
    }

    @Override
    public QueryResult createAccessor() {
        return new QueryResultImpl(getValues());
    }
}
