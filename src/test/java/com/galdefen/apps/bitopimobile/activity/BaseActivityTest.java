/*
 * Robolectric tests of what BaseActivity adds to every screen, all run through the approval list
 * screen for user 1001. The drawer is opened with the toolbar button. Its header and menu are
 * compared with the server's GetUserInfo response and its QryOption=2 kinds. Each menu choice must
 * start the kind's screen once the drawer has closed. Other tests check menu refresh, home,
 * logout, the about dialog, how logged errors travel to the server or into the local database, and
 * the network banner. ApprovalServer is stopped and started within a test, and its sessions and
 * errors are read directly.
 */
package com.galdefen.apps.bitopimobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galdefen.apps.bitopimobile.AppHost;
import com.galdefen.apps.bitopimobile.AppRunner;
import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.model.ErrorModel;
import com.galdefen.apps.bitopimobile.utility.CustomContext;
import com.galdefen.apps.bitopimobile.utility.DatabaseHandler;
import com.galdefen.apps.bitopimobile.utility.ErrorLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import stubserver.ApprovalServer;

@RunWith(AppRunner.class)
public class BaseActivityTest {

    @Rule
    public AppHost host = new AppHost();

    /** Opens the drawer with the toolbar button; the slide runs on as frames are drawn. */
    private static DrawerLayout openDrawer(BaseActivity screen) {
        // The home button only starts the drawer sliding. slide then waits until the drawer is
        // fully open, so later clicks land on visible menu rows.
        DrawerLayout drawer = AppHost.view(screen, R.id.drawerLayout);
        shadowOf(screen).clickMenuItem(android.R.id.home);
        slide(drawer, true);
        return drawer;
    }

    private static void slide(DrawerLayout drawer, boolean open) {
        // Each poll calls computeScroll to step the drawer's slide. The wait ends only when both
        // open and visible match the target, so a drawer still mid-slide is not taken as done.
        AppHost.waitUntil(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START) == open && drawer.isDrawerVisible(GravityCompat.START) == open;
        });
    }

    private static View menuRow(BaseActivity screen, String kind) {
        RecyclerView menu = AppHost.view(screen, R.id.rvMenu);
        // The menu fills in after its own load, so rows are scanned only once at least one exists.
        AppHost.waitUntil(() -> menu.getAdapter().getItemCount() > 0);
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            View row = AppHost.row(menu, i);
            // Rows are matched by the title the server gives the kind, not by position. If no
            // title matches, the lookup fails with an AssertionError naming the kind.
            if (((TextView) row.findViewById(R.id.tvTitle)).getText().toString().equals(kind)) {
                return row;
            }
        }
        throw new AssertionError("no menu row " + kind);
    }

    private static String menuName(int approval) {
        // Looks up the kind's display name in the QryOption=2 list, the same list the drawer menu
        // shows. A kind number that is missing throws an AssertionError.
        for (JsonElement kind : AppHost.server("Approval/GetApprovals?UserID=1001&QryOption=2", null).getAsJsonArray()) {
            if (kind.getAsJsonObject().get("Approval").getAsInt() == approval) {
                return kind.getAsJsonObject().get("ApprovalName").getAsString();
            }
        }
        throw new AssertionError("no kind " + approval);
    }

    @Test
    public void drawerShowsTheUserAndTheServersKindsAndOpensEachChosenOneOnce() {
        ApprovalListActivity home = AppHost.home("approver", "approve1", ApprovalListActivity.class);
        DrawerLayout drawer = openDrawer(home);
        JsonObject user = AppHost.server("Account/GetUserInfo?userName=approver&Password=approve1&QryOption=1", null).getAsJsonObject();
        assertEquals(user.get("EmployeeName").getAsString(), ((TextView) home.findViewById(R.id.lblUname)).getText().toString());
        assertEquals(user.get("Department").getAsString(), ((TextView) home.findViewById(R.id.lblDept)).getText().toString());
        assertEquals(user.get("Designation").getAsString(), ((TextView) home.findViewById(R.id.lblDesg)).getText().toString());
        // The user's photo must have been decoded into a bitmap drawable, not left as a
        // placeholder of another drawable type.
        assertTrue(((ImageView) home.findViewById(R.id.ivUser)).getDrawable() instanceof BitmapDrawable);
        JsonArray kinds = AppHost.server("Approval/GetApprovals?UserID=1001&QryOption=2", null).getAsJsonArray();
        // The menu has one row per kind in the server's list.
        assertEquals(kinds.size(), ((RecyclerView) home.findViewById(R.id.rvMenu)).getAdapter().getItemCount());

        // Kinds are visited in screens() order. For each one, the test waits for the drawer to
        // close before checking the started screen, then reopens the drawer for the next kind.
        for (Map.Entry<Integer, Class<? extends Activity>> screen : ApprovalListActivityTest.screens().entrySet()) {
            menuRow(home, menuName(screen.getKey())).performClick();
            slide(drawer, false);
            assertEquals(screen.getValue().getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            openDrawer(home);
        }

        // After all choices, closing the drawer without picking anything must start no screen. A
        // null here also shows that no earlier choice was started a second time.
        drawer.closeDrawer(GravityCompat.START);
        slide(drawer, false);
        assertNull("a later close opens nothing", shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void pullingTheMenuReloadsItsCounts() {
        ApprovalListActivity home = AppHost.home("approver", "approve1", ApprovalListActivity.class);
        openDrawer(home);
        String costing = menuName(6);
        // The count is kept as text and parsed later. The expected value after approving one
        // costing item is one less: "4" becomes "3", with no zero padding, unlike the cards.
        String before = ((TextView) menuRow(home, costing).findViewById(R.id.tvCount)).getText().toString();
        JsonObject item = AppHost.server("Costing/GetCostingApproval?UserID=1001&ApprovalType=1&UserName=approver", null)
                .getAsJsonObject().getAsJsonArray("CostingList").get(0).getAsJsonObject();
        item.addProperty("ApprovedStatus", "Approved");
        AppHost.server("Costing/SetCostingApproval?UserID=1001&UserName=approver", "[" + item + "]");

        SwipeRefreshLayout swipe = AppHost.view(home, R.id.swipeMenu);
        AppHost.pull(swipe);
        AppHost.waitUntil(() -> !swipe.isRefreshing());
        assertEquals(Integer.toString(Integer.parseInt(before) - 1),
                ((TextView) menuRow(home, costing).findViewById(R.id.tvCount)).getText().toString());
    }

    @Test
    public void homeOpensTheHomeScreen() {
        ApprovalListActivity home = AppHost.home("approver", "approve1", ApprovalListActivity.class);
        openDrawer(home);
        home.findViewById(R.id.rlHome).performClick();
        AppHost.next(home, ApprovalListActivity.class);
    }

    @Test
    public void logoutTellsTheServerClearsTheSavedLoginAndShowsLogin() {
        ApprovalListActivity home = AppHost.home("approver", "approve1", ApprovalListActivity.class);
        // Login opens a server session for UserID 1001. Logout must end that session and reset the
        // saved user name, password and user code to empty strings.
        assertTrue(ApprovalServer.sessions().contains("1001"));
        openDrawer(home);
        home.findViewById(R.id.rlLogout).performClick();
        AppHost.next(home, LoginActivity.class);
        AppHost.waitUntil(() -> !ApprovalServer.sessions().contains("1001"));
        assertEquals("", CustomContext.getInstance().getPreferences(home).getString("UserName"));
        assertEquals("", CustomContext.getInstance().getPreferences(home).getString("Password"));
        assertEquals("", CustomContext.getInstance().getPreferences(home).getString("UserCode"));
    }

    @Test
    public void aboutShowsTheVersionAndTheYear() {
        ApprovalListActivity home = AppHost.home("approver", "approve1", ApprovalListActivity.class);
        openDrawer(home);
        home.findViewById(R.id.ibAbout).performClick();
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) about.findViewById(android.R.id.message)).getText().toString();
        // The about text must hold "Version:10" with no space, and the current calendar year.
        assertTrue(message, message.contains("Version:10"));
        assertTrue(message, message.contains(Integer.toString(Calendar.getInstance().get(Calendar.YEAR))));
    }

    @Test
    public void errorsGoToTheServerOrAreKeptUntilUploadLogSendsThem() throws Exception {
        ApprovalListActivity home = AppHost.home("approver", "approve1", ApprovalListActivity.class);
        // With the server up, a logged error reaches the server's error list. settle lets the
        // remaining work finish before the server is stopped.
        ErrorLog.Log(home, new IllegalStateException("sent at once"));
        AppHost.waitUntil(() -> serverErrors().contains("sent at once"));
        AppHost.settle();

        // While the server is stopped, the error cannot be sent. It must instead appear in the
        // local database read through DatabaseHandler.getError.
        ApprovalServer.stop();
        ErrorLog.Log(home, new IllegalStateException("kept"));
        DatabaseHandler db = new DatabaseHandler(home);
        AppHost.waitUntil(() -> kept(db).contains("kept"));

        // The server restarts on the same port. Upload log from the drawer must then deliver the
        // kept error and empty the local store.
        ApprovalServer.start(AppHost.PORT);
        openDrawer(home);
        home.findViewById(R.id.rlUploadLog).performClick();
        AppHost.waitUntil(() -> serverErrors().contains("kept"));
        AppHost.waitUntil(() -> kept(db).isEmpty());
    }

    private static List<String> serverErrors() {
        List<String> messages = new ArrayList<>();
        for (JsonObject error : ApprovalServer.errors()) {
            messages.add(error.get("ErrorMsg").getAsString());
        }
        return messages;
    }

    /**
     * getError declares IOException. Here it is turned into an AssertionError so this helper can
     * be used inside the waitUntil lambdas.
     */
    private static List<String> kept(DatabaseHandler db) {
        List<String> messages = new ArrayList<>();
        try {
            for (ErrorModel error : db.getError()) {
                messages.add(error.getErrorMsg());
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return messages;
    }

    @Test
    public void losingTheNetworkShowsTheBannerUntilItIsBack() {
        ApprovalListActivity home = AppHost.home("approver", "approve1", ApprovalListActivity.class);
        View banner = home.findViewById(R.id.rlNetWorkError);
        assertEquals(View.GONE, banner.getVisibility());
        // The banner follows the network state straight away, with no waiting. Losing the network
        // must not close the screen.
        AppHost.network(false);
        assertEquals(View.VISIBLE, banner.getVisibility());
        AppHost.network(true);
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(home.isFinishing());
    }
}
