/*
 * Parses one default color once at class load and returns that shared instance.
 */
package app.theme;

import graphics.HexColor;

public final class ThemeColors {
	private static final HexColor defaultColor = HexColor.Companion.parse("000000ffff");
	
	public static final HexColor getDefaultColor() {
		return defaultColor;
	}
}
