// Stand-in for the Facebook SDK's error report upload (renamed errorreports.ReportUploadTask in the app's build; an
// AAR not on the registries here): sends the kept error reports to the Graph API and deletes them once it answers
// without an error (the GraphRequest stand-in has no network, so they stay kept).
package errorreports;

import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public final class ReportUploadTask implements Runnable {
    public static final ReportUploadTask INSTANCE = new ReportUploadTask();

    private ReportUploadTask() {
    }

    @Override
    public void run() {
        List<File> reports = ErrorReportManager.listErrorReports();
        if (reports.isEmpty() || FacebookSdk.getApplicationId() == null) {
            return;
        }
        JSONArray array = new JSONArray();
        for (File report : reports) {
            try {
                array.put(new JSONObject(new String(Files.readAllBytes(report.toPath()), StandardCharsets.UTF_8)));
            } catch (Exception e) {
                report.delete();
            }
        }
        Bundle parameters = new Bundle();
        parameters.putString("crash_reports", array.toString());
        GraphResponse response = new GraphRequest(FacebookSdk.getApplicationId() + "/instruments", parameters, null)
                .executeAndWait();
        if (response.getError() == null) {
            for (File report : reports) {
                report.delete();
            }
        }
    }
}
