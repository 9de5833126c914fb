/*
 * Wraps one ExportTask as the payload that ExportTaskEventContext publishes to subscribers.
 */
package com.teldatro.pr.manager.export.event;

import com.teldatro.pr.manager.export.ExportTask;
import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ExportTaskEvent {
    private ExportTask exportTask;
}
