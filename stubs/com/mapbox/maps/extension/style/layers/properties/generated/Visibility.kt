// Stand-in for Mapbox Maps v11 com.mapbox.maps.extension.style.layers.properties.generated.Visibility.
package com.mapbox.maps.extension.style.layers.properties.generated

enum class Visibility { VISIBLE, NONE }
