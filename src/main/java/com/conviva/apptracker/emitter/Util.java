package com.conviva.apptracker.emitter;

import com.conviva.apptracker.event.AbstractPrimitive;
import com.conviva.apptracker.event.AbstractSelfDescribing;
import com.conviva.apptracker.event.Event;
import com.conviva.apptracker.internal.tracker.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Utils class for processing events in emitter.
 */
public class Util {

    public static final String URGENT_EVENT_REQUIRED_APPLICATION_ERROR = "ae";
    public static final String URGENT_EVENT_REQUIRED_APPLICATION_BACKGROUND = "abg";
    //if name of the event type is re, we refer this event as "raw event"
    public static final String URGENT_EVENT_RAW_EVENT = "re";

    // Integer definitions
    @Retention(RetentionPolicy.SOURCE)
    public
    @interface EventsFlushLevel {
    }

    /**
     * Flush case 1: If buffer size exceeds limit
     */
    public static final int FLUSH_ONLY_WHEN_EXCEED_LIMIT = 0;
    /**
     * Flush case 2: try to flush all events if not for the first time
     */
    public static final int FLUSH_ONCE = 1;
    /**
     * Flush case 3: keep attempting to flush until all events are flushed
     */
    public static final int FLUSH_ALL = 2;

    public static final boolean BATCHING_ENABLED_DEFAULT = true;

    public static final int BATCHING_INTERVAL_DEFAULT = 5;

    // Using some randomness to avoid exactly same timer from different connected devices
    public static final int BATCHING_TIMER_JITTER_RANGE = 6;

    public static final long BYTE_LIMIT_POST_BATCHING_ENABLED = 250000; // 250KB request threshold when batching is enabled
    public static final long BYTE_LIMIT_POST_BATCHING_DISABLED = 40000; // 40KB request threshold when batching is disabled

    /**
     * Returns a new mutable set on each call. "re" is left out because raw events are matched by
     * their payload "name" instead.
     */
    public static Set<String> getRequiredUrgentEvents()
    {
        Set<String> urgentEvents = new HashSet<>();
        urgentEvents.add(URGENT_EVENT_REQUIRED_APPLICATION_ERROR);
        urgentEvents.add(URGENT_EVENT_REQUIRED_APPLICATION_BACKGROUND);
        return urgentEvents;
    }

    //Check event entity is 'urgent' and needs to be processed with higher priority
    public static boolean isUrgentEvent(final Event event, final Set<String> urgentEvents)
    {
        // Events that are neither primitive nor self-describing, including null, keep a null name
        // and are never urgent.
        String eventName = null;
        if (event instanceof AbstractPrimitive)
        {
            eventName = ((AbstractPrimitive)event).getName();
        }else if( event instanceof AbstractSelfDescribing)
        {
            eventName = ((AbstractSelfDescribing)event).getSchema();
        }

        // Uses the second "/" segment. For example, "cv/re/1-0-1" gives "re", and
        // "iglu:com.conviva/di/jsonschema/1-0-5" gives "di".
        final String schema = getEventSchema(eventName);
        if( schema == null)
        {
            return false;
        }
        // For raw events, the urgency key is the payload's "name" value. A missing or non-String
        // name means the event is not urgent.
        if (schema.equals(URGENT_EVENT_RAW_EVENT)) {
            final Map<String, Object> payload = event.getDataPayload();
            final Object name = payload.get("name");
            if(name instanceof String)
            {
                return urgentEvents.contains((String)name);
            }
        } else {
            // Other schemas are urgent when the segment itself, such as "ae", is in the set.
            return urgentEvents.contains(schema);
        }
        return false;
    }

    private static String getEventSchema(String schema) {
        if (schema != null && !schema.isEmpty()) {
            try {
                String[] schemaArr = schema.split("/");
                // Fewer than three segments, for example a name with no slash, gives null, which
                // means not urgent.
                if (schemaArr.length > 2) {
                    return schemaArr[1];
                }
            }catch (Exception e) {
                Logger.e("Emitter Util", " Fail to parse schema: "+e.getLocalizedMessage());
            }
        }
        return null;
    }
}
