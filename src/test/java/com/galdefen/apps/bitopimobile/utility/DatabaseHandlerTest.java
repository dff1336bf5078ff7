/*
 * Checks DatabaseHandler's stored error log on Robolectric's application context: ErrorModel rows
 * come back from getError in insertion order with their fields intact, DeleteError empties the
 * log, and DeleteAllButLastTenErrors keeps only the ten most recently inserted rows.
 */
package com.galdefen.apps.bitopimobile.utility;

import static org.junit.Assert.assertEquals;

import com.galdefen.apps.bitopimobile.model.ErrorModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.galdefen.apps.bitopimobile.AppRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(AppRunner.class)
public class DatabaseHandlerTest {

    @Test
    public void keptErrorsReadBackUntilDeleted() throws Exception {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.insertLOG(new ErrorModel("E1", "LoginActivity", "onCreate", 42, "boom"));
        db.insertLOG(new ErrorModel("E1", "BaseActivity", "onStart", 7, "bang"));

        // getError is expected to return rows in insertion order, so index 0 is the LoginActivity
        // row and index 1 the BaseActivity one.
        List<ErrorModel> kept = db.getError();
        assertEquals(2, kept.size());
        assertEquals("LoginActivity", kept.get(0).getClassName());
        assertEquals("onCreate", kept.get(0).getMethodName());
        assertEquals(42, kept.get(0).getLineNumber());
        assertEquals("bang", kept.get(1).getErrorMsg());

        db.DeleteError();
        assertEquals(0, db.getError().size());
    }

    @Test
    public void trimmingKeepsTheTenNewestErrors() throws Exception {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        for (int i = 1; i <= 12; i++) {
            db.insertLOG(new ErrorModel("E1", "LoginActivity", "onCreate", i, "error " + i));
        }
        db.DeleteAllButLastTenErrors();
        List<ErrorModel> kept = db.getError();
        assertEquals(10, kept.size());
        // Of twelve rows, errors 1 and 2 are trimmed, which leaves error 3 first and error 12
        // last.
        assertEquals("error 3", kept.get(0).getErrorMsg());
        assertEquals("error 12", kept.get(9).getErrorMsg());
    }
}
