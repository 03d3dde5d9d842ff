/*
 * Shows an exam result taken from intent extras: the time taken, the number of correct answers, a
 * score counted up by an animation, and a pass or fail label with a remark. The look button
 * records an analytics event chosen by the exam type. It then opens FaultQuestionActivity and
 * closes this screen.
 */
package com.example.baselibrary.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.UI.RiseNumberTextView;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.util.IntentUtils;
import com.umeng.analytics.MobclickAgent;

public class AnswersResultActivity extends BaseActivity implements View.OnClickListener {

    private Button btn_answersresult_look;

    private TextView tv_answersresult_time, tv_answersresult_rightcount,
            tv_answersresult_type, tv_answersresult_info;
    private RiseNumberTextView tv_answersresult_point;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_answers_result);
    }

    @Override
    protected void findWidgets() {
        btn_answersresult_look = findView(R.id.btn_answersresult_look);
        tv_answersresult_time = findView(R.id.tv_answersresult_time);// 答题时间
        tv_answersresult_rightcount = findView(R.id.tv_answersresult_rightcount); // 答对数量
        tv_answersresult_point = findView(R.id.tv_answersresult_point);// 答题分数
        tv_answersresult_type = findView(R.id.tv_answersresult_type);// 合格，不合格
        tv_answersresult_info = findView(R.id.tv_answersresult_info);// 说明描述
    }

    @Override
    protected void initComponent() {
        // The "point" extra must be a numeric string; parseInt throws if it is missing or not a
        // number.
        int rightPoint = Integer.parseInt(getIntent().getStringExtra("point"));
        String time = getIntent().getStringExtra("time");
        // Appended to an empty string so setText gets text; passing the int directly would make
        // setText treat it as a resource id.
        String rightCount = getIntent().getIntExtra("rightCount", 0) + "";

        tv_answersresult_time.setText(time);
        tv_answersresult_rightcount.setText(rightCount);
        animText(tv_answersresult_point, rightPoint);
        // Scores fall into bands: 100, 95–99 and 90–94 pass, and anything below 90 fails. A score
        // of 92 takes the third branch. A score above 100 matches no branch, so both texts keep
        // their layout values.
        if (rightPoint == 100) {
            tv_answersresult_type.setText("合格");
            tv_answersresult_info.setText("你简直太棒了！");

        } else if (rightPoint < 100 && rightPoint >= 95) {
            tv_answersresult_type.setText("合格");
            tv_answersresult_info.setText("你这个分数很优秀哟！");

        } else if (rightPoint < 95 && rightPoint >= 90) {
            tv_answersresult_type.setText("合格");
            tv_answersresult_info.setText("这个分数有点悬哦！");
        } else if (rightPoint < 90) {
            tv_answersresult_type.setText("不合格");
            tv_answersresult_info.setText("再接再厉，下次加油！");
        }
    }

    @Override
    protected void initListener() {
        btn_answersresult_look.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_answersresult_look) {// 查看答案详情
            // Calling equals on the "type" extra throws if it is absent. The value "1" logs
            // exam_one_book, and any other value logs exam_four_book.
            if (getIntent().getStringExtra("type").equals("1")) {
                MobclickAgent.onEvent(AnswersResultActivity.this, "exam_one_book");    //友盟统计
            } else {
                MobclickAgent.onEvent(AnswersResultActivity.this, "exam_four_book");    //友盟统计
            }
            IntentUtils.startAty(AnswersResultActivity.this, FaultQuestionActivity.class);
            // Finishing here means pressing back from the answer review skips this result screen.
            finish();
        }
    }

    /**
     * 设置分数滚动动画
     *
     * @param mTextView
     * @param point
     */
    public static void animText(RiseNumberTextView mTextView, int point) {
        // Sets the target number, gives the count-up 1000 ms and starts it, so the view needs no
        // other setup from callers.
        mTextView.withNumber(point);
        mTextView.setDuration(1000);// 动画滚动时间
        mTextView.start();
    }

}
