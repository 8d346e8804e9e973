// Stand-in for Mapbox Maps v11 com.mapbox.maps.plugin.logo.generated.LogoSettings: the builder setting the app writes.
package com.mapbox.maps.plugin.logo.generated

class LogoSettings {
    class Builder {
        var enabled: Boolean = true
    }
}
