// Stand-in for the nocrala shapefile reader (not served): a point of a shape read from a .shp record.
package org.nocrala.tools.gis.data.esri.shapefile.shape

class PointData(val x: Double, val y: Double)
