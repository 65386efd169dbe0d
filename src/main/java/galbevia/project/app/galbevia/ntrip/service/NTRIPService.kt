package galbevia.project.app.galbevia.ntrip.service

import android.app.Service
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.preference.PreferenceManager
import galbevia.project.app.galbevia.BuildConfig
import galbevia.project.app.galbevia.events.MountpointEvent
import galbevia.project.app.galbevia.events.NtripEvent
import galbevia.project.app.galbevia.events.Rtcm3Event
import org.greenrobot.eventbus.EventBus
import java.io.IOException
import java.io.InputStream
import java.net.InetSocketAddress
import java.net.Socket
import kotlin.concurrent.thread

/**
 * The NTRIP client (NTRIP 1: HTTP over a socket) to the caster of the `ntripcasterip` and
 * `ntripcasterport` settings. With no `ntripstream` chosen it asks for the source table, keeps it
 * as `ntripsourcetable` and posts [MountpointEvent] (true), so that a screen offers its streams;
 * with a stream it receives that stream's corrections and posts each block as an [Rtcm3Event],
 * which the receiver's connection hands on. What it does is told as [NtripEvent] lines. Events are
 * posted on the main thread, where their subscribers draw.
 */
class NTRIPService : Service() {
    private val main = Handler(Looper.getMainLooper())
    private var worker: Thread? = null
    @Volatile private var socket: Socket? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        stopClient()
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        val host = preferences.getString("ntripcasterip", "").orEmpty()
        val port = preferences.getString("ntripcasterport", "").orEmpty().toIntOrNull() ?: DEFAULT_PORT
        val stream = preferences.getString("ntripstream", "").orEmpty()
        worker = thread(name = "ntrip") { connect(preferences, host, port, stream) }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        stopClient()
        super.onDestroy()
    }

    private fun stopClient() {
        worker?.interrupt()
        socket?.close()
        worker = null
    }

    private fun connect(preferences: SharedPreferences, host: String, port: Int, stream: String) {
        try {
            Socket().use { s ->
                socket = s
                post(NtripEvent("Connecting to $host:$port"))
                s.connect(InetSocketAddress(host, port), TIMEOUT)
                s.getOutputStream().apply {
                    write(("GET /$stream HTTP/1.0\r\nUser-Agent: NTRIP Galbevia/${BuildConfig.VERSION_NAME}\r\n" +
                        "Accept: */*\r\nConnection: close\r\n\r\n").toByteArray(Charsets.ISO_8859_1))
                    flush()
                }
                val input = s.getInputStream().buffered()
                val status = readLine(input).orEmpty()
                when {
                    // A caster answers an unknown stream with its source table too.
                    status.startsWith("SOURCETABLE 200") -> readSourceTable(input, preferences)
                    status.startsWith("ICY 200") -> readCorrections(input, stream)
                    else -> post(NtripEvent("Caster refused: $status"))
                }
            }
        } catch (e: IOException) {
            if (worker === Thread.currentThread()) post(NtripEvent("NTRIP error: ${e.message}"))
        } finally {
            socket = null
        }
    }

    private fun readSourceTable(input: InputStream, preferences: SharedPreferences) {
        while (readLine(input)?.isNotEmpty() == true) Unit // the headers
        val table = generateSequence { readLine(input) }.takeWhile { it != "ENDSOURCETABLE" }.toList()
        preferences.edit().putString("ntripsourcetable", table.joinToString("\n")).commit()
        post(NtripEvent("Source table: ${table.count { it.startsWith("STR;") }} stream(s)"))
        post(MountpointEvent(true))
    }

    private fun readCorrections(input: InputStream, stream: String) {
        post(NtripEvent("Receiving $stream"))
        val buffer = ByteArray(1024)
        while (!Thread.currentThread().isInterrupted) {
            val read = input.read(buffer)
            if (read < 0) break
            post(Rtcm3Event(buffer.copyOf(read)))
        }
        post(NtripEvent("Stream $stream closed"))
    }

    /** A line of the caster's answer without its line end; null at the end of the answer. */
    private fun readLine(input: InputStream): String? {
        val line = StringBuilder()
        while (true) {
            val c = input.read()
            if (c < 0) return if (line.isEmpty()) null else line.toString()
            if (c == '\n'.code) return line.toString().trimEnd('\r')
            line.append(c.toChar())
        }
    }

    private fun post(event: Any) {
        main.post { EventBus.getDefault().post(event) }
    }

    private companion object {
        const val DEFAULT_PORT = 2101
        const val TIMEOUT = 10_000
    }
}
