// Stand-in for the Mapbox Maps v11 style extension (com.mapbox.maps.extension.style.layers): the layer
// base and the addLayer/addLayerBelow/getLayer extensions; a layer keeps its properties by style-spec name.
package com.mapbox.maps.extension.style.layers

import com.mapbox.maps.Style

abstract class Layer(val layerId: String, val sourceId: String, val type: String) {
    val properties = LinkedHashMap<String, Any>()

    protected fun <T : Layer> set(name: String, value: Any): T {
        properties[name] = value
        @Suppress("UNCHECKED_CAST")
        return this as T
    }
}

private fun Style.insertLayer(layer: Layer, index: Int) {
    check(!styleLayerExists(layer.layerId)) { "Add layer failed: layer ${layer.layerId} already exists" }
    check(styleSourceExists(layer.sourceId)) { "Add layer failed: source ${layer.sourceId} is not in the style" }
    layers.add(index, layer)
}

fun Style.addLayer(layer: Layer) = insertLayer(layer, layers.size)

fun Style.addLayerBelow(layer: Layer, below: String?) {
    val index = if (below == null) layers.size else layers.indexOfFirst { it.layerId == below }
    check(index >= 0) { "Add layer failed: layer $below is not in the style" }
    insertLayer(layer, index)
}

fun Style.getLayer(layerId: String): Layer? = layers.firstOrNull { it.layerId == layerId }
