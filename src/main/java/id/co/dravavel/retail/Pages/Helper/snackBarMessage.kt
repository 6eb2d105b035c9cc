/*
 * Shows a message in a Snackbar on the given view, with a red background for errors and a green
 * one for success.
 */
package id.co.dravavel.retail.Pages.Helper

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.View

import com.google.android.material.snackbar.Snackbar

class snackBarMessage {

    /**
     * view must be non-null. setDuration(5000) overrides LENGTH_LONG, so the bar stays for five
     * seconds.
     */
    fun msgError(msg: String?, view: View?) {
        val message = SpannableStringBuilder()
        message.append(msg)
        Snackbar.make(
            view!!,
            message,
            Snackbar.LENGTH_LONG
        ).setBackgroundTint(Color.parseColor("#c0392b"))
            .setDuration(5000).show()
    }

    fun msgSuccess(msg: String?, view: View?) {
        val message = SpannableStringBuilder()
        message.append(msg)
        Snackbar.make(
            view!!,
            message,
            Snackbar.LENGTH_LONG
        ).setBackgroundTint(Color.parseColor("#009845"))
            .setDuration(5000).show()
    }

}
