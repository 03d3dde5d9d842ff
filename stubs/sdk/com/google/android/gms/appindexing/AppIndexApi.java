package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

/** Stand-in for Google App Indexing's API (needs Play services, not here): starts and ends viewing actions. */
public interface AppIndexApi {
    void start(GoogleApiClient client, Action action);

    void end(GoogleApiClient client, Action action);
}
