/*
 * Runs report exports as tasks: createExportTask names, stores and publishes a task, and
 * generateExcel4ExportTask later produces its file. At startup every public method marked
 * @ExcelProvider is registered under each task type it lists. Generation then invokes the
 * registered method for the task's type on the Spring-managed instance of this class. Each
 * provider method restores the task's Context into the thread-local, parses the JSON params into
 * its query type and returns data. Generation writes that data to a temporary file, uploads it and
 * marks the task done or failed; retryExportTask republishes a stored task for another run.
 */
package com.teldatro.pr.service.impl;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.RandomUtil;

import com.alibaba.fastjson.JSON;
import com.teldatro.pr.api.query.BasicQuery;
import com.teldatro.pr.manager.common.Context;
import com.teldatro.pr.manager.common.util.LocalDateTimeUtils;
import com.teldatro.pr.manager.common.util.ObsHelper;
import com.teldatro.pr.manager.common.util.SpringContextUtils;
import com.teldatro.pr.manager.export.ExcelProvider;
import com.teldatro.pr.manager.export.ExcelUtils;
import com.teldatro.pr.manager.export.ExportExcelService;
import com.teldatro.pr.manager.export.ExportTask;
import com.teldatro.pr.manager.export.ExportTaskContext;
import com.teldatro.pr.manager.export.ExportTaskConverter;
import com.teldatro.pr.manager.export.ExportTaskTypeEnum;
import com.teldatro.pr.manager.export.dataobj.DynamicExportDataBo;
import com.teldatro.pr.manager.export.dataobj.MoreSheetExportDataBo;
import com.teldatro.pr.manager.export.event.ExportTaskEvent;
import com.teldatro.pr.manager.export.event.ExportTaskEventContext;
import com.teldatro.pr.manager.support.basic.dto.ExportTaskDTO;
import com.teldatro.pr.manager.support.basic.rpc.ExportTaskProvider;
import com.teldatro.pr.query.CustomerGroupExportQuery;
import com.teldatro.pr.service.CustomerGroupService;
import com.teldatro.pr.service.OperationsAnalysisService;

import jakarta.annotation.PostConstruct;
import jakarta.annotation.Resource;

import java.io.File;
import java.lang.reflect.Method;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.MessageSource;
import org.springframework.stereotype.Service;

@Service("exportExcelService")
@SuppressWarnings("unchecked")
public class ExportExcelServiceImpl implements ExportExcelService {

    private static final Logger log = LoggerFactory.getLogger(ExportExcelServiceImpl.class);

    @Resource
    private ObsHelper obsHelper;

    @Resource
    private OperationsAnalysisService operationsAnalysisService;

    @Resource
    private MessageSource messageSource;

    @Resource
    private ExportTaskProvider exportTaskProvider;
    
    @Resource
    private CustomerGroupService customerGroupService;

    /**
     * 导出任务类型映射方法
     */
    private final Map<ExportTaskTypeEnum, Method> exportTaskTypeMethodMap = new HashMap<>();

    @PostConstruct
    public void afterPropertiesSet() throws Exception {
        Method[] methods = this.getClass().getMethods();
        for (Method method : methods) {
            ExcelProvider annotation = method.getAnnotation(ExcelProvider.class);
            if (annotation != null) {
                for (ExportTaskTypeEnum value : annotation.value()) {
                    exportTaskTypeMethodMap.put(value, method);
                }
            }
        }
    }

    public void generateExcel4ExportTask(ExportTask exportTask) {
        String tempPath = "";
        File file = null;
        try {
            Method method = exportTaskTypeMethodMap.get(exportTask.getTaskType());
            // The method is invoked on the bean taken from the Spring context rather than on this,
            // so the call passes through whatever the container wraps around the bean.
            ExportExcelServiceImpl target = SpringContextUtils.getBean(this.getClass());

            ExportTaskContext context = exportTask.getContext();
            // A missing mapping leaves method null. The resulting NullPointerException falls to
            // the catch below and fails the task, as does any exception from the provider, which
            // arrives wrapped in InvocationTargetException.
            Object obj = method.invoke(target, context);
            // Lists, DynamicExportDataBo and MoreSheetExportDataBo are written to a fresh temp
            // file using the task context's locale, while a returned File is uploaded as is. Any
            // other result, including null, leaves the task neither done nor failed.
            if (obj instanceof List) {
                List list = (List) obj;
                tempPath = getTempPath(exportTask);
                ExcelUtils.write(tempPath, list, context.getContext().getLocale());
                String url = obsHelper.uploadFile(new File(tempPath));
                exportTask.done(url);
            }
            if (obj instanceof File) {
                file = (File) obj;
                String url = obsHelper.uploadFile(file);
                exportTask.done(url);
            }
            if (obj instanceof DynamicExportDataBo) {
                DynamicExportDataBo dynamicExportDataBo = (DynamicExportDataBo) obj;
                tempPath = getTempPath(exportTask);
                ExcelUtils.write(tempPath, dynamicExportDataBo, context.getContext().getLocale());
                String url = obsHelper.uploadFile(new File(tempPath));
                exportTask.done(url);
            }
            if (obj instanceof MoreSheetExportDataBo) {
                MoreSheetExportDataBo data = (MoreSheetExportDataBo) obj;
                tempPath = getTempPath(exportTask);
                ExcelUtils.write(tempPath, data, context.getContext().getLocale());
                String url = obsHelper.uploadFile(new File(tempPath));
                exportTask.done(url);
            }
        } catch (Throwable e) {
            exportTask.fail();
            log.error("生成excel错误", e);
        } finally {
            // Temp files and returned files are deleted on success and failure alike, after any
            // upload has finished.
            if (StringUtils.isNotBlank(tempPath)) {
                FileUtil.del(tempPath);
            }
            if (file != null) {
                FileUtil.del(file);
            }
        }
    }

    private String getTempPath(ExportTask exportTask) {
        log.info("生成excel {}", exportTask.getId());
        // The name is 32 random characters plus the task type's file type, placed under /extend/,
        // which makes a clash between concurrent tasks unlikely.
        String randomName = RandomUtil.randomString(32) + "." + exportTask.getTaskType().getFileType();
        String tempPath = "/extend/" + randomName;
        log.info("生成本地excel{}", tempPath);
        return tempPath;
    }

    @ExcelProvider(ExportTaskTypeEnum.PRIMARY_PORT_TRAFFIC_DETAIL)
    public MoreSheetExportDataBo exportPrimaryPortTrafficDetail(ExportTaskContext context) {
        // Must run before the service call, which reads the user and locale from the thread-local
        // Context.
        Context.CONTEXT.set(context.getContext());
        BasicQuery query = JSON.parseObject(context.getParams(), BasicQuery.class);
        return operationsAnalysisService.exportPrimaryPortTrafficDetail(query);
    }

    public ExportTaskDTO createExportTask(ExportTaskContext context, Context localContext, ExportTaskTypeEnum exportTaskType) {
        // The name is the localized task-type name, then the current time from Context.now()
        // formatted in parentheses, then "." and the file type's enum name.
        String fileName = messageSource.getMessage(exportTaskType.getI18nNameKey(), null, localContext.getLocale()) + "(" + LocalDateTimeUtils.formatDateTime(Context.now()) + ")." + exportTaskType.getFileType().name();

        ExportTask exportTask = new ExportTask();
        exportTask.setTaskType(exportTaskType);
        exportTask.setName(fileName);
        exportTask.setCreateTime(LocalDateTime.now());
        exportTask.setContext(context);
        // A new task is saved only while still waiting, after moving to scheduled. The event is
        // published only if the task has an id after that step, and the returned DTO is reread
        // from the provider by that id.
        if (exportTask.isWaiting()) {
            exportTask.setScheduled();
            exportTaskProvider.save(exportTask);
        }
        if (exportTask.getId() != null) {
            ExportTaskEventContext.publish(new ExportTaskEvent(exportTask));
        }
        return exportTaskProvider.getById(exportTask.getId());
    }


    public void retryExportTask(Integer taskId) {
        ExportTaskDTO dto = exportTaskProvider.getById(taskId);
        if (dto == null) {
            return;
        }
        ExportTask exportTask = ExportTaskConverter.dto2Domain(dto);
        // Resetting to waiting before publishing lets the event run the task again; the status
        // change is not saved here.
        exportTask.setWaiting();
        ExportTaskEventContext.publish(new ExportTaskEvent(exportTask));
    }

    @ExcelProvider(ExportTaskTypeEnum.CUSTOMER_GROUP_DISTRIBUTION)
    public DynamicExportDataBo exportFlowGroupDistribution(ExportTaskContext context) {
        Context.CONTEXT.set(context.getContext());
        CustomerGroupExportQuery query = JSON.parseObject(context.getParams(), CustomerGroupExportQuery.class);
        return customerGroupService.exportFlowGroupDistribution(query);
    }

}
