/*
 * Reacts to the fragment's responsible-group spinner. A pick hides assignTo, shows loadingAssignTo
 * and has the fragment load the leader dropdown for the group text after splitSelected. With
 * nothing selected, assignTo only gets the disabled background.
 */
package id.co.dravavel.retail.Pages.Ticket

import android.view.View
import android.widget.AdapterView
import id.co.dravavel.retail.R

class ResponsibleGroupSelectionListener(
    private val fragment: TicketSolverFragment
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Reads the spinner through the fragment, not adapterView; !! throws if
        // responsibleGroupSpinner is null.
        val ResponsibleGroup: String = fragment.responsibleGroupSpinner!!.selectedItem.toString()
        val binding = fragment.binding

        binding.assignTo.setBackgroundResource(R.drawable.spinner_bg)
        binding.assignTo.visibility = View.GONE
        binding.loadingAssignTo.visibility = View.VISIBLE

        fragment.getResponsibleLeaderDropdown(fragment.splitSelected(ResponsibleGroup))
    }

    override fun onNothingSelected(p0: AdapterView<*>?) {
        val binding = fragment.binding
        binding.assignTo.setBackgroundResource(R.drawable.spinner_bg_disabled)
    }
}
