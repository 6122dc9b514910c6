/*
 * Google sign-in contract with status checks, sign-in from a Fragment, sign-out, a nullable
 * current account and a Boolean LiveData.
 */
package app.game

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import com.google.android.gms.auth.api.signin.GoogleSignInAccount

interface SignInManager {
    fun isSignedIn(): Boolean
    fun signIn(fragment: Fragment,
               requestCode: Int = 102,
               callback: (GoogleSignInAccount) -> Unit = {})
    fun signOut()
    fun getAccount(): GoogleSignInAccount?
    fun observeAccount(): LiveData<Boolean>
    /**
     * The default ids, listOf(102), match signIn's default requestCode, so keep the two defaults
     * in step. Both callbacks default to no-ops.
     */
    fun onActivityResult(requestCode: Int,
                         resultCode: Int,
                         data: Intent?,
                         ids: List<Int> = listOf(102),
                         callback: (Int, GoogleSignInAccount?) -> Unit = { _, _ -> })
}
