/*
 * Loads up to 20 public rooms on a background thread, either replacing the list (refresh) or
 * appending to it, then mirrors the whole list into HallStore. The activity's loading flag is read
 * and set under the activity's lock, so only one load runs at a time. A call that finds the flag
 * set returns at once with no messages and leaves the flag to the running load.
 */
package com.velvivex.activity;

import java.util.ArrayList;

import com.velvivex.api.RoomApi;
import com.velvivex.db.HallStore;
import com.velvivex.model.BookSummary;

class RoomPublicLoadTask implements Runnable {
    final RoomPublicActivity activity;
    private boolean refresh;

    public RoomPublicLoadTask(RoomPublicActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        try {
            boolean busy;
            synchronized (activity) {
                busy = activity.loading;
                activity.loading = true;
            }
            if (!busy) {
                if (activity.rooms == null) {
                    activity.rooms = new ArrayList<BookSummary>();
                }

                if (refresh) {
                    RoomApi roomApi = new RoomApi();
                    // Refresh asks from offset 0 and drops the rows already held.
                    activity.rooms = roomApi.getRoomList(refresh? 0 : (activity.rooms==null ? 0 : activity.rooms.size()), 20);
                } else {
                    RoomApi roomApi = new RoomApi();
                    // Append asks from the current size, so with 40 rooms it requests offset 40
                    // and count 20. The combined list is then assigned as a new object.
                    ArrayList<BookSummary> more = new ArrayList<BookSummary>(activity.rooms);
                    more.addAll(roomApi.getRoomList(refresh? 0 : (activity.rooms==null ? 0 : activity.rooms.size()), 20));
                    activity.rooms = more;
                }
                activity.handler.sendEmptyMessage(1000);

                // flush to database
                if (activity.rooms != null && !activity.rooms.isEmpty()) {
                    // Only a non-empty list clears and rewrites the store, so an empty result
                    // keeps the stored rows.
                    HallStore.getInstance(activity).clearRooms();
                    for (BookSummary roomVo : activity.rooms) {
                        HallStore.getInstance(activity).insertRoom(roomVo);
                    }
                }
                activity.handler.sendEmptyMessage(1005);
                synchronized (activity) {
                    activity.loading = false;
                }
            }
        } catch (Exception e) {
            // Clearing the flag here stops a failed load from blocking later loads, and 1005 still
            // ends the refresh animation.
            synchronized (activity) {
                activity.loading = false;
            }
            activity.handler.sendEmptyMessage(1005);
            e.printStackTrace();
        }
    }
}
