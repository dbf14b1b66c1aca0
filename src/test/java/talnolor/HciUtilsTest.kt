/*
 * Checks how HciUtils.toStyledProductIcon maps an icon from a server answer to the icon the app
 * draws. The icon's name becomes a lower-case resource name, and its shape gives both the
 * background resource name and the drawn shape. Its colour keeps red, green and blue, and its
 * urlIndex selects an address from the common URL list.
 */
package talnolor

import android.graphics.Color
import de.talnolor.data.ShapeType
import de.talnolor.hci.model.HCIIcon
import de.talnolor.hci.model.HCIUrl
import de.talnolor.hci.model.HciColor
import de.talnolor.hci.model.HciCommon
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** HciUtils.toStyledProductIcon: an answer's icon (HciCommon.icoL) as the product icon the app draws. */
@RunWith(RobolectricTestRunner::class)
class HciUtilsTest {

    @Test
    fun iconWithoutTextTakesItsShapeAsFormatAndItsUrlFromTheCommonList() {
        val common = HciCommon(urlL = listOf(HCIUrl("https://example.org/a.png"), HCIUrl("https://example.org/b.png")))
        val icon = HCIIcon(
            icon = "Prod_BUS", shape = de.talnolor.hci.model.ShapeType.R,
            backgroundColor = HciColor(red = 10, green = 20, blue = 30, alpha = 50), urlIndex = 1
        )

        val styled = HciUtils.toStyledProductIcon(icon, common)

        assertEquals("prod_bus", styled.iconResource)
        assertEquals("R", styled.backgroundResource)
        // The answer's alpha of 50 becomes 127 on Android's 0 to 255 scale, about half opacity.
        assertEquals(Color.argb(127, 10, 20, 30), styled.backgroundColor)
        assertEquals(ShapeType.Rectangle, styled.shape)
        // urlIndex 1 selects the second entry of urlL, so the lookup counts from zero.
        assertEquals("https://example.org/b.png", styled.imageUrl)
    }
}
