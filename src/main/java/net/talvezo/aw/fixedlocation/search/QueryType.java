/*
 * Kind of geocoding lookup a SearchRequest carries: by place name or by coordinates.
 */
package net.talvezo.aw.fixedlocation.search;

enum QueryType {
    KEYWORD,
    LAT_LNG
}
