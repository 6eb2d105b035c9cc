/*
 * The backend's POI check-in endpoints, for the stub server (see StubServer.kt): points of
 * interest come from the "pois" table of stubs/data.json (the tolerance is a general variable,
 * CoreApi.kt);
 * check-ins are kept in "checkins".
 */
package id.co.dravavel.retail.stub

import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object PoiApi {
    private fun rows(s: StubServer, table: String) = s.table(table).let { t -> (0 until t.length()).map { t.getJSONObject(it) } }

    fun register(s: StubServer) {
        s.post("api/searchpoi") { c ->
            val query = (c.arg("search_query") ?: "").lowercase()
            JSONObject().put("result", JSONArray(rows(s, "pois").filter { it.getString("POI_LABEL").lowercase().contains(query) }))
        }
        s.post("api/insertpoi") { c ->
            var sysNo = c.arg("poi_sysno") ?: "0"
            if (sysNo == "0") {
                // a POI typed in by hand becomes a new POI
                sysNo = (rows(s, "pois").maxOfOrNull { it.getInt("POI_SYS_NO") }?.plus(1) ?: 1).toString()
                s.table("pois").put(JSONObject().put("POI_SYS_NO", sysNo).put("POI_LABEL", c.arg("poi_label"))
                    .put("POI_ADDRESS", c.arg("poi_address")).put("POI_LATITUDE", c.arg("poi_latitude"))
                    .put("POI_LONGITUDE", c.arg("poi_longitude")))
            }
            val checkin = JSONObject().put("SYS_NO", (s.table("checkins").length() + 1).toString())
                .put("EMP_NO", c.arg("creation_user_id")).put("CATEGORY", c.arg("cico_category"))
                .put("TRX_TYPE", c.arg("trx_type")).put("POI_SYS_NO", sysNo).put("LABEL", c.arg("poi_label"))
                .put("LATITUDE", c.arg("poi_latitude")).put("LONGITUDE", c.arg("poi_longitude"))
                .put("DEVICE_ID", c.arg("device_id"))
                .put("TIME_IN", SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(Date()))
            s.table("checkins").put(checkin)
            JSONObject().put("message", "success").put("sysNo", checkin.getString("SYS_NO"))
        }
    }
}
