/*
 * Hosts the ticketing navigation graph and checks the stored login against the server when the
 * screen is created. onCreate reads the saved employee number and password and the device's
 * ANDROID_ID, and checkDeviceValidity posts them as JSON. If the server answers that the login is
 * not authenticated, the session is cleared and LoginActivity is opened. Back presses are ignored
 * here.
 */
package id.co.dravavel.retail.Pages.Ticket

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.LoginActivity
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.ActivityTicketingBinding

import org.json.JSONException
import org.json.JSONObject

class TicketingActivity : AppCompatActivity() {

    private lateinit var navController: NavController
    private lateinit var navHostFragment: NavHostFragment
    private lateinit var binding: ActivityTicketingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTicketingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The layout must hold a NavHostFragment with id ticketing, or this cast throws.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.ticketing) as NavHostFragment
        navController = navHostFragment.navController

        val empno = SharedPreferencesManager.pref.empNo
        val pass = SharedPreferencesManager.pref.pass
        val deviceId  = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

        // Both stored values must be set, because `!!` throws NullPointerException if either is
        // null.
        checkDeviceValidity(empno!!, pass!!, deviceId)
    }

    override fun onResume() {
        super.onResume()

        val empNo = SharedPreferencesManager.pref.empNo
        val pass = SharedPreferencesManager.pref.pass
        val deviceId  = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

    /**
     * Only slashes are escaped, so "a/b" becomes "a%2Fb" and every other character passes through
     * unchanged.
     */
    fun UrlEncode(text: String): String {
        return text.replace("/", "%2F", true)
    }

    fun checkDeviceValidity(empNo: String, pass: String, deviceId: String){
        val password = pass
        val encodepass = UrlEncode(password)
        val deviceID = deviceId

        // A new request queue is created on the application context on every call.
        val queue = Volley.newRequestQueue(applicationContext)
        val _url = ActionUrl().RETAIL_URL + "api/mobilelogin/ValidateLogin"
        // Volley runs this listener on the main thread once the reply arrives.
        val stringRequest = object : StringRequest(Method.POST, _url, Response.Listener {
            try{
                val jObj = JSONObject(it)
                // Both keys must be present, because a missing key or a reply that is not JSON
                // throws JSONException, which is only printed, and the session is kept.
                val msg : Boolean = jObj.getBoolean("IS_AUTHENTICATED")
                val err : String = jObj.getString("ERROR_MESSAGE")

                // The session is cleared only when IS_AUTHENTICATED is explicitly false.
                if(!msg){
                    SharedPreferencesManager.pref.logout()
                    startActivity(Intent(this, LoginActivity::class.java))
                }
            }catch(e: JSONException){
                e.printStackTrace()
            }
        }, Response.ErrorListener {
            // Network failures are only logged, so the user stays signed in.
            Log.d("Tag", "error => $it")
        }) {

            override fun getBodyContentType(): String {
                return "application/json"
            }

            override fun getBody(): ByteArray {
                val paramsJson = HashMap<String, String>()
                paramsJson["empNo"] = empNo
                // The password is sent in its slash-escaped form.
                paramsJson["password"] = encodepass
                paramsJson["deviceId"] = deviceID

                return JSONObject(paramsJson).toString().toByteArray()
            }
        }

        // The request is sent asynchronously, so onCreate returns before the answer arrives.
        queue.add(stringRequest)
    }
}
