/*
 * Shows a Mapbox map loaded from a style file written to local storage, and draws country markers,
 * dashed lines between places and moving packet dots on it for the base map fragment. On creation
 * it reads three stored signing values. If all three are present they are checked remotely;
 * otherwise an auth token is fetched, and then an authentication call returns new values, which
 * are saved to preferences and written into the style file's tile URL. When the style loads,
 * initOpenStreetMap stores the Style and MapboxMap, sets the loaded flag and notifies the
 * listener. The drawing methods dereference mStyle with !!, so they rely on that callback having
 * run first.
 */
package com.zendavel.qvpn.dashboard.map

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.Toast
import com.mapbox.geojson.Feature
import com.mapbox.geojson.FeatureCollection
import com.mapbox.geojson.LineString
import com.mapbox.geojson.Point
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapView
import com.mapbox.maps.MapboxMap
import com.mapbox.maps.Style
import com.mapbox.maps.extension.style.layers.addLayer
import com.mapbox.maps.extension.style.layers.addLayerBelow
import com.mapbox.maps.extension.style.layers.generated.LineLayer
import com.mapbox.maps.extension.style.layers.generated.SymbolLayer
import com.mapbox.maps.extension.style.layers.properties.generated.Visibility
import com.mapbox.maps.extension.style.sources.addSource
import com.mapbox.maps.extension.style.sources.generated.GeoJsonSource
import com.mapbox.maps.extension.style.sources.getSource
import com.mapbox.maps.plugin.attribution.attribution
import com.mapbox.maps.plugin.attribution.generated.AttributionSettings
import com.mapbox.maps.plugin.gestures.gestures
import com.mapbox.maps.plugin.gestures.generated.GesturesSettings
import com.mapbox.maps.plugin.logo.generated.LogoSettings
import com.mapbox.maps.plugin.logo.logo
import com.mapbox.maps.plugin.scalebar.generated.ScaleBarSettings
import com.mapbox.maps.plugin.scalebar.scalebar
import com.zendavel.qvpn.R
import com.zendavel.qvpn.api.openstreetmap.Constant
import com.zendavel.qvpn.api.openstreetmap.accesstoken.AuthToken
import com.zendavel.qvpn.api.openstreetmap.accesstoken.GetAuthToken
import com.zendavel.qvpn.api.openstreetmap.accesstoken.ReqAuthToken
import com.zendavel.qvpn.api.openstreetmap.authentication.AuthRequest
import com.zendavel.qvpn.api.openstreetmap.authentication.AuthResponse
import com.zendavel.qvpn.api.openstreetmap.authentication.GetAuthentication
import com.zendavel.qvpn.api.openstreetmap.signedurl.CheckSignedUrl
import com.zendavel.qvpn.api.openstreetmap.signedurl.SignedUrlRequest
import com.zendavel.qvpn.api.qid.QIDUtils
import com.zendavel.qvpn.core.BaseApplication
import com.zendavel.qvpn.debugtools.QnapLog
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver
import com.zendavel.qvpn.service.core.CloudServerSiteType
import com.zendavel.qvpn.service.core.ErrorInfo
import com.zendavel.storage.file.QnapFileUtils
import com.zendavel.tutkcontroller.VlinkController1_1
import com.lanmetro.common.library.util.QCL_AndroidDevice
import com.lanmetro.debugtools.DebugLog
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import okhttp3.ResponseBody
import org.json.JSONObject

class OpenStreetMapFragment : BaseMapFragment<SymbolLayer, LineLayer, Point>() {
    override fun setLatLongBounds(mapData: Array<MapDataModel?>) {

    }

    private val TAG = "OpenStreetMapFragment"
    /**
     * Interpolates latitude and longitude separately and linearly. For example, going from lat 10,
     * lng 20 to lat 30, lng 60 at fraction 0.25 gives lat 15, lng 30.
     */
    private val latLngEvaluator = TypeEvaluator { fraction: Float, startPoint: Point, endPoint: Point ->
        val latitude = startPoint.latitude() + (endPoint.latitude() - startPoint.latitude()) * fraction
        val longitude = startPoint.longitude() + (endPoint.longitude() - startPoint.longitude()) * fraction
        Point.fromLngLat(longitude, latitude)
    }

    private var mMapView: MapView? = null
    private var mMapBoxMap: MapboxMap? = null
    private var mLlMapboxNotSupport: LinearLayout? = null
    private var mLlMapProgress: LinearLayout? = null
    private var mCheckSignedUrl: CheckSignedUrl? = null
    private var mGetAuthToken: GetAuthToken? = null
    private var mGetAuthentication: GetAuthentication? = null
    private var mContext: Context? = null
    private var mActivity: Activity? = null
    private var mStyleFile: File? = null
    /**
     * The three counters below form the ids of layers and sources, such as "countryMarker-N". Each
     * is incremented after an add, so the next id is unused until a reset sets the counter back to
     * 0.
     */
    private var countryMarkerId: Int = 0
    private var packetMarkerId: Int = 0
    private var lineId: Int = 0
    /**
     * Assigned only inside the style-load callback and stays null before then. The packet listener
     * checks it, but the other drawing methods use !!.
     */
    private var mStyle: Style? = null

    /**
     * Set at the end of the style callback. onViewCreated reads it to decide whether to show the
     * progress panel, and loadMapComplete returns it.
     */
    private var isMapLoaded = false
    /**
     * Cleared in onCreate for one specific device model. In that case no signing request is made
     * and onViewCreated shows the unsupported panel instead of the map.
     */
    private var isMapboxSupported = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = activity
        mContext = context
        // On this one device model, onCreate returns before checkSignedUrlValid, so the network
        // chain and map loading never start.
        if(QCL_AndroidDevice.getDeviceName() == "OPPO R7sf"){
            isMapboxSupported = false
            return
        }

        // Starts the request chain that ends in initOpenStreetMap, either through the signed-value
        // check or through the token path.
        checkSignedUrlValid()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.open_street_map_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mMapView = view.findViewById(R.id.open_street_map)
        mLlMapProgress = view.findViewById(R.id.ll_map_loading)
        mLlMapboxNotSupport = view.findViewById(R.id.ll_mapbox_not_support)
        if(!isMapboxSupported){
            mLlMapboxNotSupport?.visibility = View.VISIBLE
            return
        }
        // The progress panel becomes visible only while the style has not loaded. The style
        // callback hides it again.
        if (!isMapLoaded) mLlMapProgress?.visibility = View.VISIBLE
    }

    // Marker
    override fun setupCountryFlagMarker(mapDataModel: MapDataModel): SymbolLayer {
        // The marker image is registered under the country code, so markers for the same country
        // use the same image name.
        val bitmap = MarkerDrawableHelper.getMapMarkerBitmap(mContext, mapDataModel.countryCode)
        mStyle!!.addImage(mapDataModel.countryCode!!, bitmap)

        val markerPos = Point.fromLngLat(mapDataModel.longitude!!, mapDataModel.latitude!!)
        val feature = Feature.fromGeometry(markerPos)
        val markerId = "countryMarker-$countryMarkerId"
        // Each marker gets its own GeoJSON source and SymbolLayer, both named countryMarker-N.
        // removeMarker can then delete both using the layer's ids.
        val geojsonSource = GeoJsonSource.Builder(markerId).feature(feature).build()
        mStyle!!.addSource(geojsonSource)

        val symbolLayer = SymbolLayer(markerId, markerId).iconImage(mapDataModel.countryCode!!).iconAllowOverlap(true).visibility(Visibility.VISIBLE)
        mStyle!!.addLayer(symbolLayer)
        countryMarkerId++
        val cameraOptions = CameraOptions.Builder().center(getLatLong(mapDataModel)).zoom(5.0).build()
        mMapBoxMap!!.setCamera(cameraOptions)
        return symbolLayer
    }

    override fun getInvisiblePathMarker(): SymbolLayer {
        val packetBitmap = BitmapFactory.decodeResource(mContext!!.resources, R.drawable.circle_icon)
        packetBitmap?.let {
            mStyle!!.addImage("packet", it)
        }
        // The dot starts at 0,0 and is only moved by the path animation that owns it. The "packet"
        // image is added again on every call.
        val markerPos = Point.fromLngLat(0.0, 0.0)
        val feature = Feature.fromGeometry(markerPos)
        val markerId = "packetMarker-$packetMarkerId"
        val geojsonSource = GeoJsonSource.Builder(markerId).feature(feature).build()
        mStyle!!.addSource(geojsonSource)
        val symbolLayer = SymbolLayer(markerId, markerId).iconImage("packet").iconAllowOverlap(true)
        mStyle!!.addLayer(symbolLayer)
        packetMarkerId++
        return symbolLayer
    }

    /**
     * Moves a packet dot on each frame by replacing the geometry of its layer's source with the
     * interpolated Point. Frames are ignored while mStyle is null or when the source is not a
     * GeoJsonSource.
     */
    private inner class PacketAnimationListener(private val symbolLayer: SymbolLayer) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            if (mStyle != null) {
                val updatePosition = valueAnimator.animatedValue as Point
                val source = mStyle!!.getSource(symbolLayer.sourceId)
                if (source is GeoJsonSource) {
                    source.geometry(updatePosition)
                }
            }
        }
    }

    /**
     * Applies the animated 0 to 1 value to the layer directly as icon opacity.
     */
    private inner class BlinkAnimationListener(private val symbolLayer: SymbolLayer) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            val endOpacity = valueAnimator.animatedValue as Float
            symbolLayer.iconOpacity(endOpacity.toDouble())
        }
    }

    override fun getLatLong(toLatLng: MapDataModel): Point {
        // Point.fromLngLat takes longitude first, so the model's latitude and longitude are passed
        // in swapped order.
        return Point.fromLngLat(toLatLng.longitude!!, toLatLng.latitude!!)
    }

    override fun getLatLong(lat: Double, lng: Double): Point {
        return Point.fromLngLat(lng, lat)
    }

    override fun getLatitude(latlng: Point?): Double {
        // A null point yields 0.0; getLongitude below does the same.
        return latlng?.latitude() ?: 0.0
    }

    override fun getLongitude(latlng: Point?): Double {
        return latlng?.longitude() ?: 0.0
    }

    override fun resetMarker() {
        // Removes every packet dot created since the last reset. For example, packetMarkerId 3
        // removes packetMarker-0, packetMarker-1 and packetMarker-2, layer before source each
        // time. Country markers are not removed here; only their counter restarts.
        for (prog in 0 until packetMarkerId) {
            mStyle!!.removeStyleLayer("packetMarker-${prog}")
            mStyle!!.removeStyleSource("packetMarker-${prog}")
        }
        countryMarkerId = 0
        packetMarkerId = 0
    }

    override fun resetLine() {
        // Only the counter is reset, so the next drawLine call uses LineLayer-0 again.
        lineId = 0
    }

    override fun getSingleAnimatorForPath(fromLatLng: MapDataModel, toLatLng: MapDataModel): Animator {
        // Each path animation creates its own new packet dot, so animations running at the same
        // time do not share a source.
        val invisiblePathMarker = getInvisiblePathMarker()
        val animator = ObjectAnimator.ofObject(latLngEvaluator, getLatLong(fromLatLng), getLatLong(toLatLng))
        // The duration comes from getDuration in the base class. With repeatCount 0 the animation
        // plays once.
        animator.duration = getDuration(fromLatLng, toLatLng)
        animator.repeatCount = 0
        animator.addUpdateListener(PacketAnimationListener(invisiblePathMarker))
        return animator
    }

    override fun getMarkerBlinkAnimator(allMarkers: ArrayList<SymbolLayer>?): AnimatorSet {
        val animatorSet = AnimatorSet()
        val arrayList = ArrayList<Animator>()
        // A null list yields an empty AnimatorSet, and null entries are skipped. All blink
        // animators start together.
        allMarkers?.let {
            for (marker in allMarkers) {
                marker?.let {
                    getSingleAnimatorForBlinkMarker(it)?.let { it1 -> arrayList.add(it1) }
                }
            }
        }
        animatorSet.playTogether(arrayList)
        return animatorSet
    }
    private fun getSingleAnimatorForBlinkMarker(marker: SymbolLayer): Animator {
        // Fades from 0 to 1 in BLINK_MARKER_DELAY_IN_MILLIS and then back, repeating forever. One
        // full fade in and out therefore takes twice that delay, and the set never ends on its
        // own, so it has to be cancelled.
        val animator = ObjectAnimator.ofFloat(0f, 1f)
        animator.duration = BLINK_MARKER_DELAY_IN_MILLIS
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.REVERSE
        animator.addUpdateListener(BlinkAnimationListener(marker))
        return animator
    }

    override fun removeMarker(symbol: SymbolLayer?) {
        // The layer is removed before its source, so the source is no longer in use by a layer
        // when it is deleted.
        symbol?.let { mStyle!!.removeStyleLayer(it.layerId) }
        symbol?.sourceId?.let { mStyle!!.removeStyleSource(it) }
    }

    override fun removeLine(polyline: LineLayer?) {
        polyline?.let { mStyle!!.removeStyleLayer(it.layerId) }
        polyline?.sourceId?.let { mStyle!!.removeStyleSource(it) }
    }

    override fun drawLine(lineColor: Int, dataLocOne: MapDataModel, dataLocTwo: MapDataModel): LineLayer {
        val routeCoordinates = ArrayList<Point>()
        val startPoint = Point.fromLngLat(dataLocOne.longitude!!, dataLocOne.latitude!!)
        routeCoordinates.add(startPoint)

        val endPoint = Point.fromLngLat(dataLocTwo.longitude!!, dataLocTwo.latitude!!)
        routeCoordinates.add(endPoint)

        // The line is a single two-point LineString: start at dataLocOne, end at dataLocTwo.
        val containedFeature = FeatureCollection.fromFeatures(arrayOf<Feature>(Feature.fromGeometry(LineString.fromLngLats(routeCoordinates))))
        val id = "LineLayer-$lineId"
        val geoJsonSource = GeoJsonSource.Builder(id).featureCollection(containedFeature).build()
        mStyle!!.addSource(geoJsonSource)

        val lineLayer = LineLayer(id, id)
        // Dash and gap lengths of 2 are in line-width units, so with width 4 each dash and gap is
        // drawn at about 8 pixels.
        val dash = doubleArrayOf(2.0, 2.0)
        lineLayer.lineDasharray(dash.toList())
        lineLayer.lineWidth(4.0)
        lineLayer.lineColor(lineColor)
        // The layer is placed below countryMarker-0. Later country markers were added above that
        // layer, so lines are drawn beneath all of the markers.
        mStyle!!.addLayerBelow(lineLayer, "countryMarker-0")
        lineId++
        return lineLayer
    }

    override fun loadMapComplete(): Boolean {
        return isMapLoaded
    }

    override fun supportMap(): Boolean {
        return isMapboxSupported
    }

    private fun checkSignedUrlValid(){
        // These three values are written by GetAuthenticationCallback. All three must be non-empty
        // for the remote check to run; otherwise the token path starts from scratch.
        val sharedPreference = mContext!!.getSharedPreferences("qvideo_preferences", Context.MODE_PRIVATE)
        val cloudfront_policy = sharedPreference.getString("PREFERENCE_CLOUDFRONT_POLICY", "")!!
        val cloudfront_signature = sharedPreference.getString("PREFERENCE_CLOUDFRONT_SIGNATURE", "")!!
        val cloudfront_key_pair_id = sharedPreference.getString("PREFERENCE_CLOUDFRONT_KEY_PAIR_ID", "")!!
        if (cloudfront_policy.isNotEmpty() && cloudfront_signature.isNotEmpty() && cloudfront_key_pair_id.isNotEmpty()) {
            if (mCheckSignedUrl == null) {
                mCheckSignedUrl = CheckSignedUrl(3)
            }

            // If the check succeeds, the style file already on disk is reused without being
            // rewritten.
            mCheckSignedUrl!!.makeRequest(CheckSignedUrlCallback(), SignedUrlRequest(cloudfront_policy, cloudfront_signature, cloudfront_key_pair_id))
        } else {
            getAuthToken()
        }
    }
    private fun getAuthToken() {
        // A single GetAuthToken instance is reused, and any pending request is cancelled before a
        // new one is sent.
        if (mGetAuthToken == null) {
            mGetAuthToken = GetAuthToken(QIDUtils.getAuthTokenURLChina(3))
        } else {
            mGetAuthToken!!.cancelRequest()
        }

        val vlinkController = VlinkController1_1(mContext)
        // The token request uses grant type client_credentials together with the app id and key
        // read from VlinkController1_1.
        val reqAuthToken = ReqAuthToken(GRANT_TYPE, vlinkController.appId, vlinkController.appKey)
        mGetAuthToken!!.makeRequest(GetAuthTokenCallback(),reqAuthToken)
    }
    private fun initOpenStreetMap() {
        // Loads the style from the local file written by SaveMapStyleFile or left by an earlier
        // run.
        mMapView!!.getMapboxMapDeprecated().loadStyleUri(Uri.fromFile(mStyleFile).toString()) { style: Style ->
            try {
                // This returns from the whole callback, so mStyle stays null, isMapLoaded stays
                // false and the listener is not called when the fragment is detached or the
                // activity is finishing.
                if (isDetached || mActivity == null || mActivity!!.isFinishing)
                    return@loadStyleUri
                mStyle = style
                mMapBoxMap = mMapView!!.getMapboxMapDeprecated()
                // Zoom 0 shows the whole world until the first country marker moves the camera.
                val cameraOptions = CameraOptions.Builder().zoom(0.0).build()
                mMapBoxMap!!.setCamera(cameraOptions)
                val mapView = mMapView!!
                mapView.gestures
                mapView.gestures
                    .updateSettings(object : Function1<GesturesSettings.Builder, Unit> {
                        override fun invoke(settings: GesturesSettings.Builder) {
                            // Rotation is turned off, and the attribution, logo and scale bar are
                            // hidden below.
                            settings.rotateEnabled = false
                        }
                    })
                mapView.attribution
                    .updateSettings(object : Function1<AttributionSettings.Builder, Unit> {
                        override fun invoke(settings: AttributionSettings.Builder) {
                            settings.enabled = false
                        }
                    })
                mapView.logo.updateSettings(object : Function1<LogoSettings.Builder, Unit> {
                    override fun invoke(settings: LogoSettings.Builder) {
                        settings.enabled = false
                    }
                })
                mapView.scalebar.updateSettings(object : Function1<ScaleBarSettings.Builder, Unit> {
                    override fun invoke(settings: ScaleBarSettings.Builder) {
                        settings.enabled = false
                    }
                })
            } catch (e: Exception) {
                DebugLog.log(e.message)
            }
            QnapLog.d("finish loading OSM")
            Log.d(TAG, "finish loading OSM")
            // The flag is set before the listener is called, so loadMapComplete already returns
            // true inside onMapLoaded.
            isMapLoaded = true
            mLlMapProgress!!.visibility = View.GONE
            mMapLoadedListener.onMapLoaded()
        }
    }
    /**
     * Does the same as getAuthToken. It is called when the signed-value check fails with error
     * code "2".
     */
    private fun getAuthTokenAgain() {
        if (mGetAuthToken == null) {
            mGetAuthToken = GetAuthToken(QIDUtils.getAuthTokenURLChina(3))
        } else {
            mGetAuthToken!!.cancelRequest()
        }

        val vlinkController = VlinkController1_1(mContext)
        val reqAuthToken = ReqAuthToken(GRANT_TYPE, vlinkController.appId, vlinkController.appKey)
        mGetAuthToken!!.makeRequest(GetAuthTokenCallback(),reqAuthToken)
    }
    private inner class CheckSignedUrlCallback : ApiCallResponseReceiver<ResponseBody> {
        override fun onResponseSuccess(responseModel: ResponseBody) {
            QnapLog.d("signed url valid")
            Log.d(TAG, "signed url valid")
            // The file reference is rebuilt from the fixed name, so a style file written in an
            // earlier session is loaded.
            mStyleFile = QnapFileUtils.createFile(mContext!!,STYLE_FILE_NAME)
            initOpenStreetMap()
        }

        override fun onResponseFailed(errorInfo: ErrorInfo) {
            QnapLog.d("signed url invalid", errorInfo.error)
            Log.d(TAG, "signed url invalid: ${errorInfo.error}")
            // Only error code "2" leads to fetching new values. Any other failure shows a toast,
            // and the map stays unloaded with the progress panel visible.
            if (errorInfo.errorCode == "2") {
                getAuthTokenAgain()
            } else {
                Toast.makeText(mContext, "Unable to load map: Please try again later", Toast.LENGTH_SHORT).show()
            }
        }
    }
    private inner class GetAuthTokenCallback : ApiCallResponseReceiver<AuthToken> {
        override fun onResponseSuccess(responseModel: AuthToken) {
            if (mGetAuthentication == null) {
                mGetAuthentication = GetAuthentication(QIDUtils.getVlinkHostURLChina(3), 3)
            }

            // Builds the value as the token type, a space, and then the access token.
            val authorization = responseModel.tokenType + " " + responseModel.accessToken
            // Caps the lifetime at MAX_EXPIRES_IN, which is 86400. For example, 172800 becomes
            // 86400, while 3600 is passed through unchanged.
            val expiresin = (if (responseModel.expiresIn <= MAX_EXPIRES_IN) responseModel.expiresIn else MAX_EXPIRES_IN)
            val vlinkController = VlinkController1_1(mContext)
            val authRequest = AuthRequest(vlinkController.appId, authorization, expiresin)
            mGetAuthentication!!.makeRequest(GetAuthenticationCallback(), authRequest)
        }

        override fun onResponseFailed(errorInfo: ErrorInfo) {
            Toast.makeText(mContext, "Unable to load map: Please try again later", Toast.LENGTH_SHORT).show()
            QnapLog.d("fail get tileServer token", errorInfo.error)
            Log.d(TAG, "fail get tileServer token: ${errorInfo.error}")
        }
    }
    private inner class GetAuthenticationCallback : ApiCallResponseReceiver<AuthResponse> {

        /**
         * Reads the bundled style JSON and adds the tile server URL to the "openmaptiles" tiles
         * array. It then appends the signed query to the entry at index 0 and sets the glyphs URL
         * before writing the result to local storage.
         */
        private fun SaveMapStyleFile(urlParam: String) {
            var inputStream: InputStream? = null
            var writer: BufferedWriter? = null

            try {
                inputStream = mContext!!.resources.openRawResource(R.raw.local_style_file)
                // The buffer is sized from available() and filled with a single read call.
                val buffer = ByteArray(inputStream.available())
                inputStream.read(buffer)

                val text = String(buffer, StandardCharsets.UTF_8)
                val json = JSONObject(text)

                // Add the tile server URL and append the signed query to the first tile URL
                val tiles = json.getJSONObject("sources").getJSONObject("openmaptiles").getJSONArray("tiles")
                tiles.put(Constant.getTileServerUrl(CloudServerSiteType.PRODUCTION_SITE, BaseApplication.mContext) + Constant.STYLE_TILES_SERVER)
                // The query goes onto whatever entry is at index 0. That is the URL added above
                // only when the bundled array starts out empty.
                tiles.put(0, tiles[0].toString() + urlParam)
                json.put("glyphs", Constant.getGlyphsServer(BaseApplication.mContext, CloudServerSiteType.PRODUCTION_SITE))
                val file = json.toString()

                mStyleFile = QnapFileUtils.createFile(mContext!!,STYLE_FILE_NAME)

                // Any existing file is deleted and recreated, so the old style is replaced rather
                // than appended to.
                if(mStyleFile != null && mStyleFile!!.exists()){
                    mStyleFile!!.delete()
                }

                mStyleFile?.createNewFile()
                writer = BufferedWriter(FileWriter(mStyleFile!!))
                writer.write(file)

            } catch (e: Exception) {
                // Errors are only logged. initOpenStreetMap still runs afterwards with whatever
                // file is on disk.
                DebugLog.log(e)
            } finally {
                try {
                    inputStream?.close()
                    writer?.close()
                } catch (e: IOException) {
                    DebugLog.log(e)
                }
            }
        }

        override fun onResponseSuccess(responseModel: AuthResponse) {
            // Any of the three values may be null when the result or its cookies are missing.
            val policy = responseModel.result?.cookies?.policy
            val signature = responseModel.result?.cookies?.signature
            val keyPairId = responseModel.result?.cookies?.keyPairId
            val sharedPreference = mContext!!.getSharedPreferences("qvideo_preferences", Context.MODE_PRIVATE)
            // The three values are stored with separate edits. On the next onCreate,
            // checkSignedUrlValid reads them back and validates them remotely.
            sharedPreference.edit().putString("PREFERENCE_CLOUDFRONT_POLICY", policy).apply()
            sharedPreference.edit().putString("PREFERENCE_CLOUDFRONT_SIGNATURE", signature).apply()
            sharedPreference.edit().putString("PREFERENCE_CLOUDFRONT_KEY_PAIR_ID", keyPairId).apply()
            // The query has the form ?Policy=...&Signature=...&Key-Pair-Id=... and is attached to
            // the tile URL, which signs each tile request.
            SaveMapStyleFile("?Policy=$policy&Signature=$signature&Key-Pair-Id=$keyPairId")
            initOpenStreetMap()
        }

        override fun onResponseFailed(errorInfo: ErrorInfo) {
            Toast.makeText(mContext!!, "Unable to load map: Please try again later", Toast.LENGTH_SHORT).show()
            QnapLog.d("authentication failed", errorInfo.error)
            Log.d(TAG, "authentication failed: ${errorInfo.error}")
        }
    }

    companion object {
        const val GRANT_TYPE = "client_credentials"
        /**
         * 24 * 3600 = 86400. Token lifetimes longer than this are cut down to it in
         * GetAuthTokenCallback.
         */
        const val MAX_EXPIRES_IN = 24 * 3600
        /**
         * Both SaveMapStyleFile and the signed-value success path use this name, so they point to
         * the same file.
         */
        const val STYLE_FILE_NAME = "local_style_file.json"
    }
}
