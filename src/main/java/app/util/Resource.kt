package app.util

/**
 * Something that is opened with [begin] and closed with [end]; see [use].
 */
interface Resource {
    fun begin()
    fun end()
}
