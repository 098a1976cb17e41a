/*
 * Starts a keyword search from the search button using the current keyword text. handleRequest
 * ignores the request when that text is empty.
 */
package net.talvezo.aw.fixedlocation.search;

import android.view.View;

class SearchButtonListener implements View.OnClickListener {
    final SearchDialog dialog;
    
    SearchButtonListener(SearchDialog dg) {
        this.dialog = dg;
    }

    @Override
    public void onClick(View v) {

        String keyword = dialog.keywordInput.getText().toString();

        SearchRequest request = new SearchRequest(dialog);
        request.type = QueryType.KEYWORD;
        request.keyword = keyword;
        dialog.handleRequest(request);
    }
}
