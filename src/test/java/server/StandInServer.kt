package server

import com.google.gson.Gson
import java.io.Closeable
import java.io.File
import java.net.URL
import java.nio.file.Files
import org.koin.core.context.GlobalContext
import skeleton.config.AppConfig
import skeleton.config.Configurations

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

/**
 * A stand-in server on a copy of its data whose config/app.json is [config] of the server's URL; the
 * app's config endpoint points at it, and the main thread runs until the app has loaded it.
 */
fun serveConfig(config: (url: String) -> Map<String, Any>): StandInServer {
    val root = Files.createTempDirectory("stand-in").toFile()
    File("stubs/server/data").copyRecursively(root)
    return StandInServer(root).also { server ->
        val values = config(server.url)
        File(root, "config/app.json").writeText(Gson().toJson(values))
        val koin = GlobalContext.get()
        koin.get<Configurations>().setCustomConfigUrl(server.url + "config/app.json")
        awaitOnMainThread { koin.get<AppConfig>().getString("app.base_url") == values["app.base_url"] }
    }
}
