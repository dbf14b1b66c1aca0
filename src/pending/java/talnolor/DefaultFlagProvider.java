/*
 * FlagProvider whose isCancelable override reports false for every call.
 */
package talnolor;

public class DefaultFlagProvider extends FlagProvider {

    /**
     * @return false
     */
    @Override
    public boolean isCancelable() {
        return false;
    }
}
