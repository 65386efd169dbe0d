// Stands in for GDAL's Java binding (org.gdal.ogr): a data source, here a file that ogr2ogr reads
// or has written; ogr2ogr writes everything before it exits.
package org.gdal.ogr;

public class DataSource {
    final String path;

    DataSource(String path) {
        this.path = path;
    }

    /** ogr2ogr has flushed its output when it exited. */
    public void SyncToDisk() {
    }

    /** Closes the data source; no native handle is held. */
    public void delete() {
    }
}
