/*
 * Extends Holder with raw-List accessors for items and for headers.
 */
package talnolor;

import java.util.List;

public interface ItemListProvider extends Holder {

    List getItems();

    List getHeaders();
}
