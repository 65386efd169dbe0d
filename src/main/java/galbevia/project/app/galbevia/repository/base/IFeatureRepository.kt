package galbevia.project.app.galbevia.repository.base

/**
 * The data the view models read: map features and the SATGAS PENGTAN data of an area.
 */
interface IFeatureRepository
