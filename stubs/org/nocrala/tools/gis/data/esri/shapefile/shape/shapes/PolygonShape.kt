// Stand-in for the nocrala shapefile reader (not served): a polygon record, its parts (rings) and
// their points.
package org.nocrala.tools.gis.data.esri.shapefile.shape.shapes

import org.nocrala.tools.gis.data.esri.shapefile.shape.AbstractShape
import org.nocrala.tools.gis.data.esri.shapefile.shape.PointData
import org.nocrala.tools.gis.data.esri.shapefile.shape.ShapeType

class PolygonShape(private val parts: List<List<PointData>>) : AbstractShape(ShapeType.POLYGON) {
    val numberOfParts: Int get() = parts.size

    fun getPointsOfPart(i: Int): List<PointData> = parts[i]
}
