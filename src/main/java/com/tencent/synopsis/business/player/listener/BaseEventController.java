/*
 * Keeps an ordered list of handlers and offers each published event to them in registration order
 * until one returns true.
 */
package com.tencent.synopsis.business.player.listener;

import com.tencent.qqlivebroadcast.log.Logger;

import java.util.LinkedList;
import java.util.List;

public class BaseEventController implements EventPublisher {
    protected final List<EventHandler> handlers = new LinkedList<>();

    public void register(EventHandler... handlers) {
        for (EventHandler handler : handlers) {
            this.handlers.add(handler);
            // Each new handler is sent an id 0 event at once, before the next handler in the same
            // call is added.
            handler.handleEvent(Event.create("BaseEventController", 0));
        }
    }

    /**
     * Handlers in this list stay registered but are skipped during publishing.
     */
    protected final List<EventHandler> blockedHandlers = new LinkedList<>();

    public void clear() {
        // Only the handler list is cleared; blocked entries remain.
        handlers.clear();
    }

    @Override
    public boolean publishEvent(Event event) {
        if (event != null) {
            Logger.verbose("BaseEventController", "publishEvent!" + event.toString());
            for (EventHandler handler : handlers) {
                if (blockedHandlers.contains(handler)) {
                    continue;
                }
                // A true result consumes the event, so no later handler sees it. A null event
                // returns false without logging.
                if (handler.handleEvent(event)) {
                    return true;
                }
            }
        }

        return false;
    }
}
