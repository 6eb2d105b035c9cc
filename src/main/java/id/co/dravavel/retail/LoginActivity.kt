/*
 * Signs a user in against the retail server's mobile login endpoint and keeps the session in pref.
 * On create it initialises pref, forwards an already logged-in user to MainActivity, then wires
 * the login, forgot-password and FAQ controls. A login click encrypts the password with AesEnc,
 * escapes its slashes, and posts the employee number, password and the device's ANDROID_ID as JSON
 * through Volley. On an authenticated reply it writes the returned profile and token into pref
 * before opening MainActivity. Failures show through onSNACK, and the back key needs two presses
 * to exit.
 */
package id.co.dravavel.retail

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.material.snackbar.Snackbar
import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Pages.FAQ.FAQActivity
import id.co.dravavel.retail.Pages.Helper.AESEncryption.AesEnc
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager.pref
import id.co.dravavel.retail.databinding.ActivityLoginBinding
import org.json.JSONException
import org.json.JSONObject

class LoginActivity : AppCompatActivity() {

    /**
     * Counts back presses; it is only ever incremented, so once it reaches 1 every later press
     * exits.
     */
    var backButtonCount: Int = 0
    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // pref must be initialised before isLoggedIn is read below and before the response
        // listener writes into it.
        pref.init(applicationContext)
        lateinit var progressBar: ProgressDialog
        // onCreate does not return after this launch, so the login layout and its listeners are
        // still built.
        if (pref.isLoggedIn) {
            val move = Intent(this, MainActivity::class.java)
            startActivity(move)
        }

        binding = ActivityLoginBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Read once per screen creation and sent with every login attempt made from it.
        val deviceId = Settings.Secure.getString(this@LoginActivity.contentResolver, Settings.Secure.ANDROID_ID)

        binding.txtversion.text = "v2.0.54"

        binding.btnLogin.setOnClickListener {

            val empNo = binding.txtUsername.text.toString()
            var password = binding.txtPassword.text.toString()

            try {
                password = AesEnc.encrypt(password).toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            progressBar = ProgressDialog(this@LoginActivity)
            progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER)
            progressBar.setTitle("Mengauthentikasi")
            progressBar.setMessage("Mohon Tunggu")
            progressBar.setCancelable(false)
            progressBar.show()

            // The encrypted password is stored as is; only the request body gets the URL-encoded form
            val refpassword = password
            // The body is built later in getBody, which reads this variable when Volley sends the
            // request, so it sees the slash-escaped value.
            password = UrlEncode(password)

            val queue = Volley.newRequestQueue(this@LoginActivity.applicationContext)
            val url = ActionUrl().RETAIL_URL + "api/mobilelogin"
            val strRequest: StringRequest = object : StringRequest(Method.POST, url,
                Response.Listener { response ->

                    try {

                        val obj = JSONObject(response)
                        val isAuth = obj.getBoolean("IS_AUTHENTICATED")

                        // Read before the isAuth check, so a reply without ERROR_MESSAGE lands in
                        // the JSONException handler even when authentication succeeded.
                        val errorMessage = obj.getString("ERROR_MESSAGE")
                        if (isAuth) {

                            // Setting isLoggedIn here makes the next onCreate forward straight to
                            // MainActivity.
                            pref.let {
                                it.name = obj.getString("EMP_NAME")
                                it.empNo = obj.getString("EMP_NO")
                                it.pass = refpassword
                                it.groupCode = obj.getString("GROUP_CODE")
                                it.position = obj.getString("POSITION")
                                it.isLoggedIn = true
                                it.token = obj.getString("TOKEN")
                            }

                            val move = Intent(this, MainActivity::class.java)
                            startActivity(move)
                        } else {
                            val mainLayout = findViewById<View>(android.R.id.content)
                            onSNACK(mainLayout, errorMessage)
                        }

                        // The spinner is non-cancelable, so every path through both listeners
                        // dismisses it: success, rejected login, unparsable reply and network
                        // error.
                        progressBar.dismiss()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        progressBar.dismiss()
                    }
                },
                Response.ErrorListener { error ->
                    Log.d("Tag", "error => $error")
                    val mainLayout = findViewById<View>(android.R.id.content)
                    progressBar.dismiss()
                    onSNACK(mainLayout, "Something went wrong, please check your internet connection!")
                }) {

                override fun getBodyContentType(): String {
                    return "application/json"
                }

                // Builds a flat JSON object with the keys empNo, password and deviceId, matching
                // the application/json content type above, and encodes it as UTF-8.
                override fun getBody(): ByteArray {

                    val params2: MutableMap<String, String> = HashMap()
                    params2["empNo"] = empNo
                    params2["password"] = password
                    params2["deviceId"] = deviceId

                    val body = JSONObject(params2).toString()

                    return body.toByteArray(Charsets.UTF_8)
                }
            }
            queue.add(strRequest)

        }

        binding.btnForgotPassword.setOnClickListener {
            val mainLayout = findViewById<View>(android.R.id.content)
            onSNACK(mainLayout, "Contact your IT Admin to reset password")
        }

        val content = SpannableString("Pertanyaan Umum")
        content.setSpan(UnderlineSpan(), 0, content.length, 0)
        binding.txtFaq.text = content

        binding.txtFaq.setOnClickListener {
            val mv = Intent(this, FAQActivity::class.java)
            startActivity(mv)
        }

    }

    // Snack bar custom message
    fun onSNACK(view: View, text: String) {

        val snackbar = Snackbar
            .make(view, text, Snackbar.LENGTH_LONG)
            .setAction("Action", null)
        snackbar.setActionTextColor(Color.WHITE)

        val sbView: View = snackbar.getView()
        sbView.setBackgroundResource(R.color.colorOrange)

        // The text view is looked up by the Material library's snackbar_text id so that its
        // colour, size, font and alignment can be set.
        val textView = sbView.findViewById(com.google.android.material.R.id.snackbar_text) as TextView
        textView.setTextColor(Color.WHITE)
        textView.setTextSize(14f)
        textView.setTypeface(ResourcesCompat.getFont(applicationContext, R.font.questrial))
        textView.gravity = Gravity.CENTER_HORIZONTAL

        snackbar.show()

    }

    /**
     * Only slashes are escaped: "ab/c+d" becomes "ab%2Fc+d", and every other character passes
     * through unchanged. The ignoreCase flag has no effect on "/".
     */
    fun UrlEncode(text: String): String {
        return text.replace("/", "%2F", true)
    }

    override fun onBackPressed() {

        if (backButtonCount >= 1) {
            // finishAffinity closes this activity together with those below it in the same task.
            finishAffinity()
        } else {
            Toast.makeText(this, "Tekan sekali lagi untuk keluar.", Toast.LENGTH_SHORT).show()
            backButtonCount++
        }
    }
}
