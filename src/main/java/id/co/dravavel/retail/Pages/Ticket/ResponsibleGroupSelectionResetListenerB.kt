/*
 * Handles the fragment's responsible-group spinner. A pick swaps assignTo for loadingAssignTo and
 * asks the fragment for the leader dropdown of the splitSelected group text. No selection gives
 * assignTo the disabled drawable.
 */
package id.co.dravavel.retail.Pages.Ticket

import android.view.View
import android.widget.AdapterView
import id.co.dravavel.retail.R

class ResponsibleGroupSelectionResetListenerB(
    private val fragment: TicketSolverFragment
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val ResponsibleGroup: String = fragment.responsibleGroupSpinner!!.selectedItem.toString()
        val binding = fragment.binding

        binding.assignTo.setBackgroundResource(R.drawable.spinner_bg)
        binding.assignTo.visibility = View.GONE
        binding.loadingAssignTo.visibility = View.VISIBLE

        fragment.getResponsibleLeaderDropdown(fragment.splitSelected(ResponsibleGroup))
        // Applies the enabled background once more after getResponsibleLeaderDropdown returns,
        // overriding any background set synchronously inside that call.
        binding.assignTo.setBackgroundResource(R.drawable.spinner_bg)
    }

    override fun onNothingSelected(p0: AdapterView<*>?) {
        val binding = fragment.binding
        binding.assignTo.setBackgroundResource(R.drawable.spinner_bg_disabled)
    }
}
