// Stand-in for the nocrala shapefile reader (not served): a shape read from a .shp record.
package org.nocrala.tools.gis.data.esri.shapefile.shape

abstract class AbstractShape(val shapeType: ShapeType)
