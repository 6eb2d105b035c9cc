/*
 * The backend's log-in endpoints, for the stub server (see StubServer.kt): employees come from the
 * "employees" table of stubs/data.json; the password arrives AES-encrypted as the app encrypts it.
 */
package id.co.dravavel.retail.stub

import org.json.JSONObject
import java.util.Base64
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object CoreApi {
    /** The app's own key (AESEncryption.AesEnc); the server must decrypt what the app sends. */
    private const val AES_KEY = "YOUR_AES_KEY_16B"

    fun decrypt(value: String): String {
        val cipher = Cipher.getInstance("AES")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(AES_KEY.toByteArray(), "AES"))
        return String(cipher.doFinal(Base64.getDecoder().decode(value.replace("%2F", "/"))), Charsets.UTF_8)
    }

    fun employee(s: StubServer, empNo: String?): JSONObject? {
        val all = s.table("employees")
        return (0 until all.length()).map { all.getJSONObject(it) }.firstOrNull { it.getString("EMP_NO") == empNo }
    }

    /** Null when the employee, password and device pass; else the reason. */
    private fun refusal(emp: JSONObject?, password: String?, deviceId: String?): String? {
        if (emp == null) return "Employee number not registered"
        val plain = try { decrypt(password ?: "") } catch (e: Exception) { null }
        if (plain != emp.getString("PASSWORD")) return "Wrong password"
        val bound = emp.optString("DEVICE_ID")
        if (bound.isNotEmpty() && bound != deviceId) return "This account is already used on another device"
        return null
    }

    fun register(s: StubServer) {
        s.post("api/mobilelogin") { c ->
            // the log-in sends JSON {empNo, password, deviceId}; the deposit's password re-check
            // sends form fields EmpNo, Pwd, deviceID and reads EMP_NAME whatever the outcome
            val emp = employee(s, c.arg("empNo") ?: c.arg("EmpNo"))
            val refused = refusal(emp, c.arg("password") ?: c.arg("Pwd"), c.arg("deviceId") ?: c.arg("deviceID"))
            val out = JSONObject().put("IS_AUTHENTICATED", refused == null).put("ERROR_MESSAGE", refused ?: "")
                .put("EMP_NAME", emp?.getString("EMP_NAME") ?: "")
            if (refused == null) {
                // the first log-in binds the employee to the device
                if (emp!!.optString("DEVICE_ID").isEmpty()) emp.put("DEVICE_ID", c.arg("deviceId") ?: "")
                emp.put("TOKEN", UUID.randomUUID().toString())
                for (k in listOf("EMP_NAME", "EMP_NO", "GROUP_CODE", "POSITION", "TOKEN")) out.put(k, emp.getString(k))
            }
            out
        }
        s.post("api/mobilelogin/ValidateLogin") { c ->
            val refused = refusal(employee(s, c.arg("empNo")), c.arg("password"), c.arg("deviceId"))
            JSONObject().put("IS_AUTHENTICATED", refused == null).put("ERROR_MESSAGE", refused ?: "")
        }
    }
}
