/*
 * Runs a quiz session over a question list fetched from the server, showing one question at a time
 * with four checkbox options. The "type" intent extra sets the title, whether a countdown runs,
 * which list asyncRetrive requests and which upload stopAnswers sends. getQuestionList fills data
 * and refreshData draws the current question. Option taps build the answers string, showAnswers
 * marks options right or wrong, and sleepJump scores after a delay and moves on through
 * nextQuesNum. The counters, each question's choose type and the comma-joined number lists are
 * shared by scoring, the question-grid popup, the timer and the upload.
 */
package com.example.baselibrary.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.baselibrary.R;
import com.example.baselibrary.adapter.AnswersAdapter;
import com.example.baselibrary.base.BaseActivity;
import com.example.baselibrary.bean.InfoBean;
import com.example.baselibrary.bean.QuestionBean;
import com.example.baselibrary.util.DialogUtils;
import com.example.baselibrary.util.IntentUtils;
import com.example.baselibrary.util.ParamUtils;
import com.example.baselibrary.util.PreferUtils;
import com.example.baselibrary.util.ProxyUtils;
import com.example.baselibrary.util.TimeUtils;
import com.example.baselibrary.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own click listener, so a single onClick serves the confirm button, the submit label,
 * the four options and the position label.
 */
public class StartAnswersActivity extends BaseActivity implements View.OnClickListener {

    // Fields
    private PopupWindow popupWindow;
    /**
     * Counter labels inside the popup, bound once in initpopupWindowListener and refreshed by
     * popWindow on later shows.
     */
    private TextView tvFault;
    private TextView tvRight;
    /**
     * Read only by onTick and never set to false in this class, so the timer text turns red
     * whenever less than a minute remains.
     */
    private boolean countFlag = true;

    /**
     * Created only by startTime, which runs for types "0", "1" and "2"; for other types it stays
     * null, hence the null check in onDestroy.
     */
    private CountDownTimer countDownTimer;
    private Button btn_answers_true;// 确定按钮
    private TextView tv_answers_timu;// 题目
    private TextView tv_answers_end;// 交卷
    private TextView tv_answers_kindcount;// 标题1/12
    private ImageView iv_answers_img;// 题目图片
    private TextView tv_answers_title;// 标题
    private TextView tv_answers_type;// 标题单选-多选
    private TextView tv_answers_times;// 标题倒计时

    /**
     * The four options serve both single and multiple choice; for single choice, onClick keeps
     * only one of them checked by hand.
     */
    private CheckBox rb_answers_daa;
    private CheckBox rb_answers_dab;
    private CheckBox rb_answers_dac;
    private CheckBox rb_answers_dad;

    /**
     * Hidden for every type except "0", "1" and "2", the types that also start a countdown.
     */
    private LinearLayout ll_answers_bottom;

    /**
     * Minutes taken from the "quesTime" extra; it stays 0 for untimed types and also picks the
     * scoring rule in caculatePoint.
     */
    private int quesTimeNum = 0;
    /**
     * Expected values are "0" to "4"; each method branches on it to pick titles, analytics events,
     * requests and uploads.
     */
    private String type;
    /**
     * Stays null until the popup is first built, and popWindow uses that to tell a first show from
     * a later one.
     */
    private AnswersAdapter answersAdapter;

    /**
     * Hands the layout to the base class's onCreateView.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_start_answers);
    }

    /**
     * Binds every on-screen widget field; the popup's own views are bound separately in
     * initpopupWindowListener.
     */
    @Override
    protected void findWidgets() {
        tv_answers_kindcount = findView(R.id.tv_answers_kindcount);
        iv_answers_img = findView(R.id.iv_answers_img);
        tv_answers_title = findView(R.id.tv_answers_title);
        tv_answers_times = findView(R.id.tv_answers_times);
        btn_answers_true = findView(R.id.btn_answers_true);
        tv_answers_type = findView(R.id.tv_answers_type);
        tv_answers_timu = findView(R.id.tv_answers_timu);
        tv_answers_end = findView(R.id.tv_answers_end);
        rb_answers_daa = findView(R.id.rb_answers_daa);
        rb_answers_dab = findView(R.id.rb_answers_dab);
        rb_answers_dac = findView(R.id.rb_answers_dac);
        rb_answers_dad = findView(R.id.rb_answers_dad);
        ll_answers_bottom = findView(R.id.ll_answers_bottom);
    }

    /**
     * Reads the session type once and sets the title and timer from it; types "3", "4" and unknown
     * values get no countdown.
     */
    @Override
    protected void initComponent() {
        type = getIntent().getStringExtra("type");
        // Types "0" and "1" share a title and a timer; startTime separates them only by analytics
        // event.
        if (type.equals("1") || type.equals("0")) {
            tv_answers_title.setText("模拟考试");
            // The quesTime extra must hold a whole number of minutes, because Integer.parseInt
            // throws on anything else.
            quesTimeNum = Integer.parseInt(getIntent().getStringExtra("quesTime"));
            startTime();
        } else if (type.equals("2")) {
            tv_answers_title.setText("小测验");
            quesTimeNum = Integer.parseInt(getIntent().getStringExtra("quesTime"));
            startTime();
        } else if (type.equals("4")) {
            tv_answers_title.setText("练习");
            ll_answers_bottom.setVisibility(View.GONE);
        } else {
            ll_answers_bottom.setVisibility(View.GONE);
        }


    }

    /**
     * Tapping the position label opens the question grid; every other listener feeds answering or
     * submitting.
     */
    @Override
    protected void initListener() {
        btn_answers_true.setOnClickListener(this);
        tv_answers_end.setOnClickListener(this);
        rb_answers_daa.setOnClickListener(this);
        rb_answers_dab.setOnClickListener(this);
        rb_answers_dac.setOnClickListener(this);
        rb_answers_dad.setOnClickListener(this);
        tv_answers_kindcount.setOnClickListener(this);
    }

    /**
     * Dispatches on view id. For single choice the option tap itself answers. For multiple choice
     * the taps only collect letters, and the confirm button then answers.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_answers_kindcount) {
            popWindow(tv_answers_kindcount);
        } else if (id == R.id.btn_answers_true) {
            btn_answers_true.setVisibility(View.GONE);
            showAnswers();
            resetAnswers(false);
            sleepJump();
        } else if (id == R.id.tv_answers_end) {
            // Submitting does nothing until questions have loaded.
            if (data.size() == 0) {
                return;
            }
            // A submit with nothing scored yet is refused with a toast.
            if (errorCount == 0 && rightCount == 0) {
                ToastUtils.custom("请答题！");
                return;
            }
            // isFinished is "1" only when every question has been scored; for example 100
            // questions with 60 right and 40 wrong give "1", while 60 and 30 give "0".
            if (errorCount + rightCount == data.size()) {
                isFinished = "1";
            } else {
                isFinished = "0";
            }
            DialogUtils.showAnswersStopDialog(this);
        } else if (id == R.id.rb_answers_daa) {
            // In multiple choice, checking a box appends its letter and unchecking removes it, so
            // the string follows tap order: tapping C then A gives "CA". compareAnswers sorts it
            // before grading. Any tap, including an uncheck, enables the confirm button.
            if (isDuo) {
                if (rb_answers_daa.isChecked()) {
                    answers += "A";
                } else answers = answers.replace("A", "");
                changeTureBtn(true);
            } else {
                answers = "A";
                rb_answers_daa.setChecked(true);
                rb_answers_dab.setChecked(false);
                rb_answers_dac.setChecked(false);
                rb_answers_dad.setChecked(false);
                showAnswers();
                resetAnswers(false);
                sleepJump();
            }
        } else if (id == R.id.rb_answers_dab) {
            if (isDuo) {
                if (rb_answers_dab.isChecked()) {
                    answers += "B";
                } else answers = answers.replace("B", "");
                changeTureBtn(true);
            } else {
                answers = "B";
                rb_answers_daa.setChecked(false);
                rb_answers_dab.setChecked(true);
                rb_answers_dac.setChecked(false);
                rb_answers_dad.setChecked(false);
                showAnswers();
                resetAnswers(false);
                sleepJump();
            }
        } else if (id == R.id.rb_answers_dac) {
            if (isDuo) {
                if (rb_answers_dac.isChecked()) {
                    answers += "C";
                } else answers = answers.replace("C", "");
                changeTureBtn(true);
            } else {
                answers = "C";
                rb_answers_daa.setChecked(false);
                rb_answers_dab.setChecked(false);
                rb_answers_dac.setChecked(true);
                rb_answers_dad.setChecked(false);
                showAnswers();
                resetAnswers(false);
                sleepJump();
            }
        } else if (id == R.id.rb_answers_dad) {
            if (isDuo) {
                if (rb_answers_dad.isChecked()) {
                    answers += "D";
                } else answers = answers.replaceAll("D", "");
                changeTureBtn(true);
            } else {
                answers = "D";
                rb_answers_daa.setChecked(false);
                rb_answers_dab.setChecked(false);
                rb_answers_dac.setChecked(false);
                rb_answers_dad.setChecked(true);
                showAnswers();
                resetAnswers(false);
                sleepJump();
            }
        }
    }

    /**
     * 停一下再跳转到下一题
     */
    private void sleepJump() {
        // stopAnswers sets mHandler to null, so once a submission has started no new scoring is
        // scheduled.
        if (mHandler == null) {
            return;
        }
        // Scoring and advancing wait 1300 ms so the right and wrong marks stay visible first.
        // Callers disable the options beforehand, so taps during the delay cannot score the same
        // question twice. A jump to another question or a submit during the delay drops the
        // scoring, and the question stays unanswered.
        final int answered = quesNum;
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (data == null || data.size() == 0 || mHandler == null || answered != quesNum) {
                    return;
                }
                // The multiple-choice answer counts only if the sorted letters equal rightAnswers
                // exactly. With a right answer of "ABD", the taps D, A, B give "DAB", which sorts
                // to "ABD" and scores right. Taps A and B alone give "AB" and score wrong.
                if (isDuo) {
                    if (rightAnswers.equals(compareAnswers())) {
                        // Each scored question adds its getXH() value and a trailing comma to one
                        // list, raises one counter and sets its choose type to "1" (right) or "2"
                        // (wrong). nextQuesNum and the popup treat "0" as unanswered.
                        rightList.append(data.get(quesNum).getXH()).append(",");
                        rightCount++;
                        data.get(quesNum).setChooseType("1");
                    } else {
                        errorList.append(data.get(quesNum).getXH()).append(",");
                        errorCount++;
                        data.get(quesNum).setChooseType("2");
                    }
                } else {
                    // A single-choice answer is one letter compared directly with rightAnswers.
                    if (rightAnswers.equals(answers)) {
                        rightList.append(data.get(quesNum).getXH()).append(",");
                        rightCount++;
                        data.get(quesNum).setChooseType("1");
                    } else {
                        errorList.append(data.get(quesNum).getXH()).append(",");
                        errorCount++;
                        data.get(quesNum).setChooseType("2");
                    }
                }
                // Moves on only after the counters and the choose type are updated, because
                // nextQuesNum relies on both to find the next unanswered question and to detect
                // completion.
                nextQuesNum();
            }
        }, 1300);
    }

    /**
     * 获得下一题序号
     */
    private void nextQuesNum() {
        // First searches forward from the question after quesNum for a choose type of "0", then
        // wraps around to search from index 0 up to quesNum. Each answered question passed on the
        // way triggers a completion check that submits once right plus wrong equals the list size.
        // Example with 5 questions: index 3 has just been scored, index 4 is answered and index 1
        // is not. The forward pass checks 4 (the total is not yet 5), the backward pass checks 0,
        // then stops at 1 and draws it.
        for (int i = quesNum + 1; i < data.size(); i++) {//往下
            // The first unanswered question found becomes current and is drawn, which ends the
            // search.
            if (data.get(i).getChooseType().equals("0")) {
                quesNum = i;
                refreshData(quesNum);
                return;
            } else {
                // Completion is checked only when the search passes an answered question, so a
                // full set is detected as soon as one such question is met.
                if (errorCount + rightCount == data.size()) {
                    isFinished = "1";
                    stopAnswers();
                    return;
                }
            }
        }

        // 往下没找到未答的题
        if (quesNum == 0 && data.size() == 1) {
            // With a single question both loops are empty, so completion has to be decided here;
            // scoring it always makes the set complete.
            isFinished = "1";
            stopAnswers();
        } else
            for (int i = 0; i < quesNum; i++) {//往上
                // Wrap-around pass over the questions before the current one, using the same
                // unanswered test and completion check as the forward pass.
                if (data.get(i).getChooseType().equals("0")) {
                    quesNum = i;
                    refreshData(quesNum);
                    return;
                } else {
                    if (errorCount + rightCount == data.size()) {
                        isFinished = "1";
                        stopAnswers();
                        return;
                    }
                }
            }

    }

    /**
     * Set by refreshData from getTMLX(): "2" turns it on and "1" turns it off. Any other value
     * leaves the previous question's mode in place.
     */
    private boolean isDuo = false;

    /**
     * Draws feedback icons on the option boxes and leaves their checked state alone. In multiple
     * choice, each letter that is correct and chosen gets the right icon, a correct letter that
     * was missed gets its letter-specific icon, and a wrong chosen letter gets the fault icon. In
     * single choice the checked box shows right or fault, and the correct box is marked right when
     * it was not picked. For example, with a right answer of "B", tapping A shows fault on A and
     * right on B.
     */
    private void showAnswers() {
        if (isDuo) {
            if (rightAnswers.contains("A")) {
                if (answers.contains("A")) {
                    rb_answers_daa.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_answers_right), null, null, null);
                } else {
                    rb_answers_daa.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_answers_a_right), null, null, null);
                }
            } else {
                if (answers.contains("A")) {
                    rb_answers_daa.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_answers_fault), null, null, null);
                }
            }

            if (rightAnswers.contains("B")) {
                if (answers.contains("B")) {
                    rb_answers_dab.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_answers_right), null, null, null);
                } else {
                    rb_answers_dab.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_answers_b_right), null, null, null);
                }
            } else {
                if (answers.contains("B")) {
                    rb_answers_dab.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_answers_fault), null, null, null);
                }
            }

            if (rightAnswers.contains("C")) {
                if (answers.contains("C")) {
                    rb_answers_dac.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_answers_right), null, null, null);
                } else {
                    rb_answers_dac.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_answers_c_right), null, null, null);
                }
            } else {
                if (answers.contains("C")) {
                    rb_answers_dac.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_answers_fault), null, null, null);
                }
            }

            if (rightAnswers.contains("D")) {
                if (answers.contains("D")) {
                    rb_answers_dad.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_answers_right), null, null, null);
                } else {
                    rb_answers_dad.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_answers_d_right), null, null, null);
                }
            } else {
                if (answers.contains("D")) {
                    rb_answers_dad.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_answers_fault), null, null, null);
                }
            }


        } else {
            // The single-choice branch can rely on isChecked because onClick has just left only
            // the tapped box checked.
            if (rb_answers_daa.isChecked()) {
                if (answers.equals(rightAnswers)) {
                    rb_answers_daa.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_answers_right), null, null, null);
                } else {
                    rb_answers_daa.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_answers_fault), null, null, null);
                }
            } else {
                if (rightAnswers.equals("A")) {
                    rb_answers_daa.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_answers_right), null, null, null);
                }
            }

            if (rb_answers_dab.isChecked()) {
                if (answers.equals(rightAnswers)) {
                    rb_answers_dab.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_answers_right), null, null, null);
                } else {
                    rb_answers_dab.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_answers_fault), null, null, null);
                }
            } else {
                if (rightAnswers.equals("B")) {
                    rb_answers_dab.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_answers_right), null, null, null);
                }
            }

            if (rb_answers_dac.isChecked()) {
                if (answers.equals(rightAnswers)) {
                    rb_answers_dac.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_answers_right), null, null, null);
                } else {
                    rb_answers_dac.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_answers_fault), null, null, null);
                }
            } else {
                if (rightAnswers.equals("C")) {
                    rb_answers_dac.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_answers_right), null, null, null);
                }
            }

            if (rb_answers_dad.isChecked()) {
                if (answers.equals(rightAnswers)) {
                    rb_answers_dad.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_answers_right), null, null, null);
                } else {
                    rb_answers_dad.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_answers_fault), null, null, null);
                }
            } else {
                if (rightAnswers.equals("D")) {
                    rb_answers_dad.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_answers_right), null, null, null);
                }
            }
        }
    }


    /**
     * Draws question i and resets the per-question state: the confirm button is disabled, answers
     * and rightAnswers are cleared, and the options are unchecked, re-enabled and given their
     * letter drawables. Called from getQuestionList, nextQuesNum and the popup, each of which has
     * already set quesNum to i.
     */
    public void refreshData(int i) {
        QuestionBean.QuestionEntity entity = data.get(i);
        changeTureBtn(false);
        answers = "";
        rightAnswers = "";
        resetAnswers(true);
        // The position label is 1-based, so index 4 of 50 questions shows "5/50".
        tv_answers_kindcount.setText((i + 1) + "/" + data.size());// 标题1/12
        // A getTMLX() value of "1" hides the confirm button for single choice. A value of "2"
        // shows it for multiple choice, where the letters are graded only on confirm.
        if (entity.getTMLX().equals("1")) {
            tv_answers_type.setText("单选");
            btn_answers_true.setVisibility(View.GONE);
            isDuo = false;
        } else if (entity.getTMLX().equals("2")) {
            tv_answers_type.setText("多选");
            btn_answers_true.setVisibility(View.VISIBLE);
            isDuo = true;
        }
        // The image is hidden when getTPLJ() is empty. Otherwise Glide loads the path appended to
        // the fixed base address, keeps the transformed result in its disk cache, skips the memory
        // cache and shows a placeholder while loading.
        if (TextUtils.isEmpty(entity.getTPLJ())) {
            iv_answers_img.setVisibility(View.GONE);
        } else {
            iv_answers_img.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext())
                    .load("http://quiz-app.example/drivingTest" + entity.getTPLJ())
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .skipMemoryCache(true)
                    .crossFade()
                    .placeholder(R.drawable.bg_nodata_new)
                    .dontAnimate()
                    .into(iv_answers_img);
        }
        // Assigned after the reset above; sleepJump and showAnswers later compare answers against
        // it.
        rightAnswers = entity.getZQDA();

        // Quiz sessions (type "2") add the question's getSCORE() value to the text;
        // getSamllTestPoint sums those same values for questions answered right.
        if (type.equals("2")) {
            tv_answers_timu.setText((quesNum + 1) + "." + entity.getTM() + "（" + entity.getSCORE() + "分）");// 题目
        } else {
            tv_answers_timu.setText((quesNum + 1) + "." + entity.getTM());// 题目
        }
        rb_answers_daa.setText(entity.getDAA());

        rb_answers_dab.setText(entity.getDAB());

        // Options C and D are hidden when their text is empty, while A and B are always shown.
        if (TextUtils.isEmpty(entity.getDAC())) {
            rb_answers_dac.setVisibility(View.GONE);
        } else {
            rb_answers_dac.setVisibility(View.VISIBLE);
            rb_answers_dac.setText(entity.getDAC());
        }
        if (TextUtils.isEmpty(entity.getDAD())) {
            rb_answers_dad.setVisibility(View.GONE);
        } else {
            rb_answers_dad.setVisibility(View.VISIBLE);
            rb_answers_dad.setText(entity.getDAD());
        }
    }

    /**
     * Passing true restores each option to its letter drawable, unchecked and enabled, ready for a
     * new question. Passing false only disables the options, so the marks and checks stay visible
     * during sleepJump's delay and further taps are ignored.
     */
    private void resetAnswers(boolean isReset) {
        if (isReset) {
            rb_answers_daa.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.selector_answers_a_btn), null, null, null);
            rb_answers_dab.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.selector_answers_b_btn), null, null, null);
            rb_answers_dac.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.selector_answers_c_btn), null, null, null);
            rb_answers_dad.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.selector_answers_d_btn), null, null, null);
            rb_answers_daa.setChecked(false);
            rb_answers_dab.setChecked(false);
            rb_answers_dac.setChecked(false);
            rb_answers_dad.setChecked(false);
            rb_answers_daa.setEnabled(true);
            rb_answers_dab.setEnabled(true);
            rb_answers_dac.setEnabled(true);
            rb_answers_dad.setEnabled(true);

        } else {
            rb_answers_daa.setEnabled(false);
            rb_answers_dab.setEnabled(false);
            rb_answers_dac.setEnabled(false);
            rb_answers_dad.setEnabled(false);
        }
    }

    /**
     * The enabled state pairs a highlighted background with white text, and the disabled state
     * pairs a plain background with gray text.
     */
    private void changeTureBtn(boolean isClicked) {
        if (isClicked) {
            btn_answers_true.setEnabled(true);
            btn_answers_true.setBackground(getResources().getDrawable(R.drawable.bg_question_check_btn));
            btn_answers_true.setTextColor(getResources().getColor(R.color.white));
        } else {
            btn_answers_true.setEnabled(false);
            btn_answers_true.setBackground(getResources().getDrawable(R.drawable.bg_question_nodif_btn));
            btn_answers_true.setTextColor(getResources().getColor(R.color.gray));
        }
    }


    /**
     * Starts at 1 and gains one on each countdown tick. uploadAnswer passes it to TimeUtils as
     * timeCount * 1000 milliseconds to report the time used.
     */
    private int timeCount = 1;//答题时间

    /**
     * Sends the start event for the two exam types only, then builds and starts a countdown of
     * quesTimeNum minutes that ticks once per second.
     */
    private void startTime() {
        if (type.equals("1")) {
            MobclickAgent.onEvent(this, "begin_one");
        } else if (type.equals("0")) {
            MobclickAgent.onEvent(this, "begin_four");
        }
        // The duration is in milliseconds, so a quesTime of 45 gives 45 * 60 * 1000 = 2,700,000
        // ms.
        countDownTimer = new CountDownTimer(quesTimeNum * 60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished < 60000 && countFlag) {
                    tv_answers_times.setTextColor(Color.parseColor("#ff0000"));
                }
                timeCount++;
                tv_answers_times.setText(TimeUtils.getCurrentDataThree(millisUntilFinished, "mm:ss"));
            }

            @Override
            public void onFinish() {
                tv_answers_times.setText(TimeUtils.getCurrentDataThree(0, "mm:ss"));
                int total = errorCount + rightCount;
                if (total == data.size()) {
                    isFinished = "1";
                } else {
                    isFinished = "0";
                }
                if (total == 0) {
                    ToastUtils.custom("答题时间已到！您还未答题，无法进行交卷");
                    finish();
                } else {
                    stopAnswers();
                }

            }
        };
        countDownTimer.start();// 开始计时
    }

    /**
     * Sorts the chosen letters so that tap order does not matter; "DBA" becomes "ABD".
     */
    private String compareAnswers() {
        char[] chars = answers.toCharArray();
        Arrays.sort(chars);
        return String.valueOf(chars);
    }

    /**
     * Uploads the session result in a form that depends on type. Exam and quiz types save the full
     * answer record. Type "3" sends the question numbers answered right and type "4" sends those
     * answered wrong. Any other type just closes.
     */
    public void stopAnswers() {
        if (data.size() == 0) {// 题目没有加载成功时，重试即重新加载题目
            asyncRetrive();
            return;
        }
        // Freezes the counters and lists for the upload, because both sleepJump's scheduling guard
        // and its pending runnable test this field.
        mHandler = null;
        if (type.equals("1")) {
            MobclickAgent.onEvent(this, "exam_one_assignment");
            // Trims the trailing comma from the wrong list ("12,40," becomes "12,40"; an empty
            // list stays ""). It is sent with every question number, the wrong count, the point
            // total, isFinished and the fixed codes shown.
            ProxyUtils.getHttpProxy().saveAnswer(this, PreferUtils.getString("userId", ""), "1", pinjieXH(), errorList.toString().length() == 0 ? "" : errorList.toString().substring(0, errorList.toString().length() - 1), errorCount + "", caculatePoint(), isFinished, "1");
        } else if (type.equals("0")) {
            MobclickAgent.onEvent(this, "exam_four_assignment");
            // Same upload as type "1", but with "4" as the second argument and its own analytics
            // event.
            ProxyUtils.getHttpProxy().saveAnswer(this, PreferUtils.getString("userId", ""), "4", pinjieXH(), errorList.toString().length() == 0 ? "" : errorList.toString().substring(0, errorList.toString().length() - 1), errorCount + "", caculatePoint(), isFinished, "1");
        } else if (type.equals("2")) {//小测验保存
            MobclickAgent.onEvent(this, "Quiz_answer");
            // The quiz upload sends the score summed from the questions' getSCORE() values instead
            // of caculatePoint, and uses the other trailing code.
            ProxyUtils.getHttpProxy().saveAnswer(this, PreferUtils.getString("userId", ""), "-", pinjieXH(), errorList.toString().length() == 0 ? "" : errorList.toString().substring(0, errorList.toString().length() - 1), errorCount + "", getSamllTestPoint(), isFinished, "2");
        } else if (type.equals("3")) {
            // Type "3" reports only the questions answered right, with the same trailing-comma
            // trim.
            ProxyUtils.getHttpProxy().updateWrong(this, PreferUtils.getString("userId", ""), "", "", rightList.toString().length() == 0 ? "" : rightList.toString().substring(0, rightList.toString().length() - 1));
        } else if (type.equals("4")) {
            // Type "4" reports only the questions answered wrong, under the code "3".
            ProxyUtils.getHttpProxy().updateWrong(this, PreferUtils.getString("userId", ""), "3", errorList.toString().length() == 0 ? "" : errorList.toString().substring(0, errorList.toString().length() - 1), "");
        } else {
            finish();
        }
    }

    /**
     * Joins every question's getXH() value in list order with commas and cuts the final comma, so
     * 7, 9 and 15 give "7,9,15". It runs only after stopAnswers has checked that data is not
     * empty.
     */
    private String pinjieXH() {
        StringBuffer s = new StringBuffer();
        for (QuestionBean.QuestionEntity entity : data) {
            s.append(entity.getXH()).append(",");
        }
        return s.toString().substring(0, s.toString().length() - 1);
    }

    /**
     * With quesTimeNum equal to 45 each right answer counts one point, otherwise two; 30 right
     * answers give "30" in the first case and "60" in the second.
     */
    private String caculatePoint() {

        int point = quesTimeNum == 45 ? rightCount : 2 * rightCount;
        return point + "";
    }

    /**
     * Types "3" and "4" pass the "tmlx" intent extra along with the request. Any other type
     * requests nothing.
     */
    @Override
    protected void asyncRetrive() {
        if (type.equals("0")) {
            ProxyUtils.getHttpProxy().listSubjectFour(this);
        } else if (type.equals("1")) {
            ProxyUtils.getHttpProxy().listSubjectOne(this);
        } else if (type.equals("2")) {
            ProxyUtils.getHttpProxy().quiz(this);
        } else if (type.equals("3")) {
            ProxyUtils.getHttpProxy().listWrong(this, PreferUtils.getString("userId", ""), getIntent().getStringExtra("tmlx"));
        } else if (type.equals("4")) {
            ProxyUtils.getHttpProxy().thematicTrain(this, getIntent().getStringExtra("tmlx"));
        }
    }


    /**
     * Appended to by getQuestionList. Its indices are the positions used by quesNum, the popup
     * grid and nextQuesNum.
     */
    private List<QuestionBean.QuestionEntity> data = new ArrayList<>();
    /**
     * Index into data of the question on screen; sleepJump compares it to detect a jump during the
     * delay.
     */
    private int quesNum = 0;//全局变量，当前题目
    private int errorCount = 0;//选错题数
    private int rightCount = 0;//选对题数
    /**
     * Each entry is a getXH() value followed by a comma, and stopAnswers trims the last comma
     * before upload.
     */
    private StringBuffer errorList = new StringBuffer("");//答错的题号，字符串
    private StringBuffer rightList = new StringBuffer("");//答对的题号，字符串
    /**
     * Letters A to D picked for the current question, cleared by refreshData.
     */
    private String answers = "";//选择的答案
    /**
     * Taken from getZQDA(); a multiple-choice match needs it in sorted order with no separators,
     * the form compareAnswers produces.
     */
    private String rightAnswers = "";//正确的答案
    /**
     * Set to "1" or "0" just before a submit by the submit label, the timer and nextQuesNum, and
     * sent with the exam and quiz uploads.
     */
    private String isFinished = "";//是否做完了试卷

    /**
     * Appends the received questions and draws the one at quesNum, which is 0 on the first load.
     */
    protected void getQuestionList(QuestionBean data) {
        this.data.addAll(data.getData());
        refreshData(quesNum);
    }

    /**
     * Created on the thread that builds the activity, so the runnable that sleepJump posts runs
     * there too. Messages are not otherwise handled.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    /**
     * A code of "2" only adds a failure toast, and the result screen still opens. Types "0", "1"
     * and "2" pass the point total, type, time used and right count. For other types the
     * parameters stay null. The activity then closes.
     */
    protected void uploadAnswer(InfoBean data) {
        List<ParamUtils.NameValue> values = null;
        if ("2".equals(data.getCode())) {
            ToastUtils.custom("上传答题结果失败。好吧，你是时候该扪心自问自己到底做了什么了");
        }
        if (type.equals("1")) {
            MobclickAgent.onEvent(this, "exam_one_answer");
            values = ParamUtils.build().put("point", caculatePoint()).put("type", type).put("time", TimeUtils.getCurrentDataThree(timeCount * 1000L, "mm:ss")).put("rightCount", rightCount).create();
        } else if (type.equals("0")) {
            MobclickAgent.onEvent(this, "exam_four_answer");
            values = ParamUtils.build().put("point", caculatePoint()).put("type", type).put("time", TimeUtils.getCurrentDataThree(timeCount * 1000L, "mm:ss")).put("rightCount", rightCount).create();
        } else if (type.equals("2")) {
            values = ParamUtils.build().put("point", getSamllTestPoint()).put("type", type).put("time", TimeUtils.getCurrentDataThree(timeCount * 1000L, "mm:ss")).put("rightCount", rightCount).create();
        }

        IntentUtils.startAtyWithParams(this, AnswersResultActivity.class, values);

        finish();
    }

    /**
     * Used after a wrong-list update: it confirms with a toast and closes.
     */
    protected void refreshWrong(InfoBean data) {
        ToastUtils.custom("答题结果上传成功");
        finish();
    }

    /**
     * Builds the popup on the first call at full width and screen height less 210 pixels,
     * focusable. Every call then refreshes it and shows it below the given view.
     */
    private void popWindow(View v){
        View view = LayoutInflater.from(this).inflate(R.layout.pop_start_ques, null);

        if (popupWindow == null) {
            WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            int height = windowManager.getDefaultDisplay().getHeight();
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height - 210, true);
            initpopupWindowListener(view);
        }
        // The adapter exists only after the popup is first built. On later shows the counters and
        // the grid's current position are refreshed here, since the first show already filled
        // them.
        if (answersAdapter != null) {
            tvRight.setText(rightCount + "");
            tvFault.setText(errorCount + "");
            answersAdapter.setList(data, quesNum);
        }
        popupWindow.setAnimationStyle(R.style.pop_style);
        popupWindow.showAsDropDown(v,0,0);
    }
    /**
     * Binds the popup's grid and counters. A tap on the container dismisses the popup.
     */
    private void initpopupWindowListener(View view) {
        GridView gvList = view.findViewById(R.id.gv_startques_pop);
        tvRight = view.findViewById(R.id.tv_startques_popr);
        tvFault = view.findViewById(R.id.tv_startques_popf);
        LinearLayout llquescontent = view.findViewById(R.id.ll_startques_pop);
        tvRight.setText(rightCount + "");
        tvFault.setText(errorCount + "");
        // The grid adapter gets the same list object as data, along with the current index.
        answersAdapter = new AnswersAdapter(this, data, quesNum);
        gvList.setAdapter(answersAdapter);
        llquescontent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        gvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Only unanswered questions (choose type "0") can be jumped to; tapping an
                // answered one does nothing and the popup stays open.
                if (((QuestionBean.QuestionEntity) parent.getItemAtPosition(position)).getChooseType().equals("0")) {
                    quesNum = position;//全局变量，当前题目
                    refreshData(quesNum);
                    popupWindow.dismiss();
                }
            }
        });
    }
    /**
     * Sums getSCORE() over the questions marked right; right answers worth 2, 2 and 5 give "9".
     * getSCORE() must parse as an integer.
     */
    private String getSamllTestPoint() {
        int score = 0;
        for (QuestionBean.QuestionEntity dataBean : data) {
            if (dataBean.getChooseType().equals("1")) {
                score += Integer.parseInt(dataBean.getSCORE());
            }
        }

        return score + "";
    }

    /**
     * Any failed request opens the retry dialog. Types "3" and "4" show the wrong-list message and
     * the other types show the submit message.
     */
    @Override
    protected void showErrorMessage(Integer errorCode, String errorMessage, String refreshMethod) {
        if (type.equals("3") || type.equals("4"))
            DialogUtils.showAnswersAgainDialog(this, "更新错题失败。没事，失败乃成功之母，多试试总会成功~");
        else
            DialogUtils.showAnswersAgainDialog(this, "提交答题结果失败。没事，失败乃成功之母，多试试总会成功~");
    }

    /**
     * Cancelling the countdown keeps onFinish from submitting or finishing after the screen has
     * been destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
