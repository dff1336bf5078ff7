/*
 * Drives CashActivity under Robolectric, with the AppRunner runner and the AppHost rule, signing
 * in as different users and checking which tabs and requisition ids the selected CashFragment's
 * list shows. Each test acts through real views: tab selection, swipe refresh, SearchView queries,
 * row buttons, the details panel's cycle menu and the check-list bar. It then compares the
 * on-screen columns, the adapter's CashModel statuses and the records read back through
 * AppHost.stored. The post helper sends a decision straight to the Cash approval endpoint, so a
 * later reload, or a screen decision the server refuses, can be observed. Most helpers reach the
 * list through screen.selecteTab, so a tab must already be selected before they are used.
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
import com.galdefen.apps.bitopimobile.fragment.cash.CashFragment;
import com.galdefen.apps.bitopimobile.model.ApprovalType;
import com.galdefen.apps.bitopimobile.model.CashModel;
import com.galdefen.apps.bitopimobile.utility.CustomContext;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The Cash screen from its home card against the stand-in server (items CR-6xx of stubs/data/server-data.json):
 * tabs by role, tab change and pull to refresh, search, row button, detail panel, check-list mode.
 */
@RunWith(AppRunner.class)
public class CashActivityTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void opensTheTabsTheUsersRolesGive() {
        // The approver gets all four tabs, and the first tab lists five requisitions, in the order
        // the adapter holds them.
        CashActivity approver = open("approver", "approve1");
        assertEquals(List.of("Request", "Accepted", "Rejected", "Submitted"), AppHost.tabs(approver));
        assertEquals(List.of("CR-601", "CR-602", "CR-603", "CR-604", "CR-609"), ids(approver));
        // The tvABval text is read from each row, giving one entry per listed id, so five rows
        // yield five names.
        assertEquals(List.of("Dilip Sarkar", "Dilip Sarkar", "Amina Rahman", "Amina Rahman", "Amina Rahman"),
                AppHost.column(list(approver), R.id.tvABval));

        // The submitter gets only the Submitted tab, and its list of eight ids includes CR-605 to
        // CR-607, which the approver's first tab lacks.
        CashActivity submitter = open("submitter", "submit1");
        assertEquals(List.of("Submitted"), AppHost.tabs(submitter));
        assertEquals(List.of("CR-601", "CR-602", "CR-603", "CR-604", "CR-605", "CR-606", "CR-607", "CR-609"), ids(submitter));
    }

    @Test
    public void aUserWithNeitherRoleSeesTheNoDataMessage() {
        // This user signs in and lands on ApprovalListActivity, and the screen is then built
        // directly instead of through a home card.
        AppHost.home("outsider", "outside1", ApprovalListActivity.class);
        CashActivity screen = Robolectric.buildActivity(CashActivity.class).setup().get();
        // The no-data checks below wait until the loader is gone, so they run only after the
        // screen has finished loading.
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlLoader).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlNoDataMSG).getVisibility());
        // No tab is added, so the selecteTab helpers are not used in this test.
        assertEquals(0, ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabCount());
    }

    @Test
    public void aFailedLoadShowsTheErrorAndTheButtonsWaitForTabs() {
        AppHost.home("approver", "approve1", ApprovalListActivity.class);
        // The server is set to fail only after sign-in, so the login succeeds and only the
        // screen's own loads get the 500.
        AppHost.serverFails(500);
        CashActivity screen = Robolectric.buildActivity(CashActivity.class).setup().get();
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlLoader).getVisibility() == View.GONE);
        showsTheError(screen);
        // With no tab, the check-list, select-all, accept, reject and search actions all run
        // against an empty tab layout; the test needs each to return without throwing and without
        // adding a tab.
        screen.findViewById(R.id.btCheckList).performClick();
        ((CheckBox) screen.findViewById(R.id.chkSelectAll)).performClick();
        screen.btnAccept.performClick();
        screen.btnReject.performClick();
        ((SearchView) screen.findViewById(R.id.searchView)).setQuery("dilip", false);
        assertEquals(0, ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabCount());
    }

    @Test
    public void theScreenOpensWithTheErrorWhenNoUserIsSignedIn() {
        // as when Android creates the screen again after it ended the app's process
        CustomContext.getInstance().setUser(null);
        // The error panel is asserted right after setup, with no wait, so the screen must show it
        // during creation when no user is set.
        CashActivity screen = Robolectric.buildActivity(CashActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlErrorMaster).getVisibility());
    }

    @Test
    public void changingTabAndPullingReloadTheTab() throws Exception {
        // For the manager, the first tab lists only CR-605 and CR-608.
        CashActivity screen = open("manager", "manage1");
        assertEquals(List.of("CR-605", "CR-608"), ids(screen));
        // The select helper also waits for the refresh spinner to stop, so ids reads the newly
        // loaded tab and not the old one.
        select(screen, 1);
        assertEquals(List.of("CR-603", "CR-604", "CR-606"), ids(screen));
        select(screen, 2);
        assertEquals(List.of(), ids(screen));
        // When the third tab is empty, the fragment's own rlNoData view is shown.
        assertEquals(View.VISIBLE, tab(screen).getView().findViewById(R.id.rlNoData).getVisibility());

        select(screen, 0);
        // Posting as user 1001 makes CR-601 Recommended on the server, but the list shows it only
        // after the pull, when it appears ahead of CR-605 in the manager's first tab.
        post("1001", "{\"RequisitionID\":\"CR-601\",\"Status\":\"Recommended\"}");
        pull(screen);
        assertEquals(List.of("CR-601", "CR-605", "CR-608"), ids(screen));
    }

    @Test
    public void comingBackShowsTheTabsLoadedAgain() {
        CashActivity screen = open("approver", "approve1");
        // The old fragment is kept so that the wait below can tell when coming back has selected a
        // new tab.
        Object before = screen.selecteTab;
        // Comparing the listener count before and after checks that each return does not add
        // another page listener.
        int listeners = AppHost.pageListeners(screen);
        post("1001", "{\"RequisitionID\":\"CR-601\",\"Status\":\"Recommended\"}");
        AppHost.comeBack(screen);
        AppHost.waitUntil(() -> screen.selecteTab != before && tab(screen).getRecyclerView() != null);
        // CR-601, now Recommended by the post, has dropped out of the approver's first tab, so
        // five ids become four.
        assertEquals(List.of("CR-602", "CR-603", "CR-604", "CR-609"), ids(screen));
        assertEquals(listeners, AppHost.pageListeners(screen));
    }

    @Test
    public void searchFiltersTheTabAndClearingShowsAll() {
        CashActivity screen = open("approver", "approve1");
        SearchView search = screen.findViewById(R.id.searchView);
        // Calling setQuery with submit set to false still filters, so the list follows the query
        // text without the query being submitted.
        search.setQuery("00000", false);
        assertEquals(List.of("CR-609"), ids(screen));
        search.setQuery("dilip", false);
        // This lowercase query matches four rows, although only two show that name in tvABval, so
        // the filter ignores case and matches more than that column.
        assertEquals(List.of("CR-601", "CR-602", "CR-603", "CR-604"), ids(screen));
        // An empty query brings back all five rows.
        search.setQuery("", false);
        assertEquals(5, ids(screen).size());
    }

    @Test
    public void rowButtonAcceptsAndRejects() {
        CashActivity screen = open("approver", "approve1");
        // Button 1 accepts and button 2 rejects, as the trailing comments show.
        rowButton(screen, 0, 1); // CR-601 New -> Recommended
        AppHost.waitUntil(() -> !ids(screen).contains("CR-601"));
        // Once CR-601 is gone the list is CR-602, CR-603, CR-604, CR-609, so index 1 is now
        // CR-603.
        rowButton(screen, 1, 2); // CR-603 Recommended -> Rejected
        AppHost.waitUntil(() -> !ids(screen).contains("CR-603"));
        // The store holds each new status: the New item accepted became Recommended, and the
        // Recommended item rejected became Rejected.
        assertEquals("Recommended", stored("CR-601").get("Status").getAsString());
        assertEquals("Rejected", stored("CR-603").get("Status").getAsString());

        rowButton(screen, 0, 1); // CR-602, and CR-604 before either answer is back
        // This second tap reads index 1 while CR-602 is still listed, so it hits CR-604; the wait
        // for a single row then shows that each answer removed its own row.
        rowButton(screen, 1, 1);
        AppHost.waitUntil(() -> ids(screen).size() == 1);
        assertEquals(List.of("CR-609"), ids(screen));
        assertEquals("Approved", stored("CR-604").get("Status").getAsString());
    }

    @Test
    public void anErrorStatusShowsTheErrorAndKeepsEachStatus() {
        CashActivity screen = open("approver", "approve1");
        // The failure is set after open, so the loaded rows stay available for the actions below.
        AppHost.serverFails(500);
        pull(screen);
        // A failed refresh gives a toast instead of the error panel.
        assertEquals("Refresh failed", ShadowToast.getTextOfLatestToast());
        // Accept (1) and then reject (2) on row 0 each bring up the HTTP 500 panel, which
        // showsTheError closes before the next attempt.
        for (int button = 1; button <= 2; button++) {
            rowButton(screen, 0, button);
            showsTheError(screen);
        }
        // Loop values 0 and 1 press cycle menu children 1 and 2, the panel's accept and reject;
        // after each error the details panel closes as well.
        for (int item = 0; item <= 1; item++) {
            AppHost.row(list(screen), 2).findViewById(R.id.rlCashcontent).performClick();
            ((ViewGroup) screen.findViewById(R.id.cycleMenuView)).getChildAt(item + 1).performClick();
            showsTheError(screen);
            AppHost.waitUntil(() -> screen.findViewById(R.id.rlDetailsMaster).getVisibility() == View.GONE);
        }
        screen.findViewById(R.id.btCheckList).performClick();
        ((CheckBox) screen.findViewById(R.id.chkSelectAll)).performClick();
        // Both bulk buttons are confirmed with every row ticked, and each attempt must end in the
        // same HTTP 500 panel.
        for (int button : new int[] {R.id.btAccept, R.id.btReject}) {
            screen.findViewById(R.id.rlBottomAcceptReject).findViewById(button).performClick();
            AppHost.confirm();
            showsTheError(screen);
        }
        // These are the statuses from the first load (CR-601 New, CR-602 New, CR-603 Recommended,
        // CR-604 Recommended, CR-609 New), so no failed path changed an item in the adapter.
        assertEquals(List.of("New", "New", "Recommended", "Recommended", "New"), statuses(screen));
    }

    @Test
    public void aRefusedDecisionShowsTheErrorAndKeepsTheStatus() throws Exception {
        CashActivity screen = open("approver", "approve1");
        // After this outside accept, CR-604 is Approved on the server while the row still shows
        // Recommended, so the row's accept at index 3 is refused and the error text names CR-604.
        post("1001", "{\"RequisitionID\":\"CR-604\",\"Status\":\"Approved\"}");
        rowButton(screen, 3, 1);
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlErrorMaster).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) screen.findViewById(R.id.tvError)).getText().toString().contains("CR-604"));
        // Pending work is allowed to finish before checking that the refused row is still listed
        // with its old status.
        AppHost.settle();
        assertEquals(List.of("CR-601", "CR-602", "CR-603", "CR-604", "CR-609"), ids(screen));
        assertEquals("Recommended", tab(screen).getAdapter().getDataset().get(3).getStatus());
    }

    @Test
    public void rowTapShowsDetailsWhoseMenuDecidesAndBackdropOrBackClose() {
        CashActivity screen = open("approver", "approve1");
        View details = screen.findViewById(R.id.rlDetailsMaster);
        // Index 2 is CR-603, and tapping its content area opens the details panel with its id,
        // amount, text and status.
        AppHost.row(list(screen), 2).findViewById(R.id.rlCashcontent).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        assertTrue(AppHost.texts(details).toString(), AppHost.texts(details).containsAll(List.of("CR-603", "2400", "Guest lunch", "Recommended")));
        screen.findViewById(R.id.rlCashDetailsBackDrop).performClick();
        AppHost.waitUntil(() -> details.getVisibility() == View.GONE);

        AppHost.row(list(screen), 2).findViewById(R.id.rlCashcontent).performClick();
        // Back closes the open panel and does not finish the activity.
        screen.onBackPressed();
        AppHost.waitUntil(() -> details.getVisibility() == View.GONE);
        assertFalse(screen.isFinishing());

        AppHost.row(list(screen), 2).findViewById(R.id.rlCashcontent).performClick();
        ((ViewGroup) screen.findViewById(R.id.cycleMenuView)).getChildAt(1).performClick();
        AppHost.waitUntil(() -> !ids(screen).contains("CR-603"));
        assertEquals("Approved", stored("CR-603").get("Status").getAsString());
        assertEquals("Cash Accepted", ShadowToast.getTextOfLatestToast());
        AppHost.waitUntil(() -> details.getVisibility() == View.GONE);

        // With CR-603 gone, index 2 is CR-604, and child 2 rejects it.
        AppHost.row(list(screen), 2).findViewById(R.id.rlCashcontent).performClick();
        ((ViewGroup) screen.findViewById(R.id.cycleMenuView)).getChildAt(2).performClick();
        AppHost.waitUntil(() -> !ids(screen).contains("CR-604"));
        assertEquals("Rejected", stored("CR-604").get("Status").getAsString());
    }

    @Test
    public void aDecisionRefusedInTheDetailsMenuKeepsTheStatus() throws Exception {
        CashActivity screen = open("approver", "approve1");
        // The outside accept makes CR-604 Approved, so the panel's accept is refused and the
        // adapter keeps Recommended.
        post("1001", "{\"RequisitionID\":\"CR-604\",\"Status\":\"Approved\"}");
        AppHost.row(list(screen), 3).findViewById(R.id.rlCashcontent).performClick();
        ((ViewGroup) screen.findViewById(R.id.cycleMenuView)).getChildAt(1).performClick();
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlErrorMaster).getVisibility() == View.VISIBLE);
        assertEquals("Recommended", tab(screen).getAdapter().getDataset().get(3).getStatus());
    }

    @Test
    public void checkListAcceptsCheckedRowsAndSelectAllRejects() {
        CashActivity screen = open("approver", "approve1");
        screen.findViewById(R.id.btCheckList).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.chkSelectAll).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlBottomAcceptReject).getVisibility());
        ((CheckBox) AppHost.row(list(screen), 0).findViewById(R.id.chkSelect)).performClick();
        ((CheckBox) AppHost.row(list(screen), 4).findViewById(R.id.chkSelect)).performClick();
        // The negative button closes the confirm dialog without sending anything, so the statuses
        // stay as loaded.
        screen.findViewById(R.id.rlBottomAcceptReject).findViewById(R.id.btAccept).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.settle();
        assertEquals(List.of("New", "New", "Recommended", "Recommended", "New"), statuses(screen));
        screen.findViewById(R.id.rlBottomAcceptReject).findViewById(R.id.btAccept).performClick();
        // Confirming accepts the ticked rows 0 and 4, both New; CR-601 becomes Recommended and
        // CR-609 becomes Approved, leaving 5 - 2 = 3 rows.
        AppHost.confirm();
        AppHost.waitUntil(() -> ids(screen).size() == 3);
        assertEquals("2 item/s accepted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Recommended", stored("CR-601").get("Status").getAsString());
        assertEquals("Approved", stored("CR-609").get("Status").getAsString());

        screen.findViewById(R.id.btCheckList).performClick();
        ((CheckBox) screen.findViewById(R.id.chkSelectAll)).performClick();
        screen.findViewById(R.id.rlBottomAcceptReject).findViewById(R.id.btReject).performClick();
        ShadowDialog.getLatestDialog().cancel();
        AppHost.settle();
        assertEquals(List.of("New", "Recommended", "Recommended"), statuses(screen));
        screen.findViewById(R.id.rlBottomAcceptReject).findViewById(R.id.btReject).performClick();
        // AppHost.confirm returns the prompt text; trim removes only the padding at the ends,
        // while the double space inside belongs to the message.
        assertEquals("Are you sure you want 3 item/s  to reject?", AppHost.confirm().trim());
        AppHost.waitUntil(() -> ids(screen).isEmpty());
        assertEquals("3 item/s rejected successfully", ShadowToast.getTextOfLatestToast());
        // Rejecting turns the New CR-602 into "Not Recommend" and the Recommended CR-603 into
        // Rejected.
        assertEquals("Not Recommend", stored("CR-602").get("Status").getAsString());
        assertEquals("Rejected", stored("CR-603").get("Status").getAsString());
    }

    @Test
    public void ticksStayOnTheirRowsWhileTheListScrolls() {
        // The submitter's eight rows are enough to scroll a list only 40 pixels high.
        CashActivity screen = open("submitter", "submit1");
        screen.findViewById(R.id.btCheckList).performClick();
        ((CheckBox) AppHost.row(list(screen), 0).findViewById(R.id.chkSelect)).performClick();
        RecyclerView list = list(screen);
        // An exact 1080 by 40 layout means only part of the list fits, so scrolling moves rows off
        // screen and reuses their views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40);
        // One hundred steps of 20 down and then one hundred of 20 up scroll 2000 pixels each way
        // and end back at the top.
        for (int step = 0; step < 200; step++) {
            list.scrollBy(0, step < 100 ? 20 : -20);
        }
        List<Boolean> ticks = new ArrayList<>();
        // The ticks come from each CashModel, and Boolean.TRUE.equals counts a null as unticked;
        // only CR-601 may still be ticked.
        for (CashModel row : tab(screen).getAdapter().getDataset()) {
            ticks.add(Boolean.TRUE.equals(row.getChecked()));
        }
        assertEquals(List.of(true, false, false, false, false, false, false, false), ticks);
    }

    // ---- helpers ----

    private static CashActivity open(String user, String password) {
        CashActivity screen = AppHost.openCard(user, password, ApprovalType.CashRequisition, CashActivity.class);
        // Returns only once a fragment is selected and its RecyclerView exists, so tab and list
        // can be used straight away.
        AppHost.waitUntil(() -> screen.selecteTab != null && tab(screen).getRecyclerView() != null);
        return screen;
    }

    /** The error panel shows the server's error status, the save loader is gone; the panel is closed again. */
    private static void showsTheError(CashActivity screen) {
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlErrorMaster).getVisibility() == View.VISIBLE);
        String error = ((TextView) screen.findViewById(R.id.tvError)).getText().toString();
        // The error text is passed as the assertion message, so a failure shows what the panel
        // actually said.
        assertTrue(error, error.startsWith("HTTP 500"));
        assertEquals(View.GONE, screen.findViewById(R.id.rlSaveLoader).getVisibility());
        screen.findViewById(R.id.btnCancelError).performClick();
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlErrorMaster).getVisibility() == View.GONE);
    }

    /**
     * Statuses are read from the adapter's dataset and not from views, so the order is the
     * dataset's order.
     */
    private static List<String> statuses(CashActivity screen) {
        List<String> statuses = new ArrayList<>();
        for (CashModel row : tab(screen).getAdapter().getDataset()) {
            statuses.add(row.getStatus());
        }
        return statuses;
    }


    private static CashFragment tab(CashActivity screen) {
        // selecteTab is cast to CashFragment, so every caller needs the selected tab to be of that
        // type.
        return (CashFragment) screen.selecteTab;
    }

    private static RecyclerView list(CashActivity screen) {
        return tab(screen).getRecyclerView();
    }

    private static List<String> ids(CashActivity screen) {
        // Ids are the tvRIval texts of the list's rows.
        return AppHost.column(list(screen), R.id.tvRIval);
    }

    private static void select(CashActivity screen, int position) {
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(position).select();
        // The wait also needs the refresh to have stopped, so a following read sees the tab's
        // reloaded data.
        AppHost.waitUntil(() -> screen.selecteTab != null && tab(screen).getRecyclerView() != null
                && !((SwipeRefreshLayout) tab(screen).getView().findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    private static void pull(CashActivity screen) {
        // The layout is looked up before pulling, so the wait watches the same SwipeRefreshLayout
        // that was pulled.
        SwipeRefreshLayout swipe = tab(screen).getView().findViewById(R.id.swipeRefreshLayout);
        AppHost.pull(swipe);
        AppHost.waitUntil(() -> !swipe.isRefreshing());
    }

    private static void rowButton(CashActivity screen, int row, int button) {
        AppHost.rowButton(AppHost.row(list(screen), row), button);
    }

    private static JsonObject stored(String id) {
        // Looks up the stored Cash record whose RequisitionID equals id.
        return AppHost.stored("Cash", "RequisitionID", id);
    }

    /** Decides on the server through another path than this screen. */
    private static void post(String user, String item) {
        // Wraps the single item in a JSON array, sends it as the given user and requires the reply
        // "Success".
        assertEquals("Success", AppHost.server("Cash/SetCashApproval?UserID=" + user, "[" + item + "]").getAsString());
    }
}
