/*
 * Declares file-private key names for the fragment's argument bundle.
 */
package id.co.dravavel.retail.Pages.Login

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
