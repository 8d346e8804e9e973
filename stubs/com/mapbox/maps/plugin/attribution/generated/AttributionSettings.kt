// Stand-in for Mapbox Maps v11 com.mapbox.maps.plugin.attribution.generated.AttributionSettings: the builder setting the app writes.
package com.mapbox.maps.plugin.attribution.generated

class AttributionSettings {
    class Builder {
        var enabled: Boolean = true
    }
}
