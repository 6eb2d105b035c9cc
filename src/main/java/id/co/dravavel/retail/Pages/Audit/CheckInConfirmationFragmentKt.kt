package id.co.dravavel.retail.Pages.Audit

/**
 * Argument keys that nothing in these files reads.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
