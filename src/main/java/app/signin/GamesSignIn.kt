/*
 * Puts Google Sign-In with the games options behind SignInManager and treats the cached last
 * signed-in account as the signed-in state. If an account exists, signIn gives it straight to the
 * block. Otherwise it launches the sign-in activity from the fragment, and the fragment's
 * onActivityResult must be passed here to receive the account. A LiveData flag follows sign-in
 * results and sign-out.
 */
package app.signin

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import app.game.SignInManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions

class GamesSignIn(private val context: Context) : SignInManager {

    /**
     * This is seeded once from the cached account; afterwards only onActivityResult and signOut
     * change it.
     */
    private val signedIn = MutableLiveData(isSignedIn())

    private fun startSignIn(fragment: Fragment, requestCode: Int) {
        // This is checked again with the fragment's context; if an account is found here, nothing
        // is launched.
        if (GoogleSignIn.getLastSignedInAccount(fragment.requireContext()) == null) {
            // Need to sign in via Google.

            val signInOptions = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN
            val authenticator = GoogleSignIn.getClient(fragment.requireContext(), signInOptions)
            val signInIntent = authenticator.signInIntent

            fragment.startActivityForResult(signInIntent, requestCode)
        }
    }

    override fun signIn(fragment: Fragment, requestCode: Int, block: (GoogleSignInAccount) -> Unit) {

        val account = GoogleSignIn.getLastSignedInAccount(context)

        if (account != null) {

            block(account)

        } else {
            // On this path the block is not called; the account arrives later through
            // onActivityResult's listener.
            startSignIn(fragment, requestCode)
        }
    }

    override fun isSignedIn(): Boolean {
        val context = context
        return GoogleSignIn.getLastSignedInAccount(context) != null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?, expectedRequestCodes: List<Int>, listener: (Int, GoogleSignInAccount?) -> Unit) {

        // Results with any other request code are ignored and the listener is not called.
        if (expectedRequestCodes.contains(requestCode)) {
            // Any result code other than RESULT_OK reports null to the listener and leaves the
            // LiveData flag unchanged.
            if (resultCode == Activity.RESULT_OK) {
                val signInTask = GoogleSignIn.getSignedInAccountFromIntent(intent)
                val result = signInTask.result
                observeAccount().postValue(result != null)
                listener(requestCode, result)
            } else
                listener(requestCode, null)
        }
    }

    override fun signOut() {

        val signInOptions = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN
        val authenticator = GoogleSignIn.getClient(context, signInOptions)
        authenticator.signOut()
        // False is posted right after sign-out is requested, without waiting for the returned task
        // to complete.
        observeAccount().postValue(false)
    }

    override fun observeAccount(): MutableLiveData<Boolean> = signedIn

    override fun getAccount(): GoogleSignInAccount {
        // Throws IllegalStateException when no account is cached, so it only returns after a
        // completed sign-in.
        return GoogleSignIn.getLastSignedInAccount(context) ?: throw IllegalStateException("You must sign in google")
    }

}
