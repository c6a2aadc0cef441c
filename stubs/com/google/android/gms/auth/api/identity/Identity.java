// Stand-in for play-services-auth's Identity (Google sign-in authorization, a sign-in service that is
// not rebuilt here): the entry point the app calls for its Drive authorization client.
package com.google.android.gms.auth.api.identity;

import android.content.Context;

public final class Identity {
    private Identity() {}

    public static AuthorizationClient getAuthorizationClient(Context context) {
        return new AuthorizationClient();
    }
}
