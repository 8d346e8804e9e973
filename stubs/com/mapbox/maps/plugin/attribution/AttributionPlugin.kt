// Stand-in for the Mapbox Maps v11 attribution plugin (com.mapbox.maps.plugin.attribution): the MapView.attribution extension.
package com.mapbox.maps.plugin.attribution

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.SettingsPlugin
import com.mapbox.maps.plugin.attribution.generated.AttributionSettings

val MapView.attribution: SettingsPlugin<AttributionSettings.Builder> get() = plugin("attribution") { AttributionSettings.Builder() }
