/*
 * Reports an exception to the server and stores it locally when sending fails. Log builds one
 * ErrorModel from the current user's code (empty if no user is set), the exception message and the
 * stack trace, stamps it with the local date-time and sends it asynchronously through
 * ErrorApiService. Any server response empties the local error table. A failure trims the table to
 * its ten newest rows, restamps the report and inserts it.
 */
package com.galdefen.apps.bitopimobile.utility;

import android.content.Context;

import com.galdefen.apps.bitopimobile.data.ErrorApiService;
import com.galdefen.apps.bitopimobile.model.ErrorModel;

import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ErrorLog {
    public static void Log(Context context,Exception ex) {

        final DatabaseHandler db = new DatabaseHandler(context);
        final ErrorApiService webservice = new ErrorApiService(context);
        final String empid=CustomContext.getInstance().getUser()==null?"":CustomContext.getInstance().getUser().getUserCode();
        ex.getStackTrace();
        final ErrorModel error=new ErrorModel(  empid,
                ex.getMessage(),
                ex.getStackTrace()
        );
        error.setLogDate(DateFormat.getDateTimeInstance().format(new Date()));
        final List<ErrorModel> errs = new ArrayList<ErrorModel>();
        errs.add(error);
        webservice.SetError(errs).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // Retrofit calls onResponse for any HTTP status, including error codes, so the
                    // table is cleared whenever the server replies.
                    db.DeleteError();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                try {

                    // Trimming happens before the insert, so up to eleven rows can remain after
                    // this call.
                    db.DeleteAllButLastTenErrors();
                    // The new stamp is the time of failure, which can be later than the first
                    // stamp by the length of the failed request.
                    error.setLogDate(DateFormat.getDateTimeInstance().format(new Date()));

                    db.insertLOG(error);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
