package com.galdefen.apps.bitopimobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.galdefen.apps.bitopimobile.AppHost;
import com.galdefen.apps.bitopimobile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.galdefen.apps.bitopimobile.AppRunner;

@RunWith(AppRunner.class)
public class StartupActivityTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void nothingSavedShowsTheLoginScreen() {
        AppHost.next(AppHost.start(), LoginActivity.class);
    }

    @Test
    public void savedLoginOpensHomeWithTheUsersCards() {
        ApprovalListActivity home = AppHost.home("approver", "approve1", ApprovalListActivity.class);
        RecyclerView cards = AppHost.view(home, R.id.rvApprovalList);
        assertEquals(14, cards.getAdapter().getItemCount());
        assertTrue(AppHost.texts(AppHost.row(cards, 0)).toString(), AppHost.texts(AppHost.row(cards, 0)).size() > 0);
    }
}
