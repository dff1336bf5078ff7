/*
 * Robolectric tests that drive the work order approval screen against a stub approval server. They
 * check which tabs and rows each user's roles give, how search filters the current tab, and how
 * row buttons, the details panel's menu and the check list change the stored WOStatus or put the
 * row's status back when a decision is declined, refused or fails. Helpers read the selected tab's
 * adapter and rows, decideElsewhere posts a decision through the screen's own service, and stored
 * reads the stub server's record for a work order.
 */
package com.galdefen.apps.bitopimobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.galdefen.apps.bitopimobile.AppHost;
import com.galdefen.apps.bitopimobile.AppRunner;
import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.fragment.workorder.WorkOrderFragment;
import com.galdefen.apps.bitopimobile.model.ApprovalType;
import com.galdefen.apps.bitopimobile.model.WorkOrderModel;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(AppRunner.class)
public class WorkOrderActivityTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void opensTheTabsTheUsersRolesGive() {
        WorkOrderActivity approver = open("approver", "approve1");
        assertEquals(Arrays.asList("Request", "Accepted", "Rejected", "Submitted"), AppHost.tabs(approver));
        // ids reads the selected tab, the first one, so these are the approver's Request rows.
        assertEquals(Arrays.asList("1501", "1502", "1503", "1504"), ids(approver));

        WorkOrderActivity manager = open("manager", "manage1");
        assertEquals(Arrays.asList("Request", "Accepted", "Rejected"), AppHost.tabs(manager));
        assertEquals(Arrays.asList("1505", "1508"), ids(manager));

        WorkOrderActivity submitter = open("submitter", "submit1");
        assertEquals(Collections.singletonList("Submitted"), AppHost.tabs(submitter));
        assertEquals(Arrays.asList("1501", "1502", "1503", "1504", "1505", "1506", "1507"), ids(submitter));

        // The outsider has no Work Order card; the screen opened for him shows the no-data message.
        AppHost.home("outsider", "outside1", ApprovalListActivity.class);
        // Built directly because the home screen just reached has no Work Order card for this
        // user.
        WorkOrderActivity outsider = Robolectric.buildActivity(WorkOrderActivity.class).setup().get();
        AppHost.waitUntil(() -> outsider.rlLoader.getVisibility() == View.GONE);
        assertEquals(0, outsider.tabLayout.getTabCount());
        // With zero tabs the screen-wide rlNoDataMSG shows.
        assertEquals(View.VISIBLE, outsider.findViewById(R.id.rlNoDataMSG).getVisibility());
    }

    @Test
    public void changingTabAndPullingReloadTheTab() throws Exception {
        WorkOrderActivity screen = open("manager", "manage1");
        // Index 1 is the manager's Accepted tab; selecting it loads that tab's own rows.
        screen.tabLayout.getTabAt(1).select();
        AppHost.waitUntil(() -> ids(screen).equals(Arrays.asList("1503", "1504", "1506")));

        screen.tabLayout.getTabAt(0).select();
        AppHost.waitUntil(() -> ids(screen).equals(Arrays.asList("1505", "1508")));
        // Both Request rows are approved behind the screen, so they stay listed until the pull
        // reloads the tab.
        decideElsewhere(screen, "1004", "1505", "Approved");
        decideElsewhere(screen, "1004", "1508", "Approved");
        AppHost.pull(tabView(screen).findViewById(R.id.swipeRefreshLayout));
        AppHost.waitUntil(() -> ids(screen).isEmpty());
        assertEquals(View.VISIBLE, tabView(screen).findViewById(R.id.rlNoData).getVisibility());
    }

    @Test
    public void comingBackShowsTheTabsLoadedAgain() throws Exception {
        WorkOrderActivity screen = open("approver", "approve1");
        // The fragment object is kept so the wait can tell when coming back has replaced it.
        Object before = screen.selecteTab;
        int listeners = AppHost.pageListeners(screen);
        // 1501 is recommended elsewhere, so it should leave the approver's Request tab once the
        // tabs load again.
        decideElsewhere(screen, "1001", "1501", "Recommended");
        AppHost.comeBack(screen);
        // Only the adapter is awaited here, since ids reads the rows through it.
        AppHost.waitUntil(() -> screen.selecteTab != before && screen.selecteTab.getAdapter() != null);
        assertEquals(Arrays.asList("1502", "1503", "1504"), ids(screen));
        // Reloading the tabs after coming back must not add another page listener.
        assertEquals(listeners, AppHost.pageListeners(screen));
    }

    @Test
    public void searchFiltersTheTabAndClearingShowsAll() {
        WorkOrderActivity screen = open("approver", "approve1");
        screen.searchView.setQuery("power", false);     // contact name
        assertEquals(Collections.singletonList("1502"), ids(screen));
        // The upper-case query still matches, so matching ignores case; 1502 and 1504 are the rows
        // whose type matches.
        screen.searchView.setQuery("REPAIR", false);    // work order type
        assertEquals(Arrays.asList("1502", "1504"), ids(screen));
        screen.searchView.setQuery("1503", false);      // id
        assertEquals(Collections.singletonList("1503"), ids(screen));
        // An empty query brings back every row in its loaded order.
        screen.searchView.setQuery("", false);
        assertEquals(Arrays.asList("1501", "1502", "1503", "1504"), ids(screen));
    }

    @Test
    public void rowButtonPostsTheDecisionAndARefusalKeepsTheRow() throws Exception {
        WorkOrderActivity screen = open("approver", "approve1");
        AppHost.rowButton(row(screen, 0), 1);           // 1501 New: accept recommends it
        AppHost.waitUntil(() -> ids(screen).equals(Arrays.asList("1502", "1503", "1504")));
        // An approver accepting a New work order moves it to Recommended, and the row leaves
        // Request.
        assertEquals("Recommended", stored("1501").get("WOStatus").getAsString());
        // With 1501 gone, position 1 is 1503.
        AppHost.rowButton(row(screen, 1), 2);           // 1503 Recommended: reject
        AppHost.waitUntil(() -> ids(screen).equals(Arrays.asList("1502", "1504")));
        // Rejecting a Recommended work order stores Rejected.
        assertEquals("Rejected", stored("1503").get("WOStatus").getAsString());

        // 1502 is recommended elsewhere, so the accept of the row still shown as New is refused
        // and the error names 1502.
        decideElsewhere(screen, "1001", "1502", "Recommended");
        AppHost.rowButton(row(screen, 0), 1);           // 1502 was decided meanwhile: refused
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlErrorMaster).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) screen.findViewById(R.id.tvError)).getText().toString().contains("1502"));
        assertEquals(Arrays.asList("1502", "1504"), ids(screen));
        // The refused row keeps New in its model and in its displayed text.
        assertEquals("New", screen.selecteTab.getAdapter().getDataset().get(0).getWOStatus());
        assertTrue(AppHost.texts(row(screen, 0)).contains("New"));
    }

    @Test
    public void rowTapShowsTheDetailsWhoseMenuDecidesAndBackdropOrBackClose() {
        WorkOrderActivity screen = open("approver", "approve1");
        View panel = screen.findViewById(R.id.rlDetailsMaster);
        ViewGroup menu = panel.findViewById(R.id.cycleMenuView);
        row(screen, 2).findViewById(R.id.rlworkordertcontent).performClick();  // 1503
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The panel shows label and value pairs, ending with the status and who recommended it.
        assertEquals(Arrays.asList("Work order", "1503", "Company", "GA", "Date", "2024-05-07", "Subject", "Roof repair",
                "Amount", "45000", "Currency", "BDT", "Status", "Recommended", "Recommended by", "Dilip Sarkar"),
                AppHost.texts(panel));
        // Menu items sit one child index above their item number; a menu decision hides the panel
        // and shows a toast.
        menu.getChildAt(1).performClick();              // item 0: accept
        AppHost.waitUntil(() -> ids(screen).equals(Arrays.asList("1501", "1502", "1504")));
        assertEquals("WorkOrder Accepted", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, panel.getVisibility());
        // Accepting a Recommended work order from the menu stores Approved.
        assertEquals("Approved", stored("1503").get("WOStatus").getAsString());

        row(screen, 2).findViewById(R.id.rlworkordertcontent).performClick();  // 1504
        // With 1503 gone, position 2 holds 1504.
        menu.getChildAt(2).performClick();              // item 1: reject
        AppHost.waitUntil(() -> ids(screen).equals(Arrays.asList("1501", "1502")));
        assertEquals("Rejected", stored("1504").get("WOStatus").getAsString());

        row(screen, 0).findViewById(R.id.rlworkordertcontent).performClick();
        panel.findViewById(R.id.rlWorkOrderDetailsBackDrop).performClick();
        AppHost.waitUntil(() -> panel.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.tabLayout.getVisibility());
        row(screen, 0).findViewById(R.id.rlworkordertcontent).performClick();
        screen.onBackPressed();
        AppHost.waitUntil(() -> panel.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.tabLayout.getVisibility());
        // Closing the panel by backdrop or back posts nothing, so 1501 stays New.
        assertEquals("New", stored("1501").get("WOStatus").getAsString());
    }

    @Test
    public void checkListAcceptsAndRejectsTheCheckedRows() {
        WorkOrderActivity screen = open("approver", "approve1");
        screen.btCheckList.performClick();
        assertEquals(View.VISIBLE, screen.chkSelectAll.getVisibility());
        assertEquals(View.VISIBLE, screen.rlBottomAcceptReject.getVisibility());
        row(screen, 0).findViewById(R.id.chkSelect).performClick();         // 1501 New
        row(screen, 2).findViewById(R.id.chkSelect).performClick();         // 1503 Recommended
        screen.btnAccept.performClick();
        assertEquals("Are you sure you want 2 item/s  to accept?", AppHost.confirm());
        AppHost.waitUntil(() -> "2 item/s accepted successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Each ticked row moves one step: 1501 New becomes Recommended and 1503 Recommended
        // becomes Approved.
        AppHost.waitUntil(() -> ids(screen).equals(Arrays.asList("1502", "1504")));
        assertEquals("Recommended", stored("1501").get("WOStatus").getAsString());
        assertEquals("Approved", stored("1503").get("WOStatus").getAsString());
        // A successful bulk decision ends check-list mode.
        assertEquals(View.GONE, screen.rlBottomAcceptReject.getVisibility());

        screen.btCheckList.performClick();
        screen.chkSelectAll.performClick();
        screen.btnReject.performClick();
        // Unlike the accept message, the reject one has a leading space and a capital R, and is
        // matched exactly.
        assertEquals(" Are you sure you want 2 item/s  to Reject?", AppHost.confirm());
        AppHost.waitUntil(() -> "2 item/s rejected successfully".equals(ShadowToast.getTextOfLatestToast()));
        AppHost.waitUntil(() -> ids(screen).isEmpty());
        // A New work order rejected in bulk stores "Not Recommended", with a space.
        assertEquals("Not Recommended", stored("1502").get("WOStatus").getAsString());
        assertEquals("Rejected", stored("1504").get("WOStatus").getAsString());
    }

    @Test
    public void aFailedFirstLoadHidesTheLoaderAndTheControlsWaitForATab() {
        // A normal open comes first; the screen built after the server stops then fails its first
        // load.
        open("approver", "approve1");
        stubserver.ApprovalServer.stop();
        WorkOrderActivity screen = Robolectric.buildActivity(WorkOrderActivity.class).setup().get();
        AppHost.waitUntil(() -> screen.rlLoader.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlErrorMaster).getVisibility());
        // With no tab loaded, the check-list button, select-all and search must do nothing, and
        // the bottom bar stays hidden.
        screen.btCheckList.performClick();
        screen.chkSelectAll.performClick();
        screen.searchView.setQuery("1501", false);
        assertEquals(View.GONE, screen.rlBottomAcceptReject.getVisibility());
    }

    @Test
    public void errorStatusesAreReportedAndTheRowsKeepTheirStatus() {
        WorkOrderActivity screen = open("approver", "approve1");
        // From here the server answers with status 500: the pull gives "Refresh failed" and the
        // row decision shows an HTTP 500 error.
        AppHost.serverFails(500);
        AppHost.pull(tabView(screen).findViewById(R.id.swipeRefreshLayout));
        AppHost.waitUntil(() -> "Refresh failed".equals(ShadowToast.getTextOfLatestToast()));
        AppHost.rowButton(row(screen, 0), 1);           // 1501 New
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlErrorMaster).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) screen.findViewById(R.id.tvError)).getText().toString().startsWith("HTTP 500"));
        // Runs menu item 0, accept, then item 1, reject, on 1503; each failed decision must hide
        // both the save loader and the panel.
        for (int item = 1; item <= 2; item++) {
            row(screen, 2).findViewById(R.id.rlworkordertcontent).performClick();  // 1503 Recommended
            ((ViewGroup) screen.findViewById(R.id.cycleMenuView)).getChildAt(item).performClick();
            AppHost.waitUntil(() -> screen.findViewById(R.id.rlSaveLoader).getVisibility() == View.GONE
                    && screen.findViewById(R.id.rlDetailsMaster).getVisibility() == View.GONE);
        }
        AppHost.settle();
        // After a failed refresh, a failed row decision and two failed menu decisions, every
        // status is the one first loaded.
        assertEquals(Arrays.asList("New", "New", "Recommended", "Recommended"), statuses(screen));
    }

    @Test
    public void bulkDecisionsNotMadePutTheStatusesBack() {
        WorkOrderActivity screen = open("approver", "approve1");
        screen.btCheckList.performClick();
        row(screen, 0).findViewById(R.id.chkSelect).performClick();         // 1501 New
        screen.btnAccept.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("New", statuses(screen).get(0));
        // A confirmed reject that the server fails also puts the status back to New.
        AppHost.serverFails(500);
        screen.btnReject.performClick();
        AppHost.confirm();
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlSaveLoader).getVisibility() == View.GONE);
        assertEquals("New", statuses(screen).get(0));
        // With normal answers back, the same ticked row is accepted and leaves the tab.
        AppHost.serverWorks();
        screen.btnAccept.performClick();
        AppHost.confirm();
        AppHost.waitUntil(() -> ids(screen).equals(Arrays.asList("1502", "1503", "1504")));
        assertEquals("Recommended", stored("1501").get("WOStatus").getAsString());
    }

    @Test
    public void aDecisionRemovesItsOwnRowFromAListFilteredMeanwhile() {
        WorkOrderActivity screen = open("approver", "approve1");
        AppHost.rowButton(row(screen, 3), 2);           // 1504 Recommended: reject
        screen.searchView.setQuery("REPAIR", false);    // 1502, 1504
        // The reject's answer arrives after the filter, so only 1504 leaves and 1502 stays in the
        // filtered list.
        AppHost.waitUntil(() -> ids(screen).equals(Collections.singletonList("1502")));
        assertEquals("Rejected", stored("1504").get("WOStatus").getAsString());
    }

    // ---- helpers ----

    /** Logs in, taps the Work Order card on the home screen and waits for the screen's first list. */
    static WorkOrderActivity open(String user, String password) {
        WorkOrderActivity screen = AppHost.openCard(user, password, ApprovalType.WorkOrder, WorkOrderActivity.class);
        // The first load is over once rlLoader is hidden.
        AppHost.waitUntil(() -> screen.rlLoader.getVisibility() == View.GONE);
        return screen;
    }

    /** The ids of the rows the current tab lists. */
    static List<String> ids(WorkOrderActivity screen) {
        List<String> ids = new ArrayList<>();
        List<WorkOrderModel> rows = screen.selecteTab.getAdapter().getDataset();
        // A null dataset gives an empty list, so waits can poll before a tab has loaded.
        for (int i = 0; rows != null && i < rows.size(); i++) {
            ids.add(rows.get(i).getWorkOrderID());
        }
        return ids;
    }

    static List<String> statuses(WorkOrderActivity screen) {
        List<String> statuses = new ArrayList<>();
        // This loop reads the dataset without a null check, so tests call it only after the first
        // load.
        for (WorkOrderModel row : screen.selecteTab.getAdapter().getDataset()) {
            statuses.add(row.getWOStatus());
        }
        return statuses;
    }

    static View tabView(WorkOrderActivity screen) {
        // The fragment's root view is where the swipe layout and the no-data view are looked up.
        return ((WorkOrderFragment) screen.selecteTab).getView();
    }

    static View row(WorkOrderActivity screen, int position) {
        return AppHost.row(((WorkOrderFragment) screen.selecteTab).getRecyclerView(), position);
    }

    /** The same user decides on another device, through the app's service. */
    static void decideElsewhere(WorkOrderActivity screen, String user, String id, String status) throws Exception {
        WorkOrderModel item = new WorkOrderModel();
        item.setWorkOrderID(id);
        item.setWOStatus(status);
        // execute runs the call synchronously; the same user code fills both user arguments, and
        // the service must answer "Success".
        assertEquals("Success", screen.api.Set(Collections.singletonList(item), user, user).execute().body());
    }

    static JsonObject stored(String id) {
        // Finds the stub server's WorkOrder record whose WorkOrderID matches, so tests read its
        // WOStatus.
        return AppHost.stored("WorkOrder", "WorkOrderID", id);
    }
}
