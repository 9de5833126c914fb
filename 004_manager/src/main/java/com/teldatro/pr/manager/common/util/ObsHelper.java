/*
 * Posts a file as a multipart form to the storage service at the configured base URL and returns
 * the stored file's URL read from the JSON reply. A rejected response logs the body and returns
 * null instead of throwing.
 */
package com.teldatro.pr.manager.common.util;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;
import cn.hutool.http.HttpStatus;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ObsHelper {

   private final static Logger log = LoggerFactory.getLogger(ObsHelper.class);

   /**
    * Must be present in configuration; the upload path is appended to it.
    */
   @Value("${teldatro.obs.url}")
   private String obsUrl;

   public String uploadFile(File file) {
      HttpResponse response = HttpRequest.post(obsUrl + "/api/dc/storage/standard/upload")
              .header("Content-Type", "multipart/form-data")
              // 业务码
              .form("businessCode", "teldatro-passenger-flow")
              // 文件
              .form("file", file)
              .execute();
      // Success needs three checks in order: HTTP 200, a JSON code of exactly 0, then a non-blank
      // data.ossUrl.
      if (response.getStatus() != HttpStatus.HTTP_OK) {
         log.error("picUpload error,{}", response.body());
         return null;
      }
      String body = response.body();
      log.info("picUpload res,{}", body);
      JSONObject jsonObject = JSON.parseObject(body);
      Integer code = jsonObject.getInteger("code");
      if (code == null || code != 0) {
         log.error("picUpload error,{}", body);
         return null;
      }
      // A missing data object or a missing ossUrl both end as null here, which the blank check
      // below rejects.
      String ossUrl = Optional.ofNullable(jsonObject.getJSONObject("data"))
              .map(n -> n.getString("ossUrl"))
              .orElse(null);
      if (StringUtils.isBlank(ossUrl)) {
         log.error("ossUrl is blank,{}", body);
         return null;
      }
      return ossUrl;
   }

}
