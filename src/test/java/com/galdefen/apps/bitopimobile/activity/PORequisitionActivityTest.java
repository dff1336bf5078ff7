/*
 * Drives the PO requisition approval screen under Robolectric against a stub approval server. Each
 * test logs in as a role, opens the card and waits for the loader to hide, then checks tab titles,
 * row ids and records read back from the server. Helpers reach the selected tab's TabFragment
 * through the activity's selecteTab field and read ids from the tvRIval column of its
 * RecyclerView. After each tab select or pull they wait until the swipe layout stops refreshing.
 * decideElsewhere posts a decision straight through the screen's own api object so the shown list
 * goes stale, and stored reads the server record to see what a row button, cycle menu or
 * check-list actually sent.
 */
package com.galdefen.apps.bitopimobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galdefen.apps.bitopimobile.AppHost;
import com.galdefen.apps.bitopimobile.AppRunner;
import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.adapter.POSPOListAdapter;
import com.galdefen.apps.bitopimobile.fragment.posporequisition.TabFragment;
import com.galdefen.apps.bitopimobile.model.ApprovalType;
import com.galdefen.apps.bitopimobile.model.PORequisitionModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubserver.ApprovalServer;

/**
 * The PO requisition screen from its home card. The list fragment, its row button, detail panel and
 * item quantities are shared with the SPO requisition screen and are tested here only.
 */
@RunWith(AppRunner.class)
public class PORequisitionActivityTest {

    /**
     * JUnit 4 applies a rule only through a public field, and the static AppHost helpers below are
     * used inside the tests it wraps.
     */
    @Rule
    public AppHost host = new AppHost();

    @Test
    public void opensTheTabsTheRolesGiveEachWithItsList() {
        // The approver role gets four tabs, and the first tab, Request, is loaded on opening.
        PORequisitionActivity approver = open("approver", "approve1");
        assertEquals(List.of("Request", "Accepted", "Rejected", "Submitted"), AppHost.tabs(approver));
        assertEquals(List.of("1301", "1302", "1303", "1304"), ids(approver));
        // Position 3 is the Submitted tab, whose row hides its btnExpandable decision button.
        select(approver, 3);
        assertEquals(List.of("1308"), ids(approver));
        assertEquals(View.GONE, AppHost.row(list(approver), 0).findViewById(R.id.btnExpandable).getVisibility());

        // The same records seen by another role: the tab set depends only on who logged in, and
        // the submitter's one tab lists all seven.
        PORequisitionActivity submitter = open("submitter", "submit1");
        assertEquals(List.of("Submitted"), AppHost.tabs(submitter));
        assertEquals(List.of("1301", "1302", "1303", "1304", "1305", "1306", "1307"), ids(submitter));

        // Logs in at home without opening a card, then builds the activity directly; a user with
        // no role gets rlNoDataMSG and no tabs at all.
        AppHost.home("outsider", "outside1", ApprovalListActivity.class);
        PORequisitionActivity outsider = Robolectric.buildActivity(PORequisitionActivity.class).setup().get();
        AppHost.waitUntil(() -> outsider.rlLoader.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, outsider.findViewById(R.id.rlNoDataMSG).getVisibility());
        assertEquals(List.of(), AppHost.tabs(outsider));
    }

    @Test
    public void changingTabAndPullingReloadTheTabAndAnEmptyTabShowsItsNoDataView() throws IOException {
        PORequisitionActivity manager = open("manager", "manage1");
        assertEquals(List.of("Request", "Accepted", "Rejected"), AppHost.tabs(manager));
        assertEquals(List.of("1305", "1308"), ids(manager));
        // User 1004 approves 1305 behind the screen's back, so the Request tab stays stale until
        // the pull reloads it without 1305.
        decideElsewhere(manager, "1004", "1305", "Approved");
        pull(manager);
        assertEquals(List.of("1308"), ids(manager));
        // Selecting a tab loads it fresh, so the Accepted tab already includes the 1305 approved
        // above.
        select(manager, 1);
        assertEquals(List.of("1303", "1304", "1305", "1306"), ids(manager));
        // The Rejected tab loads with no rows, which must switch on that tab's own rlNoData view.
        select(manager, 2);
        assertEquals(List.of(), ids(manager));
        assertEquals(View.VISIBLE, tab(manager).getView().findViewById(R.id.rlNoData).getVisibility());
    }

    @Test
    public void comingBackShowsTheTabsLoadedAgain() throws IOException {
        PORequisitionActivity screen = open("approver", "approve1");
        // Keeping the old fragment and listener count lets the wait below detect the rebuilt tab,
        // and the last check catches a page listener added again on each return.
        Object before = screen.selecteTab;
        int listeners = AppHost.pageListeners(screen);
        // 1301 is recommended elsewhere, so only a real reload on coming back drops it from the
        // Request tab.
        decideElsewhere(screen, "1001", "1301", "Recommended");
        AppHost.comeBack(screen);
        AppHost.waitUntil(() -> screen.selecteTab != before && list(screen) != null);
        assertEquals(List.of("1302", "1303", "1304"), ids(screen));
        assertEquals(listeners, AppHost.pageListeners(screen));
    }

    @Test
    public void searchFiltersByIdNumberAndStatusAndClearingShowsAll() {
        PORequisitionActivity screen = open("approver", "approve1");
        // Search matches the bare id, the POR- number and the status text regardless of case;
        // lowercase "recommended" picks 1303 and 1304.
        screen.searchView.setQuery("1302", false);
        assertEquals(List.of("1302"), ids(screen));
        screen.searchView.setQuery("POR-1303", false);
        assertEquals(List.of("1303"), ids(screen));
        screen.searchView.setQuery("recommended", false);
        assertEquals(List.of("1303", "1304"), ids(screen));
        // An empty query must restore all four rows of the tab, not leave the last filter applied.
        screen.searchView.setQuery("", false);
        assertEquals(List.of("1301", "1302", "1303", "1304"), ids(screen));
    }

    @Test
    public void rowButtonAcceptsAndRejectsAndTheRowLeaves() {
        PORequisitionActivity screen = open("approver", "approve1");
        rowButton(screen, 0, 1); // 1301 New: recommend
        AppHost.waitUntil(() -> ids(screen).equals(List.of("1302", "1303", "1304")));
        // Once 1301 has left, 1303 has moved up to row 1.
        rowButton(screen, 1, 2); // 1303 Recommended: reject
        AppHost.waitUntil(() -> ids(screen).equals(List.of("1302", "1304")));
        // The server record shows the row button sent the next status for each row's own status:
        // New became Recommended and a reject stored Rejected.
        assertEquals("Recommended", stored("1301").get("REQStatus").getAsString());
        assertEquals("Rejected", stored("1303").get("REQStatus").getAsString());

        rowButton(screen, 1, 2); // 1304, then a search that moves it up
        screen.searchView.setQuery("1304", false);
        // Only 1304 is left at row 1, and searching for its own id must still show no row, so a
        // decided row stays out of the filtered list too.
        AppHost.waitUntil(() -> ids(screen).isEmpty());
    }

    @Test
    public void aRefusedDecisionShowsTheErrorAndTheRowKeepsItsStatus() throws IOException {
        PORequisitionActivity screen = open("approver", "approve1");
        // Both rows are decided elsewhere while the screen still shows them as New, so the
        // screen's own decisions on them are refused by the server.
        decideElsewhere(screen, "1001", "1301", "Recommended");
        decideElsewhere(screen, "1001", "1302", "Not Recommended");
        TextView error = screen.findViewById(R.id.tvError);

        // The row-button path reports the server's refusal in rlErrorMaster's tvError.
        rowButton(screen, 0, 1);
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlErrorMaster).getVisibility() == View.VISIBLE);
        assertTrue(error.getText().toString(), error.getText().toString().contains("1301 is not waiting"));

        // The same refusal through the detail panel's cycle-menu reject for 1302.
        tapRow(screen, 1);
        cycleMenu(screen, 1);
        AppHost.waitUntil(() -> error.getText().toString().contains("1302 is not waiting"));
        // Settling lets any pending reload or update finish before checking that refused rows stay
        // listed and keep their local New status.
        AppHost.settle();
        assertEquals(List.of("1301", "1302", "1303", "1304"), ids(screen));
        assertEquals("New", model(screen, 0).getREQStatus());
        assertEquals("New", model(screen, 1).getREQStatus());
    }

    @Test
    public void rowTapShowsTheItemsWhoseApprovedQtyGoesWithTheCycleMenuDecision() {
        PORequisitionActivity screen = open("approver", "approve1");
        View details = screen.findViewById(R.id.rlDetailsMaster);
        // The item row shows the ordered quantity 30 again as its prefilled approved quantity.
        tapRow(screen, 2); // 1303
        assertEquals(View.VISIBLE, details.getVisibility());
        assertEquals(List.of("Item:", "Item 1 of POR-1303", "Item group:", "Spares", "Qty:", "30", "UOM:", "Pcs",
                "Rate:", "3.50", "Approved qty:", "30"), AppHost.texts(item(screen, 0)));
        // Only the first item is edited to 25, so the stored list is 25 for it and the untouched
        // second item keeps its 35.
        quantity(screen, 0).setText("25");
        cycleMenu(screen, 0);
        AppHost.waitUntil(() -> ids(screen).equals(List.of("1301", "1302", "1304")));
        AppHost.waitUntil(() -> details.getVisibility() == View.GONE);
        assertEquals("Approved", stored("1303").get("REQStatus").getAsString());
        assertEquals(List.of("25", "35"), approvedQty("1303"));

        // After 1303 leaves, row 2 holds 1304; cycle-menu entry 1 rejects it and the panel closes
        // as after the accept.
        tapRow(screen, 2); // 1304
        cycleMenu(screen, 1);
        AppHost.waitUntil(() -> ids(screen).equals(List.of("1301", "1302")));
        AppHost.waitUntil(() -> details.getVisibility() == View.GONE);
        assertEquals("Rejected", stored("1304").get("REQStatus").getAsString());
    }

    @Test
    public void backdropOrBackClosesThePanel() {
        PORequisitionActivity screen = open("approver", "approve1");
        // The Accepted tab's rows are already decided.
        select(screen, 1);
        View details = screen.findViewById(R.id.rlDetailsMaster);
        tapRow(screen, 0); // 1305, accepted: nothing to decide or edit
        assertEquals(View.GONE, screen.findViewById(R.id.cycleMenuView).getVisibility());
        assertEquals(View.GONE, quantity(screen, 0).getVisibility());
        // Back first closes the open panel instead of the activity.
        screen.onBackPressed();
        AppHost.waitUntil(() -> details.getVisibility() == View.GONE);

        tapRow(screen, 0);
        // The backdrop closes the panel the same way and brings the tab layout back; only the next
        // back finishes the activity.
        screen.findViewById(R.id.rlPOSPODetailsBackDrop).performClick();
        AppHost.waitUntil(() -> details.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tab_layout).getVisibility());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void checkListPostsTheCheckedRowsAfterConfirming() {
        PORequisitionActivity screen = open("approver", "approve1");
        // Check-list mode shows select-all and the bottom accept/reject bar.
        screen.btCheckList.performClick();
        assertEquals(View.VISIBLE, screen.chkSelectAll.getVisibility());
        assertEquals(View.VISIBLE, screen.rlBottomAcceptReject.getVisibility());
        AppHost.row(list(screen), 0).findViewById(R.id.chkSelect).performClick();
        // The checked row's holder is bound again to another row, as scrolling does: the check stays.
        tab(screen).getAdapter().bindViewHolder((POSPOListAdapter.CustomHolder) list(screen).findViewHolderForAdapterPosition(0), 1);
        // The confirm question counts the checked rows, here 1.
        screen.btnReject.performClick();
        confirm("Are you sure you want 1 item/s  to reject?");
        AppHost.waitUntil(() -> ids(screen).equals(List.of("1302", "1303", "1304")));
        assertEquals("1 item/s rejected successfully", ShadowToast.getTextOfLatestToast());
        // A reject of a New row stores Not Recommended, so the status sent depends on each row's
        // current status.
        assertEquals("Not Recommended", stored("1301").get("REQStatus").getAsString());

        screen.btCheckList.performClick();
        // Select-all checks the three remaining rows; accept moves each one step from its own
        // status: 1302 New to Recommended, 1303 and 1304 Recommended to Approved.
        screen.chkSelectAll.performClick();
        screen.btnAccept.performClick();
        confirm("Are you sure you want 3 item/s  to accept?");
        AppHost.waitUntil(() -> ids(screen).isEmpty());
        assertEquals("3 item/s accepted successfully", ShadowToast.getTextOfLatestToast());
        // Emptying the tab through decisions shows the same rlNoData view as an empty load.
        assertEquals(View.VISIBLE, tab(screen).getView().findViewById(R.id.rlNoData).getVisibility());
        assertEquals("Recommended", stored("1302").get("REQStatus").getAsString());
        assertEquals("Approved", stored("1303").get("REQStatus").getAsString());
        assertEquals("Approved", stored("1304").get("REQStatus").getAsString());
    }

    @Test
    public void aBulkAcceptNotMadeKeepsTheRowsStatusSoTheNextTrySendsTheRightOne() {
        PORequisitionActivity screen = open("approver", "approve1");
        screen.btCheckList.performClick();
        AppHost.row(list(screen), 0).findViewById(R.id.chkSelect).performClick(); // 1301 New
        screen.btnAccept.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.settle();
        // A declined accept must leave the local status New, or the next try would send the wrong
        // step.
        assertEquals("New", model(screen, 0).getREQStatus());

        // With the server answering 500, the confirmed accept fails; waiting for rlSaveLoader to
        // hide marks the end of the attempt.
        AppHost.serverFails(500);
        screen.btnAccept.performClick();
        confirm("Are you sure you want 1 item/s  to accept?");
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlSaveLoader).getVisibility() == View.GONE);
        assertEquals("New", model(screen, 0).getREQStatus());

        // The third, working try stores Recommended, the step from New, which proves neither
        // earlier attempt advanced the row's status.
        AppHost.serverWorks();
        screen.btnAccept.performClick();
        confirm("Are you sure you want 1 item/s  to accept?");
        AppHost.waitUntil(() -> ids(screen).equals(List.of("1302", "1303", "1304")));
        assertEquals("Recommended", stored("1301").get("REQStatus").getAsString());
    }

    @Test
    public void aFailedLoadOrRefreshShowsTheErrorAndTheScreenStaysUsable() {
        PORequisitionActivity screen = open("approver", "approve1");
        // A refresh that fails keeps the rows already shown.
        AppHost.serverFails(500);
        pull(screen);
        assertEquals(List.of("1301", "1302", "1303", "1304"), ids(screen));

        // A fresh screen opened while the server fails shows the HTTP status text in tvError.
        PORequisitionActivity failed = Robolectric.buildActivity(PORequisitionActivity.class).setup().get();
        AppHost.waitUntil(() -> failed.rlLoader.getVisibility() == View.GONE);
        TextView error = failed.findViewById(R.id.tvError);
        assertTrue(error.getText().toString(), error.getText().toString().startsWith("HTTP 500"));
        // Check-list and search on a screen with no loaded tab must not fail, and the
        // accept/reject bar stays hidden.
        failed.btCheckList.performClick();
        failed.searchView.setQuery("1301", false);
        assertEquals(View.GONE, failed.rlBottomAcceptReject.getVisibility());

        AppHost.serverWorks();
        // With the stub stopped, the load fails by connection instead of by status code and still
        // shows rlErrorMaster.
        ApprovalServer.stop();
        PORequisitionActivity offline = Robolectric.buildActivity(PORequisitionActivity.class).setup().get();
        AppHost.waitUntil(() -> offline.rlLoader.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.rlErrorMaster).getVisibility());
    }

    /** Issue 10: each item row's quantity field used to keep writing into the items it showed before. */
    @Test
    public void approvedQtyEditsStayWithTheirOwnRequisition() {
        PORequisitionActivity screen = open("approver", "approve1");
        tapRow(screen, 0); // 1301
        // 7 is typed into 1301's first item, and the panel is closed without deciding.
        quantity(screen, 0).setText("7");
        screen.onBackPressed();
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlDetailsMaster).getVisibility() == View.GONE);
        tapRow(screen, 1); // 1302, shown in the same item rows
        // 9 goes into 1302's first item, which is then accepted through the cycle menu.
        quantity(screen, 0).setText("9");
        cycleMenu(screen, 0);
        AppHost.waitUntil(() -> ids(screen).equals(List.of("1301", "1303", "1304")));
        // 1301 is then accepted by its row button, which must send its own earlier edit of 7.
        rowButton(screen, 0, 1);
        AppHost.waitUntil(() -> ids(screen).equals(List.of("1303", "1304")));
        // Each requisition keeps only its own edit, and the untouched second items come back as
        // empty text.
        assertEquals(List.of("7", ""), approvedQty("1301"));
        assertEquals(List.of("9", ""), approvedQty("1302"));
    }

    // ---- helpers ----

    private static PORequisitionActivity open(String user, String password) {
        // openCard logs in as the user and opens the card for this approval type; waiting for the
        // loader to hide means the first tab's list is loaded.
        PORequisitionActivity screen = AppHost.openCard(user, password, ApprovalType.PORequisitionApproval, PORequisitionActivity.class);
        AppHost.waitUntil(() -> screen.rlLoader.getVisibility() == View.GONE);
        return screen;
    }

    private static TabFragment tab(PORequisitionActivity screen) {
        // selecteTab is replaced when the tabs are rebuilt on coming back, so it is read again on
        // every call instead of kept.
        return (TabFragment) screen.selecteTab;
    }

    private static RecyclerView list(PORequisitionActivity screen) {
        return tab(screen).getRecyclerView();
    }

    private static PORequisitionModel model(PORequisitionActivity screen, int row) {
        // Reads the adapter's dataset, the screen's local state, as opposed to the server record
        // that stored returns.
        return tab(screen).getAdapter().getDataset().get(row);
    }

    /** The requisition ids the rows of the current tab show. */
    private static List<String> ids(PORequisitionActivity screen) {
        return AppHost.column(list(screen), R.id.tvRIval);
    }

    private static void select(PORequisitionActivity screen, int position) {
        // Selecting a tab starts its load; the wait ends once the tab's swipe layout stops
        // refreshing.
        screen.tabLayout.getTabAt(position).select();
        AppHost.waitUntil(() -> !((SwipeRefreshLayout) tab(screen).getView().findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    private static void pull(PORequisitionActivity screen) {
        SwipeRefreshLayout swipe = tab(screen).getView().findViewById(R.id.swipeRefreshLayout);
        AppHost.pull(swipe);
        AppHost.waitUntil(() -> !swipe.isRefreshing());
    }

    /**
     * The button index goes to AppHost.rowButton; in these tests 1 accepts or recommends and 2
     * rejects.
     */
    private static void rowButton(PORequisitionActivity screen, int row, int button) {
        AppHost.rowButton(AppHost.row(list(screen), row), button);
    }

    private static void tapRow(PORequisitionActivity screen, int row) {
        // rlCashcontent is the row's tappable body that opens the detail panel.
        AppHost.row(list(screen), row).findViewById(R.id.rlCashcontent).performClick();
    }

    /** Item 0 accepts, item 1 rejects. */
    private static void cycleMenu(PORequisitionActivity screen, int item) {
        ((ViewGroup) screen.findViewById(R.id.cycleMenuView)).getChildAt(1 + item).performClick();
    }

    /** Row of the detail panel's item list. */
    private static View item(PORequisitionActivity screen, int row) {
        // rvDetails is the detail panel's item list, rebuilt for each tapped requisition.
        return AppHost.row(screen.rvDetails, row);
    }

    private static EditText quantity(PORequisitionActivity screen, int row) {
        return item(screen, row).findViewById(R.id.etApprovedQty);
    }

    /** Answers yes to the check-list's question, which must be the message; shared with the SPO requisition test. */
    static void confirm(String message) {
        // trim drops only surrounding whitespace, so the doubled space inside the expected text
        // must match the dialog exactly.
        assertEquals(message, AppHost.confirm().trim());
    }

    private static JsonObject stored(String id) {
        // Looks up the stub server's PORequisition record whose REQID equals the id.
        return AppHost.stored("PORequisition", "REQID", id);
    }

    private static List<String> approvedQty(String id) {
        // Collects the ApprovedQty of each ItemDetails entry as text, in stored order; an item
        // left blank comes back as "".
        List<String> qty = new ArrayList<>();
        for (JsonElement e : (JsonArray) stored(id).get("ItemDetails")) qty.add(e.getAsJsonObject().get("ApprovedQty").getAsString());
        return qty;
    }

    /** The user decides through another path than this screen, which then shows a stale list. */
    private static void decideElsewhere(PORequisitionActivity screen, String user, String id, String status) throws IOException {
        // The decision carries only the id and the wanted status.
        PORequisitionModel decision = new PORequisitionModel();
        decision.setREQID(id);
        decision.setREQStatus(status);
        // Posts as the given user with type "PO" and an empty last argument; the call runs
        // synchronously and must return the body "Success" before the test goes on.
        assertEquals("Success", screen.api.SetPOSPOApproval(List.of(decision), user, "PO", "").execute().body());
    }
}
