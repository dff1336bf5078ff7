/*
 * Drives the leave approval screen under Robolectric against the stub approval server. It checks
 * which tabs and rows each user gets, how rows show dates and day counts, and how row buttons, the
 * detail menu and the check-list bar record decisions. open waits for a selected tab with a built
 * list, and every helper reads through selecteTab. For that reason, tests of users or servers that
 * give no tab build the activity directly. Results are checked on screen through ids, and on the
 * server through stored and decision, which read Status, IsRecomended and IsApproved.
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
import com.galdefen.apps.bitopimobile.fragment.leave.LeaveFragment;
import com.galdefen.apps.bitopimobile.model.ApprovalType;
import com.galdefen.apps.bitopimobile.model.LeaveModel;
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

import stubserver.ApprovalServer;

@RunWith(AppRunner.class)
public class LeaveActivityTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void opensTheTabsTheUsersRolesGive() {
        // The approver gets four tabs, opening on Request with five leaves.
        LeaveActivity approver = open("approver", "approve1");
        assertEquals(List.of("Request", "Accepted", "Rejected", "Submitted"), AppHost.tabs(approver));
        assertEquals(List.of("LV-301", "LV-302", "LV-303", "LV-304", "LV-309"), ids(approver));

        // The submitter gets only Submitted, which lists eight leaves, including LV-305 to LV-307
        // that the approver does not see.
        LeaveActivity submitter = open("submitter", "submit1");
        assertEquals(List.of("Submitted"), AppHost.tabs(submitter));
        assertEquals(List.of("LV-301", "LV-302", "LV-303", "LV-304", "LV-305", "LV-306", "LV-307", "LV-309"), ids(submitter));

        // The outsider is only logged in through the home screen. open would wait forever for a
        // tab, so the activity is built directly and shows the no-data message with no tabs.
        AppHost.home("outsider", "outside1", ApprovalListActivity.class);
        LeaveActivity outsider = Robolectric.buildActivity(LeaveActivity.class).setup().get();
        AppHost.waitUntil(() -> outsider.findViewById(R.id.rlLoader).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, outsider.findViewById(R.id.rlNoDataMSG).getVisibility());
        assertEquals(List.of(), AppHost.tabs(outsider));
    }

    @Test
    public void aFailedLoadHidesTheLoaderShowsTheErrorAndLeavesCheckListAndSearchIdle() {
        AppHost.home("approver", "approve1", ApprovalListActivity.class);
        // With the server stopped, the first load fails, and the loader hides before the error
        // panel shows.
        ApprovalServer.stop();
        LeaveActivity down = Robolectric.buildActivity(LeaveActivity.class).setup().get();
        AppHost.waitUntil(() -> down.findViewById(R.id.rlLoader).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, down.findViewById(R.id.rlErrorMaster).getVisibility());

        // A second screen meets status 500 instead. Its error text starts with "HTTP 500", and
        // with no tab, Check List and search leave the bar GONE.
        AppHost.serverFails(500);
        LeaveActivity screen = Robolectric.buildActivity(LeaveActivity.class).setup().get();
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlLoader).getVisibility() == View.GONE);
        assertTrue(((TextView) screen.findViewById(R.id.tvError)).getText().toString().startsWith("HTTP 500"));
        screen.findViewById(R.id.btCheckList).performClick();
        ((SearchView) screen.findViewById(R.id.searchView)).setQuery("sl", false);
        assertEquals(View.GONE, screen.findViewById(R.id.rlBottomAcceptReject).getVisibility());
    }

    @Test
    public void rowShowsTheDateRangeAndTheDayCountPaddedOnlyBelowTen() {
        LeaveActivity screen = open("approver", "approve1");
        // The day count is zero-padded below ten ("02 Days") and printed as is from ten up ("10
        // Days"). The range shows both days and months and the year once.
        assertTrue(AppHost.texts(AppHost.row(list(screen), 0)).containsAll(List.of("01 May-02 May, 2024", "02 Days", "Family event")));
        assertTrue(AppHost.texts(AppHost.row(list(screen), 4)).containsAll(List.of("17 May-26 May, 2024", "10 Days", "Moving house")));
        tapRow(screen, 4);
        // The detail panel shows the bare count, "10", without the word Days.
        assertEquals("10", ((TextView) screen.findViewById(R.id.lblDaysVal)).getText().toString());
    }

    @Test
    public void changingTabAndPullingReloadTheTab() {
        LeaveActivity screen = open("manager", "manage1");
        // The manager's Request tab holds LV-305 and LV-308, Accepted holds three leaves, and
        // Rejected is empty and shows the fragment's rlNoData.
        assertEquals(List.of("LV-305", "LV-308"), ids(screen));
        select(screen, 1);
        assertEquals(List.of("LV-303", "LV-304", "LV-306"), ids(screen));
        select(screen, 2);
        assertEquals(List.of(), ids(screen));
        assertEquals(View.VISIBLE, tab(screen).getView().findViewById(R.id.rlNoData).getVisibility());

        select(screen, 0);
        // User 1004 approves LV-305 on the server. Only the pull on the Request tab drops it,
        // leaving LV-308.
        decideElsewhere("1004", "{\"LTID\":\"LV-305\",\"IsApproved\":1}");
        SwipeRefreshLayout swipe = tab(screen).getView().findViewById(R.id.swipeRefreshLayout);
        AppHost.pull(swipe);
        AppHost.waitUntil(() -> !swipe.isRefreshing());
        assertEquals(List.of("LV-308"), ids(screen));
    }

    @Test
    public void comingBackShowsTheTabsLoadedAgain() {
        LeaveActivity screen = open("manager", "manage1");
        // The old fragment and the listener count are kept to prove that coming back builds a new
        // tab without adding page listeners.
        Object before = screen.selecteTab;
        int listeners = AppHost.pageListeners(screen);
        decideElsewhere("1004", "{\"LTID\":\"LV-305\",\"IsApproved\":1}");
        AppHost.comeBack(screen);
        AppHost.waitUntil(() -> screen.selecteTab != before && tab(screen).getRecyclerView() != null);
        assertEquals(List.of("LV-308"), ids(screen));
        assertEquals(listeners, AppHost.pageListeners(screen));
    }

    @Test
    public void searchFiltersTheTabAndClearingShowsAll() {
        LeaveActivity screen = open("approver", "approve1");
        SearchView search = screen.findViewById(R.id.searchView);
        // "sl" matches LV-302, whose leave type shows as SL, so the match is not case-sensitive.
        // An id also matches, and clearing the query brings back all five.
        search.setQuery("sl", false);
        assertEquals(List.of("LV-302"), ids(screen));
        search.setQuery("LV-309", false);
        assertEquals(List.of("LV-309"), ids(screen));
        search.setQuery("", false);
        assertEquals(5, ids(screen).size());
    }

    @Test
    public void rowButtonDecidesAtTheRowsStage() {
        LeaveActivity screen = open("approver", "approve1");
        AppHost.rowButton(AppHost.row(list(screen), 0), 1); // LV-301, waiting for its recommender
        AppHost.waitUntil(() -> !ids(screen).contains("LV-301"));
        AppHost.rowButton(AppHost.row(list(screen), 3), 1); // LV-309, no recommender
        AppHost.waitUntil(() -> !ids(screen).contains("LV-309"));
        AppHost.rowButton(AppHost.row(list(screen), 1), 2); // LV-303, recommended already
        AppHost.waitUntil(() -> ids(screen).equals(List.of("LV-302", "LV-304")));

        // One accept writes a different triple by stage: Recommended 1/-1 before a recommendation,
        // and Approved -1/1 where there is no recommender. A reject after recommending gives
        // Rejected 1/0.
        assertEquals(List.of("Recommended", "1", "-1"), decision(stored("LV-301")));
        assertEquals(List.of("Approved", "-1", "1"), decision(stored("LV-309")));
        assertEquals(List.of("Rejected", "1", "0"), decision(stored("LV-303")));

        // Rejecting LV-304 and then searching for it moves it to position 0 while the save runs.
        // The list still ends empty, so the decided leave itself is removed.
        AppHost.rowButton(AppHost.row(list(screen), 1), 2); // LV-304, then a search that moves it up
        ((SearchView) screen.findViewById(R.id.searchView)).setQuery("LV-304", false);
        AppHost.waitUntil(() -> ids(screen).isEmpty());
    }

    @Test
    public void aRefusedDecisionShowsTheErrorAndKeepsTheRow() {
        LeaveActivity screen = open("approver", "approve1");
        // User 1001 approves LV-304 first, so the screen's accept is refused with an error naming
        // it.
        decideElsewhere("1001", "{\"LTID\":\"LV-304\",\"IsApproved\":1}");
        AppHost.rowButton(AppHost.row(list(screen), 3), 1);
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlErrorMaster).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) screen.findViewById(R.id.tvError)).getText().toString().contains("LV-304"));
        AppHost.settle();
        assertEquals(List.of("LV-301", "LV-302", "LV-303", "LV-304", "LV-309"), ids(screen));
        // The kept row still shows the status it had when loaded.
        assertEquals("Recommended", ((TextView) AppHost.row(list(screen), 3).findViewById(R.id.tvStatus)).getText().toString());
    }

    @Test
    public void rowTapShowsDetailsAndBalancesWhoseMenuDecidesAndBackdropOrBackClose() {
        LeaveActivity screen = open("approver", "approve1");
        View details = screen.findViewById(R.id.rlDetailsMaster);
        // Row 1 is LV-302. Its panel shows the applicant, department, dates, day count, type,
        // reason, both deciders, Pending and the balance figures.
        tapRow(screen, 1);
        assertEquals(View.VISIBLE, details.getVisibility());
        assertTrue(AppHost.texts(details).toString(), AppHost.texts(details).containsAll(List.of("Babul Hossain", "Commercial",
                "03 May, 2024", "04 May, 2024", "02", "SL", "Fever", "Amina Rahman", "Dilip Sarkar", "Pending", "10", "14", "18", "0")));
        screen.findViewById(R.id.rlLeaveDetailsBackDrop).performClick();
        AppHost.waitUntil(() -> details.getVisibility() == View.GONE);

        tapRow(screen, 1);
        // Back while the panel is open only closes it.
        screen.onBackPressed();
        AppHost.waitUntil(() -> details.getVisibility() == View.GONE);
        assertFalse(screen.isFinishing());

        tapRow(screen, 1);
        // Accepting LV-302 from the menu records a recommendation, then the panel closes.
        menuItem(screen, 0);
        AppHost.waitUntil(() -> !ids(screen).contains("LV-302"));
        assertEquals(List.of("Recommended", "1", "-1"), decision(stored("LV-302")));
        AppHost.waitUntil(() -> details.getVisibility() == View.GONE);

        // With LV-302 gone, row 2 is LV-304. Menu item 1 rejects it as Rejected 1/0.
        tapRow(screen, 2);
        menuItem(screen, 1);
        AppHost.waitUntil(() -> !ids(screen).contains("LV-304"));
        assertEquals(List.of("Rejected", "1", "0"), decision(stored("LV-304")));
        AppHost.waitUntil(() -> details.getVisibility() == View.GONE);

        // With no panel open, back finishes the activity.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void checkListAcceptsCheckedRowsLeavesTheModeAndSelectAllRejects() {
        LeaveActivity screen = open("approver", "approve1");
        screen.findViewById(R.id.btCheckList).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.chkSelectAll).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlBottomAcceptReject).getVisibility());
        ((CheckBox) AppHost.row(list(screen), 0).findViewById(R.id.chkSelect)).performClick();
        ((CheckBox) AppHost.row(list(screen), 4).findViewById(R.id.chkSelect)).performClick();
        // Accepting LV-301 and LV-309 together stores a different triple per leave's stage. The
        // bulk action then leaves check-list mode, hiding the bar and every row checkbox.
        bar(screen, R.id.btAccept).performClick();
        assertTrue(AppHost.confirm().endsWith("2 item/s  to accept?"));
        AppHost.waitUntil(() -> ids(screen).equals(List.of("LV-302", "LV-303", "LV-304")));
        assertEquals("2 item/s accepted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Recommended", "1", "-1"), decision(stored("LV-301")));
        assertEquals(List.of("Approved", "-1", "1"), decision(stored("LV-309")));
        assertEquals(View.GONE, screen.findViewById(R.id.rlBottomAcceptReject).getVisibility());
        assertEquals(View.GONE, AppHost.row(list(screen), 0).findViewById(R.id.chkSelect).getVisibility());

        screen.findViewById(R.id.btCheckList).performClick();
        ((CheckBox) screen.findViewById(R.id.chkSelectAll)).performClick();
        bar(screen, R.id.btReject).performClick();
        // With Select All over the three remaining leaves, the whole confirm text is checked,
        // doubled space included.
        assertEquals("Are you sure you want 3 item/s  to reject?", AppHost.confirm().trim());
        AppHost.waitUntil(() -> ids(screen).isEmpty());
        assertEquals("3 item/s rejected successfully", ShadowToast.getTextOfLatestToast());
        // A reject before recommendation stores "Not Recommended" 0/-1, spelled with a space.
        assertEquals(List.of("Not Recommended", "0", "-1"), decision(stored("LV-302")));
        assertEquals(List.of("Rejected", "1", "0"), decision(stored("LV-303")));
    }

    @Test
    public void acceptsAnsweredNoOrFailingShowTheErrorAndALaterRejectRejects() {
        LeaveActivity screen = open("approver", "approve1");
        screen.findViewById(R.id.btCheckList).performClick();
        ((CheckBox) AppHost.row(list(screen), 0).findViewById(R.id.chkSelect)).performClick(); // LV-301, waiting for its recommender
        bar(screen, R.id.btAccept).performClick();
        // Answering no posts nothing and keeps LV-301 checked for the tries that follow.
        no();

        // While the server answers 500, the bulk accept, the row button and the menu each fail.
        // The error text and the "Refresh failed" toast after the pull report the failures.
        AppHost.serverFails(500);
        bar(screen, R.id.btAccept).performClick();
        AppHost.confirm();
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlSaveLoader).getVisibility() == View.GONE);
        AppHost.rowButton(AppHost.row(list(screen), 0), 1);
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlSaveLoader).getVisibility() == View.GONE);
        tapRow(screen, 0);
        menuItem(screen, 0);
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlSaveLoader).getVisibility() == View.GONE);
        assertTrue(((TextView) screen.findViewById(R.id.tvError)).getText().toString().startsWith("HTTP 500"));
        SwipeRefreshLayout swipe = tab(screen).getView().findViewById(R.id.swipeRefreshLayout);
        AppHost.pull(swipe);
        AppHost.waitUntil(() -> !swipe.isRefreshing());
        assertEquals("Refresh failed", ShadowToast.getTextOfLatestToast());

        AppHost.serverWorks();
        // Once the server works again, LV-301 is still the one checked row, so the reject counts 1
        // item and stores Not Recommended.
        bar(screen, R.id.btReject).performClick();
        assertEquals("Are you sure you want 1 item/s  to reject?", AppHost.confirm().trim());
        AppHost.waitUntil(() -> !ids(screen).contains("LV-301"));
        assertEquals(List.of("Not Recommended", "0", "-1"), decision(stored("LV-301")));
    }

    @Test
    public void checkedRowsKeepTheirBoxesWhenTheListScrolls() {
        // The submitter's eight leaves give enough rows to scroll views out of the list and back.
        LeaveActivity screen = open("submitter", "submit1");
        screen.findViewById(R.id.btCheckList).performClick();
        AppHost.shown(list(screen), 0).findViewById(R.id.chkSelect).performClick(); // LV-301
        // Thirty steps of 100 pixels down and then up bring the first position back into view, so
        // its checkbox is read from a view that was bound again.
        for (int i = 0; i < 30; i++) {
            list(screen).scrollBy(0, 100);
        }
        for (int i = 0; i < 30; i++) {
            list(screen).scrollBy(0, -100);
        }
        assertTrue(((CheckBox) AppHost.shown(list(screen), 0).findViewById(R.id.chkSelect)).isChecked());
    }

    // ---- helpers ----

    private static LeaveActivity open(String user, String password) {
        // Logs in and opens the LeaveApplication card, which lands on LeaveActivity.
        LeaveActivity screen = AppHost.openCard(user, password, ApprovalType.LeaveApplication, LeaveActivity.class);
        // Unlike the freight open, this waits for a selected tab. A user with no tab would never
        // pass it.
        AppHost.waitUntil(() -> screen.selecteTab != null && tab(screen).getRecyclerView() != null);
        return screen;
    }

    private static LeaveFragment tab(LeaveActivity screen) {
        return (LeaveFragment) screen.selecteTab;
    }

    private static RecyclerView list(LeaveActivity screen) {
        return tab(screen).getRecyclerView();
    }

    /** The leave ids of the current tab's rows, each row laid out as shown. */
    private static List<String> ids(LeaveActivity screen) {
        RecyclerView list = list(screen);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // The row is laid out first and its result discarded. The id itself is read from the
            // model at the same index of the adapter's dataset, not from the row's text.
            AppHost.row(list, i);
            ids.add(((LeaveModel) tab(screen).getAdapter().getDataset().get(i)).getLTID());
        }
        return ids;
    }

    private static void select(LeaveActivity screen, int position) {
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(position).select();
        AppHost.waitUntil(() -> tab(screen).getRecyclerView() != null
                && !((SwipeRefreshLayout) tab(screen).getView().findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    private static void tapRow(LeaveActivity screen, int row) {
        // Taps the row's content area, which opens the detail panel.
        AppHost.row(list(screen), row).findViewById(R.id.rlleavecontent).performClick();
    }

    /** Taps item 0 (accept) or 1 (reject) of the detail panel's cycle menu; child 0 is its toggle. */
    private static void menuItem(LeaveActivity screen, int item) {
        ((ViewGroup) screen.findViewById(R.id.cycleMenuView)).getChildAt(item + 1).performClick();
    }

    /** Accept or Reject of the check-list bar (rows carry hidden buttons with the same ids). */
    private static View bar(LeaveActivity screen, int id) {
        return screen.findViewById(R.id.rlBottomAcceptReject).findViewById(id);
    }

    /** Answers no to the dialog shown last. */
    private static void no() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets pending work finish after the negative answer, before the next step.
        AppHost.settle();
    }

    private static JsonObject stored(String id) {
        // Looks up the leave the stub server keeps in its Leave data by its LTID.
        return AppHost.stored("Leave", "LTID", id);
    }

    /** The status, IsRecomended and IsApproved the server keeps for a leave. */
    private static List<String> decision(JsonObject item) {
        // getAsString also turns the numeric flags into text, so callers compare them as strings
        // such as "-1".
        return List.of(item.get("Status").getAsString(), item.get("IsRecomended").getAsString(), item.get("IsApproved").getAsString());
    }

    /** A decision that reaches the server through another client than this screen. */
    private static void decideElsewhere(String user, String item) {
        // Posts a one-element JSON array to the leave approval endpoint as the given UserID, and
        // fails the test unless the reply is "Success".
        assertEquals("Success", AppHost.server("Leave/SetLeaveApproval?UserID=" + user, "[" + item + "]").getAsString());
    }
}
