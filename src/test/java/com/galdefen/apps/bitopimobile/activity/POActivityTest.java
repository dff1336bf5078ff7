/*
 * Exercises the purchase order screen against the stub ApprovalServer. The set of tabs depends on
 * the user, and selecteTab is the current POFragment. list(), rows() and row() read through
 * selecteTab on every call, so after tab() switches tabs they follow the new one. Decisions are
 * made three ways, by a row's buttons, by the detail panel's cycle menu and by the check list.
 * Each test reads the result from the rows shown and from the server through status(). settled()
 * waits on the current tab's refresh spinner and the save loader; menu() does not call it, so
 * callers must.
 */
package com.galdefen.apps.bitopimobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galdefen.apps.bitopimobile.AppHost;
import com.galdefen.apps.bitopimobile.AppRunner;
import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.fragment.po.POFragment;
import com.galdefen.apps.bitopimobile.model.ApprovalType;
import com.galdefen.apps.bitopimobile.model.POModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubserver.ApprovalServer;

@RunWith(AppRunner.class)
public class POActivityTest {

    @Rule
    public AppHost host = new AppHost();

    /** Logs in, taps the home card of purchase orders and waits for the screen's first load. */
    static POActivity open(String user, String password) {
        POActivity screen = AppHost.openCard(user, password, ApprovalType.PurchaseOrderApproval, POActivity.class);
        // Waits for the first load to finish, successful or not.
        AppHost.waitUntil(() -> screen.rlLoader.getVisibility() == View.GONE);
        return screen;
    }

    static RecyclerView list(POActivity screen) {
        // The selected tab must be a POFragment; the list is fetched on each call because
        // selecteTab changes with the tab and when the screen is shown again.
        return ((POFragment) screen.selecteTab).getRecyclerView();
    }

    /** The PO ids of the current tab's rows, as shown. */
    static List<String> rows(POActivity screen) {
        // Reads the tvPOIDVal text of each row, in adapter order.
        return AppHost.column(list(screen), R.id.tvPOIDVal);
    }

    static View row(POActivity screen, String id) {
        // The id must be on the current tab; otherwise the index passed on is -1.
        return AppHost.row(list(screen), rows(screen).indexOf(id));
    }

    static void tab(POActivity screen, int index) {
        // Selecting a tab loads its list, so the wait must follow.
        screen.tabLayout.getTabAt(index).select();
        settled(screen);
    }

    /** Waits until the tab's load and any decision being saved are done. */
    static void settled(POActivity screen) {
        // The list's direct parent must be the tab's SwipeRefreshLayout; otherwise the cast fails.
        AppHost.waitUntil(() -> !((SwipeRefreshLayout) list(screen).getParent()).isRefreshing()
                && screen.findViewById(R.id.rlSaveLoader).getVisibility() == View.GONE);
        AppHost.settle();
    }

    /** Taps a cycle-menu item of the detail panel (0 accept, 1 reject); child 0 is the menu's toggle. */
    static void menu(POActivity screen, int item) {
        ((ViewGroup) screen.findViewById(R.id.cycleMenuView)).getChildAt(item + 1).performClick();
    }

    static void search(POActivity screen, String text) {
        // Passing false sets the query without submitting it; the tests assert straight after, so
        // filtering happens as the text changes.
        screen.searchView.setQuery(text, false);
    }

    static String status(String id) {
        // Reads the server's stored PO record with that POID and returns its POStatus.
        return AppHost.stored("PO", "POID", id).get("POStatus").getAsString();
    }

    /** Another client of the same user decides first. */
    static void decideElsewhere(String user, String id, String status) {
        // The id and status are spliced into the JSON unescaped, so they must not contain quotes;
        // the user code decides whose decision it counts as.
        AppHost.server("PO/SetPOApproval?UserID=" + user + "&UserName=x", "[{\"POID\":\"" + id + "\",\"POStatus\":\"" + status + "\"}]");
    }

    @Test
    public void approverGetsFourTabsEachLoadingTheServersList() {
        POActivity screen = open("approver", "approve1");
        // AppHost.tabs returns the tab titles in order; the approver holds all four.
        assertEquals(Arrays.asList("Request", "Accepted", "Rejected", "Submitted"), AppHost.tabs(screen));
        // The first tab, Request, is selected on open and shows PO-2401 to PO-2404.
        assertEquals(Arrays.asList("PO-2401", "PO-2402", "PO-2403", "PO-2404"), rows(screen));
        tab(screen, 1);
        assertEquals(Arrays.asList("PO-2405", "PO-2406"), rows(screen));
        tab(screen, 2);
        assertEquals(Arrays.asList("PO-2407"), rows(screen));
        tab(screen, 3);
        assertEquals(Arrays.asList("PO-2408"), rows(screen));
    }

    @Test
    public void submitterGetsOneTabOfHisOwnAndUserWithoutRolesTheNoDataMessage() {
        POActivity screen = open("submitter", "submit1");
        assertEquals(Arrays.asList("Submitted"), AppHost.tabs(screen));
        // A submitter's single Submitted tab lists seven orders, and their rows hide the decision
        // button.
        assertEquals(Arrays.asList("PO-2401", "PO-2402", "PO-2403", "PO-2404", "PO-2405", "PO-2406", "PO-2407"), rows(screen));
        assertEquals(View.GONE, row(screen, "PO-2401").findViewById(R.id.btnExpandable).getVisibility());

        // no card leads there; the screen itself, opened for him, has no tab to show
        AppHost.home("outsider", "outside1", ApprovalListActivity.class);
        // With zero tabs the screen falls back to rlNoDataMSG.
        POActivity none = Robolectric.buildActivity(POActivity.class).setup().get();
        AppHost.waitUntil(() -> none.rlLoader.getVisibility() == View.GONE);
        assertEquals(0, none.tabLayout.getTabCount());
        assertEquals(View.VISIBLE, none.findViewById(R.id.rlNoDataMSG).getVisibility());
    }

    @Test
    public void pullReloadsTheTabAndAnEmptyTabShowsItsNoDataView() {
        // The manager has three tabs and no Submitted one; the Request tab holds PO-2405 and
        // PO-2408.
        POActivity screen = open("manager", "manage1");
        assertEquals(Arrays.asList("Request", "Accepted", "Rejected"), AppHost.tabs(screen));
        assertEquals(Arrays.asList("PO-2405", "PO-2408"), rows(screen));
        // User code 1004 stands for the manager here, so his approval of PO-2405 elsewhere drops
        // it on the next pull.
        decideElsewhere("1004", "PO-2405", "Approved");
        AppHost.pull((SwipeRefreshLayout) list(screen).getParent());
        settled(screen);
        assertEquals(Arrays.asList("PO-2408"), rows(screen));

        tab(screen, 2);
        assertEquals(Arrays.asList(), rows(screen));
        // An empty tab shows the fragment's own rlNoData, not the screen-level message.
        assertEquals(View.VISIBLE, ((POFragment) screen.selecteTab).getView().findViewById(R.id.rlNoData).getVisibility());
    }

    @Test
    public void searchFiltersTheTabByItsFieldsAndClearingShowsAll() {
        POActivity screen = open("approver", "approve1");
        // "2402" matches the id. "NEW" finds PO-2401 and PO-2402, and PO-2401's status is "New" as
        // the check-list test shows, so matching ignores case. "amina" matches PO-2403 and
        // PO-2404.
        search(screen, "2402");
        assertEquals(Arrays.asList("PO-2402"), rows(screen));
        search(screen, "NEW");
        assertEquals(Arrays.asList("PO-2401", "PO-2402"), rows(screen));
        search(screen, "amina");
        assertEquals(Arrays.asList("PO-2403", "PO-2404"), rows(screen));
        search(screen, "nobody");
        assertEquals(Arrays.asList(), rows(screen));
        search(screen, "");
        assertEquals(Arrays.asList("PO-2401", "PO-2402", "PO-2403", "PO-2404"), rows(screen));
    }

    @Test
    public void rowButtonPostsTheDecisionAndTheRowLeaves() {
        POActivity screen = open("approver", "approve1");
        // The index picks the row button, 1 to accept and 2 to reject. The status sent depends on
        // the order's current one: PO-2401, which is New, becomes Recommended. PO-2403, already
        // Recommended as its panel shows, becomes Rejected.
        AppHost.rowButton(row(screen, "PO-2401"), 1);
        settled(screen);
        AppHost.rowButton(row(screen, "PO-2403"), 2);
        settled(screen);
        assertEquals(Arrays.asList("PO-2402", "PO-2404"), rows(screen));
        assertEquals("Recommended", status("PO-2401"));
        assertEquals("Rejected", status("PO-2403"));
    }

    @Test
    public void refusedDecisionShowsTheErrorPanelAndTheRowKeepsItsStatus() {
        POActivity screen = open("approver", "approve1");
        decideElsewhere("1001", "PO-2403", "Approved");
        // Once approved elsewhere, PO-2403 no longer awaits this user. The refused reject shows
        // the error panel and keeps the row. The local item at index 2 keeps Recommended while the
        // server holds Approved.
        AppHost.rowButton(row(screen, "PO-2403"), 2);
        settled(screen);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlErrorMaster).getVisibility());
        assertTrue(((TextView) screen.findViewById(R.id.tvError)).getText().toString().contains("not waiting for your decision"));
        assertEquals(Arrays.asList("PO-2401", "PO-2402", "PO-2403", "PO-2404"), rows(screen));
        assertEquals("Recommended", screen.selecteTab.getAdapter().getDataset().get(2).getPOStatus());
        assertEquals("Approved", status("PO-2403"));
    }

    @Test
    public void rowTapShowsThePanelWhoseMenuDecidesAndBackOrBackdropCloseIt() {
        POActivity screen = open("approver", "approve1");
        View panel = screen.findViewById(R.id.rlDetailsMaster);
        row(screen, "PO-2403").findViewById(R.id.rlPOcontent).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The panel lists the order's fields, its current status Recommended among them.
        assertTrue(AppHost.texts(panel).containsAll(Arrays.asList("PO-2403", "Local", "2024-03-12", "2024-04-12",
                "Cartons for shipment", "Nova Packaging", "3750.00", "Babul Hossain", "Dilip Sarkar", "Recommended")));
        // Back closes the panel only; the screen and its tabs stay.
        screen.onBackPressed();
        AppHost.waitUntil(() -> panel.getVisibility() == View.GONE);
        assertTrue(!screen.isFinishing() && screen.tabLayout.getVisibility() == View.VISIBLE);

        row(screen, "PO-2401").findViewById(R.id.rlPOcontent).performClick();
        // menu does not wait, so settled follows each decision; accepting PO-2401 sends
        // Recommended and rejecting PO-2404 sends Rejected.
        menu(screen, 0);
        settled(screen);
        row(screen, "PO-2404").findViewById(R.id.rlPOcontent).performClick();
        menu(screen, 1);
        settled(screen);
        AppHost.waitUntil(() -> panel.getVisibility() == View.GONE);
        assertEquals(Arrays.asList("PO-2402", "PO-2403"), rows(screen));
        assertEquals("Recommended", status("PO-2401"));
        assertEquals("Rejected", status("PO-2404"));

        // a decided row's panel offers no menu
        tab(screen, 1);
        row(screen, "PO-2405").findViewById(R.id.rlPOcontent).performClick();
        // PO-2405 on the Accepted tab is decided already, so cycleMenuView is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.cycleMenuView).getVisibility());
        panel.findViewById(R.id.rlPODetailsBackDrop).performClick();
        AppHost.waitUntil(() -> panel.getVisibility() == View.GONE);
        // the panel closed, Back leaves the screen (it took a second Back before the mend)
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void checkListPostsTheCheckedItemsWithTheirDecisionAfterConfirming() {
        // The check list maps each marked order's status the same way the row buttons do.
        POActivity screen = open("approver", "approve1");
        screen.btCheckList.performClick();
        ((CheckBox) row(screen, "PO-2401").findViewById(R.id.chkSelect)).performClick();
        ((CheckBox) row(screen, "PO-2403").findViewById(R.id.chkSelect)).performClick();
        screen.btnReject.performClick();
        // Two rows are marked, so the question says 2. Reject turns PO-2401, which is New, into
        // NotRecommend and PO-2403, already Recommended, into Rejected.
        assertEquals("Are you sure you want 2 item/s  to reject?", AppHost.confirm().trim());
        settled(screen);
        // The toast repeats the number of items saved.
        assertEquals("2 item/s rejected successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("NotRecommend", status("PO-2401"));
        assertEquals("Rejected", status("PO-2403"));
        assertEquals(Arrays.asList("PO-2402", "PO-2404"), rows(screen));

        screen.btCheckList.performClick();
        // Select-all marks the two rows left; Accept turns PO-2402, which is New, into Recommended
        // and PO-2404 into Approved.
        screen.chkSelectAll.performClick();
        screen.btnAccept.performClick();
        AppHost.confirm();
        settled(screen);
        assertEquals("Recommended", status("PO-2402"));
        assertEquals("Approved", status("PO-2404"));
        assertEquals(Arrays.asList(), rows(screen));
    }

    // Before the mends the loader stayed up for good after a failed first load, and the check button
    // then crashed the screen, which had no tab.
    @Test
    public void aFailedFirstLoadShowsTheErrorAndTheCheckButtonWaitsForATab() {
        AppHost.home("approver", "approve1", ApprovalListActivity.class);
        // The server is stopped after login, so the screen built next fails its first load.
        ApprovalServer.stop();
        POActivity screen = Robolectric.buildActivity(POActivity.class).setup().get();
        AppHost.waitUntil(() -> screen.rlLoader.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlErrorMaster).getVisibility());
        // With no tab loaded, the check button leaves the bottom bar hidden.
        screen.btCheckList.performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.rlBottomAcceptReject).getVisibility());
    }

    // Before the mend a tab refresh answered with an error status crashed the screen.
    @Test
    public void aRefreshAnsweredWithAnErrorStatusSaysSoAndKeepsTheRows() {
        POActivity screen = open("approver", "approve1");
        // Unlike the PI screen, this screen reports a failed tab refresh with a toast, and all
        // four rows stay.
        AppHost.serverFails(500);
        AppHost.pull((SwipeRefreshLayout) list(screen).getParent());
        settled(screen);
        assertEquals("Refresh failed", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("PO-2401", "PO-2402", "PO-2403", "PO-2404"), rows(screen));
    }

    // Before the mends a row bound again to another order (as a recycled row is) cleared the mark of the
    // order it showed before; and No or a refused save left the marked rows with the status they were
    // to be sent with, so Accept again sent a New order as Approved.
    @Test
    public void checkListKeepsEachRowsMarkAndItsStatusUntilSaved() {
        POActivity screen = open("approver", "approve1");
        // Keeps the tab's data list itself, so marks and statuses can be read after views are
        // rebound.
        List<POModel> orders = screen.selecteTab.getAdapter().getDataset();
        screen.btCheckList.performClick();
        ((CheckBox) row(screen, "PO-2401").findViewById(R.id.chkSelect)).performClick();
        // Rebinds the holder at position 0 to item 1, as recycling would; PO-2401's mark lives in
        // its model and must survive.
        list(screen).getAdapter().bindViewHolder(list(screen).findViewHolderForAdapterPosition(0), 1);
        assertTrue(orders.get(0).getChecked());

        screen.btnAccept.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.settle();
        assertEquals("New", orders.get(0).getPOStatus());
        // With PO-2401 already Recommended on the server, the confirmed accept is refused, and the
        // local status must again stay New.
        decideElsewhere("1001", "PO-2401", "Recommended");
        screen.btnAccept.performClick();
        AppHost.confirm();
        settled(screen);
        assertEquals("New", orders.get(0).getPOStatus());
    }

    // Before the mends a decision removed the row at the place its order had when tapped: once an
    // earlier row had left, that was another order's row, or none and the screen crashed.
    @Test
    public void eachDecisionRemovesItsOwnRowWhenAnEarlierRowLeftFirst() {
        POActivity screen = open("approver", "approve1");
        // Both accepts are posted before any wait; each answer must remove its own order, whatever
        // index it held when tapped.
        AppHost.rowButton(row(screen, "PO-2401"), 1);
        AppHost.rowButton(row(screen, "PO-2402"), 1);
        settled(screen);
        assertEquals(Arrays.asList("PO-2403", "PO-2404"), rows(screen));

        // Opens PO-2404's panel while it sits at index 1. Once PO-2403 leaves, PO-2404 is at index
        // 0 when the menu accepts it, and the server then holds Approved.
        row(screen, "PO-2404").findViewById(R.id.rlPOcontent).performClick();
        AppHost.rowButton(row(screen, "PO-2403"), 2);
        settled(screen);
        menu(screen, 0);
        settled(screen);
        assertEquals(Arrays.asList(), rows(screen));
        assertEquals("Approved", status("PO-2404"));
    }

    @Test
    public void comingBackShowsTheTabsLoadedAgain() {
        POActivity screen = open("approver", "approve1");
        // Keeps the current tab object and the listener count to compare after the screen comes
        // back.
        Object before = screen.selecteTab;
        int listeners = AppHost.pageListeners(screen);
        decideElsewhere("1001", "PO-2401", "Recommended");
        // The screen comes back after PO-2401 was recommended elsewhere; the wait holds until a
        // new tab object with a list exists.
        AppHost.comeBack(screen);
        AppHost.waitUntil(() -> screen.selecteTab != before && list(screen) != null);
        assertEquals(Arrays.asList("Request", "Accepted", "Rejected", "Submitted"), AppHost.tabs(screen));
        assertEquals(Arrays.asList("PO-2402", "PO-2403", "PO-2404"), rows(screen));
        // The count is unchanged, so loading the tabs again does not add page listeners on top of
        // the old ones.
        assertEquals(listeners, AppHost.pageListeners(screen));
        tab(screen, 1);
        // PO-2401 now leads the Accepted tab, ahead of PO-2405 and PO-2406.
        assertEquals(Arrays.asList("PO-2401", "PO-2405", "PO-2406"), rows(screen));
    }
}
