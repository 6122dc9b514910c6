// A stand-in for Google Sign-In's GoogleSignInClient, written from its callers: a plain sign-in intent, and sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent();
    }

    public Task<Void> signOut() {
        GoogleSignIn.setLastSignedInAccount(null);
        return Tasks.forResult(null);
    }
}
