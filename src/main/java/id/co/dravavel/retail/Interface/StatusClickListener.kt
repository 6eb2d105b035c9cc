/*
 * Single callback that reports a tapped view with its status description and code.
 */
package id.co.dravavel.retail.Interface

import android.view.View

interface StatusClickListener {
    fun onStatusCliked(view: View, statusDesc: String, statusCode: String)
}
