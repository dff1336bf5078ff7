/*
 * Drives ChequeActivity under Robolectric in the same way, checking the cheque ids shown by the
 * selected ChequeFragment for each signed-in user. Besides tabs, refresh, search, row buttons, the
 * details panel and check-list mode, it covers the payment-system radio buttons that reload the
 * tab. It also opens fresh screens with the server answering 500 or not running at all. The
 * decision helper reads an item's status together with its approve bit, so bulk decisions that are
 * cancelled, refused or that fail can be checked to have restored both. Through post the tests
 * change items on the server outside the screen, so that reloads and refusals can be observed.
 */
package com.galdefen.apps.bitopimobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galdefen.apps.bitopimobile.AppHost;
import com.galdefen.apps.bitopimobile.AppRunner;
import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.fragment.cheque.ChequeFragment;
import com.galdefen.apps.bitopimobile.model.ApprovalType;
import com.galdefen.apps.bitopimobile.model.ChequeModel;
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
 * The Cheque screen from its home card against the stand-in server (items CHQ-5xx of stubs/data/server-data.json):
 * tabs by role, tab change and pull to refresh, search, row button, detail panel, check-list mode.
 */
@RunWith(AppRunner.class)
public class ChequeActivityTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void opensTheTabsTheUsersRolesGive() {
        ChequeActivity approver = open("approver", "approve1");
        // The approver gets four tabs; the submitter, opened next, gets only Submitted with six
        // ids.
        assertEquals(List.of("Request", "Accepted", "Rejected", "Submitted"), AppHost.tabs(approver));
        assertEquals(List.of("CHQ-501", "CHQ-503", "CHQ-504"), ids(approver));

        ChequeActivity submitter = open("submitter", "submit1");
        assertEquals(List.of("Submitted"), AppHost.tabs(submitter));
        assertEquals(List.of("CHQ-501", "CHQ-503", "CHQ-504", "CHQ-505", "CHQ-506", "CHQ-507"), ids(submitter));
    }

    @Test
    public void aUserWithNeitherRoleSeesTheNoDataMessage() {
        AppHost.home("outsider", "outside1", ApprovalListActivity.class);
        ChequeActivity screen = Robolectric.buildActivity(ChequeActivity.class).setup().get();
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlLoader).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlNoDataMSG).getVisibility());
        assertEquals(0, ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabCount());
        // Clicking the radio with no tab must neither throw nor clear the no-data message.
        screen.findViewById(R.id.rbPaymentSystemTransfer).performClick(); // no tab to reload
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlNoDataMSG).getVisibility());
    }

    @Test
    public void failedLoadsShowTheErrorAndLeaveTheScreenUsable() {
        ChequeActivity loaded = open("approver", "approve1");
        // Failing only after the first load keeps this screen's rows; the pull then reports a
        // toast instead of the panel.
        AppHost.serverFails(500);
        pull(loaded);
        assertEquals("Refresh failed", ShadowToast.getTextOfLatestToast());
        // Two failures are tried in turn: the server answering 500, and then the server back to
        // normal but stopped, so the request cannot connect.
        for (Runnable failure : List.<Runnable>of(() -> { }, () -> { AppHost.serverWorks(); ApprovalServer.stop(); })) {
            failure.run();
            // Each pass builds a new screen, which must show the error panel once loading ends.
            ChequeActivity screen = Robolectric.buildActivity(ChequeActivity.class).setup().get();
            AppHost.waitUntil(() -> screen.findViewById(R.id.rlLoader).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.rlErrorMaster).getVisibility());
            ((SearchView) screen.findViewById(R.id.searchView)).setQuery("CHQ", false);
            screen.findViewById(R.id.rbPaymentSystemTransfer).performClick();
            screen.findViewById(R.id.btCheckList).performClick();
            assertEquals(View.GONE, screen.findViewById(R.id.rlBottomAcceptReject).getVisibility());
        }
    }

    @Test
    public void comingBackShowsTheTabsLoadedAgain() throws Exception {
        ChequeActivity screen = open("approver", "approve1");
        // The old fragment is kept so the wait can tell when coming back has selected a new tab.
        Object before = screen.selecteTab;
        int listeners = AppHost.pageListeners(screen);
        // CheckAppovalStatus is spelled as the server field is named.
        post("1001", "{\"CheckApprovalID\":\"CHQ-501\",\"CheckAppovalStatus\":\"Recommended\"}");
        AppHost.comeBack(screen);
        AppHost.waitUntil(() -> screen.selecteTab != before && tab(screen).getRecyclerView() != null);
        assertEquals(List.of("CHQ-503", "CHQ-504"), ids(screen));
        // An equal count shows that coming back did not add another page listener.
        assertEquals(listeners, AppHost.pageListeners(screen));
    }

    @Test
    public void changingTabAndPullingReloadTheTab() throws Exception {
        ChequeActivity screen = open("manager", "manage1");
        // For the manager, the first tab lists CHQ-505 and CHQ-508.
        assertEquals(List.of("CHQ-505", "CHQ-508"), ids(screen));
        select(screen, 1);
        assertEquals(List.of("CHQ-503", "CHQ-504", "CHQ-506"), ids(screen));
        select(screen, 2);
        assertEquals(List.of(), ids(screen));
        // When the third tab is empty, the fragment's rlNoData view is shown.
        assertEquals(View.VISIBLE, tab(screen).getView().findViewById(R.id.rlNoData).getVisibility());

        select(screen, 0);
        // CHQ-501 becomes Recommended on the server and joins the manager's first tab only after
        // the pull.
        post("1001", "{\"CheckApprovalID\":\"CHQ-501\",\"CheckAppovalStatus\":\"Recommended\"}");
        pull(screen);
        assertEquals(List.of("CHQ-501", "CHQ-505", "CHQ-508"), ids(screen));
    }

    @Test
    public void paymentSystemRadioReloadsTheTabForIt() {
        ChequeActivity screen = open("approver", "approve1");
        ((RadioButton) screen.findViewById(R.id.rbPaymentSystemTransfer)).performClick();
        AppHost.waitUntil(() -> ids(screen).equals(List.of("CHQ-502")));
        ((RadioButton) screen.findViewById(R.id.rbPaymentSystemCheque)).performClick();
        AppHost.waitUntil(() -> ids(screen).equals(List.of("CHQ-501", "CHQ-503", "CHQ-504")));
    }

    @Test
    public void pullingTheFirstTabBeforeAnyChangeKeepsPaymentSystemFour() throws Exception {
        ChequeActivity screen = open("approver", "approve1");
        // A pull before any radio change lists the same three ids as opening did.
        pull(screen);
        assertEquals(List.of("CHQ-501", "CHQ-503", "CHQ-504"), ids(screen));
    }

    @Test
    public void searchFiltersTheTabAndClearingShowsAll() {
        ChequeActivity screen = open("approver", "approve1");
        SearchView search = screen.findViewById(R.id.searchView);
        // Each query narrows the list (one row, then two), and an empty query restores all three.
        search.setQuery("eastern", false);
        assertEquals(List.of("CHQ-504"), ids(screen));
        search.setQuery("amina", false);
        assertEquals(List.of("CHQ-503", "CHQ-504"), ids(screen));
        search.setQuery("", false);
        assertEquals(3, ids(screen).size());
    }

    @Test
    public void rowButtonAcceptsAndRejects() {
        ChequeActivity screen = open("approver", "approve1");
        rowButton(screen, 0, 1); // CHQ-501 New -> Recommended
        AppHost.waitUntil(() -> !ids(screen).contains("CHQ-501"));
        // CHQ-501 has left, so CHQ-503 is now at index 0.
        rowButton(screen, 0, 2); // CHQ-503 Recommended -> Rejected
        AppHost.waitUntil(() -> !ids(screen).contains("CHQ-503"));
        assertEquals("Recommended", stored("CHQ-501").get("CheckAppovalStatus").getAsString());
        assertEquals("Rejected", stored("CHQ-503").get("CheckAppovalStatus").getAsString());
    }

    @Test
    public void aRefusedDecisionShowsTheErrorAndKeepsTheStatus() throws Exception {
        ChequeActivity screen = open("approver", "approve1");
        // The outside accept makes CHQ-504 Approved, so accepting its row at index 2 is refused
        // and the error text names it.
        post("1001", "{\"CheckApprovalID\":\"CHQ-504\",\"CheckAppovalStatus\":\"Approved\"}");
        rowButton(screen, 2, 1);
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlErrorMaster).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) screen.findViewById(R.id.tvError)).getText().toString().contains("CHQ-504"));
        // Pending work finishes before checking that the row is still listed and still shows
        // Recommended.
        AppHost.settle();
        assertEquals(List.of("CHQ-501", "CHQ-503", "CHQ-504"), ids(screen));
        assertEquals("Recommended", tab(screen).getAdapter().getDataset().get(2).getCheckAppovalStatus());
    }

    @Test
    public void rowDecisionsKeepTheChecksOfTheRowsLeft() {
        ChequeActivity screen = open("approver", "approve1");
        screen.findViewById(R.id.btCheckList).performClick();
        ((CheckBox) AppHost.row(list(screen), 1).findViewById(R.id.chkSelect)).performClick(); // CHQ-503
        // CHQ-503 at index 1 is ticked, then CHQ-504 (index 2) is rejected and CHQ-501 (index 0)
        // accepted.
        rowButton(screen, 2, 2);
        AppHost.waitUntil(() -> !ids(screen).contains("CHQ-504"));
        rowButton(screen, 0, 1);
        AppHost.waitUntil(() -> !ids(screen).contains("CHQ-501"));
        assertEquals(List.of("CHQ-503"), ids(screen));
        // The one row left is CHQ-503 and it is still ticked, so removing rows around it did not
        // move its tick.
        assertTrue(tab(screen).getAdapter().getDataset().get(0).getChecked());
    }

    @Test
    public void aPanelDecisionAfterASearchRemovesItsOwnRow() {
        ChequeActivity screen = open("approver", "approve1");
        // The panel is opened for CHQ-503, then the search changes the row positions; the panel's
        // accept must still approve CHQ-503 and leave CHQ-504.
        AppHost.row(list(screen), 1).findViewById(R.id.rlChequecontent).performClick(); // CHQ-503
        ((SearchView) screen.findViewById(R.id.searchView)).setQuery("amina", false); // CHQ-503, CHQ-504
        ((ViewGroup) screen.findViewById(R.id.cycleMenuView)).getChildAt(1).performClick();
        AppHost.waitUntil(() -> ids(screen).size() == 1);
        assertEquals(List.of("CHQ-504"), ids(screen));
        assertEquals("Approved", stored("CHQ-503").get("CheckAppovalStatus").getAsString());
    }

    @Test
    public void rowTapShowsDetailsWhoseMenuDecidesAndBackdropOrBackClose() {
        ChequeActivity screen = open("approver", "approve1");
        View details = screen.findViewById(R.id.rlDetailsMaster);
        AppHost.row(list(screen), 1).findViewById(R.id.rlChequecontent).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        // The panel for CHQ-503 must show its id, amount, text, number and name among its texts.
        assertTrue(AppHost.texts(details).toString(), AppHost.texts(details).containsAll(List.of("CHQ-503", "15000", "Utility bill", "007783", "Dilip Sarkar")));
        screen.findViewById(R.id.rlChequeDetailsBackDrop).performClick();
        AppHost.waitUntil(() -> details.getVisibility() == View.GONE);

        AppHost.row(list(screen), 1).findViewById(R.id.rlChequecontent).performClick();
        // Back closes the open panel and does not finish the activity.
        screen.onBackPressed();
        AppHost.waitUntil(() -> details.getVisibility() == View.GONE);
        assertFalse(screen.isFinishing());

        AppHost.row(list(screen), 1).findViewById(R.id.rlChequecontent).performClick();
        ((ViewGroup) screen.findViewById(R.id.cycleMenuView)).getChildAt(1).performClick();
        AppHost.waitUntil(() -> !ids(screen).contains("CHQ-503"));
        assertEquals("Approved", stored("CHQ-503").get("CheckAppovalStatus").getAsString());
        assertEquals("Cheque Accepted", ShadowToast.getTextOfLatestToast());
        AppHost.waitUntil(() -> details.getVisibility() == View.GONE);

        AppHost.row(list(screen), 1).findViewById(R.id.rlChequecontent).performClick();
        ((ViewGroup) screen.findViewById(R.id.cycleMenuView)).getChildAt(2).performClick();
        AppHost.waitUntil(() -> !ids(screen).contains("CHQ-504"));
        assertEquals("Rejected", stored("CHQ-504").get("CheckAppovalStatus").getAsString());
    }

    @Test
    public void checkListAcceptsCheckedRowsAndSelectAllRejects() {
        ChequeActivity screen = open("approver", "approve1");
        screen.findViewById(R.id.btCheckList).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.chkSelectAll).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlBottomAcceptReject).getVisibility());
        ((CheckBox) AppHost.row(list(screen), 0).findViewById(R.id.chkSelect)).performClick();
        ((CheckBox) AppHost.row(list(screen), 2).findViewById(R.id.chkSelect)).performClick();
        // Rows 0 and 2 (CHQ-501 New, CHQ-504 Recommended) become Recommended and Approved, leaving
        // only CHQ-503.
        screen.findViewById(R.id.rlBottomAcceptReject).findViewById(R.id.btAccept).performClick();
        AppHost.confirm();
        AppHost.waitUntil(() -> ids(screen).size() == 1);
        assertEquals("2 item/s accepted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Recommended", stored("CHQ-501").get("CheckAppovalStatus").getAsString());
        assertEquals("Approved", stored("CHQ-504").get("CheckAppovalStatus").getAsString());

        screen.findViewById(R.id.btCheckList).performClick();
        ((CheckBox) screen.findViewById(R.id.chkSelectAll)).performClick();
        screen.findViewById(R.id.rlBottomAcceptReject).findViewById(R.id.btReject).performClick();
        assertEquals("Are you sure you want 1 item/s  to reject?", AppHost.confirm().trim());
        AppHost.waitUntil(() -> ids(screen).isEmpty());
        assertEquals("1 item/s rejected successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Rejected", stored("CHQ-503").get("CheckAppovalStatus").getAsString());
    }

    @Test
    public void bulkDecisionsNotSavedPutTheStatusesBack() {
        ChequeActivity screen = open("approver", "approve1");
        screen.findViewById(R.id.btCheckList).performClick();
        ((CheckBox) AppHost.row(list(screen), 1).findViewById(R.id.chkSelect)).performClick(); // CHQ-503 Recommended
        View bar = screen.findViewById(R.id.rlBottomAcceptReject);
        // CHQ-503 is ticked; the negative button and then cancel each close the dialog without
        // saving.
        bar.findViewById(R.id.btAccept).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The decision reads "status/approve bit", and "Recommended/0" means both are as loaded.
        assertEquals("Recommended/0", decision(screen, 1));
        bar.findViewById(R.id.btReject).performClick();
        ShadowDialog.getLatestDialog().cancel();
        AppHost.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Recommended/0", decision(screen, 1));

        // After this outside accept the bulk accept is refused, and once the server stops the bulk
        // reject cannot reach it; both must leave "Recommended/0".
        post("1001", "{\"CheckApprovalID\":\"CHQ-503\",\"CheckAppovalStatus\":\"Approved\"}");
        bar.findViewById(R.id.btAccept).performClick(); // refused
        AppHost.confirm();
        // A finished save shows up as rlSaveLoader becoming GONE, which is the wait used here in
        // place of the error panel.
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlSaveLoader).getVisibility() == View.GONE);
        assertEquals("Recommended/0", decision(screen, 1));
        ApprovalServer.stop();
        bar.findViewById(R.id.btReject).performClick(); // fails
        AppHost.confirm();
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlSaveLoader).getVisibility() == View.GONE);
        assertEquals("Recommended/0", decision(screen, 1));
    }

    // ---- helpers ----

    private static ChequeActivity open(String user, String password) {
        ChequeActivity screen = AppHost.openCard(user, password, ApprovalType.ChequeRequisitionInformation, ChequeActivity.class);
        // Returns only once a fragment is selected and its RecyclerView exists.
        AppHost.waitUntil(() -> screen.selecteTab != null && tab(screen).getRecyclerView() != null);
        return screen;
    }

    private static ChequeFragment tab(ChequeActivity screen) {
        // selecteTab is cast to ChequeFragment, so every caller needs the selected tab to be of
        // that type.
        return (ChequeFragment) screen.selecteTab;
    }

    private static RecyclerView list(ChequeActivity screen) {
        return tab(screen).getRecyclerView();
    }

    private static List<String> ids(ChequeActivity screen) {
        // Ids are the tvChequeIDVal texts of the list's rows.
        return AppHost.column(list(screen), R.id.tvChequeIDVal);
    }

    private static void select(ChequeActivity screen, int position) {
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(position).select();
        AppHost.waitUntil(() -> screen.selecteTab != null && tab(screen).getRecyclerView() != null
                && !((SwipeRefreshLayout) tab(screen).getView().findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    private static void pull(ChequeActivity screen) {
        // The layout is looked up before pulling, so the wait watches the same SwipeRefreshLayout
        // that was pulled.
        SwipeRefreshLayout swipe = tab(screen).getView().findViewById(R.id.swipeRefreshLayout);
        AppHost.pull(swipe);
        AppHost.waitUntil(() -> !swipe.isRefreshing());
    }

    private static void rowButton(ChequeActivity screen, int row, int button) {
        AppHost.rowButton(AppHost.row(list(screen), row), button);
    }

    /** The status and approve bit the row's item holds in the app. */
    private static String decision(ChequeActivity screen, int row) {
        ChequeModel item = tab(screen).getAdapter().getDataset().get(row);
        return item.getCheckAppovalStatus() + "/" + item.getApproveBit();
    }

    /** How many page listeners the pager holds. */

    private static JsonObject stored(String id) {
        // Looks up the stored Cheque record whose CheckApprovalID equals id.
        return AppHost.stored("Cheque", "CheckApprovalID", id);
    }

    /** Decides on the server through another path than this screen. */
    private static void post(String user, String item) {
        // Wraps the single item in a JSON array, sends it as the given user and requires the reply
        // "Success".
        assertEquals("Success", AppHost.server("Cheque/SetChequeApproval?UserID=" + user, "[" + item + "]").getAsString());
    }
}
