/*
 * Hosts the audit screens inside a navigation host and checks with the server, on every create and
 * resume, that the stored employee number, password and this device's identifier still pass login
 * validation. onCreate inflates the layout and gets the NavController from the NavHostFragment
 * with id audit. Both onCreate and onResume read the credentials from SharedPreferencesManager and
 * call checkDeviceValidity, which posts them as JSON through a single Volley queue held in
 * auditQueue. A response with IS_AUTHENTICATED false logs the user out and opens LoginActivity.
 * onDestroy stops the queue and drops it, so the next request builds a new one.
 */
package id.co.dravavel.retail.Pages.Audit

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.LoginActivity
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.R
import id.co.dravavel.retail.databinding.ActivityAuditBinding
import org.json.JSONException
import org.json.JSONObject
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

class AuditActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAuditBinding
    private lateinit var navController : NavController
    /**
     * Null until the first checkDeviceValidity call creates it, and null again after onDestroy.
     * Every request in between shares this one queue.
     */
    private var auditQueue: RequestQueue? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAuditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.audit) as NavHostFragment
        navController = navHostFragment.navController

        // The !! throws if no employee number or password is stored, so this activity expects a
        // logged-in user. On a fresh start this call and the one in onResume both run, because
        // onResume always follows onCreate, so two validation requests go out.
        val nik = SharedPreferencesManager.pref.empNo!!
        val password = SharedPreferencesManager.pref.pass!!
        val deviceId =
            Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
        checkDeviceValidity(nik,password,deviceId)
    }

    fun checkDeviceValidity(empNo: String, pass: String, deviceId: String) {
        var passwordEncoded = UrlEncode(pass)
        lateinit var requestQueue: RequestQueue
        // Reuses auditQueue when it exists. Otherwise it creates a queue from the application
        // context and stores it, so repeated resumes do not pile up queues.
        requestQueue = auditQueue ?: Volley.newRequestQueue(applicationContext).also { auditQueue = it }
        val postReq: StringRequest = object : StringRequest(
            Method.POST, "${ActionUrl().RETAIL_URL}api/mobilelogin/ValidateLogin",
            Response.Listener { response ->
                try {
                    val jsonObject = JSONObject(response)
                    // getBoolean and getString throw JSONException when a key is missing or has
                    // the wrong type. The catch below only prints it, so the user stays logged in.
                    val isAut = jsonObject.getBoolean("IS_AUTHENTICATED")
                    val msg = jsonObject.getString("ERROR_MESSAGE")
                    if(!isAut){
                        val preferences = SharedPreferencesManager.pref
                        preferences.logout()
                        startActivity(
                            Intent(
                                this@AuditActivity, LoginActivity::class.java
                            )
                        )
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            },
            Response.ErrorListener { error -> Log.d("Tag", "error => $error") }) {
            override fun getBodyContentType(): String {
                return "application/json"
            }

            // Runs when the queue sends the request. For example, it produces
            // {"empNo":"E1","password":"a%2Fb","deviceId":"..."}, where the password is the
            // slash-escaped value computed at the top of checkDeviceValidity.
            override fun getBody(): ByteArray {
                val params = HashMap<String?, String?>()
                params["empNo"] = empNo
                params["password"] = passwordEncoded
                params["deviceId"] = deviceId

                return JSONObject(params).toString().toByteArray(Charset.forName(
                    StandardCharsets.UTF_8.name()
                ))
            }
        }
        requestQueue.add(postReq)
    }

    // Escapes slashes in the password before it is sent
    fun UrlEncode(pass: String): String {
        // For example, "ab/c" becomes "ab%2Fc". The ignoreCase flag makes no difference for "/",
        // and every other character is left unchanged.
        var newPass = pass.replace("/","%2F",true)
        return newPass
    }

    override fun onResume() {
        super.onResume()
        val nik = SharedPreferencesManager.pref.empNo!!
        val password = SharedPreferencesManager.pref.pass!!
        val deviceId =
            Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
        checkDeviceValidity(nik,password,deviceId)
    }

    override fun onDestroy() {
        // Stopping the queue halts its dispatch threads. Clearing the field means any later
        // checkDeviceValidity call builds a fresh queue.
        auditQueue?.stop()
        auditQueue = null
        super.onDestroy()
    }
}
