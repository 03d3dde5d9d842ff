/*
 * Walks through the wrong-question book of user 1001. FaultQuestionActivity shows the user's
 * total, and clicking a category either toasts when it is empty or starts StartAnswersActivity for
 * practice. One question is then answered right and one wrong; after the upload, only the wrong
 * one may remain in the backend's wrongQuestions table. Pausing and resuming the same book makes
 * it reload, and the total drops from 3 to 2.
 */
package com.example.baselibrary.activity;

import static com.example.baselibrary.activity.StartAnswersActivityTest.answer;
import static com.example.baselibrary.activity.StartAnswersActivityTest.text;
import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.example.baselibrary.R;
import com.example.baselibrary.bean.FaultListBean;
import com.valtania.trafficperson.TestSupport;
import com.valtania.trafficperson.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FaultQuestionActivityTest {

    @Test
    public void categoriesCountTheUsersWrongQuestionsAndPractiseRemovesThoseAnsweredRight() throws Exception {
        BackendServer server = TestSupport.backend();
        TestSupport.login("1001");
        // The controller is kept so the same activity can be paused and resumed at the end.
        ActivityController<FaultQuestionActivity> controller = Robolectric.buildActivity(FaultQuestionActivity.class).setup();
        Activity book = controller.get();
        ListView list = book.findViewById(R.id.lv_faultquestion);
        waitFor(() -> "3".equals(text(book, R.id.tv_faultques_allnum)));
        // The list mixes entries of different kinds: positions 1 and 7 are checked by their XH
        // value, and position 3 by its name and wrong-question count.
        assertEquals("科目一", ((FaultListBean.FaultListEntity) list.getItemAtPosition(1)).getXH());
        assertEquals("科目四", ((FaultListBean.FaultListEntity) list.getItemAtPosition(7)).getXH());
        FaultListBean.FaultListEntity signals = (FaultListBean.FaultListEntity) list.getItemAtPosition(3);
        assertEquals("交通信号|2", signals.getNAME() + "|" + signals.getCOUNT());

        // Position 2 has no wrong questions, so the click only toasts and starts nothing.
        list.performItemClick(null, 2, 2);
        assertEquals("该分类下没有错题", ShadowToast.getTextOfLatestToast());
        list.performItemClick(null, 3, 3);
        Intent practise = shadowOf(book).getNextStartedActivity();
        // The three extras are joined with | so one assertion compares them all.
        assertEquals("2|3|0", practise.getStringExtra("tmlx") + "|" + practise.getStringExtra("type")
                + "|" + practise.getStringExtra("quesTime"));

        Activity a = Robolectric.buildActivity(StartAnswersActivity.class, practise).setup().get();
        // The counter reads 1/2 once the category's two questions are loaded, matching the count
        // of 2 shown in the book.
        waitFor(() -> "1/2".equals(text(a, R.id.tv_answers_kindcount)));
        // answer() comes from StartAnswersActivityTest and returns the XH of the question it
        // answered, right or wrong as asked.
        String right = answer(server, a, true);
        String wrong = answer(server, a, false);
        waitFor(() -> "答题结果上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.find("wrongQuestions", "XH", right));
        assertNotNull(server.find("wrongQuestions", "XH", wrong));

        // The book refreshes when resumed, so pause then resume makes it fetch the totals again.
        controller.pause().resume();
        waitFor(() -> "2".equals(text(book, R.id.tv_faultques_allnum)));
    }
}
