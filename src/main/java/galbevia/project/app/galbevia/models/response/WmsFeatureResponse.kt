package galbevia.project.app.galbevia.models.response

import galbevia.project.app.galbevia.decorators.ShapeWMSDecorator

/**
 * A WMS server's GetFeatureInfo answer in GeoJSON: the parcels under the asked point, each with its
 * attributes and its polygon (rings of [lng, lat]).
 */
class WmsFeatureResponse(val features: List<Feature>?) {
    class Feature(val properties: ShapeWMSDecorator.Properties?, val geometry: Geometry?)

    class Geometry(val coordinates: List<List<List<Double>>>?)
}
