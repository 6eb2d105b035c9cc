package id.co.dravavel.retail.Pages.Audit

/**
 * These are argument keys for this file's fragment bundle.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
