/*
 * Fires a name lookup on every change of the watched field. It clears the field error first, then
 * sends the employee number together with the encrypted content of the fragment's password field.
 */
package id.co.dravavel.retail.Pages.Setoran

import android.text.Editable
import android.text.TextWatcher

import com.google.android.material.textfield.TextInputLayout

import id.co.dravavel.retail.Pages.Helper.AESEncryption.AesEnc


/**
 * Watches a password field and, on every keystroke, looks up the employee name using the employee
 * number and the encrypted text of the fragment's password field.
 */
class ConfirPasswordTextWatcher(
    private val pwdLayout: TextInputLayout, private val fragment: SetoranBankDetailFragment) : TextWatcher {
    private var pwdStr = ""

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        pwdStr = s.toString()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Any earlier error on the layout goes away as soon as the user types.
        pwdLayout.error = null
        // The value captured in beforeTextChanged is always overwritten here, so only the
        // encrypted current password is sent.
        pwdStr = AesEnc.encrypt(fragment.txtPassword.text.toString()).toString()

        // This runs once per keystroke, so typing a six-character password makes six calls to
        // getEmpName.
        fragment.getEmpName(fragment.employeeNo.text.toString(),pwdStr)

    }

    override fun afterTextChanged(s: Editable?) {

    }
}
