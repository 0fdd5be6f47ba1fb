/*
 * Opens ContentActivity when the banner image is clicked, passing along the banner at bannerIndex
 * in the AppView's bannerList. The "data" extra holds either the entry's nested "data" object or
 * the whole entry, depending on the entry's "btype". The "state" extra repeats that btype, and
 * "sty" is always 2. A JSON failure is caught and printed, and then no activity starts.
 */
package com.pm.window.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pm.window.main.ContentActivity;

final class AppClickListener implements View.OnClickListener {
    private AppView view;

    AppClickListener(AppView viewin) {
        this.view = viewin;
    }

    @Override
    public final void onClick(View v) {
        // Clicks from any other view, or clicks before bannerList is loaded, are ignored.
        if (v == this.view.bannerView && this.view.bannerList != null) {
            Intent intent = new Intent(this.view.context, ContentActivity.class);

            Bundle b = new Bundle();
            try {
                // A btype of 1 sends only the nested "data" object; any other btype sends the
                // whole entry.
                if (this.view.bannerList.getJSONObject(this.view.bannerIndex)
                        .getInt("btype") == 1) {

                    b.putString(
                            "data",
                            this.view.bannerList.getJSONObject(
                                    this.view.bannerIndex)
                                    .getJSONObject("data").toString());

                } else {
                    b.putString("data",
                            this.view.bannerList
                                    .getJSONObject(this.view.bannerIndex)
                                    .toString());
                }
                b.putInt("sty", 2);
                b.putInt("state",
                        this.view.bannerList.getJSONObject(this.view.bannerIndex).getInt("btype"));
                intent.putExtras(b);
                this.view.context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
