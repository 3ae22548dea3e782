/* Stand-in for the Weibo client's remote single-sign-on service interface. */
package com.sina.sso;

import android.os.IBinder;
import android.os.RemoteException;

/** The service tells the package (a) and class (b) of the Weibo login activity. */
public interface RemoteSSO {
    String a() throws RemoteException;

    String b() throws RemoteException;

    /** Turns the service's binder into the interface. */
    abstract class Stub {
        /** The interface over the binder; no Weibo client exists here, so every call fails. */
        public static RemoteSSO a(IBinder binder) {
            return new RemoteSSO() {
                @Override public String a() throws RemoteException { throw new RemoteException("no Weibo client"); }
                @Override public String b() throws RemoteException { throw new RemoteException("no Weibo client"); }
            };
        }
    }
}
