// Stand-in for Mapbox Maps v11 com.mapbox.maps.plugin.gestures.generated.GesturesSettings: the builder setting the app writes.
package com.mapbox.maps.plugin.gestures.generated

class GesturesSettings {
    class Builder {
        var rotateEnabled: Boolean = true
    }
}
