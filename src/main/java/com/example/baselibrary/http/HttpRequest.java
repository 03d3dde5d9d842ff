/*
 * Carries per-method request settings kept at runtime for reflective lookup; every element except
 * openLoading, which defaults to true, must be given where it is applied.
 */
package com.example.baselibrary.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * IHttpService 方法的请求描述：参数名、结果类型、回调方法名、地址、是否显示加载框
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface HttpRequest {
    String[] arguments();

    Class<?> resultClass();

    String refreshMethod();

    String baseURL();

    boolean openLoading() default true;
}
