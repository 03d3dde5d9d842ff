/*
 * Takes a Volley JSON reply and passes it back to the callback object by method name through
 * reflection. A reply with code 1 is parsed into resultCls and handed to refreshMethod. Any other
 * code, or any failure while reading the reply, goes to showErrorMessage, and transport errors go
 * to onFainal. On each path the loading dialog keyed by refreshMethod is dismissed first, but only
 * when the owner's class is running.
 */
package com.example.baselibrary.http;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.baselibrary.base.BaseApplication;
import com.example.baselibrary.util.DialogUtils;
import com.example.baselibrary.util.JsonUtils;
import com.example.baselibrary.util.ReflectUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求结果处理
 *
 */
public class HttpResponseHandler implements Response.Listener<JSONObject>,
        Response.ErrorListener {
    private RequestQueue mVolleyQueue;

    private static final int SUCCESS = 1;

    private static final String OPCODE = "code";
    private static final String INFO = "data";
    private static final String ERROR = "showErrorMessage";

    //回调上下文
    private Object context;
    //方法中请求参数中的Class
    private Class<?> resultCls;
    //成功后回调的方法
    private String refreshMethod;

    public HttpResponseHandler(Object context, Class<?> resultCls, String refreshMethod){
        this.context = context;
        this.resultCls = resultCls;
        this.refreshMethod = refreshMethod;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if(BaseApplication.isRunning(context.getClass()))
        DialogUtils.dismissLoading(refreshMethod);
        ReflectUtils.invokeMethod(context,"onFainal", error,refreshMethod, new Class[]{VolleyError.class,String.class});
    }

    @Override
    public void onResponse(JSONObject obj) {
        // showErrorMessage receives -5 when the reply has no readable integer code.
        int opcode = -5;
        try {
            if(BaseApplication.isRunning(context.getClass()))
            DialogUtils.dismissLoading(refreshMethod);
             opcode = obj.getInt(OPCODE);
            if (opcode == SUCCESS) {
                // 只有当成功时进行请求转换
                Object result = JsonUtils.parserJSONObject(obj, resultCls);
                // 回调结果处理方法
                ReflectUtils.invokeMethod(context,refreshMethod,result,resultCls);
            } else {
                // A non-success code is thrown so that it takes the same catch path as other
                // failures, with the reply's msg field as the message. If msg is missing, the
                // error still lands in the catch block with the real code.
                throw new JSONException(obj.getString("msg"));
            }
        } catch (Exception e) {
            ReflectUtils.invokeMethod(context,ERROR,opcode,e.getMessage(),refreshMethod ,Integer.class,String.class,String.class);
        }

    }
}
