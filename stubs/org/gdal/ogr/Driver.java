// Stands in for GDAL's Java binding (org.gdal.ogr): an output driver, converting through Debian's
// ogr2ogr (gdal-bin).
package org.gdal.ogr;

import java.io.File;
import java.io.IOException;

public class Driver {
    private final String name;

    Driver(String name) {
        this.name = name;
    }

    /**
     * Writes [source] in this driver's format to [path]: for "ESRI Shapefile" and a directory, one
     * .shp/.shx/.dbf set a layer, named after the layer (a GeoJSON file's layer is its base name).
     * Null when the conversion fails.
     */
    public DataSource CopyDataSource(DataSource source, String path) {
        try {
            Process process = new ProcessBuilder("ogr2ogr", "-f", name, path, source.path)
                    .redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .start();
            return process.waitFor() == 0 && new File(path).exists() ? new DataSource(path) : null;
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
