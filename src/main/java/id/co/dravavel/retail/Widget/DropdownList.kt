/*
 * Fetches the site codes linked to an employee over HTTP with Volley, then shows the first one in
 * the main screen's site title. loadSiteCode builds the URL from ActionUrl's RETAIL_URL and parses
 * the response's "data" array into siteCodeModel entries. It then saves the first entry as the
 * selected site in SharedPreferencesManager. The response is handled asynchronously, so the title
 * and the preference change only after loadSiteCode has returned.
 */
package id.co.dravavel.retail.Widget

import android.content.Context
import android.util.Log
import android.widget.Toast

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import id.co.dravavel.retail.Helper.ActionUrl
import id.co.dravavel.retail.Pages.Helper.SharedPreferencesManager
import id.co.dravavel.retail.Pages.Setoran.SetoranHistoryFragment
import id.co.dravavel.retail.databinding.ActivityMainBinding

import org.json.JSONException
import org.json.JSONObject

class DropdownList {
    fun loadSiteCode(empNo : String?, ctx : Context, binding: ActivityMainBinding){
        // buat sitecode options
        val queue = Volley.newRequestQueue(ctx)
        val url = ActionUrl()
        var siteList = ArrayList<SetoranHistoryFragment.siteCodeModel>()

        // A null empNo is placed into the path as the text "null".
        val getSiteCodeURL = url.RETAIL_URL + "api/getSiteCodeFromEmpSelected/$empNo/"
        val getSiteCodeRequest = object : StringRequest(Request.Method.GET, getSiteCodeURL,
            Response.Listener { response ->
                try {
                    val jsonObj = JSONObject(response)
                    val jsonArr = jsonObj.getJSONArray("data")
                    for (x in 0 until jsonArr.length()){
                        val obj = jsonArr.getJSONObject(x)
                        val code = obj.getString("SITE_CODE")
                        val desc = obj.getString("SITE_DESCRIPTION")
                        siteList.add(SetoranHistoryFragment.siteCodeModel(code, desc, ""))
                    }

                    try {
                        // If "data" is empty, siteList[0] throws and the catch below sets the
                        // not-selected message. The saved site is then left unchanged.
                        binding.siteTitle.setText(siteList[0].siteCode + " - " + siteList[0].desc)
                        SharedPreferencesManager.pref.setSelectedSetoranSite(siteList[0].siteCode, siteList[0].desc)
                    }catch (ex : Exception){
                        binding.siteTitle.setText("Anda belum pilih site")
                    }
                }
                catch (e : JSONException){
                    e.printStackTrace()
                }
            },
            Response.ErrorListener {
                Log.d("Tag", "error => ${it}")
                try {
                    // networkResponse can be null when no response arrived, which falls through to
                    // the generic toast.
                    val responseBody = String(it.networkResponse.data, Charsets.UTF_8)
                    val jsonObj = JSONObject(responseBody)
                    // This shows the server's "Message" text. Any missing field or non-JSON body
                    // uses the generic toast instead.
                    var message = jsonObj.getString("Message")
                    Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show()
                }catch (ex : Exception){
                    Toast.makeText(
                        ctx,
                        "Something went wrong, please check your internet connection!",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }){
        }
        // A new request queue is created on every call.
        queue.add(getSiteCodeRequest)
    }
}
