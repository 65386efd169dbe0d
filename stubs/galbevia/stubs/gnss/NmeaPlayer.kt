// Stand-in for a Bluetooth GNSS receiver (a device that no machine here has): plays the NMEA
// sentences of a file, line by line, into the connection that the app opened to the receiver (under
// Robolectric, the feeder of the app's Bluetooth socket), and keeps what the app sends to the
// receiver (its NTRIP corrections).
package galbevia.stubs.gnss

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.io.OutputStream
import kotlin.concurrent.thread

class NmeaPlayer(private val connection: OutputStream, fromApp: InputStream) {
    /** What the app sent to the receiver. */
    val received = ByteArrayOutputStream()

    init {
        thread(isDaemon = true) { runCatching { fromApp.copyTo(received) } }
    }

    /** Plays the sentences of [file] into the connection, [pauseMillis] between lines. */
    fun play(file: File, pauseMillis: Long = 10) {
        file.forEachLine { line ->
            connection.write("$line\r\n".toByteArray(Charsets.US_ASCII))
            connection.flush()
            Thread.sleep(pauseMillis)
        }
    }
}
