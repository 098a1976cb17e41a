/*
 * Chooses which input section a SearchDialog shows and which title it uses.
 */
package net.talvezo.aw.fixedlocation.search;

public enum SearchMode {
    SEARCH_BY_KEYWORD,
    SEARCH_BY_LAT_LNG;
}
