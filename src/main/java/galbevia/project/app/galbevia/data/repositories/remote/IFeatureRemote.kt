package galbevia.project.app.galbevia.data.repositories.remote

/**
 * Remote source of map features, served through the WMS service.
 */
interface IFeatureRemote
