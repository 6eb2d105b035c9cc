/*
 * Callbacks a site list row raises for its task and audit buttons.
 */
package id.co.dravavel.retail.Interface

interface AuditSiteListClickListener {
    fun onTaskButtonClicked(siteCode: String)
    fun onAuditButtonClicked(count: Int)
}
