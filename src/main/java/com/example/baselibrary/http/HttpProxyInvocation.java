/*
 * Turns calls on an annotated proxy interface into Volley POST requests. invoke reads the
 * HttpRequest annotation of the called method and treats the first argument as the callback owner
 * and the rest as values for the annotated names. It builds an HttpResponseHandler for that owner
 * and passes the URL, parameters and handler to httpPost. Depending on the base URL, the values go
 * out as plain fields or as a JSON string with an MD5 token. Results come back only through the
 * handler; invoke itself always returns a new Object.
 */
package com.example.baselibrary.http;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.base.BaseApplication;
import com.example.baselibrary.base.BaseFragment;
import com.example.baselibrary.util.DialogUtils;
import com.example.baselibrary.util.MD5Util;
import com.example.baselibrary.util.NetUtil;
import com.example.baselibrary.util.ReflectUtils;
import com.example.baselibrary.util.ToastUtils;
import com.example.baselibrary.util.WshLogUtils;
import com.google.gson.Gson;
import com.lantario.minemapsdk.LantarioAccountManager;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Http请求代理类
 *
 */
public class HttpProxyInvocation implements InvocationHandler {
    private RequestQueue mVolleyQueue;

    @Override
    public Object invoke(Object proxy, final Method method, Object[] httpParam) throws Throwable {

        // With no network the call stops here: a toast is shown, and no handler, dialog or request
        // is created, so the owner gets neither a result nor an error callback.
        if (NetUtil.getNetworkState(LantarioAccountManager.getApplicationContext()) == NetUtil.NETWORK_NONE) {
            // 显示Toast提示
            ToastUtils.custom("请打开网络连接");
            return new Object();
        }

        // 获取方法中的注解
        String[] arguments = method.getAnnotation(HttpRequest.class).arguments();
        // The request URL is baseURL followed by the interface method's name. On a successful
        // reply the handler calls the method named by refreshMethod on httpParam[0].
        Class<?> resultClass = method.getAnnotation(HttpRequest.class).resultClass();
        String refreshMethod = method.getAnnotation(HttpRequest.class).refreshMethod();
        String baseURL = method.getAnnotation(HttpRequest.class).baseURL();
        boolean openLoading = method.getAnnotation(HttpRequest.class).openLoading();
        //构造Http回调
        HttpResponseHandler responseHandler = ReflectUtils.constructHttpResponse(httpParam[0],resultClass,refreshMethod);
        // 执行http请求
        httpPost(openLoading,baseURL +method.getName(),httpParam,responseHandler,createRequestParams(baseURL,arguments, httpParam,refreshMethod),refreshMethod);

        // The parameter map is built again here only for the log. For URLs without GYAppServerNew
        // the log shows jsonStr and token, not the raw fields.
        WshLogUtils.i("grage",baseURL +method.getName()+"?"+printLog(createRequestParams(baseURL,arguments, httpParam,refreshMethod)));
        WshLogUtils.i("grage","请求结果执行方法=="+refreshMethod);
        return new Object();
    }

    /**
     * 构造请求参数
     *
     * @param url 请求地址，包含GYAppServerNew时直接返回原始参数
     * @param arguments 通过注解获取参数名称
     * @param httpParam 首个元素为回调对象，其后为http请求参数
     * @param refreshMethod 请求结果回调方法名
     * @return 请求参数
     */
    private Map<String, String> createRequestParams(String url,String[] arguments, Object[] httpParam, String refreshMethod) {
        // 请求参数
        Map<String, String> params = new HashMap<String, String>();
        // http传入数据参数
        Map<String, String> httpParams = new HashMap<String, String>();

        // 获取参数
        if(arguments.length != 0)
            for (int i = 0; i < arguments.length; i++) {
                // The index is shifted by one because httpParam[0] is the owner. For example,
                // arguments {"a","b"} with httpParam {owner, "x", 5} give {a=x, b=5}. A null value
                // throws here, and a repeated name keeps the last value.
                params.put(arguments[i], httpParam[i + 1].toString());
            }
        if(url.contains("GYAppServerNew")){
                    return params;
        }
        // HashMap order is unspecified, so key order in the JSON can vary. The token is hashed
        // over the same string that is sent, so the two always match.
        String jsonParams = new Gson().toJson(params);

        Log.i("params2json",jsonParams);
        // 格式化json数据
        httpParams.put("jsonStr", jsonParams);
        // jsonParams的MD5值作为token
        httpParams.put("token", MD5Util.MD5Encode(jsonParams));
        return httpParams;
    }


    /**
     * Joins entries as key=value separated by "&" and drops the trailing "&". {a=1, b=2} gives
     * a=1&b=2 in map order, and an empty map gives "".
     */
    private String printLog(Map<String, String> map) {
            StringBuilder sb = new StringBuilder();
            for (String s : map.keySet()){
                sb.append(s).append("=").append(map.get(s)).append("&");
            }
            if(sb.length()==0) return "";
            return sb.subSequence(0,sb.length()-1).toString();
    }

    public void httpPost(boolean openLoading,String url,Object[] httpParam, HttpResponseHandler responseHandler, Map<String, String> params, String refreshMethod) {
        Context context;
        // The owner must be a BaseActivity or a BaseFragment, otherwise the cast fails. For a
        // fragment the context is its activity, which is null if the fragment is detached.
        if(httpParam[0] instanceof BaseActivity){
            context = (Context)httpParam[0];
        }else{
            context = ((BaseFragment)httpParam[0]).getActivity();
        }

        // The loading dialog is keyed by refreshMethod and shown only when the annotation asks for
        // it and the owner's class is running. The response handler dismisses it with the same
        // key.
        if(openLoading){
            if(BaseApplication.isRunning(httpParam[0].getClass()))
            DialogUtils.showLoading(context,refreshMethod);
        }
        //获取请求队列
        mVolleyQueue = BaseApplication.getInstance().getRequestQueue();
        // This is a second connectivity check. If it fails, the dialog just shown is dismissed and
        // nothing is queued. When it passes, responseHandler serves as both the success and the
        // error listener, with a 25000 ms timeout and zero retries.
        if(NetUtil.isHasNet(BaseApplication.getInstance())){
            JsonObjectPostRequest jsonObjectRequest = new JsonObjectPostRequest(url, responseHandler, responseHandler, params);
            //超时25秒，不重试
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    25000,
                    0,
                    1.0F));
            mVolleyQueue.add(jsonObjectRequest);
        }else {
            if(BaseApplication.isRunning(httpParam[0].getClass()))
            DialogUtils.dismissLoading(refreshMethod);
        }

    }


}
