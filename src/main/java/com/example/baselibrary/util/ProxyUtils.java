/*
 * Lazily creates one JDK dynamic proxy for IHttpService, so every call on the interface goes to
 * the proxy's HttpProxyInvocation handler; later calls reuse the cached proxy.
 */
package com.example.baselibrary.util;

import com.example.baselibrary.http.HttpProxyInvocation;
import com.example.baselibrary.http.IHttpService;

import java.lang.reflect.Proxy;

/**
 * IHttpService 的动态代理
 */
public class ProxyUtils {
    private static IHttpService httpProxy;

    public static IHttpService getHttpProxy() {
        if (httpProxy == null) {
            httpProxy = (IHttpService) Proxy.newProxyInstance(IHttpService.class.getClassLoader(),
                    new Class<?>[]{IHttpService.class}, new HttpProxyInvocation());
        }
        return httpProxy;
    }
}
