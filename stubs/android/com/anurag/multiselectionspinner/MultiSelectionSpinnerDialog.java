/*
 * Stands in for com.anurag.multiselectionspinner (no registry here serves it): the selection
 * callback of MultiSpinner's pick dialog, with only what the app calls.
 */
package com.anurag.multiselectionspinner;

import java.util.List;

public class MultiSelectionSpinnerDialog {
    /** Told the items chosen when the pick dialog is confirmed. */
    public interface OnMultiSpinnerSelectionListener {
        void OnMultiSpinnerItemSelected(List<String> chosenItems);
    }
}
