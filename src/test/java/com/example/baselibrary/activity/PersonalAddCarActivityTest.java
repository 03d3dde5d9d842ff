/*
 * Tests the add-vehicle form. From the vehicle list, the add link starts the form for a result.
 * Picking a type, plate, identification code and captcha binds the car on the server, and the list
 * reloads to three cars and hides its add link. The second test walks the local checks in order,
 * checks that a wrong captcha replaces the captcha image, and checks that a plate the server
 * refuses re-enables the submit button. Each test starts the backend and logs in as user 1001
 * first.
 */
package com.example.baselibrary.activity;

import static com.example.baselibrary.activity.PersonalMineCarActivityTest.text;
import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.baselibrary.R;
import com.example.baselibrary.util.CodeUtils;
import com.google.gson.JsonPrimitive;
import com.valtania.trafficperson.TestSupport;
import com.valtania.trafficperson.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalAddCarActivityTest {
    /**
     * Kept from setup so a test can look up the bound vehicle on the server afterwards.
     */
    private BackendServer server;

    @Before
    public void open() throws Exception {
        server = TestSupport.backend();
        TestSupport.login("1001");
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the latest toast right after the click. That only suits local checks, which show
     * their toast before the click returns, so server answers are awaited with waitFor.
     */
    private static String submit(Activity activity) {
        activity.findViewById(R.id.btn_bind_auto_submit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** From my vehicles: pick the type, fill in, bind; the list reloads with the third car and hides add. */
    @Test
    public void bindsAVehicleAndTheListReloads() throws Exception {
        PersonalMineCarActivity list = Robolectric.buildActivity(PersonalMineCarActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv);
        // User 1001 starts with two bound vehicles.
        waitFor(() -> rv.getChildCount() == 2);
        list.findViewById(R.id.tv_add_car).performClick();
        // The intent the list started for a result is used to build the form, so the form runs as
        // the list launched it.
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(PersonalAddCarActivity.class.getName(), request.intent.getComponent().getClassName());

        Activity add = Robolectric.buildActivity(PersonalAddCarActivity.class, request.intent).setup().get();
        add.findViewById(R.id.et_bind_auto_type).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_auto_type_small).performClick();
        assertEquals("小型车辆", ((EditText) add.findViewById(R.id.et_bind_auto_type)).getText().toString());
        // The plate is typed without its province prefix, yet the server stores it as 陕AD3321.
        type(add, R.id.et_bind_card_number, "AD3321");
        type(add, R.id.et_bind_auto_code, "012345");
        // The form accepts the current captcha typed in lower case.
        type(add, R.id.et_yzcode, CodeUtils.getInstance().getCode().toLowerCase());
        submit(add);
        // A successful bind finishes the form, and the test waits for that before reading the
        // toast.
        waitFor(add::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.find("vehicles", "HPHM", "陕AD3321").getAsJsonArray("BINDUSERS").contains(new JsonPrimitive("1001")));

        Intent result = shadowOf(add).getResultIntent();
        assertEquals("resultok", result.getStringExtra("resultstate"));
        // Handing the form's result back to the list makes it reload from the server.
        shadowOf(list).receiveResult(request.intent, shadowOf(add).getResultCode(), result);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        rv.scrollToPosition(2);
        waitFor(() -> rv.findViewHolderForAdapterPosition(2) != null);
        View row = rv.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("陕AD3321", text(row, R.id.tv_car_number));
        assertEquals("非本人", text(row, R.id.tv_is_user_info));
        assertEquals(View.GONE, list.findViewById(R.id.tv_add_car).getVisibility());
    }

    /** Each mistake is told in the code's order and nothing is sent; a wrong captcha draws a new one. */
    @Test
    public void checksTheFormInOrder() throws Exception {
        Activity add = Robolectric.buildActivity(PersonalAddCarActivity.class).setup().get();
        // fields[i / 2] pairs two steps per field. The first value of each pair fails that field's
        // check, and the second passes it and exposes the next error. For example, i = 2 types the
        // five-character "A1234" (incomplete), and i = 3 types the six-character "A12345", so the
        // next message asks for the identification code.
        int[] fields = {R.id.et_bind_auto_type, R.id.et_bind_card_number, R.id.et_bind_auto_code};
        String[][] steps = {{"", "请选择车辆类型"}, {"小型车辆", "请输入车牌号码"}, {"A1234", "请将车牌号码填写完整"},
                {"A12345", "请输入车辆识别代码"}, {"18484", "请将车辆识别码填写完整"}, {"184847", "请输入验证码"}};
        for (int i = 0; i < steps.length; i++) {
            type(add, fields[i / 2], steps[i][0]);
            assertEquals(steps[i][1], submit(add));
        }
        ImageView captcha = add.findViewById(R.id.iv_auto_check_code);
        // The bitmap object is kept so the test can check later whether the image was replaced.
        Object before = ((BitmapDrawable) captcha.getDrawable()).getBitmap();
        type(add, R.id.et_yzcode, "0000");
        assertEquals("请输入正确的验证码", submit(add));
        // A wrong captcha draws a new code, which puts a different bitmap in the ImageView.
        assertNotSame(before, ((BitmapDrawable) captcha.getDrawable()).getBitmap());
        // Tapping the image draws yet another code, so getCode is read only after the tap to match
        // the one shown.
        captcha.performClick();
        type(add, R.id.et_yzcode, CodeUtils.getInstance().getCode());

        // 陕A12345 is already 张伟's: the server refuses and the button comes back.
        submit(add);
        // This answer comes from the server asynchronously, so the test polls for the toast.
        waitFor(() -> "您已绑定该车辆".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the submit button is enabled again for another try.
        assertTrue(add.findViewById(R.id.btn_bind_auto_submit).isEnabled());
    }
}
