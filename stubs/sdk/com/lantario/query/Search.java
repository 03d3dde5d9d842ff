package com.lantario.query;

import android.os.Handler;
import android.os.Looper;

import com.lantario.query.bean.SearchItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's keyword search (map service, not served): answers from the place
 * list in {@link Places}. A query reports state 0 at once, then on the main thread state 1 with
 * the page of matching places, or error 6 when nothing matches.
 */
public class Search {
    public static final int ERROR_NO_RESULT = 6;
    private static Search instance;
    private SearchParams params = new SearchParams();
    private Listener listener;
    private List<SearchItem> results = new ArrayList<>();

    private Search() {
    }

    public static synchronized Search getInstance() {
        if (instance == null) {
            instance = new Search();
        }
        return instance;
    }

    public void init(SearchParams params) {
        this.params = params;
    }

    public void setSearchListener(Listener listener) {
        this.listener = listener;
    }

    public void queryByKeyword(String keyword, String adcode) {
        final Listener to = listener;
        List<Places.Place> found = Places.find(keyword, adcode);
        final List<SearchItem> page = new ArrayList<>();
        int from = Math.max(0, (params.pageNumber - 1) * params.pageRows);
        for (int i = from; i < found.size() && page.size() < params.pageRows; i++) {
            Places.Place p = found.get(i);
            page.add(new SearchItem(p.id, p.name, p.address, p.adcode, p.lon, p.lat));
        }
        if (to != null) {
            to.onSearch(0);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                results = page;
                if (to == null) {
                    return;
                }
                if (page.isEmpty()) {
                    to.onError(ERROR_NO_RESULT);
                } else {
                    to.onSearch(1);
                }
            }
        });
    }

    public List<SearchItem> getResultItems() {
        return results;
    }

    /** Drops the listener and the results. */
    public void cleanup() {
        listener = null;
        results = new ArrayList<>();
    }

    public interface Listener {
        /** 0: the query started; 1: its results are ready. */
        void onSearch(int state);

        void onError(int errorCode);
    }
}
