/*
 * Tests the file-ref approval screen against the stub server. Rows show file origin ids, FO-19xx,
 * while the server keys records by FileRefID, FR-9xx; the tests pair FR-901 with FO-1901, and so
 * on. Decisions come from a row button, from the detail panel's cycle menu, or in bulk from
 * check-list mode, and after each one the server's stored ApprovedStatus is compared.
 * decideElsewhere changes an item on the server, so the screen's next decision on it is refused;
 * the error tests rely on this. As in the other screen tests, every helper reads the tab selected
 * at call time through selecteTab.
 */
package com.galdefen.apps.bitopimobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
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
import com.galdefen.apps.bitopimobile.adapter.FileRefListAdapter;
import com.galdefen.apps.bitopimobile.fragment.fileref.FileRefFragment;
import com.galdefen.apps.bitopimobile.model.ApprovalType;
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

@RunWith(AppRunner.class)
public class FileRefActivityTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void opensTheTabsTheUsersRolesGive() {
        // The approver's Request tab opens with three rows.
        FileRefActivity approver = open("approver", "approve1");
        assertEquals(List.of("Request", "Accepted", "Rejected", "Submitted"), AppHost.tabs(approver));
        assertEquals(List.of("FO-1901", "FO-1902", "FO-1903"), ids(approver));

        FileRefActivity submitter = open("submitter", "submit1");
        assertEquals(List.of("Submitted"), AppHost.tabs(submitter));
        assertEquals(List.of("FO-1901", "FO-1902", "FO-1903", "FO-1904", "FO-1905"), ids(submitter));

        AppHost.home("outsider", "outside1", ApprovalListActivity.class);
        FileRefActivity outsider = Robolectric.buildActivity(FileRefActivity.class).setup().get();
        ((SearchView) outsider.findViewById(R.id.searchView)).setQuery("x", false);  // before the list has loaded
        // Check-list is also tapped before the load. Neither action may stop the screen from
        // reaching the no-data message.
        outsider.findViewById(R.id.btCheckList).performClick();
        AppHost.waitUntil(() -> outsider.findViewById(R.id.rlLoader).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, outsider.findViewById(R.id.rlNoDataMSG).getVisibility());
        // A user with no file-ref role gets no tabs at all.
        assertEquals(List.of(), AppHost.tabs(outsider));
    }

    @Test
    public void changingTabAndPullingReloadTheTab() {
        FileRefActivity screen = open("approver", "approve1");
        // Tab 1 is Accepted and tab 3 is Submitted, and each holds one row.
        select(screen, 1);
        assertEquals(List.of("FO-1904"), ids(screen));
        select(screen, 3);
        assertEquals(List.of("FO-1906"), ids(screen));

        FileRefActivity manager = open("manager", "manage1");
        // A manager gets three tabs and no Submitted tab.
        assertEquals(List.of("Request", "Accepted", "Rejected"), AppHost.tabs(manager));
        assertEquals(List.of("FO-1906"), ids(manager));
        select(manager, 2);
        assertEquals(List.of(), ids(manager));
        assertEquals(View.VISIBLE, tab(manager).getView().findViewById(R.id.rlNoData).getVisibility());

        select(manager, 0);
        // Another UserID approves FR-906 on the server. Only the pull reloads the tab and shows it
        // empty.
        decideElsewhere("1004", "{\"FileRefID\":\"FR-906\",\"ApprovedStatus\":\"Approved\"}");
        SwipeRefreshLayout swipe = tab(manager).getView().findViewById(R.id.swipeRefreshLayout);
        AppHost.pull(swipe);
        AppHost.waitUntil(() -> !swipe.isRefreshing());
        assertEquals(List.of(), ids(manager));
        assertEquals(View.VISIBLE, tab(manager).getView().findViewById(R.id.rlNoData).getVisibility());
    }

    @Test
    public void comingBackShowsTheTabsLoadedAgain() {
        FileRefActivity screen = open("approver", "approve1");
        Object before = screen.selecteTab;
        int listeners = AppHost.pageListeners(screen);
        // Approves FR-901 on the server, so the list loaded on return must lack FO-1901.
        decideElsewhere("1001", "{\"FileRefID\":\"FR-901\",\"ApprovedStatus\":\"Approved\"}");
        AppHost.comeBack(screen);
        AppHost.waitUntil(() -> screen.selecteTab != before && tab(screen).getRecyclerView() != null);
        assertEquals(List.of("FO-1902", "FO-1903"), ids(screen));
        // Coming back must not leave an extra page listener on the pager.
        assertEquals(listeners, AppHost.pageListeners(screen));
    }

    @Test
    public void searchFiltersTheTabAndClearingShowsAll() {
        FileRefActivity screen = open("approver", "approve1");
        SearchView search = screen.findViewById(R.id.searchView);
        // Search matches fields other than the shown id: a FileRefID query finds FO-1903.
        search.setQuery("zara", false);
        assertEquals(List.of("FO-1902"), ids(screen));
        search.setQuery("FR-903", false);
        assertEquals(List.of("FO-1903"), ids(screen));
        search.setQuery("", false);
        // An empty query restores the three rows in their first order.
        assertEquals(List.of("FO-1901", "FO-1902", "FO-1903"), ids(screen));
    }

    @Test
    public void rowButtonAcceptsAndRejects() {
        FileRefActivity screen = open("approver", "approve1");
        // Row button 1 accepts FO-1901. The wait compares the whole list, so order is checked as
        // well.
        AppHost.rowButton(AppHost.row(list(screen), 0), 1);
        AppHost.waitUntil(() -> ids(screen).equals(List.of("FO-1902", "FO-1903")));
        // Row 0 is now FO-1902, and button 2 rejects it.
        AppHost.rowButton(AppHost.row(list(screen), 0), 2);
        AppHost.waitUntil(() -> ids(screen).equals(List.of("FO-1903")));
        assertEquals("Approved", stored("FR-901").get("ApprovedStatus").getAsString());
        assertEquals("Rejected", stored("FR-902").get("ApprovedStatus").getAsString());
    }

    @Test
    public void aDecisionAnsweredAfterASearchLeavesTheRowsFound() {
        FileRefActivity screen = open("approver", "approve1");
        AppHost.rowButton(AppHost.row(list(screen), 0), 1);     // FO-1901 accepted, then a search before the answer
        ((SearchView) screen.findViewById(R.id.searchView)).setQuery("FR-903", false);
        // rlSaveLoader turning GONE marks the answer. The filter applied meanwhile must still hold
        // once the answer is handled.
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlSaveLoader).getVisibility() == View.GONE);
        assertEquals(List.of("FO-1903"), ids(screen));
    }

    @Test
    public void errorStatusOrNoServerShowsTheErrorAndStopsTheLoaders() {
        FileRefActivity screen = open("approver", "approve1");
        // The screen opened earlier stays open. A new activity built while the server is down
        // shows rlErrorMaster.
        ApprovalServer.stop();
        FileRefActivity offline = Robolectric.buildActivity(FileRefActivity.class).setup().get();
        AppHost.waitUntil(() -> offline.findViewById(R.id.rlLoader).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.rlErrorMaster).getVisibility());

        // A pull on the loaded screen that meets a 500 ends the refreshing and toasts Refresh
        // failed.
        AppHost.serverFails(500);
        SwipeRefreshLayout swipe = tab(screen).getView().findViewById(R.id.swipeRefreshLayout);
        AppHost.pull(swipe);
        AppHost.waitUntil(() -> !swipe.isRefreshing());
        assertEquals("Refresh failed", ShadowToast.getTextOfLatestToast());

        // A screen built fresh while the server answers 500 shows the status at the start of its
        // error text.
        FileRefActivity failing = Robolectric.buildActivity(FileRefActivity.class).setup().get();
        AppHost.waitUntil(() -> failing.findViewById(R.id.rlLoader).getVisibility() == View.GONE);
        assertTrue(((TextView) failing.findViewById(R.id.tvError)).getText().toString().startsWith("HTTP 500"));
    }

    @Test
    public void aRefusedDecisionShowsTheErrorAndKeepsTheRowWithItsStatus() {
        FileRefActivity screen = open("approver", "approve1");
        // FR-903 is approved on the server first, so the accept sent from row 2 is refused.
        decideElsewhere("1001", "{\"FileRefID\":\"FR-903\",\"ApprovedStatus\":\"Approved\"}");
        SearchView search = screen.findViewById(R.id.searchView);
        AppHost.rowButton(AppHost.row(list(screen), 2), 1);
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlErrorMaster).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) screen.findViewById(R.id.tvError)).getText().toString().contains("FR-903"));
        AppHost.settle();
        // Searching and then clearing redraws the list before the rows are read.
        search.setQuery("FR-903", false);
        search.setQuery("", false);
        assertEquals(List.of("FO-1901", "FO-1902", "FO-1903"), ids(screen));
        assertEquals("Pending", ((TextView) AppHost.row(list(screen), 2).findViewById(R.id.tvStatus)).getText().toString());

        // Closes the error, then tries the same item through the detail menu. That reject is
        // refused too, because FR-903 is already Approved on the server.
        screen.findViewById(R.id.btnCancelError).performClick();
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlErrorMaster).getVisibility() == View.GONE);
        tapRow(screen, 2);
        menuItem(screen, 1);
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlErrorMaster).getVisibility() == View.VISIBLE);
        search.setQuery("FR-903", false);
        search.setQuery("", false);
        assertEquals("Pending", ((TextView) AppHost.row(list(screen), 2).findViewById(R.id.tvStatus)).getText().toString());
    }

    @Test
    public void rowTapShowsDetailsWhoseMenuDecidesAndBackdropOrBackClose() {
        FileRefActivity screen = open("approver", "approve1");
        View details = screen.findViewById(R.id.rlDetailsMaster);
        // Row 2 is FO-1903. The assert message prints every text found in the panel if one
        // expected value is missing.
        tapRow(screen, 2);
        assertEquals(View.VISIBLE, details.getVisibility());
        assertTrue(AppHost.texts(details).toString(), AppHost.texts(details).containsAll(
                List.of("FO-1903", "2024-02-13", "Bulk", "Next", "Jogger", "7.25", "12000", "2024-08-03", "2024-07-03", "Pending")));
        // Tapping the backdrop closes the panel.
        screen.findViewById(R.id.rlFileRefDetailsBackDrop).performClick();
        AppHost.waitUntil(() -> details.getVisibility() == View.GONE);

        tapRow(screen, 2);
        // Back closes the panel instead of finishing the activity.
        screen.onBackPressed();
        AppHost.waitUntil(() -> details.getVisibility() == View.GONE);
        assertFalse(screen.isFinishing());

        tapRow(screen, 2);
        // Menu item 0 accepts FO-1903. The toast, the removed row and the closed panel follow the
        // save.
        menuItem(screen, 0);
        AppHost.waitUntil(() -> !ids(screen).contains("FO-1903"));
        assertEquals("Approved", stored("FR-903").get("ApprovedStatus").getAsString());
        assertEquals("FileRef Accepted", ShadowToast.getTextOfLatestToast());
        AppHost.waitUntil(() -> details.getVisibility() == View.GONE);

        // Row 1 is FO-1902, and menu item 1 rejects it.
        tapRow(screen, 1);
        menuItem(screen, 1);
        AppHost.waitUntil(() -> !ids(screen).contains("FO-1902"));
        assertEquals("Rejected", stored("FR-902").get("ApprovedStatus").getAsString());
        AppHost.waitUntil(() -> details.getVisibility() == View.GONE);
    }

    @Test
    public void checkListRejectsCheckedRowsAndSelectAllAccepts() {
        FileRefActivity screen = open("approver", "approve1");
        screen.findViewById(R.id.btCheckList).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.chkSelectAll).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlBottomAcceptReject).getVisibility());
        ((CheckBox) AppHost.shown(list(screen), 0).findViewById(R.id.chkSelect)).performClick();
        // Ticks FO-1901, the first row on screen, then asks to reject it.
        bar(screen, R.id.btReject).performClick();
        // The confirm text carries the count, 1, with a double space before "to".
        assertEquals("Are you sure you want 1 item/s  to reject?", AppHost.confirm().trim());
        AppHost.waitUntil(() -> ids(screen).equals(List.of("FO-1902", "FO-1903")));
        assertEquals("1 item/s rejected successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Rejected", stored("FR-901").get("ApprovedStatus").getAsString());
        // After the saved decision the screen leaves check-list mode, so the bar is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.rlBottomAcceptReject).getVisibility());

        screen.findViewById(R.id.btCheckList).performClick();
        ((CheckBox) screen.findViewById(R.id.chkSelectAll)).performClick();
        // Select all ticks the two remaining rows. Only the end of the accept confirm is compared.
        bar(screen, R.id.btAccept).performClick();
        assertTrue(AppHost.confirm().endsWith("2 item/s  to accept?"));
        AppHost.waitUntil(() -> ids(screen).isEmpty());
        assertEquals("2 item/s accepted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Approved", stored("FR-902").get("ApprovedStatus").getAsString());
        assertEquals("Approved", stored("FR-903").get("ApprovedStatus").getAsString());
    }

    @Test
    public void checkListNoOrARefusalKeepsTheStatuses() {
        FileRefActivity screen = open("approver", "approve1");
        screen.findViewById(R.id.btCheckList).performClick();
        ((CheckBox) AppHost.row(list(screen), 0).findViewById(R.id.chkSelect)).performClick();
        bar(screen, R.id.btAccept).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs queued main-looper tasks, so the No answer is handled before the status is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The No left the app's copy of FO-1901 at Pending.
        assertEquals("Pending", tab(screen).getAdapter().getDataset().get(0).getApprovedStatus());

        // FR-901 is approved on the server first, so the reject that follows is refused and the
        // item stays Pending.
        decideElsewhere("1001", "{\"FileRefID\":\"FR-901\",\"ApprovedStatus\":\"Approved\"}");
        bar(screen, R.id.btReject).performClick();
        AppHost.confirm();
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlSaveLoader).getVisibility() == View.GONE);
        assertEquals("Pending", tab(screen).getAdapter().getDataset().get(0).getApprovedStatus());
    }

    @Test
    public void aRecycledRowLeavesTheTickOfTheRowItShowedBefore() {
        FileRefActivity screen = open("approver", "approve1");
        screen.findViewById(R.id.btCheckList).performClick();
        ((CheckBox) AppHost.row(list(screen), 0).findViewById(R.id.chkSelect)).performClick();
        FileRefListAdapter adapter = tab(screen).getAdapter();
        // Binds the holder that shows position 0 to position 2, the way a scroll would reuse it.
        // The tick must stay on item 0 and must not pass to item 2.
        adapter.bindViewHolder((FileRefListAdapter.CustomHolder) list(screen).findViewHolderForAdapterPosition(0), 2);  // scrolled to FO-1903
        assertTrue(adapter.getDataset().get(0).getChecked());
        assertFalse(adapter.getDataset().get(2).getChecked());
    }

    // ---- helpers ----

    private static FileRefActivity open(String user, String password) {
        FileRefActivity screen = AppHost.openCard(user, password, ApprovalType.FileRef, FileRefActivity.class);
        // Returns once the first tab fragment and its RecyclerView exist.
        AppHost.waitUntil(() -> screen.selecteTab != null && tab(screen).getRecyclerView() != null);
        return screen;
    }

    private static FileRefFragment tab(FileRefActivity screen) {
        return (FileRefFragment) screen.selecteTab;
    }

    private static RecyclerView list(FileRefActivity screen) {
        return tab(screen).getRecyclerView();
    }

    /** The file origin ids the current tab's rows show. */
    private static List<String> ids(FileRefActivity screen) {
        return AppHost.column(list(screen), R.id.tvFileOIDVal);
    }

    private static void select(FileRefActivity screen, int position) {
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(position).select();
        // Waits for the selected tab's list to exist and its load to finish, so ids reads loaded
        // rows.
        AppHost.waitUntil(() -> tab(screen).getRecyclerView() != null
                && !((SwipeRefreshLayout) tab(screen).getView().findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    private static void tapRow(FileRefActivity screen, int row) {
        // Tapping a row's content opens its detail panel.
        AppHost.row(list(screen), row).findViewById(R.id.rlFileRefcontent).performClick();
    }

    /** Taps item 0 (accept) or 1 (reject) of the detail panel's cycle menu; child 0 is its toggle. */
    private static void menuItem(FileRefActivity screen, int item) {
        ((ViewGroup) screen.findViewById(R.id.cycleMenuView)).getChildAt(item + 1).performClick();
    }

    /** Accept or Reject of the check-list bar (rows carry hidden buttons with the same ids). */
    private static View bar(FileRefActivity screen, int id) {
        // The lookup is scoped to the bar, so the id does not resolve to a row's button.
        return screen.findViewById(R.id.rlBottomAcceptReject).findViewById(id);
    }

    private static JsonObject stored(String id) {
        // Looks up the server's FileRef record whose FileRefID matches.
        return AppHost.stored("FileRef", "FileRefID", id);
    }

    /** A decision that reaches the server through another client than this screen. */
    private static void decideElsewhere(String user, String item) {
        // Wraps the single item in a JSON array and sends it as the given UserID. The test fails
        // unless the reply is Success.
        assertEquals("Success", AppHost.server("FileRefApproval/SetFileRefApproval?UserID=" + user, "[" + item + "]").getAsString());
    }
}
