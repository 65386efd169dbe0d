package galbevia.project.app.galbevia.export

/**
 * A class for holding information that will be written to a document and the reference for the holding.
 */
data class DataAndReferenceHolder(val id: String, val values: Map<String, Any?>?)
