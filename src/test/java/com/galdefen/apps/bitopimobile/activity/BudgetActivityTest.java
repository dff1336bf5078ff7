/*
 * Robolectric tests of the budget approval screen, reached from its card as the approver. open
 * waits for the first template's rows. decide taps an accept or reject item of the cycle menu and
 * confirms. status reads the stored Budget record, so each decision is checked both on screen and
 * in server data. Some tests change a template's status directly through the screen's api field,
 * or make every server call fail. They then check the spinner, the rows, the error panel and the
 * toasts.
 */
package com.galdefen.apps.bitopimobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.galdefen.apps.bitopimobile.AppHost;
import com.galdefen.apps.bitopimobile.AppRunner;
import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.model.ApprovalType;
import com.galdefen.apps.bitopimobile.utility.CustomContext;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(AppRunner.class)
public class BudgetActivityTest {

    /**
     * JUnit builds a new instance of the test class for each test method, so each test gets its
     * own AppHost rule.
     */
    @Rule
    public AppHost host = new AppHost();

    /** Logs in as the approver, taps the Budget card and waits for the first template's rows. */
    private static BudgetActivity open() {
        BudgetActivity screen = AppHost.openCard("approver", "approve1", ApprovalType.Procurement, BudgetActivity.class);
        // The first spinner entry is the H&M template, so its rows are shown after opening.
        waitRows(screen, "H&M");
        return screen;
    }

    /** Waits until the rows of the template with this buyer are shown. */
    private static void waitRows(BudgetActivity screen, String buyer) {
        // All three conditions must hold together. Without them, the rows of an earlier template,
        // or a list still refreshing, could be taken as loaded. For example, after selecting index
        // 1, the wait lasts until the header shows "Zara".
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlApprovalList).getVisibility() == View.VISIBLE
                && buyer.equals(text(screen, R.id.tvBuyer)) && !screen.swipeRefreshLayout.isRefreshing());
    }

    private static String text(BudgetActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static List<String> templates(BudgetActivity screen) {
        Spinner spinner = AppHost.view(screen, R.id.spTemplate);
        List<String> values = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Each spinner item is read through its toString, giving labels such as "Template 1601
            // - Polo shirt (H&M)".
            values.add(spinner.getAdapter().getItem(i).toString());
        }
        return values;
    }

    /** The group names the rows show. */
    private static List<String> groups(BudgetActivity screen) {
        return AppHost.column(AppHost.view(screen, R.id.rvList), R.id.tvGroup);
    }

    private static void tapRow(BudgetActivity screen, int position) {
        // The click goes to the rlbudgettcontent view inside the row.
        AppHost.row(AppHost.view(screen, R.id.rvList), position).findViewById(R.id.rlbudgettcontent).performClick();
    }

    /** Taps item 0 (accept) or 1 (reject) of the panel's cycle menu and confirms. */
    private static void decide(BudgetActivity screen, int item) {
        ViewGroup menu = AppHost.view(screen, R.id.cycleMenuView);
        // The item must be visible before it is clicked. Otherwise a hidden accept or reject item
        // would still take the click and the test would not notice.
        assertEquals(View.VISIBLE, menu.getChildAt(item).getVisibility());
        menu.getChildAt(item).performClick();
        AppHost.confirm();
    }

    private static String status(String code) {
        // Reads the Status field of the stored Budget record whose Code matches.
        return AppHost.stored("Budget", "Code", code).get("Status").getAsString();
    }

    private static boolean panelShown(BudgetActivity screen) {
        return screen.findViewById(R.id.rlDetailsMaster).getVisibility() == View.VISIBLE;
    }

    @Test
    public void spinnerListsTheWaitingTemplatesAndAChoiceLoadsItsRowsAndHeader() {
        BudgetActivity screen = open();
        assertEquals(Arrays.asList("Template 1601 - Polo shirt (H&M)", "Template 1602 - Hoodie (Zara)"), templates(screen));
        // The first template has three groups, each with one sub-category in the same order, and
        // its own file reference and CM value in the header.
        assertEquals(Arrays.asList("Fabric", "Accessories", "Packing"), groups(screen));
        assertEquals(Arrays.asList("Single jersey", "Button", "Carton"), AppHost.column(AppHost.view(screen, R.id.rvList), R.id.tvSubCategory));
        assertEquals("FR-901", text(screen, R.id.tvFileRefNo));
        assertEquals("1.35", text(screen, R.id.tvCMVal));

        // Choosing index 1 must replace both the rows and the header with the Zara template's
        // values.
        AppHost.<Spinner>view(screen, R.id.spTemplate).setSelection(1);
        waitRows(screen, "Zara");
        assertEquals("FR-902", text(screen, R.id.tvFileRefNo));
        assertEquals("9000", text(screen, R.id.tvOrderQtyVal));
        assertEquals(3, groups(screen).size());
    }

    @Test
    public void rowTapOpensThePanelWithTheCheckersAndBackdropOrBackClosesIt() {
        BudgetActivity screen = open();
        tapRow(screen, 0);
        assertTrue(panelShown(screen));
        assertEquals("Dilip Sarkar", text(screen, R.id.tvDMMCheckedBy));
        assertEquals("Dilip Sarkar", text(screen, R.id.tvHODCheckedBy));

        // With the panel open, Back closes only the panel and leaves the screen running.
        screen.onBackPressed();
        AppHost.waitUntil(() -> !panelShown(screen));
        assertFalse(screen.isFinishing());

        tapRow(screen, 1);
        assertTrue(panelShown(screen));
        AppHost.view(screen, R.id.rlBudgetDetailsBackDrop).performClick();
        AppHost.waitUntil(() -> !panelShown(screen));
        // with the panel closed, Back leaves the screen
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cycleMenuApprovesOrRejectsTheWholeTemplateAndTheSpinnerReloadsWithoutIt() {
        BudgetActivity screen = open();
        tapRow(screen, 0);
        // Accepting from the panel decides the whole 1601 template. The spinner then reloads with
        // only 1602, whose rows waitRows expects.
        decide(screen, 0);
        waitRows(screen, "Zara");
        assertEquals("Approved", status("1601"));
        assertEquals(Arrays.asList("Template 1602 - Hoodie (Zara)"), templates(screen));

        AppHost.view(screen, R.id.rlBudgetDetailsBackDrop).performClick();
        AppHost.waitUntil(() -> !panelShown(screen));
        tapRow(screen, 0);
        // Rejecting the last template leaves none waiting. The no-data message then shows and the
        // list is hidden.
        decide(screen, 1);
        AppHost.waitUntil(() -> "Rejected".equals(status("1602")));
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlNoDataMSG).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.rlApprovalList).getVisibility());
    }

    @Test
    public void refusedDecisionShowsTheErrorPanelAndKeepsTheTemplate() throws Exception {
        BudgetActivity screen = open();
        // the template is decided elsewhere before the approver's tap reaches the server
        screen.api.Set(new ArrayList<>(), "1001", "approver", "REJECTED", "1601").execute();
        tapRow(screen, 0);
        decide(screen, 0);
        AppHost.waitUntil(() -> screen.findViewById(R.id.rlErrorMaster).getVisibility() == View.VISIBLE);
        // The server's refusal text is shown in the error panel. The status stays Rejected from
        // the direct call, and the three rows stay on screen.
        assertEquals("Budget template 1601 is not waiting for your decision", text(screen, R.id.tvError));
        assertEquals("Rejected", status("1601"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlApprovalList).getVisibility());
        assertEquals(3, groups(screen).size());
    }

    @Test
    public void anErrorStatusShowsTheErrorAndKeepsTheTemplate() {
        BudgetActivity screen = open();
        // From here on, every server call answers with status 500.
        AppHost.serverFails(500);
        // Both items are tried in turn, accept (0) then reject (1). Each round closes the error
        // and the panel before the next one starts.
        for (int item = 0; item <= 1; item++) {
            tapRow(screen, 0);
            decide(screen, item);
            AppHost.waitUntil(() -> screen.findViewById(R.id.rlErrorMaster).getVisibility() == View.VISIBLE);
            assertTrue(text(screen, R.id.tvError).startsWith("HTTP 500"));
            // The save loader must be hidden again after the failure, or it would cover the
            // screen.
            assertEquals(View.GONE, screen.findViewById(R.id.rlSaveLoader).getVisibility());
            screen.findViewById(R.id.btnCancelError).performClick();
            AppHost.view(screen, R.id.rlBudgetDetailsBackDrop).performClick();
            AppHost.waitUntil(() -> !panelShown(screen) && screen.findViewById(R.id.rlErrorMaster).getVisibility() == View.GONE);
        }
        // Choosing another template while calls fail shows the generic toast, which is compared
        // with its exact text, trailing space included. The list stays hidden.
        AppHost.<Spinner>view(screen, R.id.spTemplate).setSelection(1);
        AppHost.waitUntil(() -> "Error Occured. Please Try Again ".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.findViewById(R.id.rlApprovalList).getVisibility());
        AppHost.pull(screen.swipeRefreshLayout);
        // A failed pull shows the HTTP 500 text as a toast and clears the refreshing flag. The
        // spinner keeps both templates because no reload succeeded.
        AppHost.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("HTTP 500"));
        assertFalse(screen.swipeRefreshLayout.isRefreshing());
        assertEquals(2, templates(screen).size());
    }

    @Test
    public void theScreenOpensWhenNoUserIsSignedIn() {
        // as when Android creates the screen again after it ended the app's process
        CustomContext.getInstance().setUser(null);
        // With no signed-in user, building the screen must still leave it open.
        BudgetActivity screen = Robolectric.buildActivity(BudgetActivity.class).setup().get();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void pullToRefreshReloadsTheTemplates() throws Exception {
        BudgetActivity screen = open();
        // 1601 is approved directly through the api field. Only the pull makes the screen reload,
        // leaving 1602 as the single template.
        screen.api.Set(new ArrayList<>(), "1001", "approver", "APPROVED", "1601").execute();
        AppHost.pull(screen.swipeRefreshLayout);
        waitRows(screen, "Zara");
        assertEquals(Arrays.asList("Template 1602 - Hoodie (Zara)"), templates(screen));
    }

    @Test
    public void searchFiltersTheTemplatesRowsAndClearingShowsThemAll() {
        BudgetActivity screen = open();
        SearchView search = AppHost.view(screen, R.id.searchView);
        // The search ignores case: "pack" finds Packing and "FAB" finds Fabric. An empty query
        // brings back all three groups in their first order.
        search.setQuery("pack", false);
        assertEquals(Arrays.asList("Packing"), groups(screen));
        search.setQuery("FAB", false);
        assertEquals(Arrays.asList("Fabric"), groups(screen));
        search.setQuery("", false);
        assertEquals(Arrays.asList("Fabric", "Accessories", "Packing"), groups(screen));
    }
}
