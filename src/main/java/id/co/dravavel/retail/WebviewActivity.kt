/*
 * Hosts the retail web app in a WebView and connects it to native camera, file picking, location
 * and navigation. onCreate and onResume post the stored employee number, password and device id to
 * the server and send the user to LoginActivity if the server rejects them. onCreate then loads
 * the login URL with the stored token through setWebView. setWebView installs a JavaScript bridge
 * named "android", a chrome client for permissions and file choosers, and a view client that keeps
 * same-origin navigation inside the WebView. File-chooser callbacks wait in uploadMessage or
 * mUploadMessage until onActivityResult answers them. Photos, positions, addresses and distances
 * go back to the page as javascript: URLs posted to the WebView.
 */
package id.co.dravavel.retail

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationChannel
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Base64
import android.util.Log
import android.view.KeyEvent
import android.view.Window
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.JavascriptInterface
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.Task
import com.google.firebase.perf.network.FirebasePerfUrlConnection

import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Pages.Camera.CameraxActivity
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

/**
 * Owns the single WebView and every pending callback; several fields are written by one method and
 * read later by another, so the order of the calls matters.
 */
@Suppress("DEPRECATION")
class WebviewActivity : AppCompatActivity() {
    /**
     * Assigned in setWebView; onKeyDown and every bridge callback use it, so touching it before
     * setWebView has run throws UninitializedPropertyAccessException.
     */
    lateinit var webView: WebView
    lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    /**
     * Request code that onShowFileChooser starts the chooser with; onActivityResult matches it to
     * answer uploadMessage.
     */
    val REQUEST_SELECT_FILE = 200
    /**
     * Request code used by both openFileChooser overloads; onActivityResult answers mUploadMessage
     * under this code only when the SDK is below API 23.
     */
    private val FILECHOOSER_RESULTCODE = 2888
    /**
     * onActivityResult treats a result with this code as a camera capture whose extras hold an
     * image URL, and also answers uploadMessage.
     */
    val MY_PERMISSIONS_REQUEST_CAMERA = 100
    /**
     * Passed to startResolutionForResult when the location settings check fails in a resolvable
     * way.
     */
    val REQUEST_CHECK_SETTINGS = 150
    /**
     * Assigned in setWebView and driven by onProgressChanged, with its max set to 100 so page
     * progress maps one to one.
     */
    var mProgressBar: ProgressBar? = null
    /**
     * Holds the application context from the first line of onCreate; the toasts that use it run
     * only after that.
     */
    var context: Context? = null
    /**
     * Set by createImageFile and read by galleryAddPic, so galleryAddPic must only run after a
     * successful createImageFile.
     */
    lateinit var currentPhotoPath:String
    val ALLOW_KEY = "ALLOWED"
    val CAMERA_PREF = "camera_pref"
    /**
     * Name of the subfolder that getPhotoFileUri creates under the app's Pictures directory.
     */
    val APP_TAG = "RetailApp"

    var CAM_PATH: String? = null
    val REQUEST_CODE: Int? = null
    /**
     * Callback from onShowFileChooser. The WebView expects exactly one answer per callback, so
     * every path answers it with a result or null and then clears it.
     */
    var uploadMessage: ValueCallback<Array<Uri>>? = null
    /**
     * Single-Uri callback from the openFileChooser overloads, answered and cleared in
     * onActivityResult.
     */
    private var mUploadMessage: ValueCallback<Uri>? = null

    var CURRENT_PAGE: String? = "Index"

    override fun onCreate(savedInstanceState: Bundle?) {
        context = applicationContext
        // The cookie manager is set up and told to accept cookies before the WebView exists, so
        // the WebView created later keeps the cookies the web app sets.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.createInstance(applicationContext);
        CookieSyncManager.getInstance().sync();
        CookieManager.getInstance().setAcceptCookie(true);

        // requestFeature must run before super.onCreate and setContentView; once content is added
        // the window throws instead of enabling the feature.
        window.requestFeature(Window.FEATURE_PROGRESS)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        // All three values come from SharedPreferencesManager; empNo and password must be
        // non-null, because the !! below throws otherwise.
        val empNo = SharedPreferencesManager.pref.getEmpNo()
        val accessToken = SharedPreferencesManager.pref.getToken()
        val password = SharedPreferencesManager.pref.getPass()
        val deviceId =
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        // The check is asynchronous: the page below starts loading at once and is only left if the
        // server later reports the login as invalid.
        checkDeviceValidity(empNo!!, password!!, deviceId)

        var paramsPass = intent.extras
        // The template turns a missing extra into the text "null", so a launch without "menu"
        // yields menu=null in the URL.
        var menuPatam = "${intent.getStringExtra("menu")}"
        var pagePassed = "${intent.getStringExtra("page")}"

        // Values go into the URL as they are, without encoding. With menu "A", page "B" and token
        // "t" the result is the base URL followed by
        // Authentication/RetailLogin&menu=A&page=B&access_token=t.
        var getUrl = ActionUrl().getRETAIL_WEB_URL() + "Authentication/RetailLogin&menu=$menuPatam&page=$pagePassed&access_token=$accessToken"

        setWebView(getUrl)
    }

    /**
     * Posts a JSON body to the ValidateLogin endpoint and acts only on a parsed response:
     * IS_AUTHENTICATED false clears the stored login and opens LoginActivity. Network errors are
     * only logged, and the user stays on the page.
     */
    fun checkDeviceValidity(empNo:String, pass:String, deviceId:String){
        val encryptedPassword = UrlEncode(pass)
        // A new Volley queue is created for each call, so every onCreate and onResume builds its
        // own queue.
        val requestQueue = Volley.newRequestQueue(applicationContext)
        val postRequest =
            object : StringRequest(
                Request.Method.POST,
                ActionUrl().getRETAIL_WEB_URL() + "api/mobilelogin/ValidateLogin",
                Response.Listener { response ->
                    try {
                        // getString throws JSONException when ERROR_MESSAGE is absent, so a
                        // response without that key skips the logout branch even when
                        // IS_AUTHENTICATED is false.
                        val jsonObject = JSONObject(response)
                        val is_authenticated = jsonObject.getBoolean("IS_AUTHENTICATED")
                        val error_message = jsonObject.getString("ERROR_MESSAGE")

                        if(!is_authenticated){
                            // Stored credentials are cleared before LoginActivity starts; this
                            // activity is not finished here and stays on the back stack.
                            SharedPreferencesManager.pref.logout()
                            startActivity(Intent(this@WebviewActivity, LoginActivity::class.java))
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                },
                Response.ErrorListener { error ->
                    Log.d("Tag", "error => $error")
                }
            ) {
                // Declares JSON to match the body that getBody builds.
                override fun getBodyContentType(): String {
                    return "application/json";
                }
                // Volley calls this when it sends the request. For empNo "E1", password "a/b" and
                // deviceId "x" the body holds empNo E1, password a%2Fb and deviceId x, with key
                // order left to HashMap.
                override fun getBody(): ByteArray? {
                    val params: MutableMap<String, String> = HashMap()
                    params["empNo"] = empNo
                    params["password"] = encryptedPassword
                    params["deviceId"] = deviceId
                    return JSONObject(params).toString().toByteArray()
                }
            }
        // Adding the request to the queue starts it, and Volley delivers the listeners on the main
        // thread, so the startActivity call above runs there.
        requestQueue.add(postRequest)
    }

    /**
     * Replaces each '/' with "%2F" and keeps every other character, so "a/b/c" becomes
     * "a%2Fb%2Fc". The ignore-case flag changes nothing for '/'.
     */
    fun UrlEncode(text:String): String{
        val Encoded = text.replace("/", "%2F", true)
        return Encoded;
    }

    /**
     * True only when scheme and host match the configured base URL case-insensitively and the
     * ports are equal; a null Uri is always false.
     */
    private fun isRetailWebOrigin(origin: Uri?): Boolean {
        if (origin == null) return false
        val base = Uri.parse(ActionUrl().getRETAIL_WEB_URL())
        return origin.scheme.equals(base.scheme, true) &&
            origin.host.equals(base.host, true) &&
            origin.port == base.port
    }

    @Suppress("DEPRECATION")
    @SuppressLint("SetJavaScriptEnabled")
    fun setWebView(url: String) {
        // Works only because FEATURE_PROGRESS was requested in onCreate before the content view
        // was set.
        window.setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON)

        webView = findViewById(R.id.webview)
        mProgressBar = findViewById(R.id.progressBar)
        mProgressBar!!.max = 100

        // The bridge is registered before the first load so the page can call window.android. Its
        // methods run on a WebView background thread, which is why they post to webView before
        // calling loadUrl.
        webView.addJavascriptInterface(WebAppInterface(this), "android")
        webView.isVerticalScrollBarEnabled = false

        // JavaScript must be on for the bridge and for the javascript: URLs used to return
        // results; DOM storage is enabled for the page.
        webView.settings.javaScriptEnabled = true
        webView.settings.allowFileAccess = true
        webView.settings.domStorageEnabled = true

        webView.loadUrl(url)

        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
                super.onReceivedIcon(view, icon)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
            }

            // Both branches copy the percentage into the bar, so it goes from 0 to 100 for each
            // page; at 100 the method returns early.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (newProgress == 100) {
                    mProgressBar!!.progress = newProgress
                    return
                }
                mProgressBar!!.progress = newProgress
            }

            override fun onPermissionRequest(request: PermissionRequest?) {
                // Every requested resource, such as the camera, is granted to pages from the base
                // URL's origin, and any other origin is denied. request!! throws if the WebView
                // passes null.
                if (isRetailWebOrigin(request!!.origin)) {
                    request.grant(request.resources)
                } else {
                    request.deny()
                }
            }

            override fun onShowFileChooser(
                webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams,
            ): Boolean {
                // An older chooser that was never answered is first cancelled with null, because
                // the WebView waits for each callback to receive a value.
                if (uploadMessage != null) {
                    uploadMessage!!.onReceiveValue(null)
                    uploadMessage = null
                }

                uploadMessage = filePathCallback

                // The intent is built from the page's file input, including its accepted types and
                // multiple-selection flag.
                val intent = fileChooserParams.createIntent()
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE)
                } catch (e: ActivityNotFoundException) {
                    // On failure the callback is dropped without an answer, and returning false
                    // tells the WebView that no chooser was shown.
                    uploadMessage = null
                    Toast.makeText(this@WebviewActivity, "Cannot open File Chooser", Toast.LENGTH_SHORT)
                        .show()
                    return false
                }

                return true
            }

            // Opens a chooser over every openable file type; the picked single Uri reaches
            // mUploadMessage through onActivityResult under FILECHOOSER_RESULTCODE.
            override fun openFileChooser(uploadMsg: ValueCallback<Uri>?, acceptType: String?, capture: String?) {
                mUploadMessage = uploadMsg
                val i = Intent(Intent.ACTION_GET_CONTENT)
                i.addCategory(Intent.CATEGORY_OPENABLE)
                i.type = "*/*"
                startActivityForResult(
                    Intent.createChooser(i, "File Browser"),
                    FILECHOOSER_RESULTCODE
                )
            }

            // Does the same as the three-argument overload, under a different chooser title.
            protected fun openFileChooser(uploadMsg: ValueCallback<Uri>?) {
                mUploadMessage = uploadMsg
                val i = Intent(Intent.ACTION_GET_CONTENT)
                i.addCategory(Intent.CATEGORY_OPENABLE)
                i.type = "*/*"
                startActivityForResult(
                    Intent.createChooser(i, "File Chooser"),
                    FILECHOOSER_RESULTCODE
                )
            }
        }

        // The dialog is created here, before the view client that shows and dismisses it, and the
        // user can cancel it with back.
        progressDialog = ProgressDialog(this)
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressDialog.setMessage("Mohon Tunggu")
        progressDialog.setCancelable(true)

        webView.webViewClient = object : WebViewClient() {
            // Dismisses the spinner after every finished page, including the first load, which
            // never showed it.
            override fun onPageFinished(view: WebView, url: String) {
                progressDialog.dismiss()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Links to any other origin open in an outside app through ACTION_VIEW, and
                // returning true keeps the WebView on its current page. A toast appears if no app
                // can handle the link.
                if (!isRetailWebOrigin(request?.url)) {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, request?.url))
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(this@WebviewActivity, "Cannot open link", Toast.LENGTH_SHORT).show()
                    }
                    return true
                }
                // Same-origin links show the spinner and fall through to the default, which lets
                // the WebView load them itself.
                progressDialog.show()
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    /**
     * lateinit because setWebView creates it; calling a view-client callback before that would
     * throw.
     */
    lateinit var progressDialog : ProgressDialog

    @SuppressLint("SimpleDateFormat")
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // The file goes in the shared public Pictures directory. createTempFile adds random
        // characters between the prefix and ".jpg", so two calls in the same second still get
        // distinct names.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)

        return File.createTempFile(
            "JPEG_${timeStamp}_",
            ".jpg",
            storageDir
        ).apply {
            // Saves the path for galleryAddPic.
            currentPhotoPath = absolutePath
        }
    }

    /**
     * Broadcasts a media-scan request for currentPhotoPath so the photo can appear in gallery
     * apps.
     */
    private fun galleryAddPic() {
        Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).also { mediaScanIntent ->
            val f = File(currentPhotoPath)
            mediaScanIntent.data = android.net.Uri.fromFile(f)
            sendBroadcast(mediaScanIntent)
        }
    }

    @SuppressLint("SimpleDateFormat")
    @Throws(IOException::class,)
    private fun create_image(): File {
        // Uses a 12-hour clock (hh), and the file goes in the app-specific Pictures directory
        // instead of the shared one. If getExternalFilesDir returns null, createTempFile falls
        // back to the default temporary directory.
        val timeStamp: String = SimpleDateFormat("yyyy_MM_dd_hh_mm_ss").format(Date())
        val imageFileName = "file_" + timeStamp + "_"

        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            imageFileName, /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        )
    }

    // Returns the file for a photo stored on disk given the fileName
    fun getPhotoFileUri(fileName: String): File {
        // Get the app-specific storage directory for photos
        val mediaStorageDir =
            File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), APP_TAG)

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            // The path is returned even when the directory could not be made, so later writes to
            // it would fail.
            Toast.makeText(context, "Failed to create directory", Toast.LENGTH_LONG).show()
        }

        // Return the file target for the photo based on filename
        return File(mediaStorageDir.path + File.separator + fileName)

    }

    /**
     * Validation runs again every time the activity returns to the foreground. On first launch
     * onResume follows onCreate, so two validation requests are sent.
     */
    override fun onResume() {
        super.onResume()
        val empNo = SharedPreferencesManager.pref.getEmpNo()
        val password = SharedPreferencesManager.pref.getPass()
        val deviceId =
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        checkDeviceValidity(empNo!!, password!!, deviceId)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are routed by request code. Camera and REQUEST_SELECT_FILE results are handled
        // first, and the permission and pre-API-23 file-chooser handling below then runs for every
        // result.
        super.onActivityResult(requestCode, resultCode, data)

        // FILE UPLOAD
        if(requestCode == MY_PERMISSIONS_REQUEST_CAMERA){
            // A cancelled capture answers the chooser with null; uploadMessage!! throws if no
            // chooser is pending.
            if (resultCode == RESULT_CANCELED) {
                uploadMessage!!.onReceiveValue(null)
                uploadMessage = null
                return
            } else if (resultCode == RESULT_OK) {
                // The capture result must carry a String extra "data" holding a URL; a missing
                // bundle or another type throws before the try block.
                val extras: Bundle = data!!.getExtras()!!
                val imageUrl = extras["data"] as String
                try {
                    // Reads the image from that URL on the calling thread.
                    val urlConnection = FirebasePerfUrlConnection.openStream(
                            URL(
                                    imageUrl
                            )
                    )
                    val options: BitmapFactory.Options = BitmapFactory.Options()
                    // Sample size 4 decodes a quarter of the width and height, so a 4000x3000
                    // image becomes 1000x750.
                    options.inSampleSize = 4
                    val bitmap = BitmapFactory.decodeStream(urlConnection, null, options)
                    if (bitmap != null) {
                        val matrix = Matrix()
                        // Rotates 90 degrees clockwise, so the 1000x750 bitmap becomes 750x1000.
                        matrix.postRotate(90F)
                        val rotatedBitmap = Bitmap.createBitmap(
                                bitmap,
                                0,
                                0,
                                bitmap.width,
                                bitmap.height,
                                matrix,
                                true
                        )

                        val stream: ByteArrayOutputStream = ByteArrayOutputStream()
                        // JPEG at quality 100 and Base64 text are what the page's setPhoto
                        // function receives.
                        rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                        val byte_arr: ByteArray = stream.toByteArray()
                        val imageString = Base64.encodeToString(byte_arr, Base64.DEFAULT)
                        try {
                            // Posted so that loadUrl runs on the WebView's own thread.
                            webView.post(Runnable { webView.loadUrl("javascript:setPhoto('$imageString')") })
                        } catch (e: Exception) {
                            Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
                        }

                    }
                } catch (e: Exception) {
                    Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
                }
                // After the photo is pushed, the chooser callback still gets parseResult of the
                // same intent and is then cleared.
                uploadMessage!!.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
                uploadMessage = null
            }
        }
        if (requestCode == REQUEST_SELECT_FILE) {
            if (uploadMessage == null) return
            // parseResult yields null for a cancelled or empty result, which the WebView treats as
            // no file chosen.
            uploadMessage!!.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data))
            uploadMessage = null
        }

        // From API 23 onwards, every result ends with a runtime request for the camera permission
        // if it is not yet granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permission = checkSelfPermission(Manifest.permission.CAMERA)

            // List for permission
            val permissions: MutableList<String> = ArrayList()

            if (permission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA)
            }
            if (permissions.isNotEmpty()) {
                val stringArray = permissions.toTypedArray()
                requestPermissions(stringArray, 111)
            }
        } else {
            // Below API 23 only FILECHOOSER_RESULTCODE answers mUploadMessage, and a non-OK result
            // or missing intent gives null. Every other request code shows the failure toast.
            if (requestCode == FILECHOOSER_RESULTCODE) {
                if (null == mUploadMessage) return
                val result = if (data == null || resultCode != RESULT_OK) null else data.data
                mUploadMessage!!.onReceiveValue(result)
                mUploadMessage = null
            } else {
                Toast.makeText(applicationContext, "Failed to Upload Image", Toast.LENGTH_LONG)
                        .show()
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // When the key code equals 4 and the WebView has history, the page goes back one step and
        // the event is consumed; otherwise the activity's default handling runs.
        if (keyCode == 0x00000004 && webView.canGoBack()) {
            webView.goBack()
            return true
        } else {
            return super.onKeyDown(keyCode, event)
        }
    }

    inner class WebAppInterface(val mContext: Context) {
        var address_text : String? = null
        var longitude : Double? = null
        var latitude : Double? = null
        var addresses: List<Address>? = null
        /**
         * Built once with the device's default locale, so the returned addresses use that
         * language.
         */
        var geocoder: Geocoder = Geocoder(this@WebviewActivity, Locale.getDefault())
        lateinit var fusedLocationClient: FusedLocationProviderClient
        var startForResult: ActivityResultLauncher<Intent>
        init {
            // registerForActivityResult must run before the activity is STARTED; this works
            // because setWebView creates the interface during onCreate, and creating one later
            // would throw IllegalStateException.
            startForResult = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result: ActivityResult ->
                if(result.resultCode == Activity.RESULT_CANCELED){
                    // A cancelled capture only shows a toast; nothing is sent to the page.
                    Toast.makeText(this@WebviewActivity, "Failed to Convert Photo File", Toast.LENGTH_SHORT).show()
                }
                if(result.resultCode == Activity.RESULT_OK){
                    // Same pipeline as the camera branch of onActivityResult: read the URL in
                    // "data", sample by 4, rotate 90 degrees and send the result to setPhoto.
                    val extras: Bundle = result.data!!.extras!!
                    val imageUrl = extras["data"] as String
                    try {
                        val urlConnection = FirebasePerfUrlConnection.openStream(URL(imageUrl))
                        var options: BitmapFactory.Options = BitmapFactory.Options()
                        options.inSampleSize = 4
                        var bitmap = BitmapFactory.decodeStream(urlConnection, null, options)
                        if (bitmap != null) {
                            val matrix = Matrix()
                            matrix.postRotate(90F)
                            val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

                            val stream: ByteArrayOutputStream = ByteArrayOutputStream()
                            // This path compresses at quality 85, so photos from takePhoto are
                            // smaller than those from the onActivityResult path at 100.
                            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream)
                            val byte_arr: ByteArray = stream.toByteArray()
                            val imageString = Base64.encodeToString(byte_arr, Base64.DEFAULT)
                            try {
                                // Posted because the launcher callback is not guaranteed to be on
                                // the WebView's thread.
                                webView.post { webView.loadUrl("javascript:setPhoto('$imageString')") }
                            } catch (e: Exception) {
                                Toast.makeText(this@WebviewActivity, e.message, Toast.LENGTH_SHORT)
                                    .show()
                            }
                        }
                    } catch (e: Exception) {
                        Toast.makeText(this@WebviewActivity, e.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

        @JavascriptInterface
        fun takePhoto(requestCode : Int){
            // Starts CameraxActivity; the result is handled by the launcher registered in init.
            val takePictureIntent = Intent(mContext, CameraxActivity::class.java)
            startForResult.launch(takePictureIntent)
        }

        @JavascriptInterface
        fun openGoogleMaps(survey_lat: String, survey_long: String){
            // Builds a geo URI that centres on and marks the point, so "1.5" and "2.5" give
            // geo:1.5,2.5?q=1.5,2.5.
            val map: String = String.format(
                Locale.ENGLISH,
                "geo:" + survey_lat + "," + survey_long + "?q=" + survey_lat + "," + survey_long
            )
            // startActivity throws ActivityNotFoundException if no app handles geo URIs.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(map))
            startActivity(intent)
        }

        @JavascriptInterface
        fun openGoogleMapsPOI(coordinatePOI: String){
            // coordinatePOI is used as is, so it must already have the form "lat,long".
            val map: String = String.format(
                Locale.ENGLISH,
                "geo:" + coordinatePOI + "?q=" + coordinatePOI
            )
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(map))
            startActivity(intent)
        }

        @JavascriptInterface
        fun goToEdit(doc_no : String, site_code: String){
            // Only shows a toast of the document number and site code, joined by a comma.
            Toast.makeText(mContext, doc_no + ',' + site_code,Toast.LENGTH_SHORT).show()
        }

        @JavascriptInterface
        fun backToHome(message:String){
            Toast.makeText(mContext, message,Toast.LENGTH_SHORT).show()
            // mContext is this activity, so MainActivity is started on top of it.
            val intent = Intent(mContext, MainActivity::class.java)
            mContext.startActivity(intent)
        }

        @JavascriptInterface
        fun backToLogin(message:String){
            Toast.makeText(mContext, message,Toast.LENGTH_SHORT).show()
            // Stored credentials are cleared before LoginActivity starts.
            SharedPreferencesManager.pref.logout()
            val intent = Intent(mContext, LoginActivity::class.java)
            mContext.startActivity(intent)
        }

        @JavascriptInterface
        fun getLongLatPOI(lat: String, long: String) {
            // Measures how far the device is from the given survey point and reports that to the
            // page through onGeoSuccessPOI.
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext)

            // parseDouble throws NumberFormatException for non-numeric text before any location
            // work begins.
            val surveyLat: Double = java.lang.Double.parseDouble(lat)
            val surveyLong: Double = java.lang.Double.parseDouble(long)

            if (ActivityCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                // Without fine or coarse location permission the call returns silently, and the
                // page gets no callback.
                return
            }

            // This request is used only to check the device's location settings; the position
            // itself comes from getCurrentLocation below.
            val locationRequest = LocationRequest.create().apply {
                interval = 10000
                fastestInterval = 5000
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            }

            val builder = LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest)

            val client: SettingsClient = LocationServices.getSettingsClient(this@WebviewActivity)
            val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())

            task.addOnSuccessListener {
            }

            // A resolvable failure shows the system dialog to turn location on. Its result comes
            // back to onActivityResult under REQUEST_CHECK_SETTINGS, and the lookup below is not
            // delayed by it.
            task.addOnFailureListener { exception ->
                if (exception is ResolvableApiException){
                    try {
                        exception.startResolutionForResult(this@WebviewActivity,
                            REQUEST_CHECK_SETTINGS
                        )
                    } catch (sendEx: IntentSender.SendIntentException) {
                    }
                }
            }

            // Starts at once, in parallel with the settings check, and asks for one high-accuracy
            // fix.
            val currentLocationTask: Task<Location> = fusedLocationClient.getCurrentLocation(
                LocationRequest.PRIORITY_HIGH_ACCURACY,
                CancellationTokenSource().token
            )

            currentLocationTask.addOnSuccessListener { location: Location? ->
                if(location != null) {
                    latitude = location.latitude
                    longitude = location.longitude

                    // Haversine great-circle distance; the result is in the unit of radius. Two
                    // points one degree of latitude apart give dLat 0.017453, a about 0.0000762, c
                    // about 0.017453 and distance about 111.19.
                    val radius = 6371.0

                    val dLat: Double = Math.toRadians(latitude!! - surveyLat)
                    val dLng: Double = Math.toRadians(longitude!! - surveyLong)

                    val sindLat = Math.sin(dLat / 2)
                    val sindLng = Math.sin(dLng / 2)

                    // a is sin squared of half dLat plus the product of both latitude cosines and
                    // sin squared of half dLng; c is the central angle between the points.
                    val a: Double = (Math.pow(sindLat, 2.0)
                            + (Math.pow(sindLng, 2.0) * Math.cos(Math.toRadians(surveyLat))
                            * Math.cos(Math.toRadians(latitude!!))))

                    val c: Double = 2* Math.atan2(Math.sqrt(a), Math.sqrt(1-a))

                    val distance = radius * c

                    // Arguments go in the order longitude, latitude, distance, which the page's
                    // onGeoSuccessPOI must expect.
                    webView.post { webView.loadUrl("javascript:onGeoSuccessPOI($longitude,$latitude,$distance)") }
                } else{
                    // A null location, which can happen when no fix is available, only shows a
                    // toast and the page gets no callback.
                    Toast.makeText(mContext, "Failed to get location", Toast.LENGTH_SHORT).show()
                }
            }.addOnFailureListener { e: Exception ->
                Toast.makeText(mContext, e.message,Toast.LENGTH_SHORT).show()
            }

        }

        @JavascriptInterface
        fun getLongLat(){
            // Same permission, settings and location flow as getLongLatPOI, but it
            // reverse-geocodes the fix and reports onGeoSuccess(longitude, latitude, address).
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext)

            if (ActivityCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                return
            }

            val locationRequest = LocationRequest.create().apply {
                interval = 10000
                fastestInterval = 5000
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            }

            val builder = LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest)

            val client: SettingsClient = LocationServices.getSettingsClient(this@WebviewActivity)
            val task: Task<LocationSettingsResponse> = client.checkLocationSettings(builder.build())

            task.addOnSuccessListener {
            }
            task.addOnFailureListener { exception ->
                if (exception is ResolvableApiException){
                    try {
                        exception.startResolutionForResult(this@WebviewActivity,
                            REQUEST_CHECK_SETTINGS
                        )
                    } catch (sendEx: IntentSender.SendIntentException) {}
                }
            }

            val currentLocationTask: Task<Location> = fusedLocationClient.getCurrentLocation(
                LocationRequest.PRIORITY_HIGH_ACCURACY,
                CancellationTokenSource().token
            )

            currentLocationTask.addOnSuccessListener { location: Location? ->
                if(location != null) {
                    latitude = location.latitude
                    longitude = location.longitude

                    try {
                        // Asks for at most one address. On IOException address_text keeps the
                        // value from an earlier call, so the page can receive a stale address.
                        addresses = geocoder.getFromLocation(latitude!!, longitude!!, 1)

                        // The first address line is used; with no result address_text becomes
                        // null.
                        address_text = addresses?.firstOrNull()?.getAddressLine(0)

                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    webView.post {
                        // Escape the address so it stays inside the JavaScript string literal
                        val addressLiteral = address_text?.replace("\\", "\\\\")?.replace("'", "\\'")
                        webView.loadUrl("javascript:onGeoSuccess($longitude,$latitude,'$addressLiteral')")
                    }
                } else{
                    Toast.makeText(mContext, "Failed to get location", Toast.LENGTH_SHORT).show()
                }
            }.addOnFailureListener { e: Exception ->
                Toast.makeText(mContext, e.message,Toast.LENGTH_SHORT).show()
            }

        }
    }
}

/**
 * Static forwarders that take a WebviewActivity or plain arguments and call the matching platform
 * API.
 */
object WebviewActivityExternalSyntheticApiModelOutline0 {
    /**
     * Does nothing and returns at once.
     */
    @JvmStatic
    fun noop() {
    }

    /**
     * Does nothing and returns at once.
     */
    @JvmStatic
    fun noop2() {
    }

    @JvmStatic
    fun requestPermissions(webviewActivity: WebviewActivity, permissions: Array<String>, requestCode: Int) {
        // Forwards to Activity.requestPermissions, which exists only from API 23, the same level
        // the check in onActivityResult guards for.
        webviewActivity.requestPermissions(permissions, requestCode)
    }

    @JvmStatic
    fun checkSelfPermission(webviewActivity: WebviewActivity, permission: String): Int {
        // Forwards to Activity.checkSelfPermission and returns its grant constant; this method
        // also needs API 23.
        return webviewActivity.checkSelfPermission(permission)
    }

    @JvmStatic
    fun createNotificationChannel(id: String, name: CharSequence, importance: Int): NotificationChannel {
        // Only builds the channel object; it has no effect until it is registered with the
        // NotificationManager.
        return NotificationChannel(id, name, importance)
    }

    @JvmStatic
    @Throws(IOException::class)
    fun createExifInterface(inputStream: InputStream): ExifInterface {
        // Reads EXIF data from the stream and throws IOException if the stream cannot be read.
        return ExifInterface(inputStream)
    }
}
