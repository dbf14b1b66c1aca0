/*
 * createAnimation builds a fresh ListAnimation over the wrapped list each call.
 */
package talnolor;

import java.util.List;

public class ListWrapper extends ListBackedValue {

    public ListWrapper(List list) {
        super(list);
    }

    @Override
    public ListAnimation createAnimation() {
        return new ListAnimation(mList);
    }
}
