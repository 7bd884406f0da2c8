// Stand-in for the Facebook SDK (facebook-core, facebook-login), a sign-in service that can't be
// had here: the real SDK starts by reaching Facebook's servers. No one is ever signed in.
package com.facebook;

public final class AccessToken {

    private AccessToken() {
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }
}
