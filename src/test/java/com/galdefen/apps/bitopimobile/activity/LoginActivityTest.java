/*
 * Drives the login screen inside the AppHost rule. Each test gets a LoginActivity through login(),
 * fills fields with type() and clicks its buttons. It then checks either the next screen and what
 * was saved, or the views of the login screen itself. Answers to a login arrive asynchronously, so
 * checks that depend on them wait through AppHost.waitUntil, while local toggles are checked at
 * once. red() detects a field's error styling by its background drawable.
 */
package com.galdefen.apps.bitopimobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdefen.apps.bitopimobile.AppHost;
import com.galdefen.apps.bitopimobile.AppRunner;
import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.utility.CustomContext;
import com.galdefen.apps.bitopimobile.utility.SecurePreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppRunner.class)
public class LoginActivityTest {

    @Rule
    public AppHost host = new AppHost();

    /**
     * Starts the app and takes the LoginActivity it leads to, so every test begins from a freshly
     * launched login screen.
     */
    private LoginActivity login() {
        return AppHost.next(AppHost.start(), LoginActivity.class);
    }

    /**
     * The id must name an EditText; any other view fails the cast.
     */
    private static void type(LoginActivity login, int id, String text) {
        ((EditText) AppHost.view(login, id)).setText(text);
    }

    /**
     * Compares constant states rather than the Drawable objects, because getDrawable returns a new
     * Drawable on each call; a field with no background would throw here.
     */
    private static boolean red(View field) {
        return field.getBackground().getConstantState()
                == field.getContext().getDrawable(R.drawable.etbgerror).getConstantState();
    }

    @Test
    public void nameAndPasswordOpenHomeWithTheUsersCardsAndAreSaved() {
        LoginActivity login = login();
        type(login, R.id.etUserName, "approver");
        type(login, R.id.etPassword, "approve1");
        AppHost.view(login, R.id.btnLogin).performClick();

        ApprovalListActivity home = AppHost.next(login, ApprovalListActivity.class);
        RecyclerView cards = AppHost.view(home, R.id.rvApprovalList);
        // With approver/approve1 the home list holds 14 cards; the admin login with user code 1001
        // later reaches the same 14.
        assertEquals(14, cards.getAdapter().getItemCount());
        SecurePreferences saved = CustomContext.getInstance().getPreferences(home);
        assertEquals("approver", saved.getString("UserName"));
        assertEquals("approve1", saved.getString("Password"));
        assertEquals("1001", saved.getString("UserCode"));
        // Reads the raw preference file behind SecurePreferences; the check passes only if neither
        // the key name "Password" nor the plain value appears there, so both keys and values must
        // be stored transformed.
        String stored = home.getSharedPreferences("bitopiapppref", Context.MODE_PRIVATE).getAll().toString();
        assertFalse("kept encrypted: " + stored, stored.contains("Password") || stored.contains("approve1"));
    }

    @Test
    public void wrongPasswordTurnsTheFieldsRedWithTheBanner() {
        LoginActivity login = login();
        type(login, R.id.etUserName, "approver");
        type(login, R.id.etPassword, "wrong");
        AppHost.view(login, R.id.btnLogin).performClick();

        // Waits on the user name field because the wrong-password answer arrives asynchronously;
        // once that field is red, the password field is checked at once.
        AppHost.waitUntil(() -> red(login.findViewById(R.id.etUserName)));
        assertTrue(red(login.findViewById(R.id.etPassword)));
        assertEquals(View.VISIBLE, login.findViewById(R.id.rlError).getVisibility());
        assertEquals("User Name / Password incorrect",
                ((TextView) login.findViewById(R.id.tvError)).getText().toString());
        assertEquals(View.GONE, login.findViewById(R.id.rlLoader).getVisibility());

        // "approve" is still wrong, so the red background must be cleared by editing the field,
        // not by a correct password.
        type(login, R.id.etPassword, "approve");
        assertFalse(red(login.findViewById(R.id.etPassword)));
    }

    @Test
    public void adminPasswordOpensThePanelWhereNameAndUserCodeLogIn() {
        LoginActivity login = login();
        View panel = login.findViewById(R.id.rlAdmin);
        type(login, R.id.etUserName, "admin");
        // The admin password is read from the adminpwd string resource, so the test follows
        // whatever value it holds.
        type(login, R.id.etPassword, login.getString(R.string.adminpwd));
        AppHost.view(login, R.id.btnLogin).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());

        AppHost.view(login, R.id.btnDismiss).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        // The admin name and password are still in the fields, so a second login click reopens the
        // dismissed panel.
        AppHost.view(login, R.id.btnLogin).performClick();
        type(login, R.id.etUserNameAdmin, "approver");
        // 9999 does not match the approver's user code, which the saved preferences show to be
        // 1001, so the banner reports invalid input; entering 1001 afterwards logs in.
        type(login, R.id.etUserCode, "9999");
        AppHost.view(login, R.id.btnLoginAdmin).performClick();
        TextView banner = login.findViewById(R.id.tvError);
        AppHost.waitUntil(() -> banner.getText().toString().equals("User Code/ User Name invalid"));

        type(login, R.id.etUserCode, "1001");
        AppHost.view(login, R.id.btnLoginAdmin).performClick();
        ApprovalListActivity home = AppHost.next(login, ApprovalListActivity.class);
        assertEquals("1001", CustomContext.getInstance().getPreferences(home).getString("UserCode"));
        assertEquals(14, ((RecyclerView) AppHost.view(home, R.id.rvApprovalList)).getAdapter().getItemCount());
    }

    @Test
    public void showPasswordTogglesThePasswordField() {
        LoginActivity login = login();
        EditText password = AppHost.view(login, R.id.etPassword);
        // The field starts masked; each click on ibShowPassword flips it between masked and plain
        // text.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        AppHost.view(login, R.id.ibShowPassword).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        AppHost.view(login, R.id.ibShowPassword).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void losingTheNetworkShowsTheBannerUntilItIsBack() {
        LoginActivity login = login();
        View banner = login.findViewById(R.id.rlNetWorkError);
        assertEquals(View.GONE, banner.getVisibility());
        // No wait follows, so the banner must already have changed by the time AppHost.network
        // returns.
        AppHost.network(false);
        assertEquals(View.VISIBLE, banner.getVisibility());
        AppHost.network(true);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
