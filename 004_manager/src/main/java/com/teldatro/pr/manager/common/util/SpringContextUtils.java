/*
 * Lets code outside Spring's wiring look up beans: the container calls setApplicationContext on
 * this component at startup, and the context it stores in a static field is then read by getBean.
 */
package com.teldatro.pr.manager.common.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * 从 Spring 容器取 bean
 */
@Component
public class SpringContextUtils implements ApplicationContextAware {

    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) throws BeansException {
        applicationContext = context;
    }

    public static <T> T getBean(Class<T> clazz) {
        // Works only after the container has set the context; before that the static field is null
        // and this throws.
        return applicationContext.getBean(clazz);
    }
}
