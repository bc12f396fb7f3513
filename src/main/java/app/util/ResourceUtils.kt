package app.util

/**
 * Runs [block] between [Resource.begin] and [Resource.end].
 */
inline fun Resource.use(block: () -> Unit) {
    begin()
    block.invoke()
    // Runs only after block returns normally, keeping end after block.
    end()
}
