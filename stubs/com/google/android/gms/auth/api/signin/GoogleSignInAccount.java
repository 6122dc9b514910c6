// A stand-in for Google Sign-In's GoogleSignInAccount, written from its callers: a signed-in account, no more than a type.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
}
