/*
 * Backs random draws with the current thread's ThreadLocalRandom; i returns an int from from up
 * to, but not including, until.
 */
package app.util.random

import java.util.concurrent.ThreadLocalRandom

internal class ThreadLocalRandomSource : kotlin.random.a_2() {
    override fun i(from: Int, until: Int) =
        ThreadLocalRandom.current().nextInt(from, until)

    override fun j(): java.util.Random = ThreadLocalRandom.current()
}
