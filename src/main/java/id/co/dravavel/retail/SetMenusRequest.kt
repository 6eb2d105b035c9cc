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

    // Volley's constructor sets a policy before activity is assigned, so it is set again here
    init {
        setRetryPolicy(retryPolicy)
    }

    // The given policy is ignored; the activity's timeout with 3 retries is always used
    override fun setRetryPolicy(retryPolicy: RetryPolicy): Request<*> {
        return super.setRetryPolicy(
            DefaultRetryPolicy(
                (activity as MainActivity?)?.MY_DEFAULT_TIMEOUT_MS ?: DefaultRetryPolicy.DEFAULT_TIMEOUT_MS,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
        )
    }

}
