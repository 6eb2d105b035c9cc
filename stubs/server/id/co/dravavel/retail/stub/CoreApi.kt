/*
 * The backend's log-in endpoints, for the stub server (see StubServer.kt): employees come from the
 * "employees" table of stubs/data.json; the password arrives AES-encrypted as the app encrypts it.
 */
package id.co.dravavel.retail.stub

import org.json.JSONArray
import org.json.JSONObject
import java.time.LocalDate
import java.time.format.DateTimeFormatter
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
        return s.rows("employees").firstOrNull { it.getString("EMP_NO") == empNo }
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

    /** An uploaded file's row in "uploads" ({NAME, DATA base64}), by its stored name. */
    fun upload(s: StubServer, name: String?): JSONObject? = s.rows("uploads").firstOrNull { it.getString("NAME") == name }

    fun register(s: StubServer) {
        // every area's file upload: kept in "uploads" under "[dir/]yyyyMM/file" (".png" added to a
        // name without one), and that stored name answered as plain text
        s.post("UploadFile/UploadFile2") { c ->
            val bytes = c.files["file"]
            val file = c.params["file"]
            if (bytes == null || bytes.isEmpty() || file.isNullOrEmpty()) return@post StubServer.Reply(400, """{"Message":"File tidak ada"}""".toByteArray())
            val month = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMM"))
            val name = listOfNotNull(c.params["dir"]?.ifEmpty { null }, month, if (file.contains('.')) file else "$file.png").joinToString("/")
            val uploads = s.table("uploads")
            for (i in uploads.length() - 1 downTo 0) if (uploads.getJSONObject(i).getString("NAME") == name) uploads.remove(i)
            uploads.put(JSONObject().put("NAME", name).put("DATA", Base64.getEncoder().encodeToString(bytes)))
            name
        }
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
        // general variables ("lookUpVariables"), by name or name prefix
        s.get("api/LookUpVariable") { c ->
            val prefix = c.arg("var") ?: ""
            JSONObject().put("data", JSONArray(s.rows("lookUpVariables").filter { it.getString("VARIABLE").startsWith(prefix) }
                .map { JSONObject().put("DESCRIPTION", it.getString("DESCRIPTION")).put("VALUE", it.getString("VALUE")) }))
        }
        s.post("api/mobilelogin/ValidateLogin") { c ->
            val refused = refusal(employee(s, c.arg("empNo")), c.arg("password"), c.arg("deviceId"))
            JSONObject().put("IS_AUTHENTICATED", refused == null).put("ERROR_MESSAGE", refused ?: "")
        }
    }
}
