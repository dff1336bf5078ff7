/*
 * Drives the freight bill approval screen under Robolectric against the stub approval server,
 * checking which bills each user sees and what each decision leaves on the server. Every test logs
 * in through open, which waits until the loader hides and the selected tab's list exists. The
 * list, swipe and ids helpers all read through the activity's selecteTab, so they need a tab to be
 * selected. Decisions come from row buttons, the detail panel's cycle menu or the check-list bar.
 * Each is checked twice: the bill leaves the list, and stored reads the copy the server kept.
 * decideElsewhere changes server data behind the screen so that reloads and refusals can be
 * exercised.
 */
package com.galdefen.apps.bitopimobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galdefen.apps.bitopimobile.AppHost;
import com.galdefen.apps.bitopimobile.AppRunner;
import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.fragment.freight.FreightFragment;
import com.galdefen.apps.bitopimobile.model.AirFreightModel;
import com.galdefen.apps.bitopimobile.model.ApprovalType;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(AppRunner.class)
public class FreightActivityTest {

    /**
     * Several tests open the approver and expect FB-1001, FB-1003 and FB-1004 even though other
     * tests decide those bills, so every test relies on starting from the same server data.
     */
    @Rule
    public AppHost host = new AppHost();

    @Test
    public void approverGetsOneRequestTabWithTheStripHiddenAndOthersTheNoDataMessage() {
        // The approver gets a single Request tab whose strip is GONE, yet its list still shows the
        // three pending bills in server order.
        FreightActivity approver = open("approver", "approve1");
        TabLayout tabs = approver.findViewById(R.id.tab_layout);
        assertEquals(1, tabs.getTabCount());
        assertEquals("Request", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals(View.GONE, tabs.getVisibility());
        assertEquals(List.of("FB-1001", "FB-1003", "FB-1004"), ids(approver));

        // The submitter has no tab, which open accepts through its selecteTab == null branch; the
        // loader wait below repeats that condition before the no-data message is read.
        FreightActivity submitter = open("submitter", "submit1");
        AppHost.waitUntil(() -> submitter.findViewById(R.id.rlLoader).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, submitter.findViewById(R.id.rlNoDataMSG).getVisibility());
        assertEquals(0, ((TabLayout) submitter.findViewById(R.id.tab_layout)).getTabCount());
        submitter.findViewById(R.id.rbPoTypeImport).performClick();    // no tab to reload
        assertEquals(View.VISIBLE, submitter.findViewById(R.id.rlNoDataMSG).getVisibility());
    }

    @Test
    public void poTypeRadioAndPullReloadTheListAndAnEmptyOneShowsNoData() {
        // The manager's list starts on the export type and holds FB-1005 and FB-1008. Choosing
        // Import reloads through the swipe refresh and yields an empty list with the fragment's
        // own rlNoData shown.
        FreightActivity screen = open("manager", "manage1");
        assertEquals(List.of("FB-1005", "FB-1008"), ids(screen));
        screen.findViewById(R.id.rbPoTypeImport).performClick();
        AppHost.waitUntil(() -> !swipe(screen).isRefreshing());
        assertEquals(List.of(), ids(screen));
        assertEquals(View.VISIBLE, tab(screen).getView().findViewById(R.id.rlNoData).getVisibility());

        screen.findViewById(R.id.rbPoTypeExport).performClick();
        AppHost.waitUntil(() -> !swipe(screen).isRefreshing());
        assertEquals(List.of("FB-1005", "FB-1008"), ids(screen));
        // User 1004 approves FB-1005 straight on the server. The screen still lists it until the
        // pull, after which only FB-1008 remains.
        decideElsewhere("1004", "{\"FBID\":\"FB-1005\",\"CommandName\":\"Approved\",\"ResponseResult\":\"A\"}");
        AppHost.pull(swipe(screen));
        AppHost.waitUntil(() -> !swipe(screen).isRefreshing());
        assertEquals(List.of("FB-1008"), ids(screen));
    }

    @Test
    public void comingBackShowsTheTabsLoadedAgain() {
        FreightActivity screen = open("approver", "approve1");
        // The old fragment and the page listener count are kept to prove that coming back builds a
        // new tab without stacking another page listener.
        Object before = screen.selecteTab;
        int listeners = AppHost.pageListeners(screen);
        // User 1001 recommends FB-1001 elsewhere, so the tab rebuilt on return no longer lists it.
        decideElsewhere("1001", "{\"FBID\":\"FB-1001\",\"CommandName\":\"Recommended\",\"ResponseResult\":\"R\"}");
        AppHost.comeBack(screen);
        AppHost.waitUntil(() -> screen.selecteTab != before && list(screen) != null);
        assertEquals(List.of("FB-1003", "FB-1004"), ids(screen));
        assertEquals(listeners, AppHost.pageListeners(screen));
    }

    @Test
    public void searchFiltersTheListAndClearingShowsAll() {
        FreightActivity screen = open("approver", "approve1");
        SearchView search = screen.findViewById(R.id.searchView);
        // Search matches text beyond the id: "london" keeps only FB-1003 and "missed" only
        // FB-1004. An empty query restores all three bills in their first order.
        search.setQuery("london", false);
        assertEquals(List.of("FB-1003"), ids(screen));
        search.setQuery("missed", false);
        assertEquals(List.of("FB-1004"), ids(screen));
        search.setQuery("", false);
        assertEquals(List.of("FB-1001", "FB-1003", "FB-1004"), ids(screen));
    }

    @Test
    public void rowButtonPostsTheRacisDecisionWithTheTypedRemarks() {
        FreightActivity screen = open("approver", "approve1");
        ((EditText) AppHost.row(list(screen), 0).findViewById(R.id.etRemarks)).setText("Cause checked");
        // Button 1 accepts. For FB-1001 it posts Recommended with code R and carries the remarks
        // typed into that row's EditText.
        AppHost.rowButton(AppHost.row(list(screen), 0), 1);
        AppHost.waitUntil(() -> ids(screen).equals(List.of("FB-1003", "FB-1004")));
        // With FB-1001 gone, row 0 is FB-1003. Button 2 rejects it as NotApproved (NA), with empty
        // remarks since nothing was typed there.
        AppHost.rowButton(AppHost.row(list(screen), 0), 2);
        AppHost.waitUntil(() -> ids(screen).equals(List.of("FB-1004")));

        JsonObject recommended = stored("FB-1001"), notApproved = stored("FB-1003");
        assertEquals(List.of("Recommended", "R", "Cause checked"), decision(recommended));
        assertEquals(List.of("NotApproved", "NA", ""), decision(notApproved));
    }

    @Test
    public void aRefusedDecisionShowsTheErrorAndKeepsTheRow() {
        FreightActivity screen = open("approver", "approve1");
        // FB-1004 is approved by user 1001 first, so the screen's own accept of row 2 is refused.
        // The error text names the bill, and after settling all three rows are still listed.
        decideElsewhere("1001", "{\"FBID\":\"FB-1004\",\"CommandName\":\"Approved\",\"ResponseResult\":\"A\"}");
        AppHost.rowButton(AppHost.row(list(screen), 2), 1);
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlErrorMaster).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) screen.findViewById(R.id.tvError)).getText().toString().contains("FB-1004"));
        AppHost.settle();
        assertEquals(List.of("FB-1001", "FB-1003", "FB-1004"), ids(screen));
    }

    @Test
    public void rowTapListsTheRacisActionsAndItsMenuDecides() {
        FreightActivity screen = open("approver", "approve1");
        View details = screen.findViewById(R.id.rlDetailsMaster);
        tapRow(screen, 0);
        assertEquals(View.VISIBLE, details.getVisibility());
        RecyclerView actions = screen.findViewById(R.id.rvDetails);
        // FB-1001's detail panel lists its two RACIS actions: R by one person and A by another,
        // each with its own text.
        assertEquals(2, actions.getAdapter().getItemCount());
        assertTrue(AppHost.texts(AppHost.row(actions, 0)).containsAll(List.of("FB-1001", "R", "Amina Rahman", "Check the cause")));
        assertTrue(AppHost.texts(AppHost.row(actions, 1)).containsAll(List.of("A", "Dilip Sarkar", "Approve the bill")));
        screen.findViewById(R.id.rlAirFreightDetailsBackDrop).performClick();
        AppHost.waitUntil(() -> details.getVisibility() == View.GONE);
        // Closing the panel through the backdrop leaves the single-tab strip GONE as before.
        assertEquals(View.GONE, screen.findViewById(R.id.tab_layout).getVisibility());

        tapRow(screen, 0);
        // Back while the panel is open only closes the panel; the activity does not finish.
        screen.onBackPressed();
        AppHost.waitUntil(() -> details.getVisibility() == View.GONE);
        assertFalse(screen.isFinishing());

        tapRow(screen, 0);
        // Menu item 0 accepts with the "AirFreight Accepted" toast and stores Recommended with
        // empty remarks. The panel then closes on its own.
        menuItem(screen, 0);
        AppHost.waitUntil(() -> !ids(screen).contains("FB-1001"));
        assertEquals("AirFreight Accepted", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Recommended", "R", ""), decision(stored("FB-1001")));
        AppHost.waitUntil(() -> details.getVisibility() == View.GONE);

        // Row 0 is now FB-1003, and menu item 1 rejects it as NotApproved.
        tapRow(screen, 0);
        menuItem(screen, 1);
        AppHost.waitUntil(() -> !ids(screen).contains("FB-1003"));
        assertEquals(List.of("NotApproved", "NA", ""), decision(stored("FB-1003")));
        AppHost.waitUntil(() -> details.getVisibility() == View.GONE);
    }

    @Test
    public void checkListRejectsCheckedRowsAndSelectAllAccepts() {
        FreightActivity screen = open("approver", "approve1");
        screen.findViewById(R.id.btCheckList).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.chkSelectAll).getVisibility());
        ((CheckBox) AppHost.row(list(screen), 0).findViewById(R.id.chkSelect)).performClick();
        ((CheckBox) AppHost.row(list(screen), 1).findViewById(R.id.chkSelect)).performClick();
        // One Reject gives NotRecommended (NR) for FB-1001 but NotApproved (NA) for FB-1003, and
        // accepts gave Recommended and Approved for the same two stages. So the command follows
        // each bill's stage.
        bar(screen, R.id.btReject).performClick();
        // The confirm text counts the checked rows (here 2) and keeps its doubled space before
        // "to".
        assertTrue(AppHost.confirm().endsWith("2 item/s  to reject?"));
        AppHost.waitUntil(() -> ids(screen).equals(List.of("FB-1004")));
        assertEquals("2 item/s rejected successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("NotRecommended", "NR", ""), decision(stored("FB-1001")));
        assertEquals(List.of("NotApproved", "NA", ""), decision(stored("FB-1003")));

        // Check-list mode is entered again before Select All. Only FB-1004 is left, so the count
        // reads 1.
        screen.findViewById(R.id.btCheckList).performClick();
        ((CheckBox) screen.findViewById(R.id.chkSelectAll)).performClick();
        bar(screen, R.id.btAccept).performClick();
        assertTrue(AppHost.confirm().endsWith("1 item/s  to accept?"));
        AppHost.waitUntil(() -> ids(screen).isEmpty());
        assertEquals("1 item/s accepted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Approved", "A", ""), decision(stored("FB-1004")));
    }

    @Test
    public void aFailedFirstLoadHidesTheLoaderAndTheControlsWaitForATab() {
        // The approver is logged in first so that a session exists. The server is then stopped,
        // and a freshly built activity's first load fails.
        open("approver", "approve1");
        stubserver.ApprovalServer.stop();
        FreightActivity screen = Robolectric.buildActivity(FreightActivity.class).setup().get();
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlLoader).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlErrorMaster).getVisibility());
        // With no tab selected, Check List, Select All and a search query leave the accept/reject
        // bar GONE.
        screen.findViewById(R.id.btCheckList).performClick();
        screen.findViewById(R.id.chkSelectAll).performClick();
        ((SearchView) screen.findViewById(R.id.searchView)).setQuery("london", false);
        assertEquals(View.GONE, screen.findViewById(R.id.rlBottomAcceptReject).getVisibility());
    }

    @Test
    public void errorStatusesAreReportedAndTheRowsStay() {
        FreightActivity screen = open("approver", "approve1");
        // From here the stub answers with status 500. The pull ends in the "Refresh failed" toast,
        // and the row button shows an error beginning "HTTP 500".
        AppHost.serverFails(500);
        AppHost.pull(swipe(screen));
        AppHost.waitUntil(() -> "Refresh failed".equals(ShadowToast.getTextOfLatestToast()));
        AppHost.rowButton(AppHost.row(list(screen), 0), 1);
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlErrorMaster).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) screen.findViewById(R.id.tvError)).getText().toString().startsWith("HTTP 500"));
        AppHost.rowButton(AppHost.row(list(screen), 1), 2);
        // Menu items 0 and 1 are each tried on row 2 (FB-1004). The panel closes after every
        // failed attempt, which lets the loop reopen it.
        for (int item = 0; item <= 1; item++) {
            tapRow(screen, 2);
            menuItem(screen, item);
            AppHost.waitUntil(() -> screen.findViewById(R.id.rlDetailsMaster).getVisibility() == View.GONE);
        }
        screen.findViewById(R.id.btCheckList).performClick();
        ((CheckBox) screen.findViewById(R.id.chkSelectAll)).performClick();
        // Bulk accept and then bulk reject are each confirmed. Once the save loader hides and the
        // host settles, all three rows are still listed.
        bar(screen, R.id.btAccept).performClick();
        AppHost.confirm();
        bar(screen, R.id.btReject).performClick();
        AppHost.confirm();
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlSaveLoader).getVisibility() == View.GONE);
        AppHost.settle();
        assertEquals(List.of("FB-1001", "FB-1003", "FB-1004"), ids(screen));
    }

    @Test
    public void remarksStayWithTheirRowAndADecisionRemovesItsOwnRowFromAFilteredList() {
        FreightActivity screen = open("approver", "approve1");
        SearchView search = screen.findViewById(R.id.searchView);
        search.setQuery("london", false);
        ((EditText) AppHost.row(list(screen), 0).findViewById(R.id.etRemarks)).setText("Late bill");
        search.setQuery("", false);
        List<AirFreightModel> rows = tab(screen).getAdapter().getDataset();
        // After the filter is cleared, the text sits on FB-1003's model, which is index 1 in the
        // full dataset. So remarks are kept per bill, not per on-screen position.
        assertEquals(List.of("", "Late bill", ""), List.of(rows.get(0).getRemarks(), rows.get(1).getRemarks(), rows.get(2).getRemarks()));

        AppHost.rowButton(AppHost.row(list(screen), 2), 1);    // FB-1004
        search.setQuery("n", false);                           // FB-1003, FB-1004
        // The save completes after the filter has moved FB-1004 to a new position. Only FB-1003
        // stays, so the removal finds the decided bill itself rather than its old index 2.
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlSaveLoader).getVisibility() == View.GONE);
        assertEquals(List.of("FB-1003"), ids(screen));
        assertEquals(List.of("Approved", "A", ""), decision(stored("FB-1004")));
    }

    // ---- helpers ----

    private static FreightActivity open(String user, String password) {
        // Logs in with these credentials and opens the FreightBill card, which lands on
        // FreightActivity.
        FreightActivity screen = AppHost.openCard(user, password, ApprovalType.FreightBill, FreightActivity.class);
        // Waits for the loader to hide and then for either no tab at all or a tab with a built
        // list. The first case covers users who get no tab.
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlLoader).getVisibility() == View.GONE
                && (screen.selecteTab == null || tab(screen).getRecyclerView() != null));
        return screen;
    }

    /**
     * Returns null when no tab is selected, which the list, swipe and ids helpers do not guard
     * against.
     */
    private static FreightFragment tab(FreightActivity screen) {
        return (FreightFragment) screen.selecteTab;
    }

    private static RecyclerView list(FreightActivity screen) {
        return tab(screen).getRecyclerView();
    }

    private static SwipeRefreshLayout swipe(FreightActivity screen) {
        // The refresh layout lives inside the fragment's view, not the activity's.
        return tab(screen).getView().findViewById(R.id.swipeRefreshLayout);
    }

    /** The bill ids the list's rows show. */
    private static List<String> ids(FreightActivity screen) {
        // Reads the tvairfreightIDVal text of each row, in adapter order.
        return AppHost.column(list(screen), R.id.tvairfreightIDVal);
    }

    private static void tapRow(FreightActivity screen, int row) {
        // Taps the row's content area, which opens the detail panel.
        AppHost.row(list(screen), row).findViewById(R.id.rlairfreightcontent).performClick();
    }

    /** Taps item 0 (accept) or 1 (reject) of the detail panel's cycle menu; child 0 is its toggle. */
    private static void menuItem(FreightActivity screen, int item) {
        ((ViewGroup) screen.findViewById(R.id.cycleMenuView)).getChildAt(item + 1).performClick();
    }

    /** Accept or Reject of the check-list bar (rows carry hidden buttons with the same ids). */
    private static View bar(FreightActivity screen, int id) {
        return screen.findViewById(R.id.rlBottomAcceptReject).findViewById(id);
    }

    private static JsonObject stored(String id) {
        // Looks up the bill the stub server keeps in its Freight data by its FBID.
        return AppHost.stored("Freight", "FBID", id);
    }

    /** The command, result code and remarks the server keeps for a bill. */
    private static List<String> decision(JsonObject item) {
        return List.of(item.get("CommandName").getAsString(), item.get("ResponseResult").getAsString(), item.get("Remarks").getAsString());
    }

    /** A decision that reaches the server through another client than this screen. */
    private static void decideElsewhere(String user, String item) {
        // Posts a one-element JSON array to the approval endpoint as the given UserID, and fails
        // the test unless the reply is "Success".
        assertEquals("Success", AppHost.server("AirFreight/SetAirFreightApproval?UserID=" + user, "[" + item + "]").getAsString());
    }
}
