/*
 * Routes export task events through one shared SubmissionPublisher, created once at class load;
 * subscribers registered here receive each published event asynchronously.
 */
package com.teldatro.pr.manager.export.event;

import java.util.concurrent.Flow;
import java.util.concurrent.SubmissionPublisher;

public class ExportTaskEventContext {
    private static SubmissionPublisher<ExportTaskEvent> publisher;

    static {
        publisher = new SubmissionPublisher<>();
    }


    private ExportTaskEventContext() {

    }


    public static void subscribe(Flow.Subscriber<ExportTaskEvent> subscriber) {
        publisher.subscribe(subscriber);
    }


    public static void publish(ExportTaskEvent event) {
        // submit blocks while a subscriber's buffer is full.
        publisher.submit(event);
    }

}
