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
import com.galdefen.apps.bitopimobile.adapter.ApprovalListAdapter;
import com.galdefen.apps.bitopimobile.fragment.expresscash.ExpressCashFragment;
import com.galdefen.apps.bitopimobile.model.ApprovalModel;
import com.galdefen.apps.bitopimobile.model.ApprovalType;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.ApprovalServer;

/**
 * The ExpressCash screen from its home card against the stand-in server (items EC-7xx of stubs/data/server-data.json):
 * tabs by role, tab change and pull to refresh, search, row button, detail panel, check-list mode.
 */
@RunWith(AppRunner.class)
public class ExpressCashActivityTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void opensTheTabsTheUsersRolesGive() {
        ExpressCashActivity approver = open("approver", "approve1");
        assertEquals(List.of("Request", "Accepted", "Rejected", "Submitted"), tabs(approver));
        assertEquals(List.of("EC-701", "EC-702", "EC-703", "EC-704"), ids(approver));

        ExpressCashActivity submitter = open("submitter", "submit1");
        assertEquals(List.of("Submitted"), tabs(submitter));
        assertEquals(List.of("EC-701", "EC-702", "EC-703", "EC-704", "EC-705", "EC-706", "EC-707"), ids(submitter));
    }

    @Test
    public void aUserWithNeitherRoleSeesTheNoDataMessage() {
        AppHost.home("outsider", "outside1", ApprovalListActivity.class);
        ExpressCashActivity screen = Robolectric.buildActivity(ExpressCashActivity.class).setup().get();
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlLoader).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlNoDataMSG).getVisibility());
        assertEquals(0, ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabCount());
    }

    @Test
    public void changingTabAndPullingReloadTheTab() throws Exception {
        ExpressCashActivity screen = open("manager", "manage1");
        assertEquals(List.of("EC-705", "EC-708"), ids(screen));
        select(screen, 1);
        assertEquals(List.of("EC-703", "EC-704", "EC-706"), ids(screen));
        select(screen, 2);
        assertEquals(List.of(), ids(screen));
        assertEquals(View.VISIBLE, tab(screen).getView().findViewById(R.id.rlNoData).getVisibility());

        select(screen, 0);
        post("1001", "{\"SMID\":\"EC-701\",\"ReqStatus\":\"Recommended\"}");
        pull(screen);
        assertEquals(List.of("EC-701", "EC-705", "EC-708"), ids(screen));
    }

    @Test
    public void searchFiltersTheTabAndClearingShowsAll() {
        ExpressCashActivity screen = open("approver", "approve1");
        SearchView search = screen.findViewById(R.id.searchView);
        search.setQuery("EC-702", false);
        assertEquals(List.of("EC-702"), ids(screen));
        search.setQuery("recommended", false);
        assertEquals(List.of("EC-703", "EC-704"), ids(screen));
        search.setQuery("", false);
        assertEquals(4, ids(screen).size());
    }

    @Test
    public void rowButtonAcceptsAndRejects() {
        ExpressCashActivity screen = open("approver", "approve1");
        rowButton(screen, 0, 1); // EC-701 New -> Recommended
        AppHost.waitUntil(() -> !ids(screen).contains("EC-701"));
        rowButton(screen, 1, 2); // EC-703 Recommended -> Rejected
        AppHost.waitUntil(() -> !ids(screen).contains("EC-703"));
        assertEquals("Recommended", stored("EC-701").get("ReqStatus").getAsString());
        assertEquals("Rejected", stored("EC-703").get("ReqStatus").getAsString());
    }

    @Test
    public void aRefusedDecisionShowsTheErrorAndKeepsTheStatus() throws Exception {
        ExpressCashActivity screen = open("approver", "approve1");
        post("1001", "{\"SMID\":\"EC-704\",\"ReqStatus\":\"Approved\"}");
        rowButton(screen, 3, 1);
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlErrorMaster).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) screen.findViewById(R.id.tvError)).getText().toString().contains("EC-704"));
        AppHost.settle();
        assertEquals(List.of("EC-701", "EC-702", "EC-703", "EC-704"), ids(screen));
        assertEquals("Recommended", tab(screen).getAdapter().getDataset().get(3).getReqStatus());
    }

    @Test
    public void rowTapShowsDetailsWhoseMenuDecidesAndBackdropOrBackClose() {
        ExpressCashActivity screen = open("approver", "approve1");
        View details = screen.findViewById(R.id.rlDetailsMaster);
        AppHost.row(list(screen), 2).findViewById(R.id.rlExpressCashcontent).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        assertTrue(AppHost.texts(details).toString(), AppHost.texts(details).containsAll(List.of("EC-703", "900", "Lab test fee", "Recommended", "Dilip Sarkar")));
        screen.findViewById(R.id.rlExpressCashDetailsBackDrop).performClick();
        AppHost.waitUntil(() -> details.getVisibility() == View.GONE);

        AppHost.row(list(screen), 2).findViewById(R.id.rlExpressCashcontent).performClick();
        screen.onBackPressed();
        AppHost.waitUntil(() -> details.getVisibility() == View.GONE);
        assertFalse(screen.isFinishing());

        AppHost.row(list(screen), 2).findViewById(R.id.rlExpressCashcontent).performClick();
        ((ViewGroup) screen.findViewById(R.id.cycleMenuView)).getChildAt(1).performClick();
        AppHost.waitUntil(() -> !ids(screen).contains("EC-703"));
        assertEquals("Approved", stored("EC-703").get("ReqStatus").getAsString());
        assertEquals("ExpressCash Accepted", ShadowToast.getTextOfLatestToast());
        AppHost.waitUntil(() -> details.getVisibility() == View.GONE);

        AppHost.row(list(screen), 2).findViewById(R.id.rlExpressCashcontent).performClick();
        ((ViewGroup) screen.findViewById(R.id.cycleMenuView)).getChildAt(2).performClick();
        AppHost.waitUntil(() -> !ids(screen).contains("EC-704"));
        assertEquals("Rejected", stored("EC-704").get("ReqStatus").getAsString());
    }

    @Test
    public void checkListAcceptsCheckedRowsAndSelectAllRejects() {
        ExpressCashActivity screen = open("approver", "approve1");
        screen.findViewById(R.id.btCheckList).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.chkSelectAll).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlBottomAcceptReject).getVisibility());
        ((CheckBox) AppHost.row(list(screen), 0).findViewById(R.id.chkSelect)).performClick();
        ((CheckBox) AppHost.row(list(screen), 3).findViewById(R.id.chkSelect)).performClick();
        screen.findViewById(R.id.rlBottomAcceptReject).findViewById(R.id.btAccept).performClick();
        confirm();
        AppHost.waitUntil(() -> ids(screen).size() == 2);
        assertEquals("2 item/s accepted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Recommended", stored("EC-701").get("ReqStatus").getAsString());
        assertEquals("Approved", stored("EC-704").get("ReqStatus").getAsString());

        screen.findViewById(R.id.btCheckList).performClick();
        ((CheckBox) screen.findViewById(R.id.chkSelectAll)).performClick();
        screen.findViewById(R.id.rlBottomAcceptReject).findViewById(R.id.btReject).performClick();
        confirm();
        AppHost.waitUntil(() -> ids(screen).isEmpty());
        assertEquals("Not Recommend", stored("EC-702").get("ReqStatus").getAsString());
        assertEquals("Rejected", stored("EC-703").get("ReqStatus").getAsString());
    }

    // ---- helpers ----

    private static ExpressCashActivity open(String user, String password) {
        ApprovalListActivity home = AppHost.home(user, password, ApprovalListActivity.class);
        RecyclerView cards = AppHost.view(home, R.id.rvApprovalList);
        List<ApprovalModel> models = ((ApprovalListAdapter) cards.getAdapter()).getDataset();
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getApproval() == ApprovalType.ExpressCashRequisition) {
                AppHost.row(cards, i).findViewById(R.id.rlapproval).performClick();
            }
        }
        ExpressCashActivity screen = AppHost.next(home, ExpressCashActivity.class);
        AppHost.waitUntil(() -> screen.selecteTab != null && tab(screen).getRecyclerView() != null);
        return screen;
    }

    private static ExpressCashFragment tab(ExpressCashActivity screen) {
        return (ExpressCashFragment) screen.selecteTab;
    }

    private static RecyclerView list(ExpressCashActivity screen) {
        return tab(screen).getRecyclerView();
    }

    private static List<String> tabs(ExpressCashActivity screen) {
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    private static List<String> ids(ExpressCashActivity screen) {
        RecyclerView list = list(screen);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ids.add(((TextView) AppHost.row(list, i).findViewById(R.id.tvsmIDVal)).getText().toString());
        }
        return ids;
    }

    private static void select(ExpressCashActivity screen, int position) {
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(position).select();
        AppHost.waitUntil(() -> screen.selecteTab != null && tab(screen).getRecyclerView() != null
                && !((SwipeRefreshLayout) tab(screen).getView().findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    private static void pull(ExpressCashActivity screen) throws Exception {
        SwipeRefreshLayout swipe = tab(screen).getView().findViewById(R.id.swipeRefreshLayout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        AppHost.waitUntil(() -> !swipe.isRefreshing());
    }

    private static void rowButton(ExpressCashActivity screen, int row, int button) {
        ViewGroup expandable = AppHost.row(list(screen), row).findViewById(R.id.btnExpandable);
        expandable.getChildAt(0).performClick();
        expandable.getChildAt(button).performClick();
    }

    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static JsonObject stored(String id) {
        for (JsonElement e : ApprovalServer.items("ExpressCash")) {
            if (e.getAsJsonObject().get("SMID").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no item " + id);
    }

    /** Decides on the server through another path than this screen. */
    private static void post(String user, String item) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + AppHost.PORT
                + "/ExpressCash/SetExpressCashApproval?UserID=" + user).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("[" + item + "]").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals("\"Success\"", new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
