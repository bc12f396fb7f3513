/*
 * Checks that ThemeColors' default colour holds 0xFFFF and that each call returns the same
 * HexColor instance.
 */
package app.theme

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ThemeColorsTest {

    @Test
    fun defaultColorIsParsedOnce() {
        assertEquals(0xFFFFL, ThemeColors.getDefaultColor().value)
        assertSame(ThemeColors.getDefaultColor(), ThemeColors.getDefaultColor())
    }
}
