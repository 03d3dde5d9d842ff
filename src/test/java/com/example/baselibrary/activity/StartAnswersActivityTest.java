/*
 * Exercises StartAnswersActivity, the timed question screen, against the test backend with user
 * 1002 logged in. A screen is opened either through a chooser screen's start button, so it gets
 * that screen's extras, or with a hand-built intent. The helpers read texts and advance the main
 * looper's clock. They also answer whichever question is on screen by finding its stem in the
 * backend's questions table, and read the newest answerResults row. Tests cover a scored
 * subject-four exam and its result screen, an early hand-in of a quiz, the timer running out,
 * practice mode's wrong-question book and retrying after an empty question bank.
 */
package com.example.baselibrary.activity;

import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valtania.trafficperson.TestSupport;
import com.valtania.trafficperson.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartAnswersActivityTest {
    /**
     * Maps an answer letter to its radio button by index c - 'A', so 'C' taps rb_answers_dac; only
     * the letters A to D have a button.
     */
    private static final int[] OPTIONS = {R.id.rb_answers_daa, R.id.rb_answers_dab, R.id.rb_answers_dac, R.id.rb_answers_dad};
    /**
     * Set afresh before each test by open.
     */
    private BackendServer server;

    @Before
    public void open() throws Exception {
        server = TestSupport.backend();
        TestSupport.login("1002");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void idle(long ms) {
        // Moves the paused main looper's clock forward, running posted delayed work such as timers
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Answers the question on screen, right or wrong (letters tapped last first); returns its XH. */
    static String answer(BackendServer server, Activity a, boolean right) {
        // The first question whose TM text appears in the displayed stem is taken as the one on
        // screen.
        for (JsonElement e : server.table("questions")) {
            JsonObject q = e.getAsJsonObject();
            String key = q.get("ZQDA").getAsString();
            if (text(a, R.id.tv_answers_timu).contains(q.get("TM").getAsString())) {
                // Right taps the key's letters in reverse, e.g. key "ABD" taps D, B, A; wrong taps
                // the single letter B when the key is exactly "A" and A otherwise, so a key "AB"
                // gets just A.
                for (char c : (right ? new StringBuilder(key).reverse().toString() : key.equals("A") ? "B" : "A").toCharArray()) {
                    a.findViewById(OPTIONS[c - 'A']).performClick();
                }
                // Only questions whose type label reads 多选 get the extra tap on the confirm
                // button.
                if ("多选".equals(text(a, R.id.tv_answers_type))) {
                    a.findViewById(R.id.btn_answers_true).performClick();
                }
                // Gives the screen 1300 ms of clock before the caller looks up the next question.
                idle(1300);
                return q.get("XH").getAsString();
            }
        }
        // No stem matched any question in the bank; the failure message carries the stem shown.
        throw new AssertionError(text(a, R.id.tv_answers_timu));
    }

    /** The fields of the last saved result, joined by "|". */
    private String lastResult(String... keys) {
        // Reads the newest row; with an empty table results.get(-1) throws. substring(1) drops the
        // leading '|', so keys "TKLX","FS" give e.g. "-|10".
        JsonArray results = server.table("answerResults");
        StringBuilder s = new StringBuilder();
        for (String key : keys) {
            s.append('|').append(results.get(results.size() - 1).getAsJsonObject().get(key).getAsString());
        }
        return s.substring(1);
    }

    private Activity start(Activity caller, int button) throws InterruptedException {
        caller.findViewById(button).performClick();
        // The intent the chooser started is reused, so the screen under test gets exactly the
        // chooser's extras.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(StartAnswersActivity.class, intent).setup().get();
        // A counter starting with "1/" shows that the questions have loaded.
        waitFor(() -> text(a, R.id.tv_answers_kindcount).startsWith("1/"));
        return a;
    }

    @Test
    public void subjectFourExamScoresAnswersSavesResultAndShowsVerdict() throws Exception {
        Activity choose = Robolectric.buildActivity(ChooseQuestionActivity.class).setup().get();
        choose.findViewById(R.id.rb_chooseques_kesi).performClick();
        Activity a = start(choose, R.id.ll_choosequst_start);
        assertEquals("模拟考试", text(a, R.id.tv_answers_title));
        // This exam holds eight questions.
        assertEquals("1/8", text(a, R.id.tv_answers_kindcount));
        // Handing in before any answer only toasts and stays on the screen.
        a.findViewById(R.id.tv_answers_end).performClick();
        assertEquals("请答题！", ShadowToast.getTextOfLatestToast());

        String wrong = answer(server, a, false);
        // The counter opens a popup with right and wrong counts; after one wrong answer they read
        // 0 and 1.
        a.findViewById(R.id.tv_answers_kindcount).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("0|1", ((TextView) pop.findViewById(R.id.tv_startques_popr)).getText() + "|"
                + ((TextView) pop.findViewById(R.id.tv_startques_popf)).getText());
        GridView grid = pop.findViewById(R.id.gv_startques_pop);
        // Cell 0 leaves the counter at 2/8, and cell 5 moves it to 6/8; the loop below then
        // answers the seven remaining questions in whatever order they appear, since answer finds
        // each one by its stem.
        grid.performItemClick(null, 0, 0);
        assertEquals("2/8", text(a, R.id.tv_answers_kindcount));
        grid.performItemClick(null, 5, 5);
        assertEquals("6/8", text(a, R.id.tv_answers_kindcount));
        for (int i = 1; i < 8; i++) {
            answer(server, a, true);
        }
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(AnswersResultActivity.class.getName(), result.getComponent().getClassName());
        // Seven right answers score "14", two points each, with one question wrong.
        assertEquals("14", result.getStringExtra("point"));
        assertEquals(7, result.getIntExtra("rightCount", 0));
        // The saved row holds the user, bank type 4, the wrong question's XH, a wrong count of 1,
        // score 14 and state 1; the wrong question also lands in wrongQuestions.
        assertEquals("1002|4|" + wrong + "|1|14|1", lastResult("USER_ID", "TKLX", "CWTMXH_ALL", "CWTM_COUNT", "FS", "DTZT"));
        assertNotNull(server.find("wrongQuestions", "XH", wrong));

        Activity shown = Robolectric.buildActivity(AnswersResultActivity.class, result).setup().get();
        // One second of clock lets the result screen fill its texts before they are read.
        idle(1000);
        assertEquals("14", text(shown, R.id.tv_answersresult_point));
        assertEquals("7", text(shown, R.id.tv_answersresult_rightcount));
        // A score of 14 is shown with the 不合格 verdict.
        assertEquals("不合格", text(shown, R.id.tv_answersresult_type));
        assertTrue(text(shown, R.id.tv_answersresult_time).matches("\\d\\d:\\d\\d"));
        shown.findViewById(R.id.btn_answersresult_look).performClick();
        assertEquals(FaultQuestionActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quizHandedInEarlyScoresTheRightAnswersPoints() throws Exception {
        Activity choose = Robolectric.buildActivity(ChooseQuesTestActivity.class).setup().get();
        Activity a = start(choose, R.id.ll_choosequsttest_start);
        assertEquals("小测验", text(a, R.id.tv_answers_title));
        // Quiz stems end with their worth, ten points each.
        assertTrue(text(a, R.id.tv_answers_timu).endsWith("（10分）"));
        answer(server, a, true);
        // a jump to question 4 while question 2's marks show: question 4 is not scored
        a.findViewById(R.id.rb_answers_daa).performClick();
        a.findViewById(R.id.tv_answers_kindcount).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((GridView) pop.findViewById(R.id.gv_startques_pop)).performItemClick(null, 3, 3);
        idle(1300);
        assertTrue(text(a, R.id.tv_answers_kindcount).startsWith("4/"));
        answer(server, a, false);
        // The stop dialog's button named tv_dialog_answers_stop_cencle is the one that hands in
        // here, because the result screen starts after it.
        a.findViewById(R.id.tv_answers_end).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_answers_stop_cencle).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent result = shadowOf(a).getNextStartedActivity();
        // Only the first right answer counts: 1 × 10 gives "10", and the jumped-to question adds
        // nothing.
        assertEquals("10", result.getStringExtra("point"));
        assertEquals(1, result.getIntExtra("rightCount", 0));
        assertEquals("-|10|0|2", lastResult("TKLX", "FS", "DTZT", "PARRTEN"));
    }

    @Test
    public void timeRunningOutWithNothingAnsweredClosesWithoutSaving() throws Exception {
        Activity a = start(Robolectric.buildActivity(ChooseQuesTestActivity.class).setup().get(), R.id.ll_choosequsttest_start);
        // Nine minutes of clock runs out the quiz timer; answerResults still holds its single
        // existing row, so nothing was saved.
        idle(9 * 60 * 1000);
        assertEquals("答题时间已到！您还未答题，无法进行交卷", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertEquals(1, server.table("answerResults").size());
    }

    @Test
    public void topicPracticePutsWrongAnswersInTheBook() throws Exception {
        // A hand-built intent with tmlx "2", type "4" and quesTime "0" gives a two-question
        // practice titled 练习 with the bottom bar hidden.
        Activity a = Robolectric.buildActivity(StartAnswersActivity.class, new Intent()
                .putExtra("tmlx", "2").putExtra("type", "4").putExtra("quesTime", "0")).setup().get();
        waitFor(() -> "1/2".equals(text(a, R.id.tv_answers_kindcount)));
        assertEquals("练习", text(a, R.id.tv_answers_title));
        assertEquals(View.GONE, a.findViewById(R.id.ll_answers_bottom).getVisibility());
        String wrong = answer(server, a, false);
        String right = answer(server, a, true);
        // After the second answer the screen uploads, toasts and finishes without a result screen.
        waitFor(() -> "答题结果上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
        // Only the wrongly answered question is added to wrongQuestions.
        assertNotNull(server.find("wrongQuestions", "XH", wrong));
        assertNull(server.find("wrongQuestions", "XH", right));
    }

    @Test
    public void retryAfterAFailedLoadLoadsTheQuestions() throws Exception {
        // deepCopy keeps the bank, because clear() then empties the backend's own table and makes
        // the first load fail.
        JsonArray bank = server.table("questions").deepCopy();
        server.table("questions").asList().clear();
        Activity a = Robolectric.buildActivity(StartAnswersActivity.class,
                new Intent().putExtra("quesTime", "45").putExtra("type", "1")).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_answers_again_cencle) != null);
        // Putting the bank back before tapping the retry dialog's button lets the reload find ten
        // questions.
        server.table("questions").addAll(bank);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_answers_again_cencle).performClick();
        waitFor(() -> "1/10".equals(text(a, R.id.tv_answers_kindcount)));
    }
}
