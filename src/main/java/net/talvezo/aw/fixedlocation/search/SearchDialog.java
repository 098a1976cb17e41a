/*
 * Hosts the location search dialog in keyword or coordinate mode. The constructor only looks up
 * views. show wires the listeners, builds the results list and adapter, restores the last keyword
 * and any preset coordinates, and displays the dialog. Input listeners build a SearchRequest for
 * handleRequest, which updates the views and starts a GeocodeTask on a new thread. Its result is
 * posted back through handler to ResultRunnable, and a tapped row reaches listener through
 * ItemClickRunnable.
 */
package net.talvezo.aw.fixedlocation.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.talvezo.aw.dialog.CustomDialog;
import net.talvezo.aw.fixedlocation.LocationSelectedListener;
import net.talvezo.aw.resources.ResourceHelper;
import net.talvezo.aw.watchface.ma48.R;

public class SearchDialog {

    final Context context;

    private final LinearLayout keywordHolder;
    final EditText keywordInput;
    final ImageButton searchButton;

    private final LinearLayout latLngHolder;
    private final Button latLngButton;
    EditText latitudeInput, longitudeInput;

    final ListView resultsList;
    final TextView resultsText;
    final ProgressBar progressBar;

    final Handler handler;
    final ResourceHelper formatter;
    /**
     * Created in setupViews and shared with the adapter. ResultRunnable refills it in place, and
     * ItemClickRunnable reads from it by position.
     */
    List results;
    LocationInfoAdapter resultsAdapter;
    final CustomDialog dialogBuilder;

    private final View view;
    private SharedPreferences prefs;

    final static String PREF_FIXED_LOCATION_LATEST_SEARCH_KEYWORD = "PREF_FIXED_LOCATION_LATEST_SEARCH_KEYWORD";

    private final int layoutResId = R.layout.fixed_location_pref_dialog_search_by_keyword;

    private SearchMode mode;

    /**
     * Set inside synchronized startSearch and cleared by the worker at the end of GeocodeTask.run.
     * Being volatile makes that clear visible to the next startSearch.
     */
    volatile boolean searching = false;
    LocationSelectedListener listener;

    /**
     * Optional preset coordinates from setCoordinates. While either is null, the coordinate fields
     * start empty.
     */
    private Double latitude = null, longitude = null;

    /**
     * Listeners and the results list are attached later in show, so no search can start until show
     * has been called.
     */
    public SearchDialog(Context context, Handler handler, SearchMode searchMode) {
        this.context = context;
        this.handler = handler;
        this.mode = searchMode;
        this.formatter = new ResourceHelper(context);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);

        dialogBuilder = new CustomDialog(context, handler, layoutResId);
        view = dialogBuilder.getView();

        resultsList = (ListView) view
                .findViewById(R.id.location_search_results_listview);
        resultsText = (TextView) view
                .findViewById(R.id.location_search_results_text);

        progressBar = (ProgressBar) view
                .findViewById(R.id.location_search_results_search_progress);

        keywordHolder = (LinearLayout) view.findViewById(R.id.holder_location_search_by_keyword);
        searchButton = (ImageButton) view
                .findViewById(R.id.location_search_by_keyword_button);
        keywordInput = (EditText) view
                .findViewById(R.id.location_search_by_keyword);

        latLngHolder = (LinearLayout) view.findViewById(R.id.holder_location_search_by_lat_lng);
        latLngButton = (Button) view
                .findViewById(R.id.location_search_by_lat_lng_button);
        latitudeInput = (EditText) view
                .findViewById(R.id.location_search_by_lat_lng_latitude);
        longitudeInput = (EditText) view
                .findViewById(R.id.location_search_by_lat_lng_longitude);
    }

    /**
     * Returns Double.MAX_VALUE for an empty field or for text Double.parseDouble rejects, such as
     * "abc"; "35.6" returns 35.6. Callers rely on the sentinel failing their range checks.
     */
    double parseCoordinate(EditText coordinateHolder) {
        double coordinate = Double.MAX_VALUE;
        String coordinateText = coordinateHolder.getText().toString();
        if (!"".equals(coordinateText)) {
            try {
                coordinate = Double.parseDouble(coordinateText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return coordinate;
    }

    /**
     * Runs on every show call, replacing the listeners and creating a fresh, empty results list
     * and adapter.
     */
    private void setupViews(View v) {
        
        keywordInput.setOnEditorActionListener(new KeywordEditorActionListener(this));
        
        results = new CopyOnWriteArrayList();

        resultsAdapter = new LocationInfoAdapter(context,
                R.layout.fixed_location_pref_dialog_location_list_adapter,
                results);

        resultsList.setAdapter(resultsAdapter);
        resultsAdapter.notifyDataSetChanged();

        resultsList.setOnItemClickListener(new ItemClickListener(this));

        // Restores the last non-empty keyword that handleRequest saved.
        String latestKeyword = prefs.getString(PREF_FIXED_LOCATION_LATEST_SEARCH_KEYWORD, "");
        if(!"".equals(latestKeyword))
            keywordInput.setText(latestKeyword);

        // Both presets must be set. They are written in Double's string form, so 35.6 appears as
        // "35.6".
        if(latitude != null && longitude != null) {
            latitudeInput.setText("" + latitude);
            longitudeInput.setText("" + longitude);
        }
        
        // initial state
        progressBar.setVisibility(View.GONE);
        resultsText.setText("");
        resultsList.setVisibility(View.GONE);
        
        searchButton.setOnClickListener(new SearchButtonListener(this));
        latLngButton.setOnClickListener(new LatLngButtonListener(this));
        
        // Only the input section for the current mode is made visible here.
        switch(mode) {
            case SEARCH_BY_KEYWORD:
                keywordHolder.setVisibility(View.VISIBLE);
                break;
            case SEARCH_BY_LAT_LNG:
                latLngHolder.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Hides the soft keyboard, then starts a search if the request is usable. A KEYWORD request
     * with null or empty text is ignored, and its text is not saved. A non-empty keyword is stored
     * as the latest keyword before the search starts.
     */
    void handleRequest(SearchRequest request) {
        
        try {
            // hide soft keyboard
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // A failure while hiding the keyboard is logged and ignored, so the search still goes
            // ahead.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch(Exception e) {
            e.printStackTrace();
        }
        
        QueryType type = request.type;
        switch(type) {
            case KEYWORD:
                String param = request.keyword;
                if(param != null && !"".equals(param)) {
                    
                    SharedPreferences.Editor e = prefs.edit();
                    e.putString(PREF_FIXED_LOCATION_LATEST_SEARCH_KEYWORD, param);
                    e.commit();
                    
                    showSearching(request);
                }
                break;
            case LAT_LNG:
                double latParam = request.latitude;
                double lngParam = request.longitude;
                
                showSearching(request);
                break;
        }
    }
    
    /**
     * The lock and flag together let only one worker thread run at a time. A request that arrives
     * while searching is true is dropped, and no callback follows for it.
     */
    private synchronized void startSearch(SearchRequest request, GeocodeResultListener resultCb) {
        if(!searching) {
            searching = true;
            GeocodeTask task = new GeocodeTask(this, request, resultCb);
            new Thread(task).start();
        }
    }
    
    /**
     * Switches the views to the searching state: list hidden, progress shown, and the keyword
     * button disabled until ResultRunnable re-enables it.
     */
    private void showSearching(SearchRequest request) {
        resultsList.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        searchButton.setEnabled(false);
        resultsText.setText(formatter.getString(R.string.fixed_location_search_by_keyword_dlg_searching));
        
        startSearch(request, new GeocodeResultCallback(SearchDialog.this));
    }

    /**
     * setupViews runs first so the views and listeners are ready, then the title is chosen by mode
     * with a cancel button that has no listener.
     */
    public void show() {

        setupViews(view);
        
        switch (mode) {
            case SEARCH_BY_KEYWORD:
                dialogBuilder
                        .setTitle(R.string.fixed_location_search_by_keyword_dlg_title)
                        .setNegativeButton(R.string.fixed_location_dialog_bt_cancel, null);
                break;
            case SEARCH_BY_LAT_LNG:
                dialogBuilder
                        .setTitle(R.string.fixed_location_search_by_lat_lng_dlg_title)
                        .setNegativeButton(R.string.fixed_location_dialog_bt_cancel, null);
                break;
        }

        dialogBuilder.show();
    }

    /**
     * Takes effect only if called before show, because setupViews copies these values into the
     * input fields.
     */
    public void setCoordinates(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public void setListener(final LocationSelectedListener listener) {
        this.listener = listener;
    }

}
