/*
 * Two private argument-key constants, visible only inside this source file.
 */
package id.co.dravavel.retail.Pages.Driver

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
