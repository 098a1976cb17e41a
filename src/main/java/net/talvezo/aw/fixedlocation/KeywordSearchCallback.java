/*
 * Receives the location picked in a keyword SearchDialog and passes it to the owning
 * FixedLocationDialog through selectLocation, which marks it pending.
 */
package net.talvezo.aw.fixedlocation;

class KeywordSearchCallback implements LocationSelectedListener {
    final KeywordSearchClickListener keywordClick;
    
    KeywordSearchCallback(KeywordSearchClickListener kw) {
        this.keywordClick = kw;
    }
    
    @Override
    public void onLocationSelected(FixedLocationInfo location) {
        keywordClick.dialog.selectLocation(location);
    }
}
