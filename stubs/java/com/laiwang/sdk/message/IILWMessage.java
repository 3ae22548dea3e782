/* Stand-in for the Laiwang share SDK: a message. */
package com.laiwang.sdk.message;

/** a(appId) sets the sending app, c(clientId) the client id. */
public interface IILWMessage {
    void a(String appId);

    void c(String clientId);
}
