// Stand-in for the Mapbox Maps SDK for Android v11 (com.mapbox.maps): MapView, MapboxMap, Style and
// CameraOptions with the members the app calls. It keeps the style, sources, layers, images and camera
// the app sets and draws nothing.
package com.mapbox.maps

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.mapbox.geojson.Point
import com.mapbox.maps.extension.style.layers.Layer
import com.mapbox.maps.extension.style.sources.Source
import com.mapbox.maps.plugin.SettingsPlugin
import java.io.File

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val mapboxMap = MapboxMap()
    private val plugins = HashMap<String, SettingsPlugin<*>>()

    /** JVM name of v11's deprecated getMapboxMap(). */
    fun getMapboxMapDeprecated(): MapboxMap = mapboxMap

    @Suppress("UNCHECKED_CAST")
    fun <B> plugin(id: String, settings: () -> B): SettingsPlugin<B> =
        plugins.getOrPut(id) { SettingsPlugin(settings()) } as SettingsPlugin<B>
}

class MapboxMap internal constructor() {
    var style: Style? = null
        private set
    var cameraState = CameraOptions(null, null)
        private set

    /** Loads the style asynchronously on the main thread; a missing local style file never loads, as in the SDK. */
    fun loadStyleUri(styleUri: String, onStyleLoaded: (Style) -> Unit) {
        val uri = Uri.parse(styleUri)
        if (uri.scheme == "file" && !File(uri.path ?: "").exists()) return
        Handler(Looper.getMainLooper()).post {
            val loaded = Style(styleUri)
            style = loaded
            onStyleLoaded(loaded)
        }
    }

    /** Only the options that are set change the camera. */
    fun setCamera(options: CameraOptions) {
        cameraState = CameraOptions(options.center ?: cameraState.center, options.zoom ?: cameraState.zoom)
    }
}

class CameraOptions(val center: Point?, val zoom: Double?) {
    class Builder {
        private var center: Point? = null
        private var zoom: Double? = null
        fun center(center: Point?) = apply { this.center = center }
        fun zoom(zoom: Double?) = apply { this.zoom = zoom }
        fun build() = CameraOptions(center, zoom)
    }
}

class StyleObjectInfo(val id: String, val type: String)

/** A loaded style: sources by id, layers bottom to top, images by name. */
class Style internal constructor(val styleURI: String) {
    internal val sources = LinkedHashMap<String, Source>()
    internal val layers = ArrayList<Layer>()
    private val images = HashMap<String, Bitmap>()

    val styleLayers: List<StyleObjectInfo> get() = layers.map { StyleObjectInfo(it.layerId, it.type) }

    fun addImage(imageId: String, bitmap: Bitmap) { images[imageId] = bitmap }
    fun getStyleImage(imageId: String): Bitmap? = images[imageId]
    fun styleLayerExists(layerId: String) = layers.any { it.layerId == layerId }
    fun styleSourceExists(sourceId: String) = sources.containsKey(sourceId)
    fun removeStyleLayer(layerId: String) = layers.removeAll { it.layerId == layerId }

    /** As in the SDK, a source still used by a layer is not removed. */
    fun removeStyleSource(sourceId: String): Boolean =
        layers.none { it.sourceId == sourceId } && sources.remove(sourceId) != null
}
