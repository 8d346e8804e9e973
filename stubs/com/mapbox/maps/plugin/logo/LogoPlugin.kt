// Stand-in for the Mapbox Maps v11 logo plugin (com.mapbox.maps.plugin.logo): the MapView.logo extension.
package com.mapbox.maps.plugin.logo

import com.mapbox.maps.MapView
import com.mapbox.maps.plugin.SettingsPlugin
import com.mapbox.maps.plugin.logo.generated.LogoSettings

val MapView.logo: SettingsPlugin<LogoSettings.Builder> get() = plugin("logo") { LogoSettings.Builder() }
