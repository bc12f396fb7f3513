/*
 * Records the order of begin, block and end as use runs them on a Resource, including when the
 * block throws.
 */
package app.util

import org.junit.Assert.assertEquals
import org.junit.Test

class ResourceUtilsTest {

    private val steps = mutableListOf<String>()

    private val resource = object : Resource {
        override fun begin() {
            steps.add("begin")
        }

        override fun end() {
            steps.add("end")
        }
    }

    @Test
    fun useRunsTheBlockBetweenBeginAndEnd() {
        resource.use { steps.add("block") }
        assertEquals(listOf("begin", "block", "end"), steps)
    }

    @Test
    fun aThrowingBlockLeavesEndUncalled() {
        try {
            resource.use { throw IllegalStateException() }
        } catch (expected: IllegalStateException) {
        }
        // The exception leaves use before end runs, so only begin is recorded.
        assertEquals(listOf("begin"), steps)
    }
}
