/*
 * Drives the SPO requisition screen under Robolectric against the same stub approval server,
 * checking its role-based tabs, tab change, coming back, search and check-list posts. Each helper
 * mirrors the PO requisition test's: open logs in and opens the SPOReq card, tab and list read the
 * selected TabFragment through selecteTab, and ids reads the tvRIval column. Confirm dialogs are
 * answered through PORequisitionActivityTest.confirm, and status reads the SPORequisition record
 * back from the server to see which status a post stored.
 */
package com.galdefen.apps.bitopimobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galdefen.apps.bitopimobile.AppHost;
import com.galdefen.apps.bitopimobile.AppRunner;
import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.fragment.posporequisition.TabFragment;
import com.galdefen.apps.bitopimobile.model.ApprovalType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.ApprovalServer;

/**
 * The SPO requisition screen's own code: its tabs, tab change, search and check-list. The list
 * rows, detail panel and item quantities are the PO requisition screen's classes, tested there.
 */
@RunWith(AppRunner.class)
public class SPORequisitionActivityTest {

    /**
     * JUnit 4 applies a rule only through a public field.
     */
    @Rule
    public AppHost host = new AppHost();

    @Test
    public void opensTheTabsTheRolesGiveAndChangingTabLoadsIt() {
        // The approver's Request tab loads first with 1401 to 1404.
        SPORequisitionActivity approver = open("approver", "approve1");
        assertEquals(List.of("Request", "Accepted", "Rejected", "Submitted"), AppHost.tabs(approver));
        assertEquals(List.of("1401", "1402", "1403", "1404"), ids(approver));
        // Each selected tab is loaded when chosen: Accepted holds 1405 and 1406, Rejected only
        // 1407.
        select(approver, 1);
        assertEquals(List.of("1405", "1406"), ids(approver));
        select(approver, 2);
        assertEquals(List.of("1407"), ids(approver));

        // The submitter's single Submitted tab lists all seven records.
        SPORequisitionActivity submitter = open("submitter", "submit1");
        assertEquals(List.of("Submitted"), AppHost.tabs(submitter));
        assertEquals(List.of("1401", "1402", "1403", "1404", "1405", "1406", "1407"), ids(submitter));

        // Logs in at home without opening a card; a user with no SPO role gets rlNoDataMSG and no
        // tabs.
        AppHost.home("outsider", "outside1", ApprovalListActivity.class);
        SPORequisitionActivity outsider = Robolectric.buildActivity(SPORequisitionActivity.class).setup().get();
        AppHost.waitUntil(() -> outsider.rlLoader.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, outsider.findViewById(R.id.rlNoDataMSG).getVisibility());
        assertEquals(List.of(), AppHost.tabs(outsider));
    }

    @Test
    public void comingBackShowsTheTabsLoadedAgain() {
        SPORequisitionActivity screen = open("approver", "approve1");
        // The old fragment and listener count let the wait spot the rebuilt tab and the last check
        // catch a page listener added again on each return.
        Object before = screen.selecteTab;
        int listeners = AppHost.pageListeners(screen);
        AppHost.comeBack(screen);
        AppHost.waitUntil(() -> screen.selecteTab != before && list(screen) != null);
        assertEquals(List.of("1401", "1402", "1403", "1404"), ids(screen));
        assertEquals(listeners, AppHost.pageListeners(screen));
    }

    @Test
    public void searchFiltersTheCurrentTabAndClearingShowsAll() {
        SPORequisitionActivity screen = open("approver", "approve1");
        // Search runs on the selected Accepted tab, and clearing it restores that tab's rows, not
        // the Request tab's.
        select(screen, 1);
        screen.searchView.setQuery("SPOR-1406", false);
        assertEquals(List.of("1406"), ids(screen));
        screen.searchView.setQuery("", false);
        assertEquals(List.of("1405", "1406"), ids(screen));
    }

    @Test
    public void checkListPostsTheCheckedRowsAfterConfirming() {
        SPORequisitionActivity screen = open("approver", "approve1");
        screen.btCheckList.performClick();
        assertEquals(View.VISIBLE, screen.chkSelectAll.getVisibility());
        assertEquals(View.VISIBLE, screen.rlBottomAcceptReject.getVisibility());
        AppHost.row(list(screen), 0).findViewById(R.id.chkSelect).performClick();
        // Rejecting a New row stores Not Recommended, as on the PO screen.
        screen.btnReject.performClick();
        PORequisitionActivityTest.confirm("Are you sure you want 1 item/s  to reject?");
        AppHost.waitUntil(() -> ids(screen).equals(List.of("1402", "1403", "1404")));
        assertEquals("1 item/s rejected successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Not Recommended", status("1401"));

        screen.btCheckList.performClick();
        // Select-all checks the three rows left; each moves one step from its own status on
        // accept.
        screen.chkSelectAll.performClick();
        screen.btnAccept.performClick();
        PORequisitionActivityTest.confirm("Are you sure you want 3 item/s  to accept?");
        AppHost.waitUntil(() -> ids(screen).isEmpty());
        assertEquals("3 item/s accepted successfully", ShadowToast.getTextOfLatestToast());
        // A tab emptied by decisions shows its rlNoData view.
        assertEquals(View.VISIBLE, tab(screen).getView().findViewById(R.id.rlNoData).getVisibility());
        assertEquals("Recommended", status("1402"));
        assertEquals("Approved", status("1403"));
        assertEquals("Approved", status("1404"));
    }

    @Test
    public void aBulkRejectNotMadeKeepsTheRowsStatusSoTheNextTrySendsTheRightOne() {
        SPORequisitionActivity screen = open("approver", "approve1");
        screen.btCheckList.performClick();
        // Row 2 is 1403, already Recommended, so a correct reject stores Rejected.
        AppHost.row(list(screen), 2).findViewById(R.id.chkSelect).performClick(); // 1403 Recommended
        screen.btnReject.performClick();
        // Back cancels the confirm dialog, so nothing is posted and the local status must stay
        // Recommended.
        ShadowDialog.getLatestDialog().onBackPressed();
        AppHost.settle();
        assertEquals("Recommended", tab(screen).getAdapter().getDataset().get(2).getREQStatus());

        // With the stub stopped, the confirmed reject fails; the hidden rlSaveLoader marks the end
        // of the attempt.
        ApprovalServer.stop();
        screen.btnReject.performClick();
        PORequisitionActivityTest.confirm("Are you sure you want 1 item/s  to reject?");
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlSaveLoader).getVisibility() == View.GONE);
        assertEquals("Recommended", tab(screen).getAdapter().getDataset().get(2).getREQStatus());

        // The third try succeeds and stores Rejected, proving neither earlier attempt changed the
        // status the row sends.
        AppHost.serverWorks();
        screen.btnReject.performClick();
        PORequisitionActivityTest.confirm("Are you sure you want 1 item/s  to reject?");
        AppHost.waitUntil(() -> ids(screen).equals(List.of("1401", "1402", "1404")));
        assertEquals("Rejected", status("1403"));
    }

    @Test
    public void aFailedLoadShowsTheErrorAndTheScreenStaysUsable() {
        // Logs in at home, where nothing fails yet, then makes the server answer 500 before the
        // screen loads.
        AppHost.home("approver", "approve1", ApprovalListActivity.class);
        AppHost.serverFails(500);
        SPORequisitionActivity failed = Robolectric.buildActivity(SPORequisitionActivity.class).setup().get();
        AppHost.waitUntil(() -> failed.rlLoader.getVisibility() == View.GONE);
        TextView error = failed.findViewById(R.id.tvError);
        assertTrue(error.getText().toString(), error.getText().toString().startsWith("HTTP 500"));
        // Check-list and search on a screen without a loaded tab must not fail, and the bottom bar
        // stays hidden.
        failed.btCheckList.performClick();
        failed.searchView.setQuery("1401", false);
        assertEquals(View.GONE, failed.rlBottomAcceptReject.getVisibility());

        AppHost.serverWorks();
        // With the stub stopped, the load fails by connection and still shows rlErrorMaster.
        ApprovalServer.stop();
        SPORequisitionActivity offline = Robolectric.buildActivity(SPORequisitionActivity.class).setup().get();
        AppHost.waitUntil(() -> offline.rlLoader.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.rlErrorMaster).getVisibility());
    }

    // ---- helpers ----

    private static SPORequisitionActivity open(String user, String password) {
        // Opens the SPOReq card and waits until the first tab has loaded.
        SPORequisitionActivity screen = AppHost.openCard(user, password, ApprovalType.SPOReq, SPORequisitionActivity.class);
        AppHost.waitUntil(() -> screen.rlLoader.getVisibility() == View.GONE);
        return screen;
    }

    private static TabFragment tab(SPORequisitionActivity screen) {
        // Read on every call because coming back replaces the selected fragment.
        return (TabFragment) screen.selecteTab;
    }

    private static RecyclerView list(SPORequisitionActivity screen) {
        return tab(screen).getRecyclerView();
    }

    /** The requisition ids the rows of the current tab show. */
    private static List<String> ids(SPORequisitionActivity screen) {
        return AppHost.column(list(screen), R.id.tvRIval);
    }

    private static void select(SPORequisitionActivity screen, int position) {
        // Tab selection starts a load; the wait ends when the swipe layout stops refreshing.
        screen.tabLayout.getTabAt(position).select();
        AppHost.waitUntil(() -> !((SwipeRefreshLayout) tab(screen).getView().findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    private static String status(String id) {
        // Reads the stored status of the SPORequisition record whose REQID equals the id.
        return AppHost.stored("SPORequisition", "REQID", id).get("REQStatus").getAsString();
    }
}
