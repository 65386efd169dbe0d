package galbevia.project.app.galbevia.models

/**
 * The RTK statuses stored with one area (users/<email>/areas/<polygonId>/rtk): each the point
 * taken and its status, hrms, vrms, hdop, vdop and pdop.
 */
data class RtkStatusHolder(val polygonId: String, val statusses: List<Map<String, Any?>?>)
