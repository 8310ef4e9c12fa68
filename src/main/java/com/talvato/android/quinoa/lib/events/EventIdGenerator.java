package com.talvato.android.quinoa.lib.events;

import java.util.UUID;

/**
 * Makes the unique ids of recorded events.
 */
public class EventIdGenerator {

    public String generate() {
        return UUID.randomUUID().toString();
    }
}
