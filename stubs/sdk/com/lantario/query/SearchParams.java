package com.lantario.query;

/** Stand-in for the map SDK's search parameters (map service, not served). */
public class SearchParams {
    /** Results per page. */
    public int pageRows = 10;
    /** Page, from 1. */
    public int pageNumber = 1;
    public int source;
    public int inRadius;
    public int seq;
}
