// Stand-in for the nocrala Java shapefile reader (not served): reads the records of an ESRI .shp
// file from a stream, one shape a call; polygons with their parts and points, other shape types by
// their type alone. Only the members that the app's ShpToGeoJson calls.
package org.nocrala.tools.gis.data.esri.shapefile

import org.nocrala.tools.gis.data.esri.shapefile.exception.InvalidShapeFileException
import org.nocrala.tools.gis.data.esri.shapefile.shape.AbstractShape
import org.nocrala.tools.gis.data.esri.shapefile.shape.PointData
import org.nocrala.tools.gis.data.esri.shapefile.shape.ShapeType
import org.nocrala.tools.gis.data.esri.shapefile.shape.shapes.PolygonShape
import java.io.DataInputStream
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

class ShapeFileReader @Throws(IOException::class, InvalidShapeFileException::class) constructor(stream: InputStream) {
    private val input = DataInputStream(stream.buffered())

    init {
        val header = ByteArray(HEADER_SIZE).also { input.readFully(it) }
        // The file code is big-endian, the version little-endian, as the format has them.
        if (ByteBuffer.wrap(header).int != FILE_CODE) throw InvalidShapeFileException("Not a shapefile: wrong file code")
        if (ByteBuffer.wrap(header, 28, 4).order(ByteOrder.LITTLE_ENDIAN).int != VERSION) {
            throw InvalidShapeFileException("Unsupported shapefile version")
        }
    }

    /** The next shape, or null after the last record. */
    @Throws(IOException::class, InvalidShapeFileException::class)
    fun next(): AbstractShape? {
        val recordHeader = ByteArray(8)
        try {
            input.readFully(recordHeader)
        } catch (e: EOFException) {
            return null
        }
        val length = ByteBuffer.wrap(recordHeader, 4, 4).int * 2
        val content = ByteBuffer.wrap(ByteArray(length).also { input.readFully(it) }).order(ByteOrder.LITTLE_ENDIAN)
        val type = ShapeType.of(content.int)
        if (type != ShapeType.POLYGON) return object : AbstractShape(type) {}

        content.position(content.position() + 32) // the bounding box
        val numberOfParts = content.int
        val numberOfPoints = content.int
        val starts = IntArray(numberOfParts) { content.int }
        val points = List(numberOfPoints) { PointData(content.double, content.double) }
        if (starts.any { it !in 0..numberOfPoints }) throw InvalidShapeFileException("Polygon part out of range")
        return PolygonShape(List(numberOfParts) { i ->
            points.subList(starts[i], if (i + 1 < numberOfParts) starts[i + 1] else numberOfPoints)
        })
    }

    private companion object {
        const val HEADER_SIZE = 100
        const val FILE_CODE = 9994
        const val VERSION = 1000
    }
}
