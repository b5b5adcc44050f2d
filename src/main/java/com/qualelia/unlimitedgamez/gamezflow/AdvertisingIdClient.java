/*
 * Reads the advertising ID by binding to the Play services advertising-ID service for its start
 * action and waiting up to ten seconds on a latch for the binder. It then makes one raw binder
 * call and reads the ID string from the reply. The connection callback and the calling thread
 * share only the one-element array and the latch. The callback is delivered on the main thread, so
 * a caller blocking the main thread would only time out. After a successful bind, every path
 * unbinds.
 */
package com.qualelia.unlimitedgamez.gamezflow;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising ID from Google Play services' advertising-ID service.
 * Blocks while it waits for the service: call it off the main thread.
 */
public class AdvertisingIdClient {
    private static final String ACTION_START = "com.google.android.gms.ads.identifier.service.START";
    private static final String PACKAGE_GMS = "com.google.android.gms";
    /**
     * Written first in the request so the service can check that the call is meant for this
     * interface; the test's fake binder enforces exactly this token.
     */
    private static final String INTERFACE_TOKEN = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    /**
     * Holds the ID string from the reply as read, which may be null if the service wrote null;
     * only this class constructs it.
     */
    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * Throws IOException if binding is refused or no binder arrives in time, InterruptedException
     * if the wait is interrupted, and RemoteException from the transaction.
     */
    public static Info getAdvertisingIdInfo(Context context) throws IOException, InterruptedException, RemoteException {
        // A one-element array because the anonymous callback may only capture effectively final
        // locals, yet must hand back the binder.
        final IBinder[] binder = new IBinder[1];
        final CountDownLatch connected = new CountDownLatch(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder[0] = service;
                connected.countDown();
            }

            // A disconnect before connecting leaves the latch open, so the wait ends by timeout.
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(ACTION_START).setPackage(PACKAGE_GMS);
        // Thrown before the try, so a bind that never happened is not unbound.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("Advertising ID service can't be bound");
        }
        try {
            // await gives false after ten seconds; the null check covers a connection that
            // delivered no binder.
            if (!connected.await(10, TimeUnit.SECONDS) || binder[0] == null) {
                throw new IOException("Advertising ID service gave no binder");
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(INTERFACE_TOKEN);
                // Flags 0 make a synchronous call that fills reply before returning.
                binder[0].transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                // The reply starts with a status header, so this must precede readString; it
                // rethrows an exception the service reported.
                reply.readException();
                return new Info(reply.readString());
            } finally {
                reply.recycle();
                data.recycle();
            }
        } finally {
            context.unbindService(connection);
        }
    }
}
