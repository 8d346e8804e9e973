// Stand-in for the Mapbox Maps v11 gestures plugin (com.mapbox.maps.plugin.gestures): the MapView.gestures extension.
package com.mapbox.maps.plugin.gestures

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.SettingsPlugin
import com.mapbox.maps.plugin.gestures.generated.GesturesSettings

val MapView.gestures: SettingsPlugin<GesturesSettings.Builder> get() = plugin("gestures") { GesturesSettings.Builder() }
