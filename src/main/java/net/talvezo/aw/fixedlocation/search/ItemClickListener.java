/*
 * Handles a tap on a search result by posting an ItemClickRunnable with the tapped position to the
 * dialog's handler.
 */
package net.talvezo.aw.fixedlocation.search;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final SearchDialog dialog;
    
    ItemClickListener(SearchDialog dg) {
        this.dialog = dg;
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        dialog.handler.post(new ItemClickRunnable(this, position));
    }
}
