/*
 * Shows the wrong-answer book as a list of question categories with a header that holds the total
 * count. Each onResume sends the listWrongCount request for the stored user, and refreshData turns
 * a FaultListBean into the displayed rows. It inserts two group rows and sums all the counts into
 * the header. Rows with an empty NAME are drawn as group titles and ignored on tap. Tapping a
 * named row with a non-zero count opens StartAnswersActivity for that category.
 */
package com.example.baselibrary.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.base.BaseQuickAdapter;
import com.example.baselibrary.base.BaseViewHolder;
import com.example.baselibrary.bean.FaultListBean;
import com.example.baselibrary.util.IntentUtils;
import com.example.baselibrary.util.ParamUtils;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.ProxyUtils;
import com.example.baselibrary.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * ===========================================
 * </p> 错题本
 * ===========================================
 */
public class FaultQuestionActivity extends BaseActivity {
    private ListView lv_faultquestion;
    //总题数
    private TextView tv_faultques_allnum;

    private BaseQuickAdapter<FaultListBean.FaultListEntity> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_fault_question);
    }

    @Override
    protected void findWidgets() {
        lv_faultquestion = findView(R.id.lv_faultquestion);

    }

    @Override
    protected void initComponent() {
        // The header is inflated here and added to the list, so the header text view exists before
        // any data arrives.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_faultquestion_top, null);
        tv_faultques_allnum = headerView.findViewById(R.id.tv_faultques_allnum);
        adapter = new BaseQuickAdapter<FaultListBean.FaultListEntity>(this, R.layout.item_faultquestion) {
            @Override
            public void convert(BaseViewHolder holder, FaultListBean.FaultListEntity item, int position) {
                String name = item.getNAME();
                // An empty NAME marks a group row that shows only its XH text in the group layout,
                // while a named row shows its count and the text "XH.NAME".
                if (TextUtils.isEmpty(name)) {
                    holder.getView(R.id.ll_faultques_nomrol).setVisibility(View.GONE);
                    holder.getView(R.id.ll_faultques_fenlei).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_faultques_name, item.getXH());
                } else {
                    holder.getView(R.id.ll_faultques_nomrol).setVisibility(View.VISIBLE);
                    holder.getView(R.id.ll_faultques_fenlei).setVisibility(View.GONE);
                    holder.setText(R.id.tv_faultques_count, item.getCOUNT());
                    TextView tv_faultques_tmlx = holder.getView(R.id.tv_faultques_tmlx);
                    tv_faultques_tmlx.setText(item.getXH() + "." + item.getNAME());
                }

            }
        };
        lv_faultquestion.setAdapter(adapter);
        // Because of this header, ListView positions are shifted by one, and the click listener
        // uses getItemAtPosition to get the matching entity rather than indexing the adapter
        // itself.
        lv_faultquestion.addHeaderView(headerView);
    }

    @Override
    protected void initListener() {
        lv_faultquestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the header returns null here, because the header was added without a
                // data object.
                FaultListBean.FaultListEntity faultListEntity = (FaultListBean.FaultListEntity) parent.getItemAtPosition(position);
                if (faultListEntity == null) {
                    return;
                }
                if (TextUtils.isEmpty(faultListEntity.getNAME())) {
                    return;
                }

                // COUNT is compared as a string, so only the exact text "0" is caught here.
                if (faultListEntity.getCOUNT().equals("0")) {
                    ToastUtils.custom("该分类下没有错题");
                    return;
                }
                // Passes the category's XH as "tmlx" along with fixed values for "type" and
                // "quesTime" to the answering screen.
                List<ParamUtils.NameValue> nameValues = ParamUtils.build().put("tmlx", faultListEntity.getXH()).put("type", "3").put("quesTime", "0").create();
                MobclickAgent.onEvent(FaultQuestionActivity.this, "book_classification");
                IntentUtils.startAtyWithParams(FaultQuestionActivity.this, StartAnswersActivity.class, nameValues);
            }
        });
    }


    /**
     * OnResume的时候去请求数据
     */
    @Override
    protected void onResume() {
        // The request is sent on every resume, so the counts are loaded again when the user
        // returns from answering questions.
        super.onResume();
        //请求错题本接口
        ProxyUtils.getHttpProxy().listWrongCount(this, PreferUtils.getString("userId", ""));
    }

    /**
     * 刷新数据
     *
     * @param data
     */
    protected void refreshData(FaultListBean data) {
        // The response list is copied into a new list, so inserting rows does not change
        // data.getData().
        List<FaultListBean.FaultListEntity> temp = new ArrayList<>();
        temp.addAll(data.getData());
        FaultListBean.FaultListEntity entity1 = data.getEntity();
        // The inserted group rows get a count of "0", so they add nothing to the total and parse
        // without error.
        entity1.setCOUNT("0");
        entity1.setXH("科目一");

        FaultListBean.FaultListEntity entity2 = data.getEntity();
        entity2.setCOUNT("0");
        entity2.setXH("科目四");

        temp.add(0,entity1);
        // Inserting at index 6 needs at least six items in temp by then, which means
        // data.getData() must hold five or more entries, or add throws IndexOutOfBoundsException.
        temp.add(6,entity2);
        // 获取总题数
        tv_faultques_allnum.setText(getAllNum(temp));
        adapter.refreshGridOrListViews(temp);
    }

    /**
     * 获取总题数
     *
     * @param data
     */
    private String getAllNum(List<FaultListBean.FaultListEntity> data) {
        int allNum = 0;
        for (FaultListBean.FaultListEntity faultListEntity : data) {
            allNum += Integer.parseInt(faultListEntity.getCOUNT());
        }
        return allNum + "";
    }


    /**
     * Replaces the inherited error handling with a single fixed toast, and the error code, message
     * and refresh method are ignored.
     */
    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage, String refreshMethod) {
        //重写错误提示
        ToastUtils.custom("获取错题本数据失败，好吧，你赢了，你说的都对~");
    }
}
