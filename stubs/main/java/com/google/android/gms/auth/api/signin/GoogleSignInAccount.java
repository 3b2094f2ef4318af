/*
 * Stands in for Google Play services' GoogleSignInAccount (play-services-auth is not on the class
 * path here). Google sign-in is a plain stand-in: no account ever signs in.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String email;

    public GoogleSignInAccount(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
