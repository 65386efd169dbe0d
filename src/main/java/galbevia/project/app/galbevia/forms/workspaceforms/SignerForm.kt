package galbevia.project.app.galbevia.forms.workspaceforms

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.forms.TextFieldsForm
import galbevia.project.app.galbevia.forms.signature.SignatureFormActivity

/**
 * A page of a witness's or GU's data, prefixed with who it is (the argument SIGNER); its button
 * btnSignature opens the signature pad for that person.
 */
abstract class SignerForm(layout: Int, fields: List<String>) : TextFieldsForm(layout, fields) {
    override fun getKeyPrefix(): String = arguments?.getString(SignatureFormActivity.SIGNER).orEmpty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.btnSignature).setOnClickListener {
            startActivity(Intent(requireContext(), SignatureFormActivity::class.java).putExtras(requireArguments()))
        }
    }
}

/** The container's pages' arguments: its extras, with [signer] as SIGNER. */
fun signerArguments(extras: Bundle?, signer: String): Bundle =
    Bundle(extras ?: Bundle()).apply { putString(SignatureFormActivity.SIGNER, signer) }
