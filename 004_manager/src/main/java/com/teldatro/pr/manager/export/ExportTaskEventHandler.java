/*
 * Consumes export task events one at a time as a Flow subscriber registered at startup. It
 * requests a single event on subscription and another only after each event is handled, so tasks
 * run in sequence. A waiting task is first marked scheduled and saved. In the same call its Excel
 * file is then generated and the task is saved again.
 */
package com.teldatro.pr.manager.export;

import com.teldatro.pr.manager.export.event.ExportTaskEvent;
import com.teldatro.pr.manager.export.event.ExportTaskEventContext;
import com.teldatro.pr.manager.support.basic.rpc.ExportTaskProvider;

import jakarta.annotation.PostConstruct;
import jakarta.annotation.Resource;

import java.util.concurrent.Flow;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 导出任务处理器
 * 消费[导出任务事件]
 */
@Component
public class ExportTaskEventHandler implements Flow.Subscriber<ExportTaskEvent> {

    private static final Logger log = LoggerFactory.getLogger(ExportTaskEventHandler.class);

    /**
     * Kept from onSubscribe so onNext can request the next event.
     */
    private Flow.Subscription subscription;

    @Resource
    private ExportTaskProvider exportTaskProvider;
    @Resource
    private ExportExcelService exportExcelService;

    @PostConstruct
    public void init() {
        // 订阅任务
        ExportTaskEventContext.subscribe(this);
    }

    @Override
    public void onSubscribe(Flow.Subscription subscription) {
        this.subscription = subscription;
        // 初始化首批请求
        request(subscription);
    }

    private void request(Flow.Subscription subscription) {
        log.info("请求下一个导出任务开始");
        subscription.request(1);
        log.info("请求下一个导出任务结束");
    }

    @Override
    public void onNext(ExportTaskEvent event) {
        // 处理消息
        log.info("接收到导出任务:{}", event);
        ExportTask exportTask = event.getExportTask();

        try {
            // 等候中的任务转为预定状态
            if (exportTask.isWaiting()) {
                exportTask.setScheduled();
                exportTaskProvider.save(exportTask);
            }

            // 预定状态的任务进行导出操作
            if (exportTask.isScheduled()) {
                // The task is saved after generation so whatever state the service leaves on it is
                // persisted.
                exportExcelService.generateExcel4ExportTask(exportTask);
                exportTaskProvider.save(exportTask);
            }
        } catch (Exception e) {
            // 异常不可抛出, 否则订阅被取消, 后续任务不再处理
            log.error("处理导出任务异常:{}", event, e);
        }

        // 处理完成后再请求下一批
        request(subscription);
    }

    @Override
    public void onError(Throwable throwable) {
        // Errors and completion are only logged and no new subscription is made, so after either
        // no further tasks arrive.
        log.error("导出任务异常", throwable);
    }

    @Override
    public void onComplete() {
        log.info("导出任务完成");
    }
}
