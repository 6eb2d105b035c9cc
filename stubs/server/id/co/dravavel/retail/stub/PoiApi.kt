/*
 * The backend's POI check-in endpoints, for the stub server (see StubServer.kt): points of
 * interest come from the "pois" table of stubs/data.json (the tolerance is a general variable,
 * CoreApi.kt); a POI check-in is one of the employee's check-ins (AuditApi.kt).
 */
package id.co.dravavel.retail.stub

import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object PoiApi {

    fun register(s: StubServer) {
        s.post("api/searchpoi") { c ->
            val query = (c.arg("search_query") ?: "").lowercase()
            JSONObject().put("result", JSONArray(s.rows("pois").filter { it.getString("POI_LABEL").lowercase().contains(query) }))
        }
        s.post("api/insertpoi") { c ->
            var sysNo = c.arg("poi_sysno") ?: "0"
            if (sysNo == "0") {
                // a POI typed in by hand becomes a new POI
                sysNo = (s.rows("pois").maxOfOrNull { it.getInt("POI_SYS_NO") }?.plus(1) ?: 1).toString()
                s.table("pois").put(JSONObject().put("POI_SYS_NO", sysNo).put("POI_LABEL", c.arg("poi_label"))
                    .put("POI_ADDRESS", c.arg("poi_address")).put("POI_LATITUDE", c.arg("poi_latitude"))
                    .put("POI_LONGITUDE", c.arg("poi_longitude")))
            }
            // the check-in joins the employee's site check-ins ("audit_checkins", AuditApi.kt): the
            // audit home checks out of it and the history lists it
            val no = ((s.rows("audit_checkins").maxOfOrNull { it.getInt("RKB_CICO_SYS_NO") } ?: 0) + 1).toString()
            s.table("audit_checkins").put(JSONObject().put("RKB_CICO_SYS_NO", no).put("RKB_CICO_EMP_NO", c.arg("creation_user_id"))
                .put("RKB_CICO_SITE_CODE", "POI-$sysNo").put("RKB_CICO_SITE_DESCRIPTION", c.arg("poi_label"))
                .put("RKB_CICO_TRX_TYPE", c.arg("trx_type")).put("RKB_CICO_CATEGORY", c.arg("cico_category"))
                .put("RKB_CICO_LATITUDE", c.arg("poi_latitude")?.toDouble()).put("RKB_CICO_LONGITUDE", c.arg("poi_longitude")?.toDouble())
                .put("RKB_CICO_DEVICE_ID", c.arg("device_id") ?: "")
                .put("RKB_CICO_DATE", SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date())))
            JSONObject().put("message", "success").put("sysNo", no)
        }
    }
}
