// Stand-in for the nocrala shapefile reader (not served): a file that is not a valid shapefile.
package org.nocrala.tools.gis.data.esri.shapefile.exception

class InvalidShapeFileException(message: String) : Exception(message)
