/*
 * Applies a finished geocoding result to the search dialog's views on the handler thread. In both
 * outcomes it re-enables the search button and hides the progress bar.
 */
package net.talvezo.aw.fixedlocation.search;

import android.view.View;

import java.util.List;

import net.talvezo.aw.watchface.ma48.R;

class ResultRunnable implements Runnable {
    final GeocodeResultCallback parent;
    final boolean success;
    final List results;
    final String message;
    
    ResultRunnable(GeocodeResultCallback pa, boolean su, List re, String msg) {
        this.parent = pa;
        this.success = su;
        this.results = re;
        this.message = msg;
    }

    @Override
    public void run() {
        parent.dialog.searchButton.setEnabled(true);
        parent.dialog.progressBar.setVisibility(View.GONE);
        
        // On success, the dialog's results list is refilled in place, not reassigned, because the
        // adapter holds that same list. notifyDataSetChanged then redraws the rows.
        if(success) {
            int resultCount = results.size();
            String resultMessage = parent.dialog.formatter
                    .getString(R.string.fixed_location_search_by_keyword_dlg_search_results, "" + resultCount);
            parent.dialog.resultsText.setText(resultMessage);
            
            parent.dialog.results.clear();
            parent.dialog.results.addAll(results);
            
            parent.dialog.resultsAdapter.notifyDataSetChanged();

            parent.dialog.resultsList.setVisibility(View.VISIBLE);
        } else {
            parent.dialog.resultsText.setText(parent.dialog.formatter
                    .getString(R.string.fixed_location_search_by_keyword_dlg_search_error, message));
        }
    }
}
