/*
 * Single callback that receives a site code and a second string.
 */
package id.co.dravavel.retail.Interface

interface OnCloseAppListener {
    fun onCloseApp(
        siteCode: String,
        someValue: String,
    )
}
