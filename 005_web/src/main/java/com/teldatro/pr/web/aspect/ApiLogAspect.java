/*
 * Logs the arguments and return value of every controller method matched by the pointcut, turning
 * each value into JSON with fastjson. Uploaded files are logged as name and size instead of their
 * contents. Any serialization failure gives an empty string, so logging never stops the call.
 */
package com.teldatro.pr.web.aspect;

import com.alibaba.fastjson.JSON;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

@Component
@Aspect
public class ApiLogAspect {

    private static final Logger log = LoggerFactory.getLogger(ApiLogAspect.class);

    /**
     * Matches every method of any class under com.teldatro whose name ends in Controller.
     */
    @Pointcut("execution(* com.teldatro..*Controller.*(..))")
    public void joinPoint(){}

    @Around("joinPoint()")
    public Object around(ProceedingJoinPoint pjp) throws Throwable {
        {
            String in = Arrays.stream(pjp.getArgs()).map(this::toJsonString).collect(Collectors.joining(";"));
            // Argument text shorter than 50000 characters is logged whole. Anything longer is cut
            // to its first 500 characters, so a 60000-character payload logs 500.
            if(in.length() < 50000){
                log.info("request args:  {}", in);
            }else{
                log.info("request args:  {}", in.substring(0, 500));
            }
        }
        // If the controller throws, the exception propagates and no response line is written.
        Object res = pjp.proceed();
        log.info("response: {}", toJsonString(res));
        return res;
    }

    private String toJsonString(Object obj){
        try{
            if(obj instanceof MultipartFile file){
                return "MultipartFile name=" + file.getName() + " size=" + file.getSize();
            }
            if(obj instanceof MultipartFile[] files){
                return Arrays.stream(files).map(file -> "(MultipartFile name=" + file.getName() + " size=" + file.getSize() + ")")
                        .collect(Collectors.joining(""));
            }
            return JSON.toJSONString(obj, false);
        }catch (Exception e){
            // Returning empty here means a value fastjson cannot serialize does not fail the
            // request.
            return "";
        }
    }

}
