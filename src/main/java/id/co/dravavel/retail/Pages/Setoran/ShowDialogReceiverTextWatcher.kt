/*
 * On every change of whatever field it is attached to, clears the layout's error and calls the
 * fragment's getEmpName with the employee number and the encrypted password text.
 */
package id.co.dravavel.retail.Pages.Setoran

import android.text.Editable
import android.text.TextWatcher

import com.google.android.material.textfield.TextInputLayout

import id.co.dravavel.retail.Pages.Helper.AESEncryption.AesEnc


/**
 * Watches a password field but reads the fragment's txtPassword rather than the text being
 * watched.
 */
class ShowDialogReceiverTextWatcher(
    private val pwdLayout: TextInputLayout, private val fragment: SetoranBankDetailFragment) : TextWatcher {
    private var pwdStr = ""

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        pwdStr = s.toString()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Typing removes any error message shown on the layout.
        pwdLayout.error = null
        // toString() turns a null result from encrypt into the string "null" instead of throwing.
        pwdStr = AesEnc.encrypt(fragment.txtPassword.text.toString()).toString()

        // Called once per change, so each typed character triggers another lookup.
        fragment.getEmpName(fragment.employeeNo.text.toString(),pwdStr)

    }

    override fun afterTextChanged(s: Editable?) {

    }
}
