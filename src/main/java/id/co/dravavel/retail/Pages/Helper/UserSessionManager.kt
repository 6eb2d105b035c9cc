package id.co.dravavel.retail.Pages.Helper

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import id.co.dravavel.retail.LoginActivity

class UserSessionManager {
    /**
     * fungsi ini digunakan untuk membuat preference data key value
     * Constant data preference
     */
    object session {
        var _context: Context? = null
        var preferences: SharedPreferences? = null
        var editor: SharedPreferences.Editor? = null

        fun UserSessionManager(context: Context?) {
            _context = context
            preferences = _context!!.getSharedPreferences(PREFER_NAME, PRIVATE_MODE)
            if (preferences != null) {
                editor = preferences!!.edit()
            }
        }

        // Mengecek login user
        fun IsUserLoggedIn(): Boolean {
            isUserLoggedIn = preferences!!.getBoolean(IS_USER_LOGIN, false)
            return isUserLoggedIn
        }

        // Cek login method akan cek user login status
        // jika false akan command ke halaman login activity
        // dan sebaliknya
        fun checkLogin(): Boolean {
            // jika user tidak login
            if (!IsUserLoggedIn()) {
                val i = Intent(_context, LoginActivity::class.java)
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                _context!!.startActivity(i)
                return true
            }
            return false
        }

        // Membuat Sesion Login
        fun createUserLoginSession(
            empNo: String?, empName: String?,
            empPassword: String?, position: String?,
            siteCode: String?, siteName: String?, siteAddress: String?
        ) {
            // isi sesion dengan login value
            editor!!.putBoolean(IS_USER_LOGIN, true)

            // Storing user data in preferences
            editor!!.putString(KEY_EMPPLOYEE_NO, empNo)
            editor!!.putString(KEY_EMPPLOYEE_NAME, empName)
            editor!!.putString(KEY_EMP_POSITION, position)
            // The password is kept only in the encrypted form the log-in sends, never as typed
            editor!!.putString(KEY_EMPPLOYEE_PASSWORD, empPassword?.let { AESEncryption.AesEnc.encrypt(it) })
            editor!!.putString(KEY_SITE_CODE, siteCode)
            editor!!.putString(KEY_SITE_NAME, siteName)
            editor!!.putString(KEY_SITE_ADDRESS, siteAddress)
            editor!!.commit()
        }

        fun createUserShiftSession(
            empNo: String?, empName: String?,
            transType: String?, selectedNo: String?, selectedName: String?
        ) {
            // Storing user data in preferences
            editor!!.putString(SHIFT_EMP_NO, empNo)
            editor!!.putString(SHIFT_EMP_NAME, empName)
            editor!!.putString(SHIFT_TRAMS_TYPE, transType)
            editor!!.putString(SHIFT_VAL_SELECTED_NO, selectedNo)
            editor!!.putString(SHIFT_VAL_SELECTED_NAME, selectedName)
            editor!!.commit()
        }

        /// Fungsi ini digunakan untuk log out atau hapus session
        fun logoutUser() {
            // hapus session data
            editor!!.clear()
            editor!!.commit()

            // After Logout redirect user to Login activity
            val i = Intent(_context, LoginActivity::class.java)
            // Closing menggunakan clear top flag
            // Menggunakan new task flag
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Staring log in activity
            _context!!.startActivity(i)
        }

        val PREFER_NAME = "UserSessionPref"
        val IS_USER_LOGIN = "IsUserLoggedIn"
        val KEY_EMPPLOYEE_NO = "empNo"
        val KEY_EMPPLOYEE_NAME = "empName"
        val KEY_EMPPLOYEE_PASSWORD = "empPassword"
        val KEY_SITE_CODE = "siteCode"
        val KEY_SITE_NAME = "siteName"
        val KEY_SITE_ADDRESS = "siteAddress"
        val KEY_EMP_POSITION = "Position"
        val SHIFT_EMP_NO = "shiftEmpNo"
        val SHIFT_EMP_NAME = "shiftEmpName"
        val SHIFT_TRAMS_TYPE = "shiftTransType"
        val SHIFT_NO = "shiftNo"
        val SHIFT_VAL_SELECTED_NO = "SelectedEmployeeNo"
        val SHIFT_VAL_SELECTED_NAME = "SelectedEmployeeName"
        val COUNT_JOB = "countJob"

        // mode file shared preference
        var PRIVATE_MODE = 0

        // masih login ?
        var isUserLoggedIn = false
    }
}
