/*
 * Extends ItemSource with a raw-List loader taking a size and request id.
 */
package talnolor;

import java.util.List;

public interface RouteListSource extends ItemSource {
    List loadItems(int size, long requestId);
}
