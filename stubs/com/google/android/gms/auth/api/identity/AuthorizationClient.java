// Stand-in for play-services-auth's AuthorizationClient (Google sign-in authorization, not rebuilt here).
// Every request is answered authorized at once, with a fresh access token and no consent screen.
package com.google.android.gms.auth.api.identity;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class AuthorizationClient {
    public Task<AuthorizationResult> authorize(AuthorizationRequest request) {
        return Tasks.forResult(new AuthorizationResult("stand-in-" + UUID.randomUUID(), null));
    }

    /** The result of a consent screen: this stand-in shows none, so it is the same answer. */
    public AuthorizationResult getAuthorizationResultFromIntent(Intent data) throws ApiException {
        return new AuthorizationResult("stand-in-" + UUID.randomUUID(), null);
    }
}
