package id.co.dravavel.retail

import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.toolbox.StringRequest

class SetMenusRequest(
    url: String?,
    val activity: MainActivity,
    responseListener: Response.Listener<String?>?,
    errorListener: Response.ErrorListener?
) : StringRequest(Method.GET,url,responseListener,errorListener) {

    // The given policy is ignored; the activity's timeout with 3 retries is always used
    override fun setRetryPolicy(retryPolicy: RetryPolicy): Request<*> {
        return super.setRetryPolicy(
            DefaultRetryPolicy(
                activity.MY_DEFAULT_TIMEOUT_MS,
                3,
                1.0f
            )
        )
    }

}
