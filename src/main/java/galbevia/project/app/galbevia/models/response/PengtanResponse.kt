package galbevia.project.app.galbevia.models.response

/**
 * The stored SATGAS PENGTAN document of an area.
 */
class PengtanResponse
