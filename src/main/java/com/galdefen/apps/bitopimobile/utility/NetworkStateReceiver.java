package com.galdefen.apps.bitopimobile.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Tells its listeners whether the device has a connected network. The screens register it for
 * connectivity-change broadcasts in onResume and unregister it in onPause.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    private final Context context;
    private final Set<NetworkStateReceiverListener> listeners = new LinkedHashSet<>();

    public NetworkStateReceiver(Context context) {
        this.context = context;
    }

    /**
     * Every connectivity broadcast tells all listeners the state the device is in now.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = isConnected(context);
        List<NetworkStateReceiverListener> current = new ArrayList<>(listeners);
        for (NetworkStateReceiverListener listener : current) {
            notifyState(listener, connected);
        }
    }

    /**
     * Adds the listener and tells it the current state at once. The screens add their listener
     * just before registering; on a device the sticky connectivity broadcast would also arrive
     * then, but where none is pending (e.g. under Robolectric) this is what sets the banner right.
     */
    public void addListener(NetworkStateReceiverListener listener) {
        listeners.add(listener);
        notifyState(listener, isConnected(context));
    }

    public void removeListener(NetworkStateReceiverListener listener) {
        listeners.remove(listener);
    }

    private static void notifyState(NetworkStateReceiverListener listener, boolean connected) {
        if (connected) {
            listener.networkAvailable();
        } else {
            listener.networkUnavailable();
        }
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public interface NetworkStateReceiverListener {
        void networkAvailable();

        void networkUnavailable();
    }
}
