/*
 * Stands in for com.anurag.multiselectionspinner (no registry here serves it): a text field that
 * opens a dialog of check boxes over its items; OK hands the checked items to the listener and
 * shows them joined. Only the members the app calls.
 */
package com.anurag.multiselectionspinner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MultiSpinner extends TextView {
    private final List<String> items = new ArrayList<>();
    private boolean[] checked = new boolean[0];
    private MultiSelectionSpinnerDialog.OnMultiSpinnerSelectionListener listener;
    private Activity activity;

    public MultiSpinner(Context context) {
        super(context);
    }

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes a tap on the spinner open its pick dialog. */
    public void initMultiSpinner(Activity activity, MultiSpinner spinner) {
        this.activity = activity;
        spinner.setOnClickListener(v -> showDialog());
    }

    /** The items to pick from (text only), and who is told the choice. */
    public void setAdapterWithOutImage(Activity activity, List<String> items,
                                       MultiSelectionSpinnerDialog.OnMultiSpinnerSelectionListener listener) {
        this.activity = activity;
        this.items.clear();
        if (items != null) this.items.addAll(items);
        this.checked = new boolean[this.items.size()];
        this.listener = listener;
    }

    private void showDialog() {
        new AlertDialog.Builder(activity != null ? activity : getContext())
                .setMultiChoiceItems(items.toArray(new String[0]), checked, (d, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("OK", (d, w) -> {
                    ArrayList<String> chosen = new ArrayList<>();
                    for (int i = 0; i < items.size(); i++) if (checked[i]) chosen.add(items.get(i));
                    setText(String.join(", ", chosen));
                    if (listener != null) listener.OnMultiSpinnerItemSelected(chosen);
                })
                .show();
    }
}
