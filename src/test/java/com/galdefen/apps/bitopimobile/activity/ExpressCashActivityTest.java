/*
 * Runs the express cash approval screen through role-based tabs, tab changes, search, row buttons,
 * the detail panel and bulk check-list decisions. The rows show SMID values and are compared with
 * ids, while the server's stored ReqStatus is read with stored. The status an accept or reject
 * stores depends on the item's current one: an accept turns EC-701 into Recommended, but EC-704
 * into Approved. post records a decision on the server behind the screen, so the screen's copy of
 * that item goes stale and its next decision on it is refused. decision reads the app's own status
 * and approve bit, to show that a refusal or a No answer left the item as it was.
 */
package com.galdefen.apps.bitopimobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galdefen.apps.bitopimobile.AppHost;
import com.galdefen.apps.bitopimobile.AppRunner;
import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.fragment.expresscash.ExpressCashFragment;
import com.galdefen.apps.bitopimobile.model.ApprovalType;
import com.galdefen.apps.bitopimobile.model.ExpressCashModel;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.ApprovalServer;

/**
 * The ExpressCash screen from its home card against the stand-in server (items EC-7xx of stubs/data/server-data.json):
 * tabs by role, tab change and pull to refresh, search, row button, detail panel, check-list mode.
 */
@RunWith(AppRunner.class)
public class ExpressCashActivityTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void opensTheTabsTheUsersRolesGive() {
        // Each open logs in anew and returns its own activity, so the two screens in this test are
        // checked apart.
        ExpressCashActivity approver = open("approver", "approve1");
        assertEquals(List.of("Request", "Accepted", "Rejected", "Submitted"), AppHost.tabs(approver));
        assertEquals(List.of("EC-701", "EC-702", "EC-703", "EC-704"), ids(approver));

        ExpressCashActivity submitter = open("submitter", "submit1");
        assertEquals(List.of("Submitted"), AppHost.tabs(submitter));
        // The submitter's single tab lists seven items, three more than the approver's Request
        // tab.
        assertEquals(List.of("EC-701", "EC-702", "EC-703", "EC-704", "EC-705", "EC-706", "EC-707"), ids(submitter));
    }

    @Test
    public void aUserWithNeitherRoleSeesTheNoDataMessage() {
        AppHost.home("outsider", "outside1", ApprovalListActivity.class);
        ExpressCashActivity screen = Robolectric.buildActivity(ExpressCashActivity.class).setup().get();
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlLoader).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlNoDataMSG).getVisibility());
        assertEquals(0, ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabCount());
    }

    @Test
    public void aFailedLoadShowsTheErrorAndSearchOrCheckListDoNothing() {
        AppHost.home("approver", "approve1", ApprovalListActivity.class);
        // The same checks run twice: first with the server stopped, then with it answering 500.
        // The login happens once, before both.
        for (Runnable failure : List.<Runnable>of(ApprovalServer::stop, () -> AppHost.serverFails(500))) {
            failure.run();
            ExpressCashActivity screen = Robolectric.buildActivity(ExpressCashActivity.class).setup().get();
            AppHost.waitUntil(() -> screen.findViewById(R.id.rlLoader).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.rlErrorMaster).getVisibility());
            ((SearchView) screen.findViewById(R.id.searchView)).setQuery("EC", false);
            // Search and check-list are used on a screen with no tab loaded. The bar staying GONE
            // shows that check-list mode did not start.
            screen.findViewById(R.id.btCheckList).performClick();
            assertEquals(View.GONE, screen.findViewById(R.id.rlBottomAcceptReject).getVisibility());
        }
    }

    @Test
    public void comingBackShowsTheTabsLoadedAgain() throws Exception {
        ExpressCashActivity screen = open("approver", "approve1");
        Object before = screen.selecteTab;
        int listeners = AppHost.pageListeners(screen);
        // Recommends EC-701 on the server, so the list loaded on return must leave it out.
        post("1001", "{\"SMID\":\"EC-701\",\"ReqStatus\":\"Recommended\"}");
        AppHost.comeBack(screen);
        // Coming back replaces selecteTab, so the wait is for a new fragment that has its list.
        AppHost.waitUntil(() -> screen.selecteTab != before && tab(screen).getRecyclerView() != null);
        assertEquals(List.of("EC-702", "EC-703", "EC-704"), ids(screen));
        // The pager must not gain another page listener on each return.
        assertEquals(listeners, AppHost.pageListeners(screen));
    }

    @Test
    public void changingTabAndPullingReloadTheTab() throws Exception {
        // A manager's Request tab holds different items from the approver's.
        ExpressCashActivity screen = open("manager", "manage1");
        assertEquals(List.of("EC-705", "EC-708"), ids(screen));
        // Tab 1, Accepted, loads its own three items when it is selected.
        select(screen, 1);
        assertEquals(List.of("EC-703", "EC-704", "EC-706"), ids(screen));
        select(screen, 2);
        // Tab 2 has no items, and its empty list shows rlNoData.
        assertEquals(List.of(), ids(screen));
        assertEquals(View.VISIBLE, tab(screen).getView().findViewById(R.id.rlNoData).getVisibility());

        select(screen, 0);
        // The approver recommends EC-701, which puts it in the manager's Request tab. Only the
        // pull makes it appear, ahead of the two already there.
        post("1001", "{\"SMID\":\"EC-701\",\"ReqStatus\":\"Recommended\"}");
        pull(screen);
        assertEquals(List.of("EC-701", "EC-705", "EC-708"), ids(screen));
    }

    @Test
    public void searchFiltersTheTabAndClearingShowsAll() {
        ExpressCashActivity screen = open("approver", "approve1");
        SearchView search = screen.findViewById(R.id.searchView);
        // Search matches the id, and matches the status without regard to case: the lower-case
        // query finds the two Recommended items.
        search.setQuery("EC-702", false);
        assertEquals(List.of("EC-702"), ids(screen));
        search.setQuery("recommended", false);
        assertEquals(List.of("EC-703", "EC-704"), ids(screen));
        search.setQuery("", false);
        // An empty query brings back all four rows.
        assertEquals(4, ids(screen).size());
    }

    @Test
    public void rowButtonAcceptsAndRejects() {
        ExpressCashActivity screen = open("approver", "approve1");
        rowButton(screen, 0, 1); // EC-701 New -> Recommended
        // The row leaves the Request tab once the decision is saved. The list is then EC-702,
        // EC-703, EC-704, so EC-703 sits at row 1.
        AppHost.waitUntil(() -> !ids(screen).contains("EC-701"));
        rowButton(screen, 1, 2); // EC-703 Recommended -> Rejected
        AppHost.waitUntil(() -> !ids(screen).contains("EC-703"));
        assertEquals("Recommended", stored("EC-701").get("ReqStatus").getAsString());
        assertEquals("Rejected", stored("EC-703").get("ReqStatus").getAsString());
    }

    @Test
    public void aRefusedDecisionShowsTheErrorAndKeepsTheStatus() throws Exception {
        ExpressCashActivity screen = open("approver", "approve1");
        // Approves EC-704 on the server first. The screen's copy still says Recommended, so the
        // accept it sends is refused, and the error text names the item.
        post("1001", "{\"SMID\":\"EC-704\",\"ReqStatus\":\"Approved\"}");
        rowButton(screen, 3, 1);
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlErrorMaster).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) screen.findViewById(R.id.tvError)).getText().toString().contains("EC-704"));
        AppHost.settle();
        // The refused row stays in the list, and the app still holds it as Recommended.
        assertEquals(List.of("EC-701", "EC-702", "EC-703", "EC-704"), ids(screen));
        assertEquals("Recommended", tab(screen).getAdapter().getDataset().get(3).getReqStatus());
        rowButton(screen, 3, 2); // refused as well, but sent as a rejection: approve bit 0
        // rlSaveLoader turning GONE marks the end of the refused attempt.
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlSaveLoader).getVisibility() == View.GONE);
        assertEquals("Recommended/0", decision(screen, 3));
    }

    @Test
    public void decisionsAfterTheListChangedKeepTheChecksAndRemoveTheirOwnRow() {
        ExpressCashActivity screen = open("approver", "approve1");
        // Ticks EC-703 before two row decisions change the list around it.
        screen.findViewById(R.id.btCheckList).performClick();
        ((CheckBox) AppHost.row(list(screen), 2).findViewById(R.id.chkSelect)).performClick(); // EC-703
        rowButton(screen, 0, 1);
        AppHost.waitUntil(() -> !ids(screen).contains("EC-701"));
        // After EC-701 goes, row 0 is EC-702, so the same position now decides a different item.
        rowButton(screen, 0, 2);
        AppHost.waitUntil(() -> !ids(screen).contains("EC-702"));
        assertEquals(List.of("EC-703", "EC-704"), ids(screen));
        // The tick follows the item, not the position: EC-703, now at index 0, is still checked,
        // and EC-704 is not.
        assertTrue(tab(screen).getAdapter().getDataset().get(0).getChecked());
        assertFalse(tab(screen).getAdapter().getDataset().get(1).getChecked());

        // Opens EC-704's details, then filters the list to it. Menu child 1 accepts, and it must
        // still remove the item while the filter is on.
        AppHost.row(list(screen), 1).findViewById(R.id.rlExpressCashcontent).performClick(); // EC-704
        ((SearchView) screen.findViewById(R.id.searchView)).setQuery("EC-704", false);
        ((ViewGroup) screen.findViewById(R.id.cycleMenuView)).getChildAt(1).performClick();
        AppHost.waitUntil(() -> ids(screen).isEmpty());
        // EC-704 was Recommended, so the accept stores Approved.
        assertEquals("Approved", stored("EC-704").get("ReqStatus").getAsString());
    }

    @Test
    public void rowTapShowsDetailsWhoseMenuDecidesAndBackdropOrBackClose() {
        ExpressCashActivity screen = open("approver", "approve1");
        View details = screen.findViewById(R.id.rlDetailsMaster);
        // Row 2 is EC-703. The assert message prints every text found in the panel if one expected
        // value is missing.
        AppHost.row(list(screen), 2).findViewById(R.id.rlExpressCashcontent).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        assertTrue(AppHost.texts(details).toString(), AppHost.texts(details).containsAll(List.of("EC-703", "900", "Lab test fee", "Recommended", "Dilip Sarkar")));
        // Tapping the backdrop closes the panel.
        screen.findViewById(R.id.rlExpressCashDetailsBackDrop).performClick();
        AppHost.waitUntil(() -> details.getVisibility() == View.GONE);

        AppHost.row(list(screen), 2).findViewById(R.id.rlExpressCashcontent).performClick();
        // Back closes the panel instead of finishing the activity.
        screen.onBackPressed();
        AppHost.waitUntil(() -> details.getVisibility() == View.GONE);
        assertFalse(screen.isFinishing());

        // Menu child 1 accepts. The toast, the removed row and the closed panel all follow the
        // saved decision.
        AppHost.row(list(screen), 2).findViewById(R.id.rlExpressCashcontent).performClick();
        ((ViewGroup) screen.findViewById(R.id.cycleMenuView)).getChildAt(1).performClick();
        AppHost.waitUntil(() -> !ids(screen).contains("EC-703"));
        assertEquals("Approved", stored("EC-703").get("ReqStatus").getAsString());
        assertEquals("ExpressCash Accepted", ShadowToast.getTextOfLatestToast());
        AppHost.waitUntil(() -> details.getVisibility() == View.GONE);

        // With EC-703 gone, row 2 is now EC-704, and menu child 2 rejects it.
        AppHost.row(list(screen), 2).findViewById(R.id.rlExpressCashcontent).performClick();
        ((ViewGroup) screen.findViewById(R.id.cycleMenuView)).getChildAt(2).performClick();
        AppHost.waitUntil(() -> !ids(screen).contains("EC-704"));
        assertEquals("Rejected", stored("EC-704").get("ReqStatus").getAsString());
        AppHost.waitUntil(() -> details.getVisibility() == View.GONE);
    }

    @Test
    public void checkListAcceptsCheckedRowsAndSelectAllRejects() {
        ExpressCashActivity screen = open("approver", "approve1");
        screen.findViewById(R.id.btCheckList).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.chkSelectAll).getVisibility());
        // The ticks on rows 0 and 3 select EC-701 and EC-704.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlBottomAcceptReject).getVisibility());
        ((CheckBox) AppHost.row(list(screen), 0).findViewById(R.id.chkSelect)).performClick();
        ((CheckBox) AppHost.row(list(screen), 3).findViewById(R.id.chkSelect)).performClick();
        // The button is looked up within the bar, so the id resolves to the bulk accept.
        screen.findViewById(R.id.rlBottomAcceptReject).findViewById(R.id.btAccept).performClick();
        AppHost.confirm();
        // Two rows remain: EC-702 and EC-703.
        AppHost.waitUntil(() -> ids(screen).size() == 2);
        assertEquals("2 item/s accepted successfully", ShadowToast.getTextOfLatestToast());
        // One bulk accept moves each item on from its own status: EC-701 goes from New to
        // Recommended, and EC-704 from Recommended to Approved.
        assertEquals("Recommended", stored("EC-701").get("ReqStatus").getAsString());
        assertEquals("Approved", stored("EC-704").get("ReqStatus").getAsString());

        // Re-enters check-list mode, which the saved bulk decision had left. Select all then ticks
        // both remaining rows.
        screen.findViewById(R.id.btCheckList).performClick();
        ((CheckBox) screen.findViewById(R.id.chkSelectAll)).performClick();
        screen.findViewById(R.id.rlBottomAcceptReject).findViewById(R.id.btReject).performClick();
        AppHost.confirm();
        AppHost.waitUntil(() -> ids(screen).isEmpty());
        // Reject also depends on the item: EC-702 is stored as Not Recommend, and EC-703 as
        // Rejected.
        assertEquals("Not Recommend", stored("EC-702").get("ReqStatus").getAsString());
        assertEquals("Rejected", stored("EC-703").get("ReqStatus").getAsString());
    }

    @Test
    public void bulkDecisionsNotSavedPutTheStatusesBack() {
        ExpressCashActivity screen = open("approver", "approve1");
        screen.findViewById(R.id.btCheckList).performClick();
        ((CheckBox) AppHost.row(list(screen), 2).findViewById(R.id.chkSelect)).performClick(); // EC-703 Recommended
        // Four attempts on the ticked EC-703 follow. After each one the app must still hold
        // Recommended/0.
        View bar = screen.findViewById(R.id.rlBottomAcceptReject);
        bar.findViewById(R.id.btAccept).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The wait ends once the answered dialog is no longer showing.
        AppHost.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Recommended/0", decision(screen, 2));
        bar.findViewById(R.id.btReject).performClick();
        // Cancelling the dialog counts as No as well.
        ShadowDialog.getLatestDialog().cancel();
        AppHost.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Recommended/0", decision(screen, 2));

        // Approved on the server first, so the next accept is refused.
        post("1001", "{\"SMID\":\"EC-703\",\"ReqStatus\":\"Approved\"}");
        bar.findViewById(R.id.btAccept).performClick(); // refused
        AppHost.confirm();
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlSaveLoader).getVisibility() == View.GONE);
        assertEquals("Recommended/0", decision(screen, 2));
        // With the server stopped, the reject cannot be sent at all.
        ApprovalServer.stop();
        bar.findViewById(R.id.btReject).performClick(); // fails
        AppHost.confirm();
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlSaveLoader).getVisibility() == View.GONE);
        assertEquals("Recommended/0", decision(screen, 2));
    }

    // ---- helpers ----

    private static ExpressCashActivity open(String user, String password) {
        // Returns once the first tab fragment and its RecyclerView exist.
        ExpressCashActivity screen = AppHost.openCard(user, password, ApprovalType.ExpressCashRequisition, ExpressCashActivity.class);
        AppHost.waitUntil(() -> screen.selecteTab != null && tab(screen).getRecyclerView() != null);
        return screen;
    }

    private static ExpressCashFragment tab(ExpressCashActivity screen) {
        return (ExpressCashFragment) screen.selecteTab;
    }

    private static RecyclerView list(ExpressCashActivity screen) {
        return tab(screen).getRecyclerView();
    }

    private static List<String> ids(ExpressCashActivity screen) {
        // Reads each row's SMID text.
        return AppHost.column(list(screen), R.id.tvsmIDVal);
    }

    private static void select(ExpressCashActivity screen, int position) {
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(position).select();
        // Waits for the new tab's fragment and list, and for its load to finish, so ids reads the
        // loaded rows.
        AppHost.waitUntil(() -> screen.selecteTab != null && tab(screen).getRecyclerView() != null
                && !((SwipeRefreshLayout) tab(screen).getView().findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    private static void pull(ExpressCashActivity screen) {
        SwipeRefreshLayout swipe = tab(screen).getView().findViewById(R.id.swipeRefreshLayout);
        AppHost.pull(swipe);
        // Waits for the pull's reload to finish before returning.
        AppHost.waitUntil(() -> !swipe.isRefreshing());
    }

    private static void rowButton(ExpressCashActivity screen, int row, int button) {
        // button is the index AppHost.rowButton uses within the row. As the tests show, 1 accepts
        // and 2 rejects.
        AppHost.rowButton(AppHost.row(list(screen), row), button);
    }

    /** The status and approve bit the row's item holds in the app. */
    private static String decision(ExpressCashActivity screen, int row) {
        ExpressCashModel item = tab(screen).getAdapter().getDataset().get(row);
        // Joins status and approve bit with a slash, for example Recommended/0.
        return item.getReqStatus() + "/" + item.getApproveBit();
    }

    /** How many page listeners the pager holds. */

    private static JsonObject stored(String id) {
        // Looks up the server's ExpressCash record whose SMID matches.
        return AppHost.stored("ExpressCash", "SMID", id);
    }

    /** Decides on the server through another path than this screen. */
    private static void post(String user, String item) {
        // Wraps the single item in a JSON array and sends it as the given UserID. The test fails
        // unless the reply is Success.
        assertEquals("Success", AppHost.server("ExpressCash/SetExpressCashApproval?UserID=" + user, "[" + item + "]").getAsString());
    }
}
