package com.galdefen.apps.bitopimobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galdefen.apps.bitopimobile.AppHost;
import com.galdefen.apps.bitopimobile.AppRunner;
import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.adapter.ApprovalListAdapter;
import com.galdefen.apps.bitopimobile.fragment.workorder.WorkOrderFragment;
import com.galdefen.apps.bitopimobile.model.ApprovalModel;
import com.galdefen.apps.bitopimobile.model.ApprovalType;
import com.galdefen.apps.bitopimobile.model.WorkOrderModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.ApprovalServer;

@RunWith(AppRunner.class)
public class WorkOrderActivityTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void opensTheTabsTheUsersRolesGive() {
        WorkOrderActivity approver = open("approver", "approve1");
        assertEquals(Arrays.asList("Request", "Accepted", "Rejected", "Submitted"), tabs(approver));
        assertEquals(Arrays.asList("1501", "1502", "1503", "1504"), ids(approver));

        WorkOrderActivity manager = open("manager", "manage1");
        assertEquals(Arrays.asList("Request", "Accepted", "Rejected"), tabs(manager));
        assertEquals(Arrays.asList("1505", "1508"), ids(manager));

        WorkOrderActivity submitter = open("submitter", "submit1");
        assertEquals(Collections.singletonList("Submitted"), tabs(submitter));
        assertEquals(Arrays.asList("1501", "1502", "1503", "1504", "1505", "1506", "1507"), ids(submitter));

        // The outsider has no Work Order card; the screen opened for him shows the no-data message.
        AppHost.home("outsider", "outside1", ApprovalListActivity.class);
        WorkOrderActivity outsider = Robolectric.buildActivity(WorkOrderActivity.class).setup().get();
        AppHost.waitUntil(() -> outsider.rlLoader.getVisibility() == View.GONE);
        assertEquals(0, outsider.tabLayout.getTabCount());
        assertEquals(View.VISIBLE, outsider.findViewById(R.id.rlNoDataMSG).getVisibility());
    }

    @Test
    public void changingTabAndPullingReloadTheTab() throws Exception {
        WorkOrderActivity screen = open("manager", "manage1");
        screen.tabLayout.getTabAt(1).select();
        AppHost.waitUntil(() -> ids(screen).equals(Arrays.asList("1503", "1504", "1506")));

        screen.tabLayout.getTabAt(0).select();
        AppHost.waitUntil(() -> ids(screen).equals(Arrays.asList("1505", "1508")));
        decideElsewhere(screen, "1004", "1505", "Approved");
        decideElsewhere(screen, "1004", "1508", "Approved");
        pull(screen);
        AppHost.waitUntil(() -> ids(screen).isEmpty());
        assertEquals(View.VISIBLE, tabView(screen).findViewById(R.id.rlNoData).getVisibility());
    }

    @Test
    public void searchFiltersTheTabAndClearingShowsAll() {
        WorkOrderActivity screen = open("approver", "approve1");
        screen.searchView.setQuery("power", false);     // contact name
        assertEquals(Collections.singletonList("1502"), ids(screen));
        screen.searchView.setQuery("REPAIR", false);    // work order type
        assertEquals(Arrays.asList("1502", "1504"), ids(screen));
        screen.searchView.setQuery("1503", false);      // id
        assertEquals(Collections.singletonList("1503"), ids(screen));
        screen.searchView.setQuery("", false);
        assertEquals(Arrays.asList("1501", "1502", "1503", "1504"), ids(screen));
    }

    @Test
    public void rowButtonPostsTheDecisionAndARefusalKeepsTheRow() throws Exception {
        WorkOrderActivity screen = open("approver", "approve1");
        rowButton(screen, 0, 1);                        // 1501 New: accept recommends it
        AppHost.waitUntil(() -> ids(screen).equals(Arrays.asList("1502", "1503", "1504")));
        assertEquals("Recommended", stored("1501").get("WOStatus").getAsString());
        rowButton(screen, 1, 2);                        // 1503 Recommended: reject
        AppHost.waitUntil(() -> ids(screen).equals(Arrays.asList("1502", "1504")));
        assertEquals("Rejected", stored("1503").get("WOStatus").getAsString());

        decideElsewhere(screen, "1001", "1502", "Recommended");
        rowButton(screen, 0, 1);                        // 1502 was decided meanwhile: refused
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlErrorMaster).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) screen.findViewById(R.id.tvError)).getText().toString().contains("1502"));
        assertEquals(Arrays.asList("1502", "1504"), ids(screen));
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
        assertEquals(Arrays.asList("Work order", "1503", "Company", "GA", "Date", "2024-05-07", "Subject", "Roof repair",
                "Amount", "45000", "Currency", "BDT", "Status", "Recommended", "Recommended by", "Dilip Sarkar"),
                AppHost.texts(panel));
        menu.getChildAt(1).performClick();              // item 0: accept
        AppHost.waitUntil(() -> ids(screen).equals(Arrays.asList("1501", "1502", "1504")));
        assertEquals("WorkOrder Accepted", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals("Approved", stored("1503").get("WOStatus").getAsString());

        row(screen, 2).findViewById(R.id.rlworkordertcontent).performClick();  // 1504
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
        confirm("Are you sure you want 2 item/s  to accept?");
        AppHost.waitUntil(() -> "2 item/s accepted successfully".equals(ShadowToast.getTextOfLatestToast()));
        AppHost.waitUntil(() -> ids(screen).equals(Arrays.asList("1502", "1504")));
        assertEquals("Recommended", stored("1501").get("WOStatus").getAsString());
        assertEquals("Approved", stored("1503").get("WOStatus").getAsString());
        assertEquals(View.GONE, screen.rlBottomAcceptReject.getVisibility());

        screen.btCheckList.performClick();
        screen.chkSelectAll.performClick();
        screen.btnReject.performClick();
        confirm(" Are you sure you want 2 item/s  to Reject?");
        AppHost.waitUntil(() -> "2 item/s rejected successfully".equals(ShadowToast.getTextOfLatestToast()));
        AppHost.waitUntil(() -> ids(screen).isEmpty());
        assertEquals("Not Recommended", stored("1502").get("WOStatus").getAsString());
        assertEquals("Rejected", stored("1504").get("WOStatus").getAsString());
    }

    // ---- helpers ----

    /** Logs in, taps the Work Order card on the home screen and waits for the screen's first list. */
    static WorkOrderActivity open(String user, String password) {
        ApprovalListActivity home = AppHost.home(user, password, ApprovalListActivity.class);
        RecyclerView cards = AppHost.view(home, R.id.rvApprovalList);
        List<ApprovalModel> kinds = ((ApprovalListAdapter) cards.getAdapter()).getDataset();
        int card = 0;
        while (kinds.get(card).getApproval() != ApprovalType.WorkOrder) {
            card++;
        }
        AppHost.row(cards, card).findViewById(R.id.rlapproval).performClick();
        WorkOrderActivity screen = AppHost.next(home, WorkOrderActivity.class);
        AppHost.waitUntil(() -> screen.rlLoader.getVisibility() == View.GONE);
        return screen;
    }

    static List<String> tabs(WorkOrderActivity screen) {
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < screen.tabLayout.getTabCount(); i++) {
            tabs.add(String.valueOf(screen.tabLayout.getTabAt(i).getText()));
        }
        return tabs;
    }

    /** The ids of the rows the current tab lists. */
    static List<String> ids(WorkOrderActivity screen) {
        List<String> ids = new ArrayList<>();
        List<WorkOrderModel> rows = screen.selecteTab.getAdapter().getDataset();
        for (int i = 0; rows != null && i < rows.size(); i++) {
            ids.add(rows.get(i).getWorkOrderID());
        }
        return ids;
    }

    static View tabView(WorkOrderActivity screen) {
        return ((WorkOrderFragment) screen.selecteTab).getView();
    }

    static View row(WorkOrderActivity screen, int position) {
        return AppHost.row(((WorkOrderFragment) screen.selecteTab).getRecyclerView(), position);
    }

    /** Expands the row's button and taps sub-button 1 (accept) or 2 (reject). */
    static void rowButton(WorkOrderActivity screen, int position, int button) {
        ViewGroup expandable = row(screen, position).findViewById(R.id.btnExpandable);
        expandable.getChildAt(0).performClick();
        expandable.getChildAt(button).performClick();
    }

    /**
     * Pulls the current tab's list down: calls the refresh listener as the end of the pull does (the
     * pull's own call waits on an animation end this host does not deliver).
     */
    static void pull(WorkOrderActivity screen) throws Exception {
        SwipeRefreshLayout swipe = tabView(screen).findViewById(R.id.swipeRefreshLayout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    static void confirm(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The same user decides on another device, through the app's service. */
    static void decideElsewhere(WorkOrderActivity screen, String user, String id, String status) throws Exception {
        WorkOrderModel item = new WorkOrderModel();
        item.setWorkOrderID(id);
        item.setWOStatus(status);
        assertEquals("Success", screen.api.Set(Collections.singletonList(item), user, user).execute().body());
    }

    static JsonObject stored(String id) {
        for (JsonElement e : ApprovalServer.items("WorkOrder")) {
            if (id.equals(e.getAsJsonObject().get("WorkOrderID").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no work order " + id);
    }
}
