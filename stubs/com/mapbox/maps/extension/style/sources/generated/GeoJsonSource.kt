// Stand-in for Mapbox Maps v11 com.mapbox.maps.extension.style.sources.generated.GeoJsonSource: keeps its
// GeoJSON data (a feature, a feature collection or a geometry).
package com.mapbox.maps.extension.style.sources.generated

import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.GeoJson
import com.mapbox.geojson.Geometry
import com.mapbox.maps.extension.style.sources.Source

class GeoJsonSource private constructor(sourceId: String, data: GeoJson?) : Source(sourceId) {
    var data: GeoJson? = data
        private set

    fun geometry(value: Geometry) = apply { data = value }

    class Builder(private val sourceId: String) {
        private var data: GeoJson? = null
        fun feature(value: Feature) = apply { data = value }
        fun featureCollection(value: FeatureCollection) = apply { data = value }
        fun build() = GeoJsonSource(sourceId, data)
    }
}
