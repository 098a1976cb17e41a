/*
 * Parameters for one lookup: keyword is used for KEYWORD, and latitude and longitude for LAT_LNG.
 */
package net.talvezo.aw.fixedlocation.search;

class SearchRequest {
    
    final SearchDialog dialog;
    
    public QueryType type;
    
    // keyword type
    String keyword;
    
    // latlng type
    double latitude, longitude;
    
    SearchRequest(SearchDialog dg) {
        this.dialog = dg;
    }
    
}
