package com.belrito.base.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.adapter.ShowcaseAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import analytics2.AppUtils;
import model.ShowcaseModel;

/**
 * A showcase page: the sections of one of the stored showcases (the home page is the main one), drawn by the
 * showcase renderer. The showcase is the one the arguments name ("showcaseId", or "categoryId": the target of
 * a SHOWCASE menu item); without one it is the main showcase.
 */
public class CommonShowcaseFragment extends BaseFragment {

    /** The showcase whose barcode button was tapped last; set before the scanner opens. */
    public static String showcaseId;
    /** Opens the barcode scanner; the one registered by the showcase page that is resumed last. */
    public static ActivityResultLauncher<Intent> scanLauncher;
    private ActivityResultLauncher<Intent> ownScanLauncher;

    public RecyclerView showcaseRecycler;
    public ShowcaseAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ownScanLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        onScanResult(result);
                    }
                });
        scanLauncher = ownScanLauncher;
    }

    @Override
    public void onResume() {
        super.onResume();
        scanLauncher = ownScanLauncher;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_showcase, container, false);
        showcaseRecycler = view.findViewById(R.id.showcaseRecycler);
        showcaseRecycler.setLayoutManager(new LinearLayoutManager(getSafeContext()));

        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String id = args.getString("showcaseId", args.getString("categoryId"));
        String type = args.getString("showcaseType", args.getString("type"));
        SharedPreferences preferences = BelritoApplication.instance.preferences;
        List<ShowcaseModel> sections = loadSections(preferences.getString("showcaseJson", null), id);
        adapter = new ShowcaseAdapter(requireActivity(), showcaseRecycler, sections, id, type, true);
        showcaseRecycler.setAdapter(adapter);
        return view;
    }

    /** A scanned code: a web address opens in the web page, anything else is searched (the search screen's query). */
    public void onScanResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null) {
            return;
        }
        String code = data.getStringExtra("SCAN_RESULT");
        if (AppUtils.isValidUrl(code)) {
            AppUtils.openLink(getSafeContext(), code, null, null, null, null, "SHOWCASE");
        } else if (!TextUtils.isEmpty(code)) {
            startActivity(new Intent(getSafeContext(), IntegrationSearchFilterActivity.class).putExtra("query", code));
        }
    }

    /**
     * The sections, in their position order, of the showcase with the id from the showcases the start stored
     * (the showcaseJson preference, a list of showcases each with its "sections"); a null id takes the main
     * showcase, or the first. Empty when nothing matches.
     */
    public static List<ShowcaseModel> loadSections(String showcaseJson, String id) {
        List<ShowcaseModel> sections = new ArrayList<>();
        if (TextUtils.isEmpty(showcaseJson)) {
            return sections;
        }
        Gson gson = new Gson();
        JsonArray showcases = gson.fromJson(showcaseJson, JsonArray.class);
        JsonObject showcase = null;
        for (JsonElement element : showcases) {
            JsonObject candidate = element.getAsJsonObject();
            String candidateId = candidate.has("id") && !candidate.get("id").isJsonNull() ? candidate.get("id").getAsString() : null;
            boolean main = candidate.has("main") && !candidate.get("main").isJsonNull() && candidate.get("main").getAsBoolean();
            if (id != null ? id.equals(candidateId) : (main || showcase == null)) {
                showcase = candidate;
                if (id != null || main) {
                    break;
                }
            }
        }
        if (showcase == null || !showcase.has("sections") || !showcase.get("sections").isJsonArray()) {
            return sections;
        }
        List<JsonObject> ordered = new ArrayList<>();
        for (JsonElement element : showcase.getAsJsonArray("sections")) {
            ordered.add(element.getAsJsonObject());
        }
        Collections.sort(ordered, (a, b) -> Integer.compare(position(a), position(b)));
        for (JsonObject section : ordered) {
            ShowcaseModel model = gson.fromJson(section, ShowcaseModel.class);
            // The backend names the sort direction "reverse".
            if (section.has("reverse") && !section.get("reverse").isJsonNull()) {
                model.setSortReverse(section.get("reverse").getAsBoolean());
            }
            sections.add(model);
        }
        return sections;
    }

    private static int position(JsonObject section) {
        return section.has("position") && !section.get("position").isJsonNull()
                ? section.get("position").getAsInt() : Integer.MAX_VALUE;
    }
}
