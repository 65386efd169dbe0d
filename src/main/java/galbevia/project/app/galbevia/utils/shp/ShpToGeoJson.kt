/*
 * Converts a shapefile's geometry file and its dBASE attribute table into a GeoJSON
 * FeatureCollection built from nested maps and lists. Shapes and table rows are walked together.
 * Each polygon part turns into one Feature that carries the attributes from its row. The
 * collection is built while both streams are still open.
 */
package galbevia.project.app.galbevia.utils.shp

import com.linuxense.javadbf.DBFReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import org.nocrala.tools.gis.data.esri.shapefile.ShapeFileReader
import org.nocrala.tools.gis.data.esri.shapefile.exception.InvalidShapeFileException
import org.nocrala.tools.gis.data.esri.shapefile.shape.ShapeType
import org.nocrala.tools.gis.data.esri.shapefile.shape.shapes.PolygonShape

object ShpToGeoJson {

    /**
     * Returns a Map with the GeoJson object.
     * Throws exception if an error occurs.
     */
    @Throws(IOException::class, InvalidShapeFileException::class)
    fun transformShpDbfToGeoJson(shp: File, dbf: File): Map<String, Any> {
        // Both files are closed when the conversion ends, also when parsing throws.
        return FileInputStream(shp).use { shpStream ->
            FileInputStream(dbf).use { dbfStream ->
                val shpReader = ShapeFileReader(shpStream)
                val dbfReader = DBFReader(dbfStream)

                // Field descriptors are read once up front, and each feature then looks up its
                // values by field name.
                val fields = (0 until dbfReader.fieldCount).map { dbfReader.getField(it) }

                val features = mutableListOf<Map<String, Any>>()

                // shapes and dbf rows are read in step, one row per shape
                var nextShape = shpReader.next()
                var nextRow = dbfReader.nextRow()
                // The loop stops as soon as either file runs out, so any surplus shapes or rows
                // are ignored.
                while (nextShape != null && nextRow != null) {

                    // only polygons are converted
                    if (nextShape.shapeType == ShapeType.POLYGON) {
                        val poly = (nextShape as PolygonShape)

                        // each part becomes its own feature
                        for (i in 0 until poly.numberOfParts) {

                            // null attribute values are left out
                            val attributes = mutableMapOf<String, Any>()
                            // Every part of one polygon gets its own map, filled from the same
                            // row.
                            fields.forEach { field -> nextRow?.getObject(field.name)?.let { attributes[field.name] = it } }

                            // Each point becomes an [x, y] pair, and the part's points are wrapped
                            // below as the polygon's only ring.
                            val pointList = poly.getPointsOfPart(i).map { listOf(it.x, it.y) }

                            features.add(
                                mapOf(
                                    "geometry" to mapOf(
                                        "coordinates" to listOf(pointList),
                                        "type" to "Polygon"
                                    ),
                                    "properties" to attributes,
                                    "type" to "Feature"
                                )
                            )
                        }
                    }

                    // Both readers advance even when a non-polygon shape was skipped, which keeps
                    // row n paired with shape n.
                    nextShape = shpReader.next()
                    nextRow = dbfReader.nextRow()
                }

                // Besides the standard GeoJSON members, the result carries a "generate" status
                // entry.
                mapOf(
                    "generate" to "ok",
                    "type" to "FeatureCollection",
                    "features" to features
                )
            }
        }
    }
}
