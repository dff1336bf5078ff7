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
import com.galdefen.apps.bitopimobile.adapter.ApprovalListAdapter;
import com.galdefen.apps.bitopimobile.fragment.cheque.ChequeFragment;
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
        assertEquals(List.of("Request", "Accepted", "Rejected", "Submitted"), tabs(approver));
        assertEquals(List.of("CHQ-501", "CHQ-503", "CHQ-504"), ids(approver));

        ChequeActivity submitter = open("submitter", "submit1");
        assertEquals(List.of("Submitted"), tabs(submitter));
        assertEquals(List.of("CHQ-501", "CHQ-503", "CHQ-504", "CHQ-505", "CHQ-506", "CHQ-507"), ids(submitter));
    }

    @Test
    public void aUserWithNeitherRoleSeesTheNoDataMessage() {
        AppHost.home("outsider", "outside1", ApprovalListActivity.class);
        ChequeActivity screen = Robolectric.buildActivity(ChequeActivity.class).setup().get();
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlLoader).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlNoDataMSG).getVisibility());
        assertEquals(0, ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabCount());
    }

    @Test
    public void changingTabAndPullingReloadTheTab() throws Exception {
        ChequeActivity screen = open("manager", "manage1");
        assertEquals(List.of("CHQ-505", "CHQ-508"), ids(screen));
        select(screen, 1);
        assertEquals(List.of("CHQ-503", "CHQ-504", "CHQ-506"), ids(screen));
        select(screen, 2);
        assertEquals(List.of(), ids(screen));
        assertEquals(View.VISIBLE, tab(screen).getView().findViewById(R.id.rlNoData).getVisibility());

        select(screen, 0);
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
        pull(screen);
        assertEquals(List.of("CHQ-501", "CHQ-503", "CHQ-504"), ids(screen));
    }

    @Test
    public void searchFiltersTheTabAndClearingShowsAll() {
        ChequeActivity screen = open("approver", "approve1");
        SearchView search = screen.findViewById(R.id.searchView);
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
        rowButton(screen, 0, 2); // CHQ-503 Recommended -> Rejected
        AppHost.waitUntil(() -> !ids(screen).contains("CHQ-503"));
        assertEquals("Recommended", stored("CHQ-501").get("CheckAppovalStatus").getAsString());
        assertEquals("Rejected", stored("CHQ-503").get("CheckAppovalStatus").getAsString());
    }

    @Test
    public void aRefusedDecisionShowsTheErrorAndKeepsTheStatus() throws Exception {
        ChequeActivity screen = open("approver", "approve1");
        post("1001", "{\"CheckApprovalID\":\"CHQ-504\",\"CheckAppovalStatus\":\"Approved\"}");
        rowButton(screen, 2, 1);
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlErrorMaster).getVisibility() == View.VISIBLE);
        assertTrue(((TextView) screen.findViewById(R.id.tvError)).getText().toString().contains("CHQ-504"));
        AppHost.settle();
        assertEquals(List.of("CHQ-501", "CHQ-503", "CHQ-504"), ids(screen));
        assertEquals("Recommended", tab(screen).getAdapter().getDataset().get(2).getCheckAppovalStatus());
    }

    @Test
    public void rowTapShowsDetailsWhoseMenuDecidesAndBackdropOrBackClose() {
        ChequeActivity screen = open("approver", "approve1");
        View details = screen.findViewById(R.id.rlDetailsMaster);
        AppHost.row(list(screen), 1).findViewById(R.id.rlChequecontent).performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        assertTrue(AppHost.texts(details).toString(), AppHost.texts(details).containsAll(List.of("CHQ-503", "15000", "Utility bill", "007783", "Dilip Sarkar")));
        screen.findViewById(R.id.rlChequeDetailsBackDrop).performClick();
        AppHost.waitUntil(() -> details.getVisibility() == View.GONE);

        AppHost.row(list(screen), 1).findViewById(R.id.rlChequecontent).performClick();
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
        screen.findViewById(R.id.rlBottomAcceptReject).findViewById(R.id.btAccept).performClick();
        confirm();
        AppHost.waitUntil(() -> ids(screen).size() == 1);
        assertEquals("2 item/s accepted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Recommended", stored("CHQ-501").get("CheckAppovalStatus").getAsString());
        assertEquals("Approved", stored("CHQ-504").get("CheckAppovalStatus").getAsString());

        screen.findViewById(R.id.btCheckList).performClick();
        ((CheckBox) screen.findViewById(R.id.chkSelectAll)).performClick();
        screen.findViewById(R.id.rlBottomAcceptReject).findViewById(R.id.btReject).performClick();
        confirm();
        AppHost.waitUntil(() -> ids(screen).isEmpty());
        assertEquals("Rejected", stored("CHQ-503").get("CheckAppovalStatus").getAsString());
    }

    // ---- helpers ----

    private static ChequeActivity open(String user, String password) {
        ApprovalListActivity home = AppHost.home(user, password, ApprovalListActivity.class);
        RecyclerView cards = AppHost.view(home, R.id.rvApprovalList);
        List<ApprovalModel> models = ((ApprovalListAdapter) cards.getAdapter()).getDataset();
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getApproval() == ApprovalType.ChequeRequisitionInformation) {
                AppHost.row(cards, i).findViewById(R.id.rlapproval).performClick();
            }
        }
        ChequeActivity screen = AppHost.next(home, ChequeActivity.class);
        AppHost.waitUntil(() -> screen.selecteTab != null && tab(screen).getRecyclerView() != null);
        return screen;
    }

    private static ChequeFragment tab(ChequeActivity screen) {
        return (ChequeFragment) screen.selecteTab;
    }

    private static RecyclerView list(ChequeActivity screen) {
        return tab(screen).getRecyclerView();
    }

    private static List<String> tabs(ChequeActivity screen) {
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    private static List<String> ids(ChequeActivity screen) {
        RecyclerView list = list(screen);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ids.add(((TextView) AppHost.row(list, i).findViewById(R.id.tvChequeIDVal)).getText().toString());
        }
        return ids;
    }

    private static void select(ChequeActivity screen, int position) {
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(position).select();
        AppHost.waitUntil(() -> screen.selecteTab != null && tab(screen).getRecyclerView() != null
                && !((SwipeRefreshLayout) tab(screen).getView().findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    private static void pull(ChequeActivity screen) throws Exception {
        SwipeRefreshLayout swipe = tab(screen).getView().findViewById(R.id.swipeRefreshLayout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        AppHost.waitUntil(() -> !swipe.isRefreshing());
    }

    private static void rowButton(ChequeActivity screen, int row, int button) {
        ViewGroup expandable = AppHost.row(list(screen), row).findViewById(R.id.btnExpandable);
        expandable.getChildAt(0).performClick();
        expandable.getChildAt(button).performClick();
    }

    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static JsonObject stored(String id) {
        for (JsonElement e : ApprovalServer.items("Cheque")) {
            if (e.getAsJsonObject().get("CheckApprovalID").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no item " + id);
    }

    /** Decides on the server through another path than this screen. */
    private static void post(String user, String item) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + AppHost.PORT
                + "/Cheque/SetChequeApproval?UserID=" + user).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("[" + item + "]").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals("\"Success\"", new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
