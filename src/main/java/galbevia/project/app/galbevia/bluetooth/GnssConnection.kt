package galbevia.project.app.galbevia.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothSocket
import android.location.Location
import android.os.Handler
import android.os.Looper
import galbevia.project.app.galbevia.events.HrmsVrmsEvent
import galbevia.project.app.galbevia.events.LocationEvent
import galbevia.project.app.galbevia.events.QualityEvent
import galbevia.project.app.galbevia.events.Rtcm3Event
import galbevia.project.app.galbevia.events.RtkDataEvent
import galbevia.project.app.galbevia.events.RtkEvent
import galbevia.project.app.galbevia.events.SatelliteStatusEvent
import galbevia.project.app.galbevia.events.SerialConnectionError
import galbevia.project.app.galbevia.models.BluetoothDataHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.IOException
import java.util.UUID
import kotlin.concurrent.thread
import kotlin.math.sqrt

/**
 * The connection to a Bluetooth GNSS receiver over the serial port profile. It reads the receiver's
 * NMEA sentences and posts them on the main thread: every line as [RtkDataEvent], a GGA's fix as
 * [QualityEvent] and [LocationEvent], a GST's deviations as [HrmsVrmsEvent], a GSA's dilutions as
 * [SatelliteStatusEvent]; [RtkEvent] when it connects or disconnects, [SerialConnectionError] when
 * the connection fails. The NTRIP corrections ([Rtcm3Event]) go on to the receiver.
 */
class GnssConnection(private val adapter: BluetoothAdapter?) {
    private val main = Handler(Looper.getMainLooper())

    /** The open connection, while there is one. */
    @Volatile var socket: BluetoothSocket? = null
        private set

    /** The paired devices, to choose the receiver from. */
    fun devices(): List<BluetoothDataHolder> =
        adapter?.bondedDevices.orEmpty().map { BluetoothDataHolder(it.name ?: it.address, it.address) }

    /** Connects to the receiver at [position] of [devices] and reads it until [disconnect]. */
    fun connect(position: Int) {
        val device = adapter!!.getRemoteDevice(devices()[position].address)
        thread(isDaemon = true, name = "gnss") {
            try {
                val opened = device.createRfcommSocketToServiceRecord(SERIAL_PORT)
                socket = opened
                opened.connect()
                EventBus.getDefault().register(this)
                post(RtkEvent(true, position))
                opened.inputStream.bufferedReader(Charsets.US_ASCII).forEachLine { read(it.trim()) }
            } catch (e: IOException) {
                if (socket != null) post(SerialConnectionError(e))
            } finally {
                if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
                if (socket != null) post(RtkEvent(false, position))
                socket = null
            }
        }
    }

    fun disconnect() {
        socket?.let { socket = null; it.close() }
    }

    @Subscribe
    fun onCorrections(event: Rtcm3Event) {
        try {
            socket?.outputStream?.write(event.buffer)
        } catch (e: IOException) {
            post(SerialConnectionError(e))
        }
    }

    private fun read(line: String) {
        post(RtkDataEvent(line))
        val fields = line.substringBefore('*').split(',')
        when (fields[0].takeLast(3)) {
            "GGA" -> if (fields.size > 9) {
                post(QualityEvent(QUALITY[fields[6]] ?: "Unknown", fields[0].drop(1).take(2)))
                if (fields[2].isNotEmpty() && fields[4].isNotEmpty()) post(LocationEvent(Location("gnss").apply {
                    latitude = degrees(fields[2], fields[3] == "S")
                    longitude = degrees(fields[4], fields[5] == "W")
                    fields[9].toDoubleOrNull()?.let { altitude = it }
                    extras = android.os.Bundle().apply { putString("quality", fields[6]) }
                }))
            }
            "GST" -> if (fields.size > 8) {
                val lat = fields[6].toDoubleOrNull() ?: return
                val lng = fields[7].toDoubleOrNull() ?: return
                post(HrmsVrmsEvent(sqrt(lat * lat + lng * lng), fields[8].toDoubleOrNull() ?: return))
            }
            "GSA" -> if (fields.size > 17) {
                post(SatelliteStatusEvent(fields[16].toFloatOrNull() ?: return, fields[17].toFloatOrNull() ?: return,
                    fields[15].toFloatOrNull() ?: return))
            }
        }
    }

    /** NMEA's ddmm.mmmm (dddmm.mmmm for longitudes) in decimal degrees. */
    private fun degrees(value: String, negative: Boolean): Double {
        val raw = value.toDouble()
        val degrees = (raw / 100).toInt() + raw % 100 / 60
        return if (negative) -degrees else degrees
    }

    private fun post(event: Any) {
        main.post { EventBus.getDefault().post(event) }
    }

    companion object {
        /** The serial port profile. */
        private val SERIAL_PORT: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

        /** GGA's fix quality; 0 is no fix. */
        val QUALITY = mapOf("0" to "No Fix", "1" to "GPS", "2" to "DGPS", "4" to "RTK Fixed", "5" to "RTK Float")
    }
}
