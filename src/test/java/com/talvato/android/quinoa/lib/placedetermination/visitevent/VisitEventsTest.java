package com.talvato.android.quinoa.lib.placedetermination.visitevent;

import static com.talvato.android.quinoa.lib.TestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class VisitEventsTest {

    @Test
    public void eventsAreKeptTwelveDaysThenRemoved() {
        VisitEventsManager manager = new VisitEventsManager(context());
        long now = System.currentTimeMillis();
        VisitEvent recent = new VisitEvent("e1", 1, now - 1000L, -18000L,
                new VisitDetails(40.5, -73.25, "20.0", "arrival", "1000", "0"));
        // This event is one second past DATA_KEEP_TIME_MILLIS.
        VisitEvent old = new VisitEvent("e2", 2, now - VisitEventsManager.DATA_KEEP_TIME_MILLIS - 1000L, 0L,
                new VisitDetails(41.0, -72.0, "5.0", "departure", "10", "20"));
        manager.addVisitEvent(recent);
        manager.addVisitEvent(old);

        // Listing skips the old event without removing it.
        assertEquals(Collections.singletonList(recent), manager.getVisitEventsWithin12Days());
        // The call returns how many events were removed. A second call finds none, and the recent
        // event survives.
        assertEquals(1, manager.removeVisitEventsOlderThan12Days());
        assertEquals(0, manager.removeVisitEventsOlderThan12Days());
        assertTrue(manager.getVisitEventsWithin12Days().contains(recent));
    }
}
