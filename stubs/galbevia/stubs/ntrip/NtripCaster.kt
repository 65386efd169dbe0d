// Stand-in for an NTRIP caster (a server this machine cannot reach): a small NTRIP 1 caster on
// 127.0.0.1. `GET /` answers the source table of the streams put into it; `GET /<stream>` of one of
// them answers "ICY 200 OK" and then the correction bytes of that stream's file; another name gets
// the source table, as casters do. The app reaches it through its ntripcasterip/ntripcasterport
// settings.
package galbevia.stubs.ntrip

import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread

class NtripCaster : Closeable {
    private val streams = LinkedHashMap<String, File>()
    private val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())

    /** The caster's address and port, for the app's ntripcasterip and ntripcasterport settings. */
    val host: String get() = server.inetAddress.hostAddress
    val port: Int get() = server.localPort

    /** When set, every request is refused as unauthorised. */
    @Volatile var refusing = false

    init {
        thread(isDaemon = true, name = "ntrip-caster") {
            while (!server.isClosed) {
                val client = try { server.accept() } catch (e: Exception) { break }
                thread(isDaemon = true) { client.use { answer(it) } }
            }
        }
    }

    /** Serves the corrections of [file] as the stream [name]. */
    @Synchronized
    fun addStream(name: String, file: File) {
        streams[name] = file
    }

    private fun answer(client: Socket) {
        val request = client.getInputStream().bufferedReader(Charsets.ISO_8859_1)
        val path = request.readLine().orEmpty().split(' ').getOrElse(1) { "/" }.removePrefix("/")
        while (request.readLine()?.isNotEmpty() == true) Unit // the headers
        val out = client.getOutputStream()
        val file = synchronized(this) { streams[path] }
        when {
            refusing -> out.write("HTTP/1.0 401 Unauthorized\r\n\r\n".toByteArray())
            file != null -> {
                out.write("ICY 200 OK\r\n".toByteArray())
                out.write(file.readBytes())
            }
            else -> {
                val table = synchronized(this) { streams.keys.toList() }.joinToString("") {
                    "STR;$it;$it;RTCM 3.2;1004(1),1006(10);2;GPS+GLO;Galbevia;IDN;-6.20;106.80;0;0;NtripCaster;none;N;N;9600;\r\n"
                } + "ENDSOURCETABLE\r\n"
                out.write(("SOURCETABLE 200 OK\r\nContent-Type: text/plain\r\nContent-Length: ${table.length}\r\n\r\n" + table)
                    .toByteArray(Charsets.ISO_8859_1))
            }
        }
        out.flush()
    }

    override fun close() = server.close()
}
