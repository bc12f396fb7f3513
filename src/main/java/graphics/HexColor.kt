package graphics

/**
 * A colour held as the number its hex digits spell.
 */
class HexColor(val value: Long) {

    companion object {
        fun parse(hex: String): HexColor = HexColor(hex.toLong(16))
    }
}
