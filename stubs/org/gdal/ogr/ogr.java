// Stands in for GDAL's Java binding (org.gdal.ogr), whose native library cannot be loaded here:
// the calls that the shapefile exports make. Opening reads a file by its path; the conversion is
// handed on to Debian's ogr2ogr (gdal-bin).
package org.gdal.ogr;

import java.io.File;

public class ogr {
    /** ogr2ogr knows its drivers itself; nothing to register. */
    public static void RegisterAll() {
    }

    /** The data source at [path], or null when there is no such file; update is not supported. */
    public static DataSource Open(String path, int update) {
        return new File(path).isFile() ? new DataSource(path) : null;
    }

    /** The output driver of that name: only "ESRI Shapefile" is called. */
    public static Driver GetDriverByName(String name) {
        return "ESRI Shapefile".equals(name) ? new Driver(name) : null;
    }
}
