package com.galdefen.apps.bitopimobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galdefen.apps.bitopimobile.AppHost;
import com.galdefen.apps.bitopimobile.AppRunner;
import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.adapter.ApprovalListAdapter;
import com.galdefen.apps.bitopimobile.fragment.sample.SampleFragment;
import com.galdefen.apps.bitopimobile.model.ApprovalModel;
import com.galdefen.apps.bitopimobile.model.ApprovalType;
import com.galdefen.apps.bitopimobile.model.SampleModel;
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
public class SampleActivityTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void opensTheTabsTheUsersRolesGive() {
        SampleActivity approver = open("approver", "approve1");
        assertEquals(Arrays.asList("Request", "Accepted", "Rejected", "Submitted"), tabs(approver));
        assertEquals(Arrays.asList("1201", "1202", "1203", "1204"), ids(approver));

        SampleActivity manager = open("manager", "manage1");
        assertEquals(Arrays.asList("Request", "Accepted", "Rejected"), tabs(manager));
        assertEquals(Arrays.asList("1205", "1208"), ids(manager));

        SampleActivity submitter = open("submitter", "submit1");
        assertEquals(Collections.singletonList("Submitted"), tabs(submitter));
        assertEquals(Arrays.asList("1201", "1202", "1203", "1204", "1205", "1206", "1207"), ids(submitter));

        // The outsider has no Sample card; the screen opened for him shows the no-data message.
        AppHost.home("outsider", "outside1", ApprovalListActivity.class);
        SampleActivity outsider = Robolectric.buildActivity(SampleActivity.class).setup().get();
        AppHost.waitUntil(() -> outsider.rlLoader.getVisibility() == View.GONE);
        assertEquals(0, outsider.tabLayout.getTabCount());
        assertEquals(View.VISIBLE, outsider.findViewById(R.id.rlNoDataMSG).getVisibility());
    }

    @Test
    public void changingTabAndPullingReloadTheTab() throws Exception {
        SampleActivity screen = open("manager", "manage1");
        screen.tabLayout.getTabAt(1).select();
        AppHost.waitUntil(() -> ids(screen).equals(Arrays.asList("1203", "1204", "1206")));

        screen.tabLayout.getTabAt(0).select();
        AppHost.waitUntil(() -> ids(screen).equals(Arrays.asList("1205", "1208")));
        decideElsewhere(screen, "1004", "1205", "Approved");
        decideElsewhere(screen, "1004", "1208", "Approved");
        pull(screen);
        AppHost.waitUntil(() -> ids(screen).isEmpty());
        assertEquals(View.VISIBLE, tabView(screen).findViewById(R.id.rlNoData).getVisibility());
    }

    @Test
    public void searchFiltersTheTabAndClearingShowsAll() {
        SampleActivity screen = open("approver", "approve1");
        screen.searchView.setQuery("hood", false);      // style name
        assertEquals(Collections.singletonList("1202"), ids(screen));
        screen.searchView.setQuery("REC", false);       // status
        assertEquals(Arrays.asList("1203", "1204"), ids(screen));
        screen.searchView.setQuery("smp-1201", false);  // sample ref
        assertEquals(Collections.singletonList("1201"), ids(screen));
        screen.searchView.setQuery("", false);
        assertEquals(Arrays.asList("1201", "1202", "1203", "1204"), ids(screen));
    }

    @Test
    public void rowButtonPostsTheDecisionAndARefusalKeepsTheRow() throws Exception {
        SampleActivity screen = open("approver", "approve1");
        rowButton(screen, 0, 1);                        // 1201 New: accept recommends it
        AppHost.waitUntil(() -> ids(screen).equals(Arrays.asList("1202", "1203", "1204")));
        assertEquals("Recommended", stored("1201").get("Status").getAsString());
        rowButton(screen, 0, 2);                        // 1202 New: reject
        AppHost.waitUntil(() -> ids(screen).equals(Arrays.asList("1203", "1204")));
        assertEquals("NotRecommended", stored("1202").get("Status").getAsString());

        SampleActivity manager = open("manager", "manage1");
        decideElsewhere(manager, "1004", "1208", "Approved");
        rowButton(manager, 2, 1);                       // 1208 was decided meanwhile: refused
        AppHost.waitUntil(() -> manager.findViewById(R.id.rlErrorMaster).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) manager.findViewById(R.id.tvError)).getText().toString().contains("1208"));
        assertEquals(Arrays.asList("1201", "1205", "1208"), ids(manager));
        assertEquals("New", manager.selecteTab.getAdapter().getDataset().get(2).getStatus());
        assertTrue(AppHost.texts(row(manager, 2)).contains("New"));
    }

    @Test
    public void rowTapShowsTheDetailsWhichBackdropOrBackClose() {
        SampleActivity screen = open("approver", "approve1");
        View panel = screen.findViewById(R.id.rlDetailsMaster);
        row(screen, 2).findViewById(R.id.rlSampleContent).performClick();   // 1203
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(Arrays.asList("Sample type", "PP", "Requested date", "2024-02-03", "Old style", "-",
                "Recommended by", "Dilip Sarkar"), AppHost.texts(panel));
        panel.findViewById(R.id.rlSampleDetailsBackDrop).performClick();
        AppHost.waitUntil(() -> panel.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.tabLayout.getVisibility());

        row(screen, 0).findViewById(R.id.rlSampleContent).performClick();   // 1201 New: no recommender
        assertEquals(Arrays.asList("Sample type", "Proto", "Requested date", "2024-02-01", "Old style", "-"),
                AppHost.texts(panel));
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
        row(screen, 0).findViewById(R.id.chkSelect).performClick();         // 1201 New
        row(screen, 2).findViewById(R.id.chkSelect).performClick();         // 1203 Recommended
        screen.btnAccept.performClick();
        confirm("Are you sure you want 2 item/s  to accept?");
        AppHost.waitUntil(() -> "2 item/s accepted successfully".equals(ShadowToast.getTextOfLatestToast()));
        AppHost.waitUntil(() -> ids(screen).equals(Arrays.asList("1202", "1204")));
        assertEquals("Recommended", stored("1201").get("Status").getAsString());
        assertEquals("Approved", stored("1203").get("Status").getAsString());
        assertEquals(View.GONE, screen.rlBottomAcceptReject.getVisibility());

        screen.btCheckList.performClick();
        screen.chkSelectAll.performClick();
        screen.btnReject.performClick();
        confirm(null);
        AppHost.waitUntil(() -> ids(screen).isEmpty());
        assertEquals("NotRecommended", stored("1202").get("Status").getAsString());
        assertEquals("Rejected", stored("1204").get("Status").getAsString());
    }

    @Test
    public void approvingARecommendedRowNeedsItsSubmissionDateThenOpensTheRemarks() {
        SampleActivity screen = open("approver", "approve1");
        EditText date = row(screen, 3).findViewById(R.id.etSubmissionDate);  // 1204 Recommended, no date
        assertEquals(View.VISIBLE, date.getVisibility());
        rowButton(screen, 3, 1);
        assertEquals(R.drawable.error, shadowOf(date.getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, screen.findViewById(R.id.rlSampleRemarksMaster).getVisibility());

        date.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitUntil(() -> date.getText().length() > 0);
        assertEquals("05/03/24", date.getText().toString());
        rowButton(screen, 3, 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlSampleRemarksMaster).getVisibility());
        screen.findViewById(R.id.btnSave).performClick();
        AppHost.waitUntil(() -> ids(screen).equals(Arrays.asList("1201", "1202", "1203")));
        assertEquals("Approved", stored("1204").get("Status").getAsString());
        assertEquals("05/03/24", stored("1204").get("SubmissionDate").getAsString());
        assertEquals(View.GONE, screen.findViewById(R.id.rlSampleRemarksMaster).getVisibility());
    }

    @Test
    public void rejectingARecommendedRowNeedsRemarks() {
        SampleActivity screen = open("approver", "approve1");
        rowButton(screen, 2, 2);                        // 1203 Recommended
        View remarks = screen.findViewById(R.id.rlSampleRemarksMaster);
        assertEquals(View.VISIBLE, remarks.getVisibility());
        EditText text = remarks.findViewById(R.id.etRemarks);
        remarks.findViewById(R.id.btnSave).performClick();
        AppHost.settle();
        assertEquals(R.drawable.error, shadowOf(text.getBackground()).getCreatedFromResId());
        assertEquals("Recommended", stored("1203").get("Status").getAsString());
        assertEquals(View.VISIBLE, remarks.getVisibility());

        text.setText("Wrong fabric");
        remarks.findViewById(R.id.btnSave).performClick();
        AppHost.waitUntil(() -> ids(screen).equals(Arrays.asList("1201", "1202", "1204")));
        assertEquals("Rejected", stored("1203").get("Status").getAsString());
        assertEquals("Wrong fabric", stored("1203").get("RejectComments").getAsString());
    }

    // ---- helpers ----

    /** Logs in, taps the Sample card on the home screen and waits for the screen's first list. */
    static SampleActivity open(String user, String password) {
        ApprovalListActivity home = AppHost.home(user, password, ApprovalListActivity.class);
        RecyclerView cards = AppHost.view(home, R.id.rvApprovalList);
        List<ApprovalModel> kinds = ((ApprovalListAdapter) cards.getAdapter()).getDataset();
        int card = 0;
        while (kinds.get(card).getApproval() != ApprovalType.SampleApproval) {
            card++;
        }
        AppHost.row(cards, card).findViewById(R.id.rlapproval).performClick();
        SampleActivity screen = AppHost.next(home, SampleActivity.class);
        AppHost.waitUntil(() -> screen.rlLoader.getVisibility() == View.GONE);
        return screen;
    }

    static List<String> tabs(SampleActivity screen) {
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < screen.tabLayout.getTabCount(); i++) {
            tabs.add(String.valueOf(screen.tabLayout.getTabAt(i).getText()));
        }
        return tabs;
    }

    /** The ids of the rows the current tab lists. */
    static List<String> ids(SampleActivity screen) {
        List<String> ids = new ArrayList<>();
        List<SampleModel> rows = screen.selecteTab.getAdapter().getDataset();
        for (int i = 0; rows != null && i < rows.size(); i++) {
            ids.add(rows.get(i).getSampleID());
        }
        return ids;
    }

    static View tabView(SampleActivity screen) {
        return ((SampleFragment) screen.selecteTab).getView();
    }

    static View row(SampleActivity screen, int position) {
        return AppHost.row(((SampleFragment) screen.selecteTab).getRecyclerView(), position);
    }

    /** Expands the row's button and taps sub-button 1 (accept) or 2 (reject). */
    static void rowButton(SampleActivity screen, int position, int button) {
        ViewGroup expandable = row(screen, position).findViewById(R.id.btnExpandable);
        expandable.getChildAt(0).performClick();
        expandable.getChildAt(button).performClick();
    }

    /**
     * Pulls the current tab's list down: calls the refresh listener as the end of the pull does (the
     * pull's own call waits on an animation end this host does not deliver).
     */
    static void pull(SampleActivity screen) throws Exception {
        SwipeRefreshLayout swipe = tabView(screen).findViewById(R.id.swipeRefreshLayout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    static void confirm(String message) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (message != null) {
            assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The same user decides on another device, through the app's service. */
    static void decideElsewhere(SampleActivity screen, String user, String id, String status) throws Exception {
        SampleModel item = new SampleModel();
        item.setSampleID(id);
        item.setStatus(status);
        assertEquals("Success", screen.api.SetSampleApproval(Collections.singletonList(item), user, user).execute().body());
    }

    static JsonObject stored(String id) {
        for (JsonElement e : ApprovalServer.items("Sample")) {
            if (id.equals(e.getAsJsonObject().get("SampleID").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no sample " + id);
    }
}
