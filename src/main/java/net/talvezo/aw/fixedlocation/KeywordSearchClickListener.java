/*
 * Opens a keyword-mode SearchDialog when the keyword search button is clicked, reusing the
 * fixed-location dialog's context and handler. The chosen result returns through
 * KeywordSearchCallback.
 */
package net.talvezo.aw.fixedlocation;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import net.talvezo.aw.fixedlocation.search.SearchDialog;
import net.talvezo.aw.fixedlocation.search.SearchMode;

class KeywordSearchClickListener implements View.OnClickListener {
    final FixedLocationDialog dialog;
    final Context context;
    final Handler handler;
    
    KeywordSearchClickListener(FixedLocationDialog dg, Context ctx, Handler hdl) {
        this.dialog = dg;
        this.context = ctx;
        this.handler = hdl;
    }
    
    @Override
    public void onClick(View v) {
        // A new SearchDialog is built on every click, so each one starts with an empty result
        // list.
        SearchDialog dialog = new SearchDialog(context, handler, SearchMode.SEARCH_BY_KEYWORD);
        dialog.setListener(new KeywordSearchCallback(KeywordSearchClickListener.this));
        dialog.show();
    }
    
}
