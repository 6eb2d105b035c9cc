/*
 * Stands in, only while src/main/java/.../Pages/Audit/QuestionCategoryFragment.kt is left out of the
 * build (tools/left-out.txt; the question screens are another issue's), for the audit's category
 * screen that the home and RKB screens open: an empty screen, so they compile and run. The build
 * drops this file by itself once the real one is brought in; then delete it.
 */
package id.co.dravavel.retail.Pages.Audit

import androidx.fragment.app.Fragment

class QuestionCategoryFragment : Fragment()
