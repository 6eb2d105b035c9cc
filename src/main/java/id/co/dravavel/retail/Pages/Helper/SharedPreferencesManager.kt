/*
 * Keeps the signed-in employee's session, check-in, audit and selection state in one private
 * SharedPreferences file, reached through the nested pref singleton. init must run once with a
 * Context before any other member, because every getter and setter dereferences the stored
 * instance with !! and throws NullPointerException if it is still null. Getters read one key with
 * a fixed default. Setters write one or two keys through an editor and apply(), while checkOut,
 * removeSelectedSetoranSite, clearRKBAndAudit and logout remove groups of keys. The property block
 * at the end calls the same functions, so both styles see the same stored values.
 */
package id.co.dravavel.retail.Pages.Helper

import android.content.Context
import android.content.SharedPreferences

class SharedPreferencesManager {
    object pref {
        /**
         * These string values are the names written to the file; changing one leaves values stored
         * under the old name unread.
         */
        val PREFERENCES = "Prefs"
        val NAME_KEY = "EMP_NAME"
        val EMP_NO_KEY = "EMP_NO"
        val PASS_KEY = "PASSWORD"
        val GROUP_CODE_KEY = "GROUP_CODE"
        val POSITION_KEY = "POSITION"
        val IS_LOGGED_IN_KEY = "IS_LOGGED_IN"
        val IS_CHECKED_IN_KEY = "IS_CHECKED_IN"
        val CHECK_IN_SITE_KEY = "CHECK_IN_SITE"
        val CHECK_IN_SITE_DESC_KEY = "CHECK_IN_SITE_DESC"
        val SELECTED_SITE_KEY = "SELECTED_SITE_KEY"
        val SELECTED_SITE_DESC_KEY = "SELECTED_SITE_DESC_KEY"
        val IS_DOING_AUDIT_KEY = "IS_DOING_AUDIT"
        val RKB_SCH_TRX_ID_KEY = "RKB_SCH_TRX_ID"
        val AUDIT_RESULT_TRX_ID_KEY = "AUDIT_RESULT_TRX_ID"
        val CHECK_IN_SYS_NO_KEY = "CHECK_IN_SYS_NO"
        val TOKEN_KEY = "TOKEN"
        val ARR_SITE_CODE: List<String>? = null
        val DEFAULT_SITE_CODE = "DEFAULT_SITE_CODE"
        val IS_GROUP_LEADER = "IS_GROUP_LEADER"
        val SELECTED_STATUS_DESC_KEY = "SELECTED_STATUS_DESC_KEY"
        val SELECTED_STATUS_VAL_KEY = "SELECTED_STATUS_VAL_KEY"

        /**
         * Holds the single SharedPreferences instance shared by every member; it stays null until
         * init assigns it.
         */
        private var sharedPreferences: SharedPreferences? = null

        fun init(context: Context) {
            // Only the first call assigns, so later calls with another Context keep the existing
            // instance. The file is named after the app's package, and MODE_PRIVATE limits access
            // to this app.
            if (sharedPreferences == null) {
                sharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

            }
        }

        private fun getSharedPreferences(context: Context): SharedPreferences {
            return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        }

        fun getDefaultSiteCode(): String? {
            // Falls back to an empty string rather than null, so a caller testing for null never
            // sees the unset case here.
            return sharedPreferences!!.getString(DEFAULT_SITE_CODE, "")
        }
        fun getName(): String? {
            return sharedPreferences!!.getString(NAME_KEY, null)
        }

        fun getEmpNo(): String? {
            return sharedPreferences!!.getString(EMP_NO_KEY, null)
        }

        fun getPass(): String? {
            return sharedPreferences!!.getString(PASS_KEY, null)
        }

        fun getToken(): String? {
            return sharedPreferences!!.getString(TOKEN_KEY, null)
        }

        fun getarrSiteCode(): String? {
            return sharedPreferences!!.getString("ARR_SITE_CODE", null)
        }

        fun getGroupCode(): String? {
            return sharedPreferences!!.getString(GROUP_CODE_KEY, null)
        }

        fun getPosition(): String? {
            return sharedPreferences!!.getString(POSITION_KEY, null)
        }

        fun isLoggedIn(): Boolean {
            // Boolean flags default to false, so a fresh install or a cleared file reads as logged
            // out, not checked in, not auditing and not a group leader.
            return sharedPreferences!!.getBoolean(IS_LOGGED_IN_KEY, false)
        }

        fun isCheckedIn(): Boolean {
            return sharedPreferences!!.getBoolean(IS_CHECKED_IN_KEY, false)
        }

        fun getCheckInSite(): String? {
            return sharedPreferences!!.getString(CHECK_IN_SITE_KEY, null)
        }

        fun getSelectedSite(): String? {
            // The fallback here and in the next three getters is the four-letter text "null", not
            // a null reference. A missing value therefore arrives as a non-null String, and
            // callers must compare against that text to detect it.
            return sharedPreferences!!.getString(SELECTED_SITE_KEY, "null")
        }

        fun getSelectedSiteDesc(): String? {
            return sharedPreferences!!.getString(SELECTED_SITE_DESC_KEY, "null")
        }

        fun getStatusDesc(): String? {
            return sharedPreferences!!.getString(SELECTED_STATUS_DESC_KEY, "null")
        }
        fun getStatusVal(): String? {
            return sharedPreferences!!.getString(SELECTED_STATUS_VAL_KEY, "null")
        }
        fun getCheckInSiteDesc(): String? {
            return sharedPreferences!!.getString(CHECK_IN_SITE_DESC_KEY, null)
        }

        fun isDoingAudit(): Boolean {
            return sharedPreferences!!.getBoolean(IS_DOING_AUDIT_KEY, false)
        }

        fun getRKBTrxId(): String? {
            return sharedPreferences!!.getString(RKB_SCH_TRX_ID_KEY, null)
        }

        fun getAuditTrxId(): String? {
            return sharedPreferences!!.getString(AUDIT_RESULT_TRX_ID_KEY, null)
        }

        fun getCheckInSysNo(): String? {
            return sharedPreferences!!.getString(CHECK_IN_SYS_NO_KEY, null)
        }

        fun isGroupLeader(): Boolean {
            return sharedPreferences!!.getBoolean(IS_GROUP_LEADER, false)
        }

        fun setName(name: String?) {
            // Each setter opens its own editor and finishes with apply(), which updates the
            // in-memory values at once and writes to disk in the background. Passing null as a
            // String value removes the key, after which the getter returns its default.
            val editor = sharedPreferences!!.edit()
            editor.putString(NAME_KEY, name)
            editor.apply()
        }
        fun setDefaultSiteCode(siteCode: String?) {
            val editor = sharedPreferences!!.edit()
            editor.putString(DEFAULT_SITE_CODE, siteCode)
            editor.apply()
        }
        fun setEmpNo(empNo: String?) {
            val editor = sharedPreferences!!.edit()
            editor.putString(EMP_NO_KEY, empNo)
            editor.apply()
        }

        fun setPass(pass: String?) {
            val editor = sharedPreferences!!.edit()
            editor.putString(PASS_KEY, pass)
            editor.apply()
        }

        fun setToken(token: String?) {
            val editor = sharedPreferences!!.edit()
            editor.putString(TOKEN_KEY, token)
            editor.apply()
        }

        fun setGroupCode(groupCode: String?) {
            val editor = sharedPreferences!!.edit()
            editor.putString(GROUP_CODE_KEY, groupCode)
            editor.apply()
        }

        fun setPosition(position: String?) {
            val editor = sharedPreferences!!.edit()
            editor.putString(POSITION_KEY, position)
            editor.apply()
        }

        fun setLoggedIn(loggedIn: Boolean) {
            val editor = sharedPreferences!!.edit()
            editor.putBoolean(IS_LOGGED_IN_KEY, loggedIn)
            editor.apply()
        }

        fun setCheckedIn(checkIn: Boolean) {
            val editor = sharedPreferences!!.edit()
            editor.putBoolean(IS_CHECKED_IN_KEY, checkIn)
            editor.apply()
        }

        fun setCheckInSite(siteCode: String?, siteDescription: String?) {
            // Code and description share one editor and one apply(), so readers never see one
            // updated without the other.
            val editor = sharedPreferences!!.edit()
            editor.putString(CHECK_IN_SITE_KEY, siteCode)
            editor.putString(CHECK_IN_SITE_DESC_KEY, siteDescription)
            editor.apply()
        }

        fun setSelectedSetoranSite(siteCode: String?, siteDescription: String?) {
            // Site code and description are written in one edit and read back by getSelectedSite
            // and getSelectedSiteDesc.
            val editor = sharedPreferences!!.edit()
            editor.putString(SELECTED_SITE_KEY, siteCode)
            editor.putString(SELECTED_SITE_DESC_KEY, siteDescription)

            editor.apply()
        }

        fun setSelectedSetoranStatus(description: String?, value: String?) {
            val editor = sharedPreferences!!.edit()
            editor.putString(SELECTED_STATUS_DESC_KEY, description)
            editor.putString(SELECTED_STATUS_VAL_KEY, value)
            editor.apply()
        }

        fun setDoingAudit(doingAudit: Boolean) {
            val editor = sharedPreferences!!.edit()
            editor.putBoolean(IS_DOING_AUDIT_KEY, doingAudit)
            editor.apply()
        }

        fun setGroupLeader(isLeader: Boolean) {
            val editor = sharedPreferences!!.edit()
            editor.putBoolean(IS_GROUP_LEADER, isLeader)
            editor.apply()
        }

        fun setRKBTrxId(position: String?) {
            val editor = sharedPreferences!!.edit()
            editor.putString(RKB_SCH_TRX_ID_KEY, position)
            editor.apply()
        }

        fun setCheckInSysNo(sysNo: String?) {
            val editor = sharedPreferences!!.edit()
            editor.putString(CHECK_IN_SYS_NO_KEY, sysNo)
            editor.apply()
        }

        fun setAuditTrxId(position: String?) {
            val editor = sharedPreferences!!.edit()
            editor.putString(AUDIT_RESULT_TRX_ID_KEY, position)
            editor.apply()
        }

        fun checkOut() {
            // Resets only the check-in part of the session: the checked-in and audit flags become
            // false, and the check-in site pair is removed. The employee data, token, check-in
            // system number and the RKB and audit transaction IDs are kept.
            val editor = sharedPreferences!!.edit()
            editor.putBoolean(IS_CHECKED_IN_KEY, false)
            editor.putBoolean(IS_DOING_AUDIT_KEY, false)
            editor.remove(CHECK_IN_SITE_KEY)
            editor.remove(CHECK_IN_SITE_DESC_KEY)
            editor.apply()
        }

        fun removeSelectedSetoranSite() {
            val editor = sharedPreferences!!.edit()
            editor.remove(SELECTED_SITE_KEY)
            editor.remove(SELECTED_SITE_DESC_KEY)
            editor.apply()
        }

        fun clearRKBAndAudit() {
            // Removes both transaction IDs together; afterwards getRKBTrxId and getAuditTrxId
            // return null.
            val editor = sharedPreferences!!.edit()
            editor.remove(RKB_SCH_TRX_ID_KEY)
            editor.remove(AUDIT_RESULT_TRX_ID_KEY)
            editor.apply()
        }

        fun logout() {
            val editor = sharedPreferences!!.edit()
            // clear() drops every key in the file, not just the login fields. This includes the
            // default site code, the site list text, USER_KEY and APP_SETTING.
            editor.clear()
            editor.apply()
        }

        // Stores the list in its toString() form
        fun ARR_SITE_CODE(arrSiteCode: List<String>?) {
            val editor = sharedPreferences!!.edit()
            // For listOf("A01", "B02") the stored text is "[A01, B02]", and a null list stores
            // "null". getarrSiteCode returns this text as is, without parsing it back into a list.
            editor.putString("ARR_SITE_CODE", arrSiteCode.toString())
            editor.apply()
        }

        // Property forms of the functions above, for the callers that read and write them as properties
        var name: String? @JvmName("name") get() = getName() @JvmName("name") set(value) = setName(value)
        var empNo: String? @JvmName("empNo") get() = getEmpNo() @JvmName("empNo") set(value) = setEmpNo(value)
        var pass: String? @JvmName("pass") get() = getPass() @JvmName("pass") set(value) = setPass(value)
        var token: String? @JvmName("token") get() = getToken() @JvmName("token") set(value) = setToken(value)
        var groupCode: String? @JvmName("groupCode") get() = getGroupCode() @JvmName("groupCode") set(value) = setGroupCode(value)
        var position: String? @JvmName("position") get() = getPosition() @JvmName("position") set(value) = setPosition(value)
        /**
         * Its getter is named loggedIn on the JVM because the function isLoggedIn() already holds
         * that name and signature.
         */
        var isLoggedIn: Boolean @JvmName("loggedIn") get() = isLoggedIn() @JvmName("loggedIn") set(value) = setLoggedIn(value)
        val isCheckedIn: Boolean @JvmName("checkedIn") get() = isCheckedIn()
        /**
         * isCheckedIn and checkedIn both read IS_CHECKED_IN_KEY, and only checkedIn can write it.
         */
        var checkedIn: Boolean @JvmName("checkedInValue") get() = isCheckedIn() @JvmName("checkedIn") set(value) = setCheckedIn(value)
        var groupLeader: Boolean @JvmName("groupLeader") get() = isGroupLeader() @JvmName("groupLeader") set(value) = setGroupLeader(value)
        var checkInSite: String?
            @JvmName("checkInSite") get() = getCheckInSite()
            /**
             * This setter writes only the site code, unlike setCheckInSite, so the stored
             * description keeps whatever value it had.
             */
            @JvmName("checkInSite") set(value) = sharedPreferences!!.edit().putString(CHECK_IN_SITE_KEY, value).apply()
        val checkInSiteDesc: String? @JvmName("checkInSiteDesc") get() = getCheckInSiteDesc()
        var checkInSysNo: String? @JvmName("checkInSysNo") get() = getCheckInSysNo() @JvmName("checkInSysNo") set(value) = setCheckInSysNo(value)
        var RKBTrxId: String? @JvmName("RKBTrxId") get() = getRKBTrxId() @JvmName("RKBTrxId") set(value) = setRKBTrxId(value)
        val auditTrxId: String? @JvmName("auditTrxId") get() = getAuditTrxId()
        /**
         * selectedSite and selectedSiteDesc carry over the "null" text fallback of their getter
         * functions.
         */
        val selectedSite: String? @JvmName("selectedSite") get() = getSelectedSite()
        val selectedSiteDesc: String? @JvmName("selectedSiteDesc") get() = getSelectedSiteDesc()
        var userKey: String?
            @JvmName("userKey") get() = sharedPreferences!!.getString("USER_KEY", null)
            @JvmName("userKey") set(value) = sharedPreferences!!.edit().putString("USER_KEY", value).apply()
        var appSetting: String?
            @JvmName("appSetting") get() = sharedPreferences!!.getString("APP_SETTING", null)
            @JvmName("appSetting") set(value) = sharedPreferences!!.edit().putString("APP_SETTING", value).apply()

        private fun SharedPreferencesManager() {}
    }
}
