/*
 * Robolectric tests for where the startup screen leads. With nothing saved it goes to login; with
 * a saved login or a saved user code it goes to the home list showing the user's cards; and a
 * saved login the server refuses ends at login. RequiringUpdate raises the required-version
 * resource so that startup shows an update dialog, starts no login while it is open, and either
 * opens the store link or finishes itself.
 */
package com.galdefen.apps.bitopimobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galdefen.apps.bitopimobile.AppHost;
import com.galdefen.apps.bitopimobile.AppRunner;
import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.utility.CustomContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppRunner.class)
public class StartupActivityTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void nothingSavedShowsTheLoginScreen() {
        StartupActivity startup = AppHost.start();
        AppHost.next(startup, LoginActivity.class);
        // Startup finishes once login is started, so back from login leaves the app.
        assertTrue("Back from login leaves the app", startup.isFinishing());
    }

    @Test
    public void savedNameAndPasswordOpenHomeWithTheUsersCards() {
        ApprovalListActivity home = AppHost.home("approver", "approve1", ApprovalListActivity.class);
        // The approver's home list holds 14 cards, and the saved login resolves to user code 1001.
        assertEquals(14, ((RecyclerView) AppHost.view(home, R.id.rvApprovalList)).getAdapter().getItemCount());
        assertEquals("1001", CustomContext.getInstance().getUser().getUserCode());
    }

    @Test
    public void savedUserCodeOpensHome() {
        // Only a user code is saved, no name or password; startup resolves it to the user named
        // submitter.
        CustomContext.getInstance().getPreferences(RuntimeEnvironment.getApplication()).put("UserCode", "1002");
        StartupActivity startup = AppHost.start();
        ApprovalListActivity home = AppHost.next(startup, ApprovalListActivity.class);
        assertTrue("Back from home doesn't start again", startup.isFinishing());
        assertEquals("submitter", CustomContext.getInstance().getUser().getUserName());
        assertEquals(14, ((RecyclerView) AppHost.view(home, R.id.rvApprovalList)).getAdapter().getItemCount());
    }

    @Test
    public void savedLoginTheServerRefusesShowsTheLoginScreen() {
        // The password saved for the approver is not one the stub accepts, so startup is expected
        // to land on LoginActivity.
        AppHost.home("approver", "changed", LoginActivity.class);
    }

    /** The screen as the app starts it, with the required version of the settings raised. */
    public static class RequiringUpdate extends StartupActivity {
        @Override
        public Resources getResources() {
            Resources base = super.getResources();
            return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override
                public int getInteger(int id) {
                    // Only the required-version integer is replaced, with 11; every other integer
                    // id still comes from the real resources.
                    return id == R.integer.force_update_required_version ? 11 : super.getInteger(id);
                }
            };
        }
    }

    @Test
    public void aRequiredVersionAboveTheAppsAsksToUpdate() {
        AppHost.next(AppHost.start(), LoginActivity.class);
        assertNull("none at the shipped setting", ShadowDialog.getLatestDialog());

        StartupActivity startup = Robolectric.buildActivity(RequiringUpdate.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New version available",
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Settling runs pending work, so a login started behind the dialog would show up in the
        // next check.
        AppHost.settle();
        assertNull("no login while the update is asked", shadowOf(startup).getNextStartedActivity());

        // The positive button starts an ACTION_VIEW intent whose data is the store URL string
        // resource.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(startup).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(startup.getString(R.string.force_update_store_url), store.getDataString());

        // The negative button on the same dialog finishes startup instead.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(startup.isFinishing());
    }
}
