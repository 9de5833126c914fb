package com.teldatro.stubs;

import com.teldatro.organize.common.base.BaseResult;
import com.teldatro.organize.common.model.pojo.ExportTaskPojo;
import com.teldatro.organize.sdk.api.ExportTaskApi;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the organization service's export tasks: keeps them in memory.
 */
public class ExportTaskStub implements ExportTaskApi {

    private final Map<Integer, ExportTaskPojo> tasks = new ConcurrentHashMap<>();

    private final AtomicInteger lastId = new AtomicInteger();

    @Override
    public BaseResult<Integer> saveExportTask(ExportTaskPojo pojo) {
        // A task without id takes the next counter value; a resaved task keeps its first
        // createTime unless the caller sets one.
        if (pojo.getId() == null) {
            pojo.setId(lastId.incrementAndGet());
        }
        ExportTaskPojo saved = tasks.get(pojo.getId());
        if (pojo.getCreateTime() == null) {
            pojo.setCreateTime(saved == null ? new Date() : saved.getCreateTime());
        }
        pojo.setUpdateTime(new Date());
        tasks.put(pojo.getId(), pojo);
        return BaseResult.success(pojo.getId());
    }

    @Override
    public BaseResult<ExportTaskPojo> getTaskById(Integer id) {
        return BaseResult.success(id == null ? null : tasks.get(id));
    }
}
