// Stand-in for the Mapbox Maps v11 generated layers (com.mapbox.maps.extension.style.layers.generated):
// SymbolLayer and LineLayer with the properties the app sets.
package com.mapbox.maps.extension.style.layers.generated

import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility

class SymbolLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId, "symbol") {
    fun iconImage(iconImage: String): SymbolLayer = set("icon-image", iconImage)
    fun iconAllowOverlap(iconAllowOverlap: Boolean): SymbolLayer = set("icon-allow-overlap", iconAllowOverlap)
    fun iconOpacity(iconOpacity: Double): SymbolLayer = set("icon-opacity", iconOpacity)
    fun visibility(visibility: Visibility): SymbolLayer = set("visibility", visibility)
}

class LineLayer(layerId: String, sourceId: String) : Layer(layerId, sourceId, "line") {
    fun lineDasharray(lineDasharray: List<Double>): LineLayer = set("line-dasharray", lineDasharray)
    fun lineWidth(lineWidth: Double): LineLayer = set("line-width", lineWidth)
    /**
     * The colour int is stored here as given, while the SDK's LineLayer turns it into an rgba
     * colour expression.
     */
    fun lineColor(lineColor: Int): LineLayer = set("line-color", lineColor)
}
