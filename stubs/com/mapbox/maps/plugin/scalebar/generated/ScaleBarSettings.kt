// Stand-in for Mapbox Maps v11 com.mapbox.maps.plugin.scalebar.generated.ScaleBarSettings: the builder setting the app writes.
package com.mapbox.maps.plugin.scalebar.generated

class ScaleBarSettings {
    class Builder {
        var enabled: Boolean = true
    }
}
