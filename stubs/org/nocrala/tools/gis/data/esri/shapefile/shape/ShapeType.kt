// Stand-in for the nocrala shapefile reader (not served): the shape types of the ESRI format.
package org.nocrala.tools.gis.data.esri.shapefile.shape

import org.nocrala.tools.gis.data.esri.shapefile.exception.InvalidShapeFileException

enum class ShapeType(val id: Int) {
    NULL(0), POINT(1), POLYLINE(3), POLYGON(5), MULTIPOINT(8),
    POINT_Z(11), POLYLINE_Z(13), POLYGON_Z(15), MULTIPOINT_Z(18),
    POINT_M(21), POLYLINE_M(23), POLYGON_M(25), MULTIPOINT_M(28), MULTIPATCH(31);

    companion object {
        fun of(id: Int): ShapeType = values().find { it.id == id } ?: throw InvalidShapeFileException("Unknown shape type $id")
    }
}
