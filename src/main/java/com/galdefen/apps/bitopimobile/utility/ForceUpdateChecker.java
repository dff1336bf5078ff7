package com.galdefen.apps.bitopimobile.utility;

import android.content.Context;

import com.galdefen.apps.bitopimobile.R;

/**
 * Asks the user to update when this app's version is below the required one. The required
 * version and the store URL are the resources force_update_required_version and
 * force_update_store_url (res/values/force_update.xml); the required version 0 never asks.
 *
 * Use: ForceUpdateChecker.with(context).onUpdateNeeded(listener).check();
 */
public class ForceUpdateChecker {

    private final Context context;
    private OnUpdateNeededListener onUpdateNeededListener;

    public interface OnUpdateNeededListener {
        void onUpdateNeeded(String updateUrl);
    }

    private ForceUpdateChecker(Context context) {
        this.context = context;
    }

    public static ForceUpdateChecker with(Context context) {
        return new ForceUpdateChecker(context);
    }

    public ForceUpdateChecker onUpdateNeeded(OnUpdateNeededListener onUpdateNeededListener) {
        this.onUpdateNeededListener = onUpdateNeededListener;
        return this;
    }

    /**
     * Compares the version code CustomContext.getVersion() with the required version and, when
     * it is lower, calls the listener with the store URL before returning. Nothing is fetched, so
     * StartupActivity knows the answer before its 500 ms timer runs out.
     */
    public void check() {
        int requiredVersion = context.getResources().getInteger(R.integer.force_update_required_version);
        int currentVersion = CustomContext.getInstance().getVersion();

        if (currentVersion < requiredVersion && onUpdateNeededListener != null) {
            String updateUrl = context.getString(R.string.force_update_store_url);
            onUpdateNeededListener.onUpdateNeeded(updateUrl);
        }
    }
}
