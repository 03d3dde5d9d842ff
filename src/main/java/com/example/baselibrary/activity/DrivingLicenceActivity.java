/*
 * Shows the driving-licence details of the logged-in user. initComponent requests the user's
 * records with the stored userId, and requestListByUserId copies the driver fields of the
 * resulting MineCarBean into the text views. The unbind control is given a listener but is hidden
 * in initListener.
 */
package com.example.baselibrary.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.bean.MineCarBean;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.ProxyUtils;

public class DrivingLicenceActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_master, tv_unbind, tv_drivernumber, tv_dabh, tv_xysyq, tv_jszsyfz, tv_jszzt, tv_jszjf, tv_qfrq;
    private String driverID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_carlicence);
    }

    @Override
    protected void findWidgets() {
        tv_master = findView(R.id.tv_master);
        tv_unbind = findView(R.id.tv_unbind);
        tv_drivernumber = findView(R.id.tv_drivernumber);
        tv_dabh = findView(R.id.tv_dabh);
        tv_xysyq =findView(R.id.tv_xysyq);
        tv_jszsyfz=findView(R.id.tv_jszsyfz);
        tv_jszzt=findView(R.id.tv_jszzt);
        tv_jszjf=findView(R.id.tv_jszjf);
        tv_qfrq=findView(R.id.tv_qfrq);



    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_unbind.setOnClickListener(this);
        // The listener is attached first, but the view is hidden so it cannot be tapped.
        tv_unbind.setVisibility(View.GONE);//隐藏解绑按钮
    }

    @Override
    protected void initComponent() {
        super.initComponent();
        // Sends an empty string when no "userId" is stored in preferences.
        ProxyUtils.getHttpProxy().getByUserId(DrivingLicenceActivity.this, PreferUtils.getString("userId",""));
    }

    /**
     * Every field is read from the same getDriverList() result, so a null driver list would throw
     * on the first line.
     */
    protected void requestListByUserId(MineCarBean bean){
        tv_master.setText(bean.getDriverList().getXM());//姓名
        tv_drivernumber.setText(bean.getDriverList().getSFZMHM());//身份证
        tv_dabh.setText(bean.getDriverList().getDABH());//档案编号
        tv_xysyq.setText(bean.getDriverList().getSYRQ());//使用年限
        tv_jszsyfz.setText(bean.getDriverList().getSYJF());//剩余积分
        tv_jszzt.setText(bean.getDriverList().getZT());//状态
        // Kept in a field rather than shown, so it is available after the response has been
        // handled.
        driverID = bean.getDriverList().getID();//ID
        tv_jszjf.setText(bean.getDriverList().getLJJF());//累计积分
        tv_qfrq.setText(bean.getDriverList().getQFRQ());//签发日期





    }

    @Override
    public void onClick(View v) {

    }
}
