/*
 * A pick on the fragment's responsible-group spinner hides assignTo, shows loadingAssignTo and has
 * the fragment load the leader dropdown for the group text after splitSelected. With nothing
 * selected, assignTo gets the disabled background.
 */
package id.co.dravavel.retail.Pages.Ticket

import android.view.View
import android.widget.AdapterView
import id.co.dravavel.retail.R

class ResponsibleGroupSelectionResetListener(
    private val fragment: TicketSolverFragment
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val ResponsibleGroup: String = fragment.responsibleGroupSpinner!!.selectedItem.toString()
        val binding = fragment.binding

        binding.assignTo.setBackgroundResource(R.drawable.spinner_bg)
        binding.assignTo.visibility = View.GONE
        binding.loadingAssignTo.visibility = View.VISIBLE

        fragment.getResponsibleLeaderDropdown(fragment.splitSelected(ResponsibleGroup))
        // Sets the enabled background again after the load call returns, replacing any background
        // that call set synchronously.
        binding.assignTo.setBackgroundResource(R.drawable.spinner_bg)
    }

    override fun onNothingSelected(p0: AdapterView<*>?) {
        val binding = fragment.binding
        binding.assignTo.setBackgroundResource(R.drawable.spinner_bg_disabled)
    }
}
