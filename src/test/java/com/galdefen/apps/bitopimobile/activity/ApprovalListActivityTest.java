/*
 * Robolectric tests of the approval list home screen, checked against what the server returns for
 * user 1001. Each test gets the home screen from AppHost.home. Some tests compare its cards with
 * the server's GetApprovals list. Others change server data through AppHost.server, or make every
 * later call fail, and then pull to refresh and check the cards again. The screens map here is
 * shared with BaseActivityTest, so both files check card taps and menu taps against the same
 * kind-to-screen table.
 */
package com.galdefen.apps.bitopimobile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galdefen.apps.bitopimobile.AppHost;
import com.galdefen.apps.bitopimobile.AppRunner;
import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.adapter.ApprovalListAdapter;
import com.galdefen.apps.bitopimobile.model.ApprovalModel;
import com.galdefen.apps.bitopimobile.utility.CustomContext;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(AppRunner.class)
public class ApprovalListActivityTest {

    /**
     * JUnit creates a new test class instance for each test method, so every test gets its own
     * AppHost rule instance.
     */
    @Rule
    public AppHost host = new AppHost();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Finds the card for one approval kind in the server's QryOption=1 list. If that kind is
     * missing, it throws an AssertionError naming the number, so the test fails with a clear
     * message rather than a NullPointerException later.
     */
    private static JsonObject serverCard(int approval) {
        for (com.google.gson.JsonElement card : AppHost.server("Approval/GetApprovals?UserID=1001&QryOption=1", null).getAsJsonArray()) {
            if (card.getAsJsonObject().get("Approval").getAsInt() == approval) {
                return card.getAsJsonObject();
            }
        }
        throw new AssertionError("no card " + approval);
    }

    /** The screen of each approval kind (ApprovalType number). */
    static Map<Integer, Class<? extends Activity>> screens() {
        // LinkedHashMap keeps the order the kinds are put in, so callers that walk the entries
        // visit them in ascending kind number. Kinds not listed here, such as 7 or 8, have no
        // screen. A card of such a kind would make the screen lookup return null.
        Map<Integer, Class<? extends Activity>> screens = new LinkedHashMap<>();
        screens.put(1, POActivity.class);
        screens.put(2, LeaveActivity.class);
        screens.put(3, ChequeActivity.class);
        screens.put(4, CashActivity.class);
        screens.put(5, ExpressCashActivity.class);
        screens.put(6, CostingActivity.class);
        screens.put(9, FileRefActivity.class);
        screens.put(10, FreightActivity.class);
        screens.put(13, BudgetActivity.class);
        screens.put(14, PIActivity.class);
        screens.put(15, SampleActivity.class);
        screens.put(17, SPORequisitionActivity.class);
        screens.put(19, WorkOrderActivity.class);
        screens.put(23, PORequisitionActivity.class);
        return screens;
    }

    @Test
    public void cardsShowTheServersCountsAndEachOpensItsScreen() {
        ApprovalListActivity home = AppHost.home("approver", "approve1", ApprovalListActivity.class);
        RecyclerView cards = AppHost.view(home, R.id.rvApprovalList);
        List<ApprovalModel> models = ((ApprovalListAdapter) cards.getAdapter()).getDataset();

        JsonObject po = serverCard(1);
        View row = AppHost.row(cards, 0);
        assertEquals(1, models.get(0).getApproval().getValue());
        assertEquals(po.get("ApprovalName").getAsString(), text(row, R.id.tvapprovalname));
        // The request count is shown padded to two digits: a server value of 7 must appear as
        // "07". The other three counts are compared with the server's own string unchanged.
        assertEquals(String.format("%02d", po.get("Request").getAsInt()), text(row, R.id.tvvalrequest));
        assertEquals(po.get("Accepted").getAsString(), text(row, R.id.tvvalaccepted));
        assertEquals(po.get("Rejected").getAsString(), text(row, R.id.tvvalrejected));
        assertEquals(po.get("Submitted").getAsString(), text(row, R.id.tvvalsubmitted));

        Map<Integer, Class<? extends Activity>> screens = screens();
        // Every card needs an entry in the map, so the card count must equal the map's 14 kinds.
        assertEquals(screens.size(), models.size());
        for (int i = 0; i < models.size(); i++) {
            // The click goes to the rlapproval view inside the row, not the row itself.
            // getNextStartedActivity removes the intent it returns, so each pass of the loop
            // checks only the activity its own click started.
            AppHost.row(cards, i).findViewById(R.id.rlapproval).performClick();
            Class<? extends Activity> screen = screens.get(models.get(i).getApproval().getValue());
            assertEquals(screen.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void pullToRefreshLoadsTheNewCounts() {
        ApprovalListActivity home = AppHost.home("approver", "approve1", ApprovalListActivity.class);
        RecyclerView cards = AppHost.view(home, R.id.rvApprovalList);
        int costing = 0;
        // Walks the adapter's list to find the costing card (kind 6). If none exists, the index
        // runs past the end and get throws.
        while (((ApprovalListAdapter) cards.getAdapter()).getDataset().get(costing).getApproval().getValue() != 6) {
            costing++;
        }
        // The baseline is read from the server before any change, not from the screen.
        int before = serverCard(6).get("Request").getAsInt();
        JsonArray waiting = AppHost.server("Costing/GetCostingApproval?UserID=1001&ApprovalType=1&UserName=approver", null)
                .getAsJsonObject().getAsJsonArray("CostingList");
        // Approving the first waiting costing item should lower the kind 6 request count by one.
        // For example, a baseline of 3 must show as "02" after the refresh. The item is posted
        // back as a one-element JSON array with its status changed.
        JsonObject item = waiting.get(0).getAsJsonObject();
        item.addProperty("ApprovedStatus", "Approved");
        AppHost.server("Costing/SetCostingApproval?UserID=1001&UserName=approver", "[" + item + "]");

        SwipeRefreshLayout swipe = AppHost.view(home, R.id.swipeRefreshLayout);
        AppHost.pull(swipe);
        // The row is read only after the refresh flag clears. Reading it earlier could still show
        // the old count.
        AppHost.waitUntil(() -> !swipe.isRefreshing());
        assertEquals(String.format("%02d", before - 1), text(AppHost.row(cards, costing), R.id.tvvalrequest));
    }

    @Test
    public void longPressDragMovesACard() {
        ApprovalListActivity home = AppHost.home("approver", "approve1", ApprovalListActivity.class);
        RecyclerView cards = AppHost.view(home, R.id.rvApprovalList);
        List<ApprovalModel> models = ((ApprovalListAdapter) cards.getAdapter()).getDataset();
        ApprovalModel first = models.get(0);
        View from = AppHost.row(cards, 0);
        View to = AppHost.row(cards, 1);
        float x = from.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        // The press starts 10 px below the top of the first row, at its horizontal centre.
        cards.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from.getTop() + 10, 0));
        // The main looper is advanced 100 ms past the long-press timeout, so the long press fires
        // and starts the drag before any move arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        for (int step = 1; step <= 10; step++) {
            // The ten moves step from the press point to 10 px past the second row's bottom. With
            // rows 100 px tall at tops 0 and 100, step 5 gives y = 0 + 10 + 200 * 5 / 10 = 110.
            float y = from.getTop() + 10 + (to.getBottom() - from.getTop()) * step / 10f;
            cards.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            // Each move is followed by 20 ms of looper time, so the drag and its animations keep
            // pace with the finger.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        cards.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, to.getBottom(), 0));
        // models is the adapter's own list, read before the drag. The check therefore sees the
        // reorder only if the adapter moved the item within that same list.
        assertEquals(first, models.get(1));
    }

    @Test
    public void aUserWithoutKindsSeesTheNoDataView() {
        ApprovalListActivity home = AppHost.home("outsider", "outside1", ApprovalListActivity.class);
        // A user with no approval kinds must end up on the no-data view, with an empty adapter.
        AppHost.waitUntil(() -> home.findViewById(R.id.rlNoData).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) AppHost.view(home, R.id.rvApprovalList)).getAdapter().getItemCount());
    }

    @Test
    public void anErrorStatusLeavesNoCardsAndARefreshThatFails() {
        // The saved login is written straight to the preferences, so StartupActivity can go on
        // without the login screen.
        CustomContext.getInstance().getPreferences(RuntimeEnvironment.getApplication()).put("UserName", "outsider");
        CustomContext.getInstance().getPreferences(RuntimeEnvironment.getApplication()).put("Password", "outside1");
        StartupActivity startup = AppHost.start();
        Intent[] next = new Intent[1];
        AppHost.waitUntil(() -> (next[0] = shadowOf(startup).getNextStartedActivity()) != null);
        // Failure is switched on only after startup has chosen the next screen and before the home
        // screen is built. That way, only the home screen's own loads get the 500 status.
        AppHost.serverFails(500);
        ApprovalListActivity home = Robolectric.buildActivity(ApprovalListActivity.class, next[0]).setup().get();
        // The loader is hidden once the failed load has finished. From then on, the empty adapter
        // is the final state.
        AppHost.waitUntil(() -> home.findViewById(R.id.rlLoader).getVisibility() == View.GONE);
        assertEquals(0, ((RecyclerView) AppHost.view(home, R.id.rvApprovalList)).getAdapter().getItemCount());

        SwipeRefreshLayout swipe = AppHost.view(home, R.id.swipeRefreshLayout);
        AppHost.pull(swipe);
        AppHost.waitUntil(() -> !swipe.isRefreshing());
        // Pending main-thread work runs before the toast is read, so the failure toast from the
        // refresh has been posted.
        AppHost.settle();
        assertEquals("Refresh failed", ShadowToast.getTextOfLatestToast());
    }
}
