package server

import java.io.Closeable
import java.io.File
import java.net.URL

/**
 * The stand-in server of stubs/server on [port] (0: a free one), serving the files under [root].
 */
class StandInServer(root: File = File("stubs/server/data"), port: Int = 0) : Closeable {

    private val process = ProcessBuilder("python3", "stubs/server/server.py", "--port", "$port", "--root", root.path)
        .redirectError(ProcessBuilder.Redirect.DISCARD)
        .start()

    /** The server's address, ending in "/". */
    val url: String = Regex("http://localhost:\\d+/").find(process.inputStream.bufferedReader().readLine())!!.value

    /** The method, path and headers of the last request, as JSON. */
    fun lastRequest(): String = URL(url + "__last").readText()

    override fun close() {
        process.destroy()
        process.waitFor()
    }
}

/**
 * Runs the main thread's pending work until [done] holds, for at most ten seconds.
 */
fun awaitOnMainThread(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < end) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
