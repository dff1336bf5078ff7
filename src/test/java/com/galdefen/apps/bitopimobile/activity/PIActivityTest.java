/*
 * Exercises the PI approval screen against the stub ApprovalServer. A test opens the screen
 * through open(), which logs in and taps the home card, then drives it with static helpers.
 * subtype, tap, menu and confirm each end with settled(), so the next assertion sees a finished
 * load or save. rows() and row() read what the list currently shows, while selected() and
 * decideElsewhere() read and change the decision held by the server. That lets a test set up a
 * conflicting decision before acting on the screen.
 */
package com.galdefen.apps.bitopimobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galdefen.apps.bitopimobile.AppHost;
import com.galdefen.apps.bitopimobile.AppRunner;
import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.model.ApprovalType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubserver.ApprovalServer;

@RunWith(AppRunner.class)
public class PIActivityTest {

    /**
     * The four subtype radio buttons; their enabled state follows the user's flags.
     */
    static final int[] SUBTYPES = {R.id.rbApproval, R.id.rbFabric, R.id.rbSubcontract, R.id.rbAcccessorries};

    @Rule
    public AppHost host = new AppHost();

    /** Logs in, taps the home card of PIs and waits for the screen's first load. */
    static PIActivity open(String user, String password) {
        PIActivity screen = AppHost.openCard(user, password, ApprovalType.PerformaInvoice, PIActivity.class);
        // The first load ends when rlLoader is hidden, whether it succeeded or failed.
        AppHost.waitUntil(() -> screen.rlLoader.getVisibility() == View.GONE);
        return screen;
    }

    /** The PI ids of the list's rows, as shown. */
    static List<String> rows(PIActivity screen) {
        RecyclerView list = AppHost.view(screen, R.id.rvList);
        // Before any successful load the list has no adapter; returning an empty list lets
        // assertions run on a screen whose first load failed.
        return list.getAdapter() == null ? List.of() : AppHost.column(list, R.id.tvPIID);
    }

    static View row(PIActivity screen, String id) {
        // The id must be among rows(screen); otherwise the index passed on is -1.
        return AppHost.row(AppHost.view(screen, R.id.rvList), rows(screen).indexOf(id));
    }

    /** Waits until a load and any decision being saved are done. */
    static void settled(PIActivity screen) {
        // A load is tracked by the refresh spinner and a decision being saved by rlSaveLoader, so
        // waiting on both covers either action.
        AppHost.waitUntil(() -> !screen.swipeRefreshLayout.isRefreshing()
                && screen.findViewById(R.id.rlSaveLoader).getVisibility() == View.GONE);
        AppHost.settle();
    }

    static void subtype(PIActivity screen, int radio) {
        ((RadioButton) screen.findViewById(radio)).performClick();
        settled(screen);
    }

    static void tap(PIActivity screen, String id) {
        // The click goes to rlpitcontent, the row's content area, which opens the detail panel;
        // the row's btnExpandable instead decides at once.
        row(screen, id).findViewById(R.id.rlpitcontent).performClick();
        settled(screen);
    }

    /** Taps a cycle-menu item of the detail panel (0 accept, 1 reject); child 0 is the menu's toggle. */
    static void menu(PIActivity screen, int item) {
        ((ViewGroup) screen.findViewById(R.id.cycleMenuView)).getChildAt(item + 1).performClick();
        settled(screen);
    }

    static void confirm(PIActivity screen) {
        // AppHost.confirm answers the open confirmation dialog and returns its text, which the
        // bulk tests compare with the expected question.
        AppHost.confirm();
        settled(screen);
    }

    static int shown(PIActivity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    /** The decision the server holds for the PI. */
    static String selected(String id) {
        // Reads the server's stored PI record whose PIID equals id and returns its Selected field.
        return AppHost.stored("PI", "PIID", id).get("Selected").getAsString();
    }

    /** Another client of the same user decides first. */
    static void decideElsewhere(String user, String id, String decision) {
        // Posts straight to the server's approval endpoint under the given user code; the id and
        // decision are spliced into the JSON unescaped, so they must not contain quotes.
        AppHost.server("PI/SetPIApproval?UserID=" + user + "&UserName=x", "[{\"PIID\":\"" + id + "\",\"Selected\":\"" + decision + "\"}]");
    }

    @Test
    public void openEnablesTheSubtypesByTheUsersFlagsAndShowsTheApprovalList() {
        PIActivity screen = open("approver", "approve1");
        // The approver has every subtype enabled and Approval checked by default, which lists PIs
        // 1103 and 1104.
        for (int id : SUBTYPES) assertTrue(screen.findViewById(id).isEnabled());
        assertTrue(((RadioButton) screen.findViewById(R.id.rbApproval)).isChecked());
        assertEquals(Arrays.asList("1103", "1104"), rows(screen));
        assertTrue(AppHost.texts(row(screen, "1104")).containsAll(Arrays.asList("PI/24/1104", "Sigma Dyes", "16800.00", "Air")));

        // The submitter has no subtype flags: every radio is disabled and the no-data view shows
        // instead of a list.
        PIActivity none = open("submitter", "submit1");
        for (int id : SUBTYPES) assertFalse(none.findViewById(id).isEnabled());
        assertEquals(View.VISIBLE, shown(none, R.id.rlNoDataMSG));
    }

    @Test
    public void subtypeAndPullReloadTheListAndAnEmptyListShowsTheNoDataView() {
        PIActivity screen = open("approver", "approve1");
        // Each subtype reloads its own list: Fabric holds 1101, Subcontract nothing and
        // Accessories 1102; the no-data view appears only for the empty one.
        subtype(screen, R.id.rbFabric);
        assertEquals(Arrays.asList("1101"), rows(screen));
        subtype(screen, R.id.rbSubcontract);
        assertEquals(Arrays.asList(), rows(screen));
        assertEquals(View.VISIBLE, shown(screen, R.id.rlNoDataMSG));
        subtype(screen, R.id.rbAcccessorries);
        assertEquals(Arrays.asList("1102"), rows(screen));
        assertEquals(View.GONE, shown(screen, R.id.rlNoDataMSG));

        // User code 1001 is the approver's, so approving 1102 elsewhere drops it from the next
        // pull, leaving the Accessories list empty.
        decideElsewhere("1001", "1102", "Approved");
        AppHost.pull(screen.swipeRefreshLayout);
        settled(screen);
        assertEquals(Arrays.asList(), rows(screen));
        assertEquals(View.VISIBLE, shown(screen, R.id.rlNoDataMSG));
    }

    @Test
    public void searchFiltersByIdRefSubmitterAndBuyerAndClearingShowsAll() {
        PIActivity screen = open("approver", "approve1");
        // The search applies as the query changes, with no submit and no wait; "pi/24/1103" finds
        // the row shown as "PI/24/1103", so matching ignores case, and "babul" matches both rows.
        screen.searchView.setQuery("1104", false);
        assertEquals(Arrays.asList("1104"), rows(screen));
        screen.searchView.setQuery("pi/24/1103", false);
        assertEquals(Arrays.asList("1103"), rows(screen));
        screen.searchView.setQuery("PRIMARK", false);
        assertEquals(Arrays.asList("1104"), rows(screen));
        screen.searchView.setQuery("babul", false);
        assertEquals(Arrays.asList("1103", "1104"), rows(screen));
        screen.searchView.setQuery("nothing", false);
        assertEquals(Arrays.asList(), rows(screen));
        // Clearing the query restores the full list of two.
        screen.searchView.setQuery("", false);
        assertEquals(Arrays.asList("1103", "1104"), rows(screen));
    }

    @Test
    public void rowButtonAcceptsAtOnceAndARefusedDecisionShowsTheErrorPanel() {
        PIActivity screen = open("approver", "approve1");
        // The row button approves without asking: the server then holds Approved for 1103, and its
        // row leaves, so only 1104 remains.
        row(screen, "1103").findViewById(R.id.btnExpandable).performClick();
        settled(screen);
        assertEquals("Approved", selected("1103"));
        assertEquals(Arrays.asList("1104"), rows(screen));

        // Once rejected elsewhere, 1104 no longer awaits this user, so the server refuses the
        // accept; the error panel says so and the row stays.
        decideElsewhere("1001", "1104", "Rejected");
        row(screen, "1104").findViewById(R.id.btnExpandable).performClick();
        settled(screen);
        assertEquals(View.VISIBLE, shown(screen, R.id.rlErrorMaster));
        assertTrue(((TextView) screen.findViewById(R.id.tvError)).getText().toString().contains("not waiting for your decision"));
        assertEquals(Arrays.asList("1104"), rows(screen));
    }

    // Before the mends the panel's reject posted the PI as its accept does, which the server refused, and
    // left the panel open; after the backdrop had closed it, Back closed it again instead of leaving.
    @Test
    public void rowTapLoadsTheDetailsIntoThePanelWhoseMenuAcceptsOrRejects() {
        PIActivity screen = open("approver", "approve1");
        View panel = screen.findViewById(R.id.rlDetailsMaster);
        tap(screen, "1103");
        assertEquals(View.VISIBLE, panel.getVisibility());
        RecyclerView details = AppHost.view(screen, R.id.rvDetails);
        // 1103 has two detail lines; the first shows Single jersey under PO-2403, 500 Kg at 2.10,
        // valued 1050.00 (500 × 2.10).
        assertEquals(2, details.getAdapter().getItemCount());
        assertTrue(AppHost.texts(AppHost.row(details, 0)).containsAll(Arrays.asList("Single jersey", "1103", "PO-2403", "500", "Kg", "2.10", "1050.00")));
        assertTrue(AppHost.texts(AppHost.row(details, 1)).contains("Rib"));
        // Back closes the open panel instead of leaving the screen.
        screen.onBackPressed();
        AppHost.waitUntil(() -> panel.getVisibility() == View.GONE);
        assertFalse(screen.isFinishing());

        tap(screen, "1103");
        // Menu item 0 accepts 1103 and item 1 rejects 1104; each closes the panel, and both rows
        // leave the Approval list.
        menu(screen, 0);
        AppHost.waitUntil(() -> panel.getVisibility() == View.GONE);
        tap(screen, "1104");
        menu(screen, 1);
        AppHost.waitUntil(() -> panel.getVisibility() == View.GONE);
        assertEquals("Approved", selected("1103"));
        assertEquals("Rejected", selected("1104"));
        assertEquals(Arrays.asList(), rows(screen));

        subtype(screen, R.id.rbFabric);
        tap(screen, "1101");
        // With the panel closed by its backdrop, a single Back must finish the activity.
        panel.findViewById(R.id.rlPIDetailsBackDrop).performClick();
        AppHost.waitUntil(() -> panel.getVisibility() == View.GONE);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    // Before the mend bulk Reject posted the checked PIs as bulk Accept does: the server refused them.
    @Test
    public void checkListRejectsOrAcceptsTheCheckedPIsAfterConfirming() {
        PIActivity screen = open("approver", "approve1");
        // btCheckList switches the list into check mode and shows the bottom accept/reject bar.
        screen.btCheckList.performClick();
        assertEquals(View.VISIBLE, shown(screen, R.id.rlBottomAcceptReject));
        ((CheckBox) row(screen, "1103").findViewById(R.id.chkSelect)).performClick();
        screen.btnReject.performClick();
        // The question counts the checked items and contains a double space; trim only removes
        // spaces at the ends, so that double space is matched as is.
        assertEquals("Are you sure you want 1 item/s  to reject?", AppHost.confirm().trim());
        settled(screen);
        assertEquals("1 item/s rejected successfully", ShadowToast.getTextOfLatestToast());
        // After the save, check mode ends and select-all is hidden.
        assertEquals(View.GONE, shown(screen, R.id.chkSelectAll));
        assertEquals("Rejected", selected("1103"));
        assertEquals(Arrays.asList("1104"), rows(screen));

        screen.btCheckList.performClick();
        // chkSelectAll marks every remaining row, here only 1104.
        screen.chkSelectAll.performClick();
        screen.btnAccept.performClick();
        confirm(screen);
        assertEquals("Approved", selected("1104"));
        assertEquals(Arrays.asList(), rows(screen));
    }

    // Before the mends the loader stayed up for good after a failed first load, and the check-list
    // button or a typed search then crashed the screen, which had no list yet.
    @Test
    public void aFailedFirstLoadShowsTheErrorAndCheckListAndSearchWaitForAList() {
        // Logs in and reaches the home screen first, so the user's login is saved, then stops the
        // server before the PI screen is built directly.
        AppHost.home("approver", "approve1", ApprovalListActivity.class);
        ApprovalServer.stop();
        // setup() takes the activity through creation and resume, so its first load runs against
        // the stopped server.
        PIActivity screen = Robolectric.buildActivity(PIActivity.class).setup().get();
        AppHost.waitUntil(() -> screen.rlLoader.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, shown(screen, R.id.rlErrorMaster));
        // Neither the check-list button nor a search may act on a screen with no list: the bottom
        // bar stays hidden.
        screen.btCheckList.performClick();
        screen.searchView.setQuery("1104", false);
        assertEquals(View.GONE, shown(screen, R.id.rlBottomAcceptReject));
    }

    // Before the mends a refresh answered with an error status dropped the loaded list, so Accept then
    // crashed; and a row bound again to another PI (as a recycled row is) cleared the mark of the PI it
    // showed before.
    @Test
    public void afterARefreshErrorTheCheckListStillSendsEachMarkedPI() {
        PIActivity screen = open("approver", "approve1");
        // The server answers with status 500 until serverWorks is called; the screen's error text
        // then carries that status.
        AppHost.serverFails(500);
        AppHost.pull(screen.swipeRefreshLayout);
        settled(screen);
        assertTrue(((TextView) screen.findViewById(R.id.tvError)).getText().toString().contains("HTTP 500"));
        AppHost.serverWorks();

        screen.btCheckList.performClick();
        ((CheckBox) row(screen, "1103").findViewById(R.id.chkSelect)).performClick();
        RecyclerView list = AppHost.view(screen, R.id.rvList);
        // Binds the holder at position 0, which showed 1103, to item 1 as recycling would; 1103's
        // mark must stay with its data, so Accept still counts one item and the server holds
        // Approved for it.
        list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(0), 1);
        screen.btnAccept.performClick();
        assertEquals("Are you sure you want 1 item/s  to accept?", AppHost.confirm().trim());
        settled(screen);
        assertEquals("Approved", selected("1103"));
    }
}
