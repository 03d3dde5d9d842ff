/*
 * Lists the vehicles bound to the stored userId and lets the user unbind one or add another.
 * getByUserId is sent on start, and its reply is handled in requestListByUserId. That method
 * builds a new adapter each time and shows the add button only while fewer than three vehicles are
 * bound. Unbinding goes through a confirm dialog, then unbind. Adding goes through
 * PersonalAddCarActivity for a result. Both a successful unbind and a "resultok" add result post
 * ACTION_MINE_CAR on EventBus and request the list again.
 */
package com.example.baselibrary.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.adapter.MineCarAdapter;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.bean.InfoBean;
import com.example.baselibrary.bean.MineCarBean;
import com.example.baselibrary.util.EventAction;
import com.example.baselibrary.util.IntentUtils;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.ProxyUtils;
import com.example.baselibrary.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PersonalMineCarActivity extends BaseActivity  implements View.OnClickListener{


    private TextView  tv_add_car  ;
    private    RecyclerView  recyclerView;
    private List<MineCarBean.VehicleListBean> mineCarList=new ArrayList<>();
    private MineCarAdapter     mineCarAdapter;
    /**
     * Request code passed to startAtyForResult and matched in onActivityResult to recognise the
     * add-vehicle result.
     */
    public static final int RESULT_ADD_IS_OK_CODE = 101;
    /**
     * One shared instance, so requestListByUserId can remove it before re-adding; gives 30 px of
     * spacing.
     */
    private  SpacesItemDecoration        spacesItemDecoration = new SpacesItemDecoration(30);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_personal_minecar);
    }


    @Override
    protected void findWidgets() {
        recyclerView = findView(R.id.rv);
        tv_add_car = findView(R.id.tv_add_car);
        // The add button stays hidden until the list reply decides whether it may show.
        tv_add_car.setVisibility(View.GONE);
    }

    @Override
    protected void initComponent() {
        super.initComponent();

        String user_id = PreferUtils.getString("userId", "");
        ProxyUtils.getHttpProxy().getByUserId(PersonalMineCarActivity.this, user_id);
    }

    @Override
    protected void initListener() {
        super.initListener();
        setPlugsListener(tv_add_car);
    }
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_add_car) {
            IntentUtils.startAtyForResult(PersonalMineCarActivity.this,PersonalAddCarActivity.class, RESULT_ADD_IS_OK_CODE);
        }
    }
    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage, String refreshMethod) {

        // Errors are only shown as a toast; refreshMethod is not used here.
        ToastUtils.custom(errorMessage);
    }


    protected void  requestListByUserId(final MineCarBean   msg){

        mineCarAdapter=new MineCarAdapter(PersonalMineCarActivity.this,msg.getVehicleList());

        // Removing before adding keeps exactly one spacing decoration however many times the list
        // is reloaded.
        recyclerView.removeItemDecoration(spacesItemDecoration);
        recyclerView.addItemDecoration(spacesItemDecoration );
        // The add button shows only below three vehicles: with 2 it is visible, with 3 or more it
        // is hidden.
        if (msg.getVehicleList().size()>=3){
            tv_add_car.setVisibility(View.GONE);
        }else {
            tv_add_car.setVisibility(View.VISIBLE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(PersonalMineCarActivity.this));
        recyclerView.setAdapter(mineCarAdapter);
        mineCarAdapter.notifyDataSetChanged();


        mineCarAdapter.setItemClickListener(new MineCarAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, final int postion) {
                // Only a tap on the tv_jcbd view in an item starts the unbind flow; other item
                // taps do nothing.
                if (view.getId() == R.id.tv_jcbd) {
                        /**   解绑 */

                        MobclickAgent.onEvent(PersonalMineCarActivity.this,"gr_cl_jb");
                        final android.app.AlertDialog  dialog = new android.app.AlertDialog.Builder(PersonalMineCarActivity.this).create();
                                            // The dialog is shown before its window content is
                                            // replaced, so the custom layout takes the place of
                                            // the built-in one.
                                            dialog.show();
                        Window window = dialog.getWindow();
                               window.setContentView(R.layout.dialog_personal_common);

                        TextView    tv_message = window.findViewById(R.id.tv_message);
                        TextView    tv_true = window.findViewById(R.id.tv_true);
                                tv_true.setText("解绑");
                        TextView    tv_cancel = window.findViewById(R.id.tv_cancel);
                                tv_cancel.setText("放弃");
                                tv_message.setText("一年内仅可解绑一次");


                        tv_true.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                String userId = PreferUtils.getString("userId", "");

                                // Plate and vehicle code are read from the reply captured when
                                // this list was built, at the tapped position.
                                ProxyUtils.getHttpProxy().unbind(PersonalMineCarActivity.this, userId, msg.getVehicleList().get(postion).getHPHM(), msg.getVehicleList().get(postion).getCLSBDH());

                                dialog.dismiss();
                            }
                        });


                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                }
            }
        });

    }


    protected void refreshUnbind(InfoBean msg){

        ToastUtils.custom(msg.getMsg());

        // Success is detected only by the reply message equalling "成功" exactly; any other text
        // just leaves the toast.
        if (msg.getMsg().equals("成功")){
            EventBus.getDefault().post(EventAction.ACTION_CIVILIZATION_SCORE_REFRESH);    //  文明币刷新标记

            String userId = PreferUtils.getString("userId", "");
            ProxyUtils.getHttpProxy().getByUserId(PersonalMineCarActivity.this, userId);
            EventBus.getDefault().post(EventAction.ACTION_MINE_CAR);
        }

    }






    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK return is handled; a cancelled add screen changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case RESULT_ADD_IS_OK_CODE:
                    Bundle extras = data.getExtras();
                    // The add screen must return extras with "resultstate"; only "resultok"
                    // triggers the notification and reload.
                    if (extras.getString("resultstate").equals("resultok")){

                        EventBus.getDefault().post(EventAction.ACTION_MINE_CAR);

                        String user_id = PreferUtils.getString("userId", "");

                        ProxyUtils.getHttpProxy().getByUserId(PersonalMineCarActivity.this, user_id);

                    }

                    break;
            }
        }
    }







    private void setPlugsListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }


    /**
     * Adds vertical spacing between list items while leaving the sides flush.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {

            outRect.left = 0;
            outRect.right = 0;
            // Every item gets space below it and only the first also gets space above, so with 30
            // there is 30 px above the first item and 30 px between each pair.
            outRect.bottom = space;


            // only the first item gets top spacing
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = space;
            }else{
                outRect.top = 0;
            }

        }
    }
}
