package galbevia.project.app.galbevia.data.repositories.service

/**
 * Retrofit service of the WMS server.
 */
interface WMSService
