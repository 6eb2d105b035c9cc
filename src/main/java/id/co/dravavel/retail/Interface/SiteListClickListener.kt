/*
 * Callbacks for tapping a site row, with its code and description, and for search text changes.
 */
package id.co.dravavel.retail.Interface

import android.view.View

interface SiteListClickListener {
    fun onItemClicked(view: View, siteCode: String, siteDescription: String)
    fun onSrcTxtChanged(newText: String)
}
