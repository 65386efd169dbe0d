package galbevia.project.app.galbevia.models

/** One row of the RTK status report: a point in TM-3 ([zone], [x], [y]) with its fix's values. */
data class TableItem(
    val zone: String,
    val nub: String,
    val number: Int,
    val x: Double,
    val y: Double,
    val status: String,
    val hrms: Double,
    val vrms: Double,
    val hdop: Double,
    val vdop: Double,
    val pdop: Double
)
