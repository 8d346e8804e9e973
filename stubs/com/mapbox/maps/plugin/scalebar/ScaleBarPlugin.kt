// Stand-in for the Mapbox Maps v11 scalebar plugin (com.mapbox.maps.plugin.scalebar): the MapView.scalebar extension.
package com.mapbox.maps.plugin.scalebar

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.SettingsPlugin
import com.mapbox.maps.plugin.scalebar.generated.ScaleBarSettings

val MapView.scalebar: SettingsPlugin<ScaleBarSettings.Builder> get() = plugin("scalebar") { ScaleBarSettings.Builder() }
