/*
 * On each change, encrypts the new text of the watched field itself. It passes that text, with the
 * employee number and the fragment's siteCode and depoDocNo, to getEmpNameReceiver.
 */
package id.co.dravavel.retail.Pages.Setoran

import android.text.Editable
import android.text.TextWatcher

import com.google.android.material.textfield.TextInputLayout

import id.co.dravavel.retail.Pages.Helper.AESEncryption.AesEnc


/**
 * Watches the password field and, on every keystroke, looks up the receiving employee with the
 * encrypted text typed so far.
 */
class ShowDialogTextWatcher(
    private val pwdLayout: TextInputLayout, private val fragment: SetoranBankDetailFragment) : TextWatcher {
    private var pwdStr = ""

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Captured before the change but replaced in onTextChanged before it is used.
        pwdStr = s.toString()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Typing clears any error already shown on the layout.
        pwdLayout.error = null
        // Encrypts the field's new text; the `!!` throws if encrypt returns null.
        pwdStr = AesEnc.encrypt(s.toString())!!

        // siteCode and depoDocNo must both be set before any typing, or this line throws on every
        // keystroke.
        fragment.getEmpNameReceiver(fragment.employeeNo.text.toString(),pwdStr,fragment.siteCode!!,fragment.depoDocNo!!)

    }

    override fun afterTextChanged(s: Editable?) {

    }
}
