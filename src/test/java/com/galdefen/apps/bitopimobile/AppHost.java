package com.galdefen.apps.bitopimobile;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.galdefen.apps.bitopimobile.activity.ApprovalListActivity;
import com.galdefen.apps.bitopimobile.activity.StartupActivity;
import com.galdefen.apps.bitopimobile.adapter.ApprovalListAdapter;
import com.galdefen.apps.bitopimobile.model.ApprovalType;
import com.galdefen.apps.bitopimobile.utility.CustomContext;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ApprovalServer;

/**
 * The host's part for tests and the start command: the stand-in server on BASE_URL's port, the main
 * looper run while the app's calls complete, and each activity that the app starts, started.
 */
public class AppHost extends ExternalResource {

    public static final int PORT = 8765;

    @Override
    protected void before() throws Throwable {
        ApprovalServer.start(PORT);
    }

    @Override
    protected void after() {
        ApprovalServer.stop();
        stopFailing();
    }

    private static HttpServer failing;

    /** From now on the server answers every call with the HTTP error status, as a failing server does. */
    public static void serverFails(int status) {
        ApprovalServer.stop();
        stopFailing();
        try {
            failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        failing.createContext("/", exchange -> {
            byte[] out = "\"Server error\"".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        failing.start();
    }

    /** The stand-in server answers again, with its data as in the file. */
    public static void serverWorks() {
        settle();   // calls still on their way (such as an error report) end at the failing server
        stopFailing();
        try {
            ApprovalServer.start(PORT);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static void stopFailing() {
        if (failing != null) {
            failing.stop(0);
            failing = null;
        }
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting on the app");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for a while with nothing to wait for (e.g. a call that must not come). */
    public static void settle() {
        long end = System.currentTimeMillis() + 600;
        waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Starts the app from its launcher activity. */
    public static StartupActivity start() {
        return Robolectric.buildActivity(StartupActivity.class).setup().get();
    }

    /** Waits until the activity starts another one, then starts that one as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent[] intent = new Intent[1];
        waitUntil(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (!expected.getName().equals(intent[0].getComponent().getClassName())) {
            fail("started " + intent[0].getComponent().getClassName() + ", not " + expected.getName());
        }
        return Robolectric.buildActivity(expected, intent[0]).setup().get();
    }

    /** Saves a name and password as a login leaves them, and starts the app: the home screen. */
    public static <T extends Activity> T home(String userName, String password, Class<T> home) {
        CustomContext.getInstance().getPreferences(RuntimeEnvironment.getApplication()).put("UserName", userName);
        CustomContext.getInstance().getPreferences(RuntimeEnvironment.getApplication()).put("Password", password);
        return next(start(), home);
    }

    /** Logs in from the app's start and taps the home card of the kind: that kind's screen. */
    public static <T extends Activity> T openCard(String userName, String password, ApprovalType kind, Class<T> screen) {
        ApprovalListActivity home = home(userName, password, ApprovalListActivity.class);
        RecyclerView cards = view(home, R.id.rvApprovalList);
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            if (((ApprovalListAdapter) cards.getAdapter()).getDataset().get(i).getApproval() == kind) {
                row(cards, i).findViewById(R.id.rlapproval).performClick();
            }
        }
        return next(home, screen);
    }

    /** The titles of the screen's tabs. */
    public static List<String> tabs(Activity screen) {
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    /** The text of the view with the id in each row of the list. */
    public static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Expands the row's button and taps its sub-button (1 accept, 2 reject). */
    public static void rowButton(View row, int button) {
        ViewGroup expandable = row.findViewById(R.id.btnExpandable);
        expandable.getChildAt(0).performClick();
        expandable.getChildAt(button).performClick();
    }

    /** Answers yes to the dialog shown last and returns its question. */
    public static String confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String question = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return question;
    }

    /** The item of the module as the stand-in server holds it now. */
    public static JsonObject stored(String module, String idKey, String id) {
        for (com.google.gson.JsonElement item : ApprovalServer.items(module)) {
            if (item.getAsJsonObject().get(idKey).getAsString().equals(id)) {
                return item.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + module + " item " + id);
    }

    public static <T extends View> T view(Activity activity, int id) {
        T view = activity.findViewById(id);
        assertNotNull(view);
        return view;
    }

    /** Lays out a RecyclerView that is shown and returns its row at the position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The row at the position as the screen lays it out: rows below the screen are never bound. */
    public static View shown(RecyclerView list, int position) {
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Asks the stand-in server directly, as another client would: GET, or POST when a body is given. */
    public static JsonElement server(String pathAndQuery, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + PORT + "/" + pathAndQuery).openConnection();
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(in);
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen goes to the background and comes back, as the system calls it. */
    public static void comeBack(Activity screen) {
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(screen);
        system.callActivityOnStop(screen);
        system.callActivityOnRestart(screen);
        system.callActivityOnStart(screen);
        system.callActivityOnResume(screen);
    }

    /** How many page-change listeners the screen's pager holds. */
    public static int pageListeners(Activity screen) {
        try {
            Field field = ViewPager.class.getDeclaredField("mOnPageChangeListeners");
            field.setAccessible(true);
            return ((List<?>) field.get(screen.findViewById(R.id.pager))).size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Connectivity comes or goes, with the broadcast the system sends. */
    public static void network(boolean connected) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, connected));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls to refresh: what the list's swipe gesture hands to the app's refresh listener. */
    public static void pull(SwipeRefreshLayout layout) {
        try {
            java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts a user sees under the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
