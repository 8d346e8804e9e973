// Stand-in for the Mapbox Maps v11 plugins' settings interface (com.mapbox.maps.plugin): a plugin of the
// MapView that keeps its settings builder and applies updateSettings to it.
package com.mapbox.maps.plugin

class SettingsPlugin<B>(val settings: B) {
    fun updateSettings(block: B.() -> Unit) = settings.block()
}
