/*
 * Tests the export pipeline without a Spring context: the task type code lookup,
 * ExportTaskEventHandler acting as a Flow subscriber whose collaborators are mocks set by
 * reflection, and the I18nWriteHandler cell translation. handle records the status the task has at
 * each save, so the expected lists show the order of saves: a waiting task is saved as SCHEDULED
 * and then DONE, a scheduled one only as DONE, and a failed one never. A separate case uses a real
 * SubmissionPublisher to show that one failing save does not end the subscription.
 */
package com.teldatro.pr.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doThrow;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.timeout;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.alibaba.excel.metadata.data.WriteCellData;
import com.teldatro.pr.manager.export.ExportExcelService;
import com.teldatro.pr.manager.export.ExportTask;
import com.teldatro.pr.manager.export.ExportTaskEventHandler;
import com.teldatro.pr.manager.export.ExportTaskStatusEnum;
import com.teldatro.pr.manager.export.ExportTaskTypeEnum;
import com.teldatro.pr.manager.export.I18nWriteHandler;
import com.teldatro.pr.manager.export.event.ExportTaskEvent;
import com.teldatro.pr.manager.support.basic.rpc.ExportTaskProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Flow;
import java.util.concurrent.SubmissionPublisher;

import org.junit.jupiter.api.Test;
import org.springframework.context.support.StaticMessageSource;
import org.springframework.test.util.ReflectionTestUtils;

class ExportTest {

    @Test
    void anUnknownTaskTypeCodeThrows() {
        assertEquals(ExportTaskTypeEnum.CUSTOMER_GROUP_DISTRIBUTION, ExportTaskTypeEnum.valueOf(2));
        // Code 2 resolves to CUSTOMER_GROUP_DISTRIBUTION; the unknown code 9 throws with the i18n
        // key as its message, as the status enum does.
        assertEquals("i18n.export.type.not.found", assertThrows(RuntimeException.class, () -> ExportTaskTypeEnum.valueOf(9)).getMessage());
    }

    static ExportTaskEventHandler handler(ExportTaskProvider provider, ExportExcelService excelService) {
        ExportTaskEventHandler handler = new ExportTaskEventHandler();
        // The handler is made with new and its private fields set by name, so these strings must
        // match the handler's field names.
        ReflectionTestUtils.setField(handler, "exportTaskProvider", provider);
        ReflectionTestUtils.setField(handler, "exportExcelService", excelService);
        return handler;
    }

    /**
     * Handles one task and answers the statuses it was saved with.
     */
    static List<ExportTaskStatusEnum> handle(ExportTask task) {
        ExportTaskProvider provider = mock(ExportTaskProvider.class);
        ExportExcelService excelService = mock(ExportExcelService.class);
        Flow.Subscription subscription = mock(Flow.Subscription.class);
        List<ExportTaskStatusEnum> saved = new ArrayList<>();
        // Captures the status at the moment of each save, not the final one, because the same task
        // object changes between saves.
        doAnswer(call -> saved.add(task.getStatus())).when(provider).save(task);
        // Stands in for Excel generation by marking the task done, which is what moves it to DONE
        // before the last save.
        doAnswer(call -> {
            task.done("url");
            return null;
        }).when(excelService).generateExcel4ExportTask(task);
        ExportTaskEventHandler handler = handler(provider, excelService);

        handler.onSubscribe(subscription);
        handler.onNext(new ExportTaskEvent(task));

        // One request(1) is expected from onSubscribe and one after the event, so the handler
        // pulls items one at a time.
        verify(subscription, times(2)).request(1);
        // Generation is expected exactly when the task ended DONE, so the failed task must never
        // reach it.
        verify(excelService, times(task.getStatus() == ExportTaskStatusEnum.DONE ? 1 : 0)).generateExcel4ExportTask(any());
        return saved;
    }

    @Test
    void aWaitingTaskIsSavedScheduledThenGeneratedAndAScheduledOneGeneratedAtOnce() {
        // A new task starts WAITING, the default in ExportTask.
        assertEquals(List.of(ExportTaskStatusEnum.SCHEDULED, ExportTaskStatusEnum.DONE), handle(new ExportTask()));

        ExportTask scheduled = new ExportTask();
        scheduled.setScheduled();
        assertEquals(List.of(ExportTaskStatusEnum.DONE), handle(scheduled));

        ExportTask failed = new ExportTask();
        failed.fail();
        // A FAIL task is not saved at all, so the recorded list is empty.
        assertEquals(List.of(), handle(failed));
    }

    @Test
    void aTaskWhoseSaveThrowsDoesNotStopTheTasksAfterIt() {
        ExportTaskProvider provider = mock(ExportTaskProvider.class);
        ExportExcelService excelService = mock(ExportExcelService.class);
        ExportTask broken = new ExportTask();
        ExportTask next = new ExportTask();
        next.setScheduled();
        // Only the broken task's save throws; next is already scheduled and its save is an
        // unstubbed mock call.
        doThrow(new IllegalStateException("save failed")).when(provider).save(broken);

        // The publisher delivers items on another thread, hence the timeout below; the try block
        // closes it after verifying.
        try (SubmissionPublisher<ExportTaskEvent> publisher = new SubmissionPublisher<>()) {
            publisher.subscribe(handler(provider, excelService));
            publisher.submit(new ExportTaskEvent(broken));
            publisher.submit(new ExportTaskEvent(next));

            // Waits up to 5 seconds for next to be generated; a timeout here means the exception
            // from the first item stopped delivery.
            verify(excelService, timeout(5000)).generateExcel4ExportTask(next);
        }
    }

    @Test
    void onlyTextWithTheI18nPrefixIsTranslated() {
        StaticMessageSource messages = new StaticMessageSource();
        // Only "export.name" is registered, so "Name" for the prefixed text shows that the prefix
        // is removed before lookup.
        messages.addMessage("export.name", Locale.US, "Name");
        I18nWriteHandler handler = new I18nWriteHandler(Locale.US, messages);

        for (String text : List.of("i18n.export.name", "export.name")) {
            WriteCellData<String> cell = new WriteCellData<>(text);
            // Only the cell data is real; holders, cell and head are null, the row index 0 and
            // isHead false.
            handler.afterCellDataConverted(null, null, cell, null, null, 0, false);
            assertEquals(text.startsWith("i18n.") ? "Name" : "export.name", cell.getStringValue());
        }
    }
}
