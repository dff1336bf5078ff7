/*
 * Drives the costing approval screen under Robolectric against the stub approval server. Each test
 * logs a user in, opens the screen from its home card, waits for the loader to hide, then checks
 * the rows of the selected tab or the record the server stored. Every helper reaches the list
 * through the activity's selecteTab, so it reads whichever tab fragment is current at call time.
 * For that reason waitLoaded has to follow any tab change, pull or saved decision before refs is
 * read. Decisions are checked twice: in the app's rows, and in the server's stored ApprovedStatus.
 */
package com.galdefen.apps.bitopimobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.galdefen.apps.bitopimobile.AppHost;
import com.galdefen.apps.bitopimobile.AppRunner;
import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.fragment.costing.CostingFragment;
import com.galdefen.apps.bitopimobile.model.ApprovalType;
import com.galdefen.apps.bitopimobile.model.CostingModel;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ApprovalServer;

@RunWith(AppRunner.class)
public class CostingActivityTest {

    /**
     * JUnit applies this rule around each test. The class keeps no other state, so each test
     * starts from its own login.
     */
    @Rule
    public AppHost host = new AppHost();

    /** Logs in, taps the Costing card on the home screen and waits for the first load. */
    private static CostingActivity open(String user, String password) {
        // The Precosting approval type picks the costing card. rlLoader turning GONE is taken as
        // the end of the first load, whether that load worked or not.
        CostingActivity screen = AppHost.openCard(user, password, ApprovalType.Precosting, CostingActivity.class);
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlLoader).getVisibility() == View.GONE);
        return screen;
    }

    private static CostingFragment tab(CostingActivity screen) {
        // The result changes after a tab change or a reload, so callers must not hold it across
        // those steps.
        return (CostingFragment) screen.selecteTab;
    }

    /** The costing refs the current tab's rows show. */
    private static List<String> refs(CostingActivity screen) {
        // Reads the ref text of each row of the current tab. An empty list means the tab shows no
        // rows.
        return AppHost.column(tab(screen).getRecyclerView(), R.id.tvCostingRefVal);
    }

    private static void waitLoaded(CostingActivity screen) {
        // The view is looked up on every call because it belongs to whichever tab is selected now.
        SwipeRefreshLayout swipe = tab(screen).getView().findViewById(R.id.swipeRefreshLayout);
        // This passes at once if no refresh is running, so it must be called after the step that
        // started the load.
        AppHost.waitUntil(() -> !swipe.isRefreshing());
    }

    /** Answers no to the dialog shown last. */
    private static void no() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets pending work run, so the next step sees the state the No answer left.
        AppHost.settle();
    }

    private static String status(String costingId) {
        // Reads the server's stored record, not the app's copy, so it shows what was saved.
        // Records are keyed by CS-8xx ids, while rows show CREF-8xx refs.
        return AppHost.stored("Costing", "CostingID", costingId).get("ApprovedStatus").getAsString();
    }

    @Test
    public void approverGetsRequestAcceptedRejectedAndSubmittedTabsEachLoadedFromTheServer() {
        CostingActivity screen = open("approver", "approve1");
        // An approver gets four tabs in this order, and the first one, Request, is loaded on open.
        assertEquals(Arrays.asList("Request", "Accepted", "Rejected", "Submitted"), AppHost.tabs(screen));
        assertEquals(Arrays.asList("CREF-801", "CREF-802", "CREF-803"), refs(screen));

        ViewPager pager = AppHost.view(screen, R.id.pager);
        // Index 0 is never read, because the loop starts at tab 1; Request was already checked
        // above. Each later tab is expected to hold exactly one ref.
        String[] expected = {null, "CREF-804", "CREF-805", "CREF-806"};
        for (int i = 1; i < 4; i++) {
            AppHost.<TabLayout>view(screen, R.id.tab_layout).getTabAt(i).select();
            waitLoaded(screen);
            // Checks that the tab selection also moved the pager, so the fragment read next
            // belongs to tab i.
            assertEquals(i, pager.getCurrentItem());
            assertEquals(Arrays.asList(expected[i]), refs(screen));
        }
    }

    @Test
    public void submitterGetsOneSubmittedTabWithHisOwnCostings() {
        CostingActivity screen = open("submitter", "submit1");
        // A submitter gets only the Submitted tab, and it lists five costings.
        assertEquals(Arrays.asList("Submitted"), AppHost.tabs(screen));
        assertEquals(Arrays.asList("CREF-801", "CREF-802", "CREF-803", "CREF-804", "CREF-805"), refs(screen));
    }

    @Test
    public void userWithNoCostingRoleGetsTheNoDataMessage() {
        // Logs in without tapping a card and builds the activity directly. For a user with no
        // costing role, no tab is created.
        AppHost.home("outsider", "outside1", ApprovalListActivity.class);
        CostingActivity screen = Robolectric.buildActivity(CostingActivity.class).setup().get();
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlLoader).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlNoDataMSG).getVisibility());
        assertEquals(0, AppHost.<TabLayout>view(screen, R.id.tab_layout).getTabCount());
    }

    @Test
    public void aFailedLoadHidesTheLoaderShowsTheErrorAndLeavesCheckListAndSearchIdle() {
        AppHost.home("approver", "approve1", ApprovalListActivity.class);
        // With the server stopped, the request cannot connect, and rlErrorMaster shows once the
        // loader hides.
        ApprovalServer.stop();
        CostingActivity down = Robolectric.buildActivity(CostingActivity.class).setup().get();
        AppHost.waitUntil(() -> down.findViewById(R.id.rlLoader).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, down.findViewById(R.id.rlErrorMaster).getVisibility());

        // Second case: the server answers, but with status 500, and the error text must start with
        // that status.
        AppHost.serverFails(500);
        CostingActivity screen = Robolectric.buildActivity(CostingActivity.class).setup().get();
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlLoader).getVisibility() == View.GONE);
        assertTrue(((TextView) screen.findViewById(R.id.tvError)).getText().toString().startsWith("HTTP 500"));
        // With no list loaded, check-list and search are both used; the accept/reject bar staying
        // GONE shows that check-list mode never started.
        AppHost.view(screen, R.id.btCheckList).performClick();
        AppHost.<SearchView>view(screen, R.id.searchView).setQuery("zara", false);
        assertEquals(View.GONE, screen.findViewById(R.id.rlBottomAcceptReject).getVisibility());
    }

    @Test
    public void pullToRefreshReloadsTheTabAndAnEmptyListShowsItsNoDataView() throws Exception {
        CostingActivity screen = open("approver", "approve1");
        // the same approver accepts his three requests elsewhere
        List<CostingModel> decided = new ArrayList<>(tab(screen).getAdapter().getDataset());
        // Sets the three Request items to Approved before sending them.
        for (CostingModel m : decided) {
            m.setApprovedStatus("Approved");
        }
        // Calls the screen's api object synchronously as the same approver. A Success body means
        // the server took all three. Nothing reloads the list yet, so the no-data view is still
        // GONE.
        assertEquals("Success", screen.api.SetCostingApproval(decided, "1001", "approver").execute().body());
        assertEquals(View.GONE, tab(screen).getView().findViewById(R.id.rlNoData).getVisibility());

        // Only the pull reloads the tab, so after it the Request tab is empty and shows rlNoData.
        AppHost.pull(tab(screen).getView().findViewById(R.id.swipeRefreshLayout));
        waitLoaded(screen);
        assertEquals(0, refs(screen).size());
        assertEquals(View.VISIBLE, tab(screen).getView().findViewById(R.id.rlNoData).getVisibility());
    }

    @Test
    public void comingBackShowsTheTabsLoadedAgain() {
        CostingActivity screen = open("approver", "approve1");
        // Keeps the tab fragment and the pager's listener count from before leaving, to compare
        // after coming back.
        Object before = screen.selecteTab;
        int listeners = AppHost.pageListeners(screen);
        // Approves CS-801 straight on the server, so the reload on return can be told apart from
        // the old list: CREF-801 must be gone.
        assertEquals("Success", AppHost.server("Costing/SetCostingApproval?UserID=1001&UserName=approver",
                "[{\"CostingID\":\"CS-801\",\"ApprovedStatus\":\"Approved\"}]").getAsString());
        AppHost.comeBack(screen);
        // Coming back replaces selecteTab, so the wait is for a new fragment that has its list.
        AppHost.waitUntil(() -> screen.selecteTab != before && tab(screen).getRecyclerView() != null);
        assertEquals(Arrays.asList("CREF-802", "CREF-803"), refs(screen));
        // The count must be the same as before: returning must not add another page listener each
        // time.
        assertEquals(listeners, AppHost.pageListeners(screen));
    }

    @Test
    public void searchFiltersTheTabByItsFieldsAndClearingShowsAll() {
        CostingActivity screen = open("approver", "approve1");
        SearchView search = AppHost.view(screen, R.id.searchView);

        // Each query leaves a different subset, since search matches fields beyond the ref. An
        // empty query restores all three rows.
        search.setQuery("zara", false);
        assertEquals(Arrays.asList("CREF-802"), refs(screen));
        search.setQuery("SS24", false);
        assertEquals(Arrays.asList("CREF-801", "CREF-803"), refs(screen));
        search.setQuery("", false);
        assertEquals(Arrays.asList("CREF-801", "CREF-802", "CREF-803"), refs(screen));
    }

    @Test
    public void checkListAcceptsAndRejectsTheCheckedCostingsAfterAConfirm() {
        CostingActivity screen = open("approver", "approve1");
        AppHost.view(screen, R.id.btCheckList).performClick();
        // Check-list mode shows the select-all box and the bottom accept/reject bar.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.chkSelectAll).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlBottomAcceptReject).getVisibility());

        RecyclerView list = tab(screen).getRecyclerView();
        // shown(list, 0) is the first row on screen; ticking it checks CS-801.
        AppHost.shown(list, 0).findViewById(R.id.chkSelect).performClick();
        AppHost.view(screen, R.id.btAccept).performClick();
        // confirm answers yes to the confirmation dialog.
        AppHost.confirm();
        // The toast carries the count of accepted items, 1 here.
        AppHost.waitUntil(() -> "1 item/s accepted successfully".equals(ShadowToast.getTextOfLatestToast()));
        waitLoaded(screen);
        assertEquals("Approved", status("CS-801"));
        assertEquals(Arrays.asList("CREF-802", "CREF-803"), refs(screen));
        // After a saved decision the screen leaves check-list mode, so the bar is hidden again.
        assertEquals(View.GONE, screen.findViewById(R.id.rlBottomAcceptReject).getVisibility());

        AppHost.view(screen, R.id.btCheckList).performClick();
        // Select all ticks every row left in the tab. That is two here, as the check on row 1
        // shows.
        AppHost.<CheckBox>view(screen, R.id.chkSelectAll).setChecked(true);
        assertTrue(((CheckBox) AppHost.row(list, 1).findViewById(R.id.chkSelect)).isChecked());
        AppHost.view(screen, R.id.btReject).performClick();
        // The confirm text carries the count, 2, with a double space before "to". trim removes
        // only the ends.
        assertEquals("Are you sure you want 2 item/s  to reject?", AppHost.confirm().trim());
        AppHost.waitUntil(() -> refs(screen).isEmpty());
        assertEquals("2 item/s rejected successfully", ShadowToast.getTextOfLatestToast());
        waitLoaded(screen);
        assertEquals("Rejected", status("CS-802"));
        assertEquals("Rejected", status("CS-803"));
        // With both rejected, the Request tab is empty and shows its no-data view.
        assertEquals(View.VISIBLE, tab(screen).getView().findViewById(R.id.rlNoData).getVisibility());
    }

    @Test
    public void aDecisionAnsweredNoOrFailingLeavesTheRowsStatus() {
        CostingActivity screen = open("approver", "approve1");
        AppHost.view(screen, R.id.btCheckList).performClick();
        AppHost.shown(tab(screen).getRecyclerView(), 0).findViewById(R.id.chkSelect).performClick();
        AppHost.view(screen, R.id.btReject).performClick();
        // Answering No to the reject confirm means nothing is sent.
        no();

        // Next the accept is confirmed while the server answers 500. rlSaveLoader turning GONE
        // marks the end of that save attempt.
        AppHost.serverFails(500);
        AppHost.view(screen, R.id.btAccept).performClick();
        AppHost.confirm();
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlSaveLoader).getVisibility() == View.GONE);
        // Taps the check-list button again. The first row must still read Pending after both the
        // declined and the failed decision.
        AppHost.view(screen, R.id.btCheckList).performClick();
        assertEquals("Pending", AppHost.column(tab(screen).getRecyclerView(), R.id.tvStatus).get(0));
    }
}
