/*
 * Starts a keyword search when the keyboard's search action is pressed in the keyword field,
 * building a KEYWORD SearchRequest from the field's current text.
 */
package net.talvezo.aw.fixedlocation.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class KeywordEditorActionListener implements TextView.OnEditorActionListener {
    final SearchDialog dialog;
    
    KeywordEditorActionListener(SearchDialog d) {
        this.dialog = d;
    }
    
    @Override
    public boolean onEditorAction(TextView v, int actionId,
            KeyEvent event) {
        boolean handled = false;
        
        // Only the search action is consumed. Any other action returns false, so the text view
        // applies its default handling.
        if(actionId == EditorInfo.IME_ACTION_SEARCH) {
            SearchRequest request = new SearchRequest(dialog);
            request.type = QueryType.KEYWORD;
            request.keyword = v.getText().toString();
            dialog.handleRequest(request);
            handled = true;
        }
        
        return handled;
    }
}
