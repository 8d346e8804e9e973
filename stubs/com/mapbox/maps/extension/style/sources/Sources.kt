// Stand-in for the Mapbox Maps v11 style extension (com.mapbox.maps.extension.style.sources): the source
// base and the addSource/getSource extensions.
package com.mapbox.maps.extension.style.sources

import com.mapbox.maps.Style

abstract class Source(val sourceId: String)

fun Style.addSource(source: Source) {
    check(!styleSourceExists(source.sourceId)) { "Add source failed: source ${source.sourceId} already exists" }
    sources[source.sourceId] = source
}

fun Style.getSource(sourceId: String): Source? = sources[sourceId]
