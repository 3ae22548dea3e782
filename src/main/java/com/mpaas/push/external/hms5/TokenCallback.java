package com.mpaas.push.external.hms5;

/** Result of a token fetch (TokenFetcher): the token, or the failure. */
interface TokenCallback {
    void onToken(String token);

    void onException(Exception e);
}
