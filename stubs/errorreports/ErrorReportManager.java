// Stand-in for the Facebook SDK's error report handler (com.facebook.internal.instrument.errorreport, renamed
// errorreports.ErrorReportManager in the app's build; an AAR not on the registries here): keeps error reports as JSON
// files in the app's "instrument" folder until they are uploaded.
package errorreports;

import android.content.Context;

import com.facebook.FacebookSdk;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ErrorReportManager {
    public static final ErrorReportManager INSTANCE = new ErrorReportManager();

    private ErrorReportManager() {
    }

    private static File directory() {
        Context context = FacebookSdk.getApplicationContext();
        if (context == null) {
            return null;
        }
        File directory = new File(context.getCacheDir(), "instrument");
        return directory.exists() || directory.mkdirs() ? directory : null;
    }

    /** The kept reports, oldest first. */
    public static synchronized List<File> listErrorReports() {
        File directory = directory();
        File[] files = directory == null ? null
                : directory.listFiles((dir, name) -> name.startsWith("error_log_") && name.endsWith(".json"));
        List<File> reports = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
        reports.sort((a, b) -> a.getName().compareTo(b.getName()));
        return reports;
    }
}
