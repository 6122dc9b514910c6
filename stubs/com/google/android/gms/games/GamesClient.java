// A stand-in for Play Games' GamesClient, written from its callers: keeps the view for pop-ups and shows none.
package com.google.android.gms.games;

import android.view.View;

public class GamesClient {
    private View viewForPopups;

    GamesClient() {
    }

    public void setViewForPopups(View view) {
        viewForPopups = view;
    }
}
