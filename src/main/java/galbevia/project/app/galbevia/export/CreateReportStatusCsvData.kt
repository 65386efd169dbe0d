package galbevia.project.app.galbevia.export

import com.google.firebase.firestore.GeoPoint
import galbevia.project.app.galbevia.models.RtkStatusHolder

/**
 * The RTK status report in CSV: a row for each status of each area, with the point's position and
 * the fix's values; a value not stored is an empty cell.
 */
class CreateReportStatusCsvData(private val list: List<RtkStatusHolder>) {

    fun getCsvData(): String {
        val rows = list.flatMap { holder ->
            holder.statusses.withIndex().map { (i, status) ->
                val point = status?.get("point") as? GeoPoint
                (listOf(holder.polygonId, i + 1, point?.latitude, point?.longitude) +
                        COLUMNS.drop(4).map { status?.get(it) }).joinToString(",") { it?.toString() ?: "" }
            }
        }
        return (listOf(COLUMNS.joinToString(",")) + rows).joinToString("\n", postfix = "\n")
    }

    private companion object {
        val COLUMNS = listOf("polygon_id", "no", "latitude", "longitude", "status", "hrms", "vrms", "hdop", "vdop", "pdop")
    }
}
