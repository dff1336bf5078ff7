/*
 * Robolectric tests that drive the sample approval screen against a stub approval server. They
 * check which tabs and rows each user's roles give, how search filters the current tab, and how
 * row buttons, the remarks panel and the check list change a sample's stored status or leave it
 * alone when the server refuses or fails. Each test opens the screen through open, which waits for
 * the first loader to hide, and then reads the current tab through ids, row and tabView.
 * decideElsewhere posts a decision through the screen's own service so the app then acts on a row
 * already decided, and stored reads what the stub server kept for a sample.
 */
package com.galdefen.apps.bitopimobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galdefen.apps.bitopimobile.AppHost;
import com.galdefen.apps.bitopimobile.AppRunner;
import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.adapter.SampleListAdapter;
import com.galdefen.apps.bitopimobile.fragment.sample.SampleFragment;
import com.galdefen.apps.bitopimobile.model.ApprovalType;
import com.galdefen.apps.bitopimobile.model.SampleModel;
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

import stubserver.ApprovalServer;

@RunWith(AppRunner.class)
public class SampleActivityTest {

    /**
     * JUnit applies this rule around every test method; the static AppHost helpers below are used
     * inside that scope.
     */
    @Rule
    public AppHost host = new AppHost();

    @Test
    public void opensTheTabsTheUsersRolesGive() {
        SampleActivity approver = open("approver", "approve1");
        assertEquals(Arrays.asList("Request", "Accepted", "Rejected", "Submitted"), AppHost.tabs(approver));
        // ids reads only the selected tab, which is the first one, so these are the approver's
        // Request rows.
        assertEquals(Arrays.asList("1201", "1202", "1203", "1204"), ids(approver));

        SampleActivity manager = open("manager", "manage1");
        assertEquals(Arrays.asList("Request", "Accepted", "Rejected"), AppHost.tabs(manager));
        // The manager's Request tab holds a different set of samples from the approver's, from the
        // same server data.
        assertEquals(Arrays.asList("1205", "1208"), ids(manager));

        SampleActivity submitter = open("submitter", "submit1");
        assertEquals(Collections.singletonList("Submitted"), AppHost.tabs(submitter));
        // A user whose only tab is Submitted sees seven samples there, more than any Request tab
        // above.
        assertEquals(Arrays.asList("1201", "1202", "1203", "1204", "1205", "1206", "1207"), ids(submitter));

        // The outsider has no Sample card; the screen opened for him shows the no-data message.
        AppHost.home("outsider", "outside1", ApprovalListActivity.class);
        // Built directly instead of from a card tap, because the home screen just reached has no
        // Sample card for this user.
        SampleActivity outsider = Robolectric.buildActivity(SampleActivity.class).setup().get();
        outsider.searchView.setQuery("x", false);       // before the list has loaded: nothing to filter
        // The check-list button is tapped while no tab exists yet; the test only needs the screen
        // to survive it and the loader to hide.
        outsider.btCheckList.performClick();
        AppHost.waitUntil(() -> outsider.rlLoader.getVisibility() == View.GONE);
        assertEquals(0, outsider.tabLayout.getTabCount());
        // With zero tabs the screen-wide rlNoDataMSG shows, unlike the per-tab rlNoData checked in
        // the next test.
        assertEquals(View.VISIBLE, outsider.findViewById(R.id.rlNoDataMSG).getVisibility());
    }

    @Test
    public void changingTabAndPullingReloadTheTab() throws Exception {
        SampleActivity screen = open("manager", "manage1");
        // For the manager, index 1 is the Accepted tab, per the tab list in the test above;
        // selecting it loads that tab's own rows.
        screen.tabLayout.getTabAt(1).select();
        AppHost.waitUntil(() -> ids(screen).equals(Arrays.asList("1203", "1204", "1206")));

        screen.tabLayout.getTabAt(0).select();
        AppHost.waitUntil(() -> ids(screen).equals(Arrays.asList("1205", "1208")));
        // Both Request rows are approved on the server behind the screen's back, so the list still
        // shows them until the pull below reloads the tab.
        decideElsewhere(screen, "1004", "1205", "Approved");
        decideElsewhere(screen, "1004", "1208", "Approved");
        AppHost.pull(tabView(screen).findViewById(R.id.swipeRefreshLayout));
        AppHost.waitUntil(() -> ids(screen).isEmpty());
        // An empty reload shows the tab's own no-data view inside the fragment.
        assertEquals(View.VISIBLE, tabView(screen).findViewById(R.id.rlNoData).getVisibility());
    }

    @Test
    public void comingBackShowsTheTabsLoadedAgain() throws Exception {
        SampleActivity screen = open("manager", "manage1");
        // The fragment object is kept so the wait below can tell when coming back has put a new
        // one in its place.
        Object before = screen.selecteTab;
        // Counted before coming back, so the last assert can show that reloading the tabs does not
        // add another page listener.
        int listeners = AppHost.pageListeners(screen);
        decideElsewhere(screen, "1004", "1205", "Approved");
        AppHost.comeBack(screen);
        // Both conditions are needed: a new fragment, and one whose RecyclerView has been built,
        // since row looks up views through it.
        AppHost.waitUntil(() -> screen.selecteTab != before && ((SampleFragment) screen.selecteTab).getRecyclerView() != null);
        // 1205 was approved elsewhere, so the reloaded Request tab keeps only 1208.
        assertEquals(Collections.singletonList("1208"), ids(screen));
        assertEquals(listeners, AppHost.pageListeners(screen));
    }

    @Test
    public void searchFiltersTheTabAndClearingShowsAll() {
        SampleActivity screen = open("approver", "approve1");
        screen.searchView.setQuery("hood", false);      // style name
        assertEquals(Collections.singletonList("1202"), ids(screen));
        // The upper-case query still matches, so matching ignores case; 1203 and 1204 are the two
        // rows whose status matches it.
        screen.searchView.setQuery("REC", false);       // status
        assertEquals(Arrays.asList("1203", "1204"), ids(screen));
        screen.searchView.setQuery("smp-1201", false);  // sample ref
        assertEquals(Collections.singletonList("1201"), ids(screen));
        // An empty query brings back every row of the tab in its loaded order.
        screen.searchView.setQuery("", false);
        assertEquals(Arrays.asList("1201", "1202", "1203", "1204"), ids(screen));
    }

    @Test
    public void rowButtonPostsTheDecisionAndARefusalKeepsTheRow() throws Exception {
        SampleActivity screen = open("approver", "approve1");
        AppHost.rowButton(row(screen, 0), 1);           // 1201 New: accept recommends it
        AppHost.waitUntil(() -> ids(screen).equals(Arrays.asList("1202", "1203", "1204")));
        // An approver accepting a New sample moves it one step, to Recommended, and the row leaves
        // the Request tab.
        assertEquals("Recommended", stored("1201").get("Status").getAsString());
        AppHost.rowButton(row(screen, 0), 2);           // 1202 New: reject
        AppHost.waitUntil(() -> ids(screen).equals(Arrays.asList("1203", "1204")));
        // Rejecting a New sample stores NotRecommended rather than Rejected.
        assertEquals("NotRecommended", stored("1202").get("Status").getAsString());

        SampleActivity manager = open("manager", "manage1");
        // 1208 is approved on the server first, so the manager's later accept of the same row is
        // refused.
        decideElsewhere(manager, "1004", "1208", "Approved");
        AppHost.rowButton(row(manager, 2), 1);          // 1208 was decided meanwhile: refused
        AppHost.waitUntil(() -> manager.findViewById(R.id.rlErrorMaster).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) manager.findViewById(R.id.tvError)).getText().toString().contains("1208"));
        // 1201 now shows in the manager's Request tab because the approver recommended it above,
        // which puts 1208 at position 2; the refused row stays listed.
        assertEquals(Arrays.asList("1201", "1205", "1208"), ids(manager));
        // The refusal leaves the model's status New and the bound row text New as well.
        assertEquals("New", manager.selecteTab.getAdapter().getDataset().get(2).getStatus());
        assertTrue(AppHost.texts(row(manager, 2)).contains("New"));
    }

    @Test
    public void aDecisionAnsweredAfterASearchLeavesTheRowsFound() {
        SampleActivity screen = open("approver", "approve1");
        AppHost.rowButton(row(screen, 1), 2);           // 1202 New: reject, then a search before the answer
        screen.searchView.setQuery("REC", false);
        // The save loader hiding marks that the answer to the reject has been handled.
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlSaveLoader).getVisibility() == View.GONE);
        // The answer removes 1202 without undoing the search: the list still holds only the rows
        // the query matched, 1203 and 1204.
        assertEquals(Arrays.asList("1203", "1204"), ids(screen));
    }

    @Test
    public void errorStatusOrNoServerShowsTheErrorAndStopsTheLoaders() {
        SampleActivity screen = open("approver", "approve1");
        // The first screen opened before the stop keeps its loaded tab for the checks further
        // down.
        ApprovalServer.stop();
        SampleActivity offline = Robolectric.buildActivity(SampleActivity.class).setup().get();
        // A screen built while the server is stopped must still hide its loader and show
        // rlErrorMaster instead of the list.
        AppHost.waitUntil(() -> offline.rlLoader.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, offline.findViewById(R.id.rlErrorMaster).getVisibility());

        // From here the server answers with status 500: a pull ends in a "Refresh failed" toast, a
        // row decision shows an error starting "HTTP 500", and the row keeps New.
        AppHost.serverFails(500);
        SwipeRefreshLayout swipe = tabView(screen).findViewById(R.id.swipeRefreshLayout);
        AppHost.pull(swipe);
        // The spinner must stop even though the refresh failed.
        AppHost.waitUntil(() -> !swipe.isRefreshing());
        assertEquals("Refresh failed", ShadowToast.getTextOfLatestToast());
        AppHost.rowButton(row(screen, 0), 1);           // 1201 New
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlErrorMaster).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) screen.findViewById(R.id.tvError)).getText().toString().startsWith("HTTP 500"));
        assertEquals("New", screen.selecteTab.getAdapter().getDataset().get(0).getStatus());

        // A screen built during the 500 answers shows the same HTTP 500 text after its first load.
        SampleActivity failing = Robolectric.buildActivity(SampleActivity.class).setup().get();
        AppHost.waitUntil(() -> failing.rlLoader.getVisibility() == View.GONE);
        assertTrue(((TextView) failing.findViewById(R.id.tvError)).getText().toString().startsWith("HTTP 500"));
    }

    @Test
    public void rowTapShowsTheDetailsWhichBackdropOrBackClose() {
        SampleActivity screen = open("approver", "approve1");
        View panel = screen.findViewById(R.id.rlDetailsMaster);
        // Tapping the row's content area, not one of its buttons, opens the details panel for that
        // row.
        row(screen, 2).findViewById(R.id.rlSampleContent).performClick();   // 1203
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The panel shows label and value pairs; the recommender pair appears for 1203, which is
        // Recommended, and is absent for 1201 below.
        assertEquals(Arrays.asList("Sample type", "PP", "Requested date", "2024-02-03", "Old style", "-",
                "Recommended by", "Dilip Sarkar"), AppHost.texts(panel));
        panel.findViewById(R.id.rlSampleDetailsBackDrop).performClick();
        AppHost.waitUntil(() -> panel.getVisibility() == View.GONE);
        // The tab strip is visible again once the panel has closed.
        assertEquals(View.VISIBLE, screen.tabLayout.getVisibility());

        row(screen, 0).findViewById(R.id.rlSampleContent).performClick();   // 1201 New: no recommender
        assertEquals(Arrays.asList("Sample type", "Proto", "Requested date", "2024-02-01", "Old style", "-"),
                AppHost.texts(panel));
        // Back closes the open panel instead of leaving the screen, as the following visibility
        // checks show.
        screen.onBackPressed();
        AppHost.waitUntil(() -> panel.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.tabLayout.getVisibility());
    }

    @Test
    public void checkListAcceptsAndRejectsTheCheckedRows() {
        SampleActivity screen = open("approver", "approve1");
        screen.btCheckList.performClick();
        assertEquals(View.VISIBLE, screen.chkSelectAll.getVisibility());
        assertEquals(View.VISIBLE, screen.rlBottomAcceptReject.getVisibility());
        screen.btnAccept.performClick();                // none ticked, and rows below the screen never shown
        // The double space before "to" is part of the screen's message and is matched exactly.
        assertEquals("Are you sure you want 0 item/s  to accept?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        row(screen, 0).findViewById(R.id.chkSelect).performClick();         // 1201 New
        row(screen, 2).findViewById(R.id.chkSelect).performClick();         // 1203 Recommended
        screen.btnAccept.performClick();
        // One bulk accept moves each ticked row one step: 1201 New becomes Recommended and 1203
        // Recommended becomes Approved, so both leave the tab.
        assertEquals("Are you sure you want 2 item/s  to accept?", AppHost.confirm());
        AppHost.waitUntil(() -> "2 item/s accepted successfully".equals(ShadowToast.getTextOfLatestToast()));
        AppHost.waitUntil(() -> ids(screen).equals(Arrays.asList("1202", "1204")));
        assertEquals("Recommended", stored("1201").get("Status").getAsString());
        assertEquals("Approved", stored("1203").get("Status").getAsString());
        // A successful bulk decision ends check-list mode and hides the bottom bar.
        assertEquals(View.GONE, screen.rlBottomAcceptReject.getVisibility());

        screen.btCheckList.performClick();
        // Select-all ticks the two rows left, 1202 and 1204.
        screen.chkSelectAll.performClick();
        screen.btnReject.performClick();
        // trim lets the reject message match whatever whitespace surrounds it.
        assertEquals("Are you sure you want 2 item/s  to reject?", AppHost.confirm().trim());
        AppHost.waitUntil(() -> ids(screen).isEmpty());
        assertEquals("2 item/s rejected successfully", ShadowToast.getTextOfLatestToast());
        // As with single rows, rejecting New stores NotRecommended while rejecting Recommended
        // stores Rejected.
        assertEquals("NotRecommended", stored("1202").get("Status").getAsString());
        assertEquals("Rejected", stored("1204").get("Status").getAsString());
    }

    @Test
    public void checkListNoCancelOrARefusalKeepsTheStatuses() throws Exception {
        SampleActivity screen = open("approver", "approve1");
        screen.btCheckList.performClick();
        row(screen, 0).findViewById(R.id.chkSelect).performClick();         // 1201 New
        // The model object itself is held, so the checks read its status and not only the row's
        // displayed text.
        SampleModel model = screen.selecteTab.getAdapter().getDataset().get(0);
        screen.btnAccept.performClick();
        // Cancelling the dialog and pressing its negative button are both checked to leave the
        // ticked row New.
        ShadowDialog.getLatestDialog().cancel();
        // Idling the main looper runs any work the dismissal posted before the status is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("New", model.getStatus());
        screen.btnAccept.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("New", model.getStatus());
        screen.btnAccept.performClick();
        AppHost.confirm();
        AppHost.waitUntil(() -> ids(screen).equals(Arrays.asList("1202", "1203", "1204")));
        assertEquals("Recommended", stored("1201").get("Status").getAsString());

        // 1204 is approved on the server behind the screen, so the reject below is refused and the
        // row must stay Recommended in the adapter.
        decideElsewhere(screen, "1001", "1204", "Approved");
        screen.btCheckList.performClick();
        row(screen, 2).findViewById(R.id.chkSelect).performClick();         // 1204 Recommended, decided meanwhile
        screen.btnReject.performClick();
        AppHost.confirm();
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlSaveLoader).getVisibility() == View.GONE);
        assertEquals("Recommended", screen.selecteTab.getAdapter().getDataset().get(2).getStatus());
    }

    @Test
    public void aRecycledRowLeavesTheTickOfTheRowItShowedBefore() {
        SampleActivity screen = open("approver", "approve1");
        screen.btCheckList.performClick();
        row(screen, 0).findViewById(R.id.chkSelect).performClick();         // 1201 ticked
        RecyclerView list = ((SampleFragment) screen.selecteTab).getRecyclerView();
        SampleListAdapter adapter = screen.selecteTab.getAdapter();
        // Binding position 0's holder to position 3 is what scrolling does to a recycled row;
        // neither 1201's tick nor 1204's untick may change.
        adapter.bindViewHolder((SampleListAdapter.CustomHolder) list.findViewHolderForAdapterPosition(0), 3);  // scrolled to 1204
        assertTrue(adapter.getDataset().get(0).getChecked());
        assertFalse(adapter.getDataset().get(3).getChecked());
    }

    @Test
    public void approvingARecommendedRowNeedsItsSubmissionDateThenOpensTheRemarks() {
        SampleActivity screen = open("approver", "approve1");
        // A Recommended sample with no submission date shows the date field on its row.
        EditText date = row(screen, 3).findViewById(R.id.etSubmissionDate);  // 1204 Recommended, no date
        assertEquals(View.VISIBLE, date.getVisibility());
        AppHost.rowButton(row(screen, 3), 1);
        // Accepting without a date marks the field with the error drawable and does not open the
        // remarks panel.
        assertEquals(R.drawable.error, shadowOf(date.getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, screen.findViewById(R.id.rlSampleRemarksMaster).getVisibility());

        date.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 is March: 5 March 2024 is shown below as
        // 05/03/24, day, month and two-digit year.
        picker.updateDate(2024, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitUntil(() -> date.getText().length() > 0);
        assertEquals("05/03/24", date.getText().toString());
        AppHost.rowButton(row(screen, 3), 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlSampleRemarksMaster).getVisibility());
        // Saving the remarks panel is what posts the approval, with the chosen date sent as
        // SubmissionDate.
        screen.findViewById(R.id.btnSave).performClick();
        AppHost.waitUntil(() -> ids(screen).equals(Arrays.asList("1201", "1202", "1203")));
        assertEquals("Approved", stored("1204").get("Status").getAsString());
        assertEquals("05/03/24", stored("1204").get("SubmissionDate").getAsString());
        assertEquals(View.GONE, screen.findViewById(R.id.rlSampleRemarksMaster).getVisibility());
    }

    @Test
    public void rejectingARecommendedRowNeedsRemarksAndARefusalKeepsItsStatus() throws Exception {
        SampleActivity screen = open("approver", "approve1");
        // Rejecting a Recommended sample opens the remarks panel instead of posting at once.
        AppHost.rowButton(row(screen, 2), 2);           // 1203 Recommended
        View remarks = screen.findViewById(R.id.rlSampleRemarksMaster);
        assertEquals(View.VISIBLE, remarks.getVisibility());
        EditText text = remarks.findViewById(R.id.etRemarks);
        // Saving with empty remarks marks the field with the error drawable, posts nothing and
        // keeps the panel open.
        remarks.findViewById(R.id.btnSave).performClick();
        // Settling first lets any pending work finish, so the stored status proves nothing was
        // posted.
        AppHost.settle();
        assertEquals(R.drawable.error, shadowOf(text.getBackground()).getCreatedFromResId());
        assertEquals("Recommended", stored("1203").get("Status").getAsString());
        assertEquals(View.VISIBLE, remarks.getVisibility());

        text.setText("Wrong fabric");
        remarks.findViewById(R.id.btnSave).performClick();
        AppHost.waitUntil(() -> ids(screen).equals(Arrays.asList("1201", "1202", "1204")));
        assertEquals("Rejected", stored("1203").get("Status").getAsString());
        assertEquals("Wrong fabric", stored("1203").get("RejectComments").getAsString());

        // With 1203 gone, position 2 holds 1204; its comments are kept to show a refused reject
        // does not copy "Late" into the model.
        SampleModel model = screen.selecteTab.getAdapter().getDataset().get(2);
        String comments = model.getRejectComments();
        decideElsewhere(screen, "1001", "1204", "Approved");
        AppHost.rowButton(row(screen, 2), 2);           // 1204 Recommended, decided meanwhile: refused
        text.setText("Late");
        remarks.findViewById(R.id.btnSave).performClick();
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlErrorMaster).getVisibility() == View.VISIBLE);
        // Searching and then clearing rebinds the rows, so the check below sees the status as the
        // list shows it afresh.
        screen.searchView.setQuery("1204", false);
        screen.searchView.setQuery("", false);
        assertTrue(AppHost.texts(row(screen, 2)).contains("Recommended"));
        assertEquals(comments, model.getRejectComments());
    }

    // ---- helpers ----

    /** Logs in, taps the Sample card on the home screen and waits for the screen's first list. */
    static SampleActivity open(String user, String password) {
        SampleActivity screen = AppHost.openCard(user, password, ApprovalType.SampleApproval, SampleActivity.class);
        // The first load is over once rlLoader is hidden; callers then read selecteTab safely.
        AppHost.waitUntil(() -> screen.rlLoader.getVisibility() == View.GONE);
        return screen;
    }

    /** The ids of the rows the current tab lists. */
    static List<String> ids(SampleActivity screen) {
        List<String> ids = new ArrayList<>();
        List<SampleModel> rows = screen.selecteTab.getAdapter().getDataset();
        // A null dataset gives an empty list, so waits that compare ids can poll before a tab has
        // loaded.
        for (int i = 0; rows != null && i < rows.size(); i++) {
            ids.add(rows.get(i).getSampleID());
        }
        return ids;
    }

    static View tabView(SampleActivity screen) {
        // The fragment's root view is where the swipe layout and the tab's no-data view are looked
        // up.
        return ((SampleFragment) screen.selecteTab).getView();
    }

    static View row(SampleActivity screen, int position) {
        return AppHost.row(((SampleFragment) screen.selecteTab).getRecyclerView(), position);
    }

    /** The same user decides on another device, through the app's service. */
    static void decideElsewhere(SampleActivity screen, String user, String id, String status) throws Exception {
        SampleModel item = new SampleModel();
        item.setSampleID(id);
        item.setStatus(status);
        // execute runs the call synchronously on the test thread; the same user code fills both
        // user arguments, and the service must answer "Success" for the decision to count.
        assertEquals("Success", screen.api.SetSampleApproval(Collections.singletonList(item), user, user).execute().body());
    }

    static JsonObject stored(String id) {
        // Finds the stub server's Sample record whose SampleID matches, so tests read fields such
        // as Status, SubmissionDate and RejectComments.
        return AppHost.stored("Sample", "SampleID", id);
    }
}
