/*
 * Drives SubmitSuiPhotoActivity, the report form reached after taking photos or a video, as user
 * 1001 against the test backend. open builds the extras the capture screen sends: location, GPS
 * point, area, and either three JPEGs written by photo or a video path. Tests then pick a
 * violation category, fill the plate or address and submit. They check the row stored in
 * suiReports and, through uploaded, the bytes stored in uploads. Other cases check the history
 * screen afterwards, the pedestrian category, the toasts for missing fields and for a countdown
 * run out, and a video report whose first submit fails without a logged-in user.
 */
package com.example.baselibrary.activity;

import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.baselibrary.R;
import com.example.baselibrary.util.PreferUtils;
import com.google.gson.JsonObject;
import com.valtania.trafficperson.TestSupport;
import com.valtania.trafficperson.server.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class SubmitSuiPhotoActivityTest {
    private BackendServer server;
    private SubmitSuiPhotoActivity activity;

    /** A small JPEG in the app's files, as the camera leaves one. */
    static String photo(int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("shot", ".jpg", RuntimeEnvironment.getApplication().getFilesDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.backend();
        TestSupport.login("1001");
    }

    /** Opens the screen with the extras PhotographActivity sends: three photos, or the video given. */
    private void open(String video) throws IOException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitSuiPhotoActivity.class)
                .putExtra("photo_location", "小寨十字").putExtra("gps_point", "108.9472,34.2256").putExtra("area", "8")
                .putExtra("pathType", video == null ? "0" : "1").putExtra("videoPath", video);
        // Runs only for photo reports, adding imagePath1..3 with reds 80, 160 and 240, so the
        // three files differ, and times "10:00:01" to "10:00:03".
        for (int i = 1; video == null && i <= 3; i++) {
            intent.putExtra("imagePath" + i, photo(Color.rgb(80 * i, 0, 0))).putExtra("imgtime" + i, "10:00:0" + i);
        }
        activity = Robolectric.buildActivity(SubmitSuiPhotoActivity.class, intent).setup().get();
    }

    private TextView view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private void campaignShown() throws InterruptedException {
        // Waits until the campaign button shows the campaign title the screen loads from the
        // backend.
        waitFor(() -> "文明出行随手拍".equals(view(R.id.scene_type_btn_huodong).getText().toString()));
    }

    /** The bytes the backend keeps at an address it handed out. */
    private byte[] uploaded(JsonObject report, String field) {
        // The upload row is found by the name after the last '/' in the stored address, and its
        // DATA is Base64-decoded back to the bytes sent.
        String url = report.get(field).getAsString();
        JsonObject upload = server.find("uploads", "NAME", url.substring(url.lastIndexOf('/') + 1));
        return Base64.getDecoder().decode(upload.get("DATA").getAsString());
    }

    @Test
    public void photoReportIsStoredAndComesBackFirstInTheHistory() throws Exception {
        open(null);
        campaignShown();
        assertEquals("小寨十字", view(R.id.tv_suiphoto_address).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.sui_add1)).getDrawable()).getBitmap());
        // The second thumbnail opens the big-image screen with all three local paths, position "1"
        // (zero-based) and isLocal "1".
        click(R.id.sui_add2);
        Intent big = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getIntent().getStringExtra("imagePath3"), big.getStringArrayListExtra("imgs").get(2));
        assertEquals("1", big.getStringExtra("pos"));
        assertEquals("1", big.getStringExtra("isLocal"));

        // The more button opens the category panel; picking btn1 writes its label onto the button
        // and hides dialog_parent.
        click(R.id.scene_type_btn_more);
        click(R.id.scene_type_btn1);
        assertEquals("闯红灯", view(R.id.scene_type_btn_more).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.dialog_parent).getVisibility());
        ((EditText) view(R.id.tv_suiphoto_carno)).setText("陕A99U88");
        click(R.id.btn_suisubmit);
        waitFor(activity::isFinishing);
        assertEquals("上报成功，警察蜀黍正在快马加鞭处理您的举报", ShadowToast.getTextOfLatestToast());
        JsonObject report = server.find("suiReports", "HPHM", "陕A99U88");
        assertEquals("1001", report.get("USERID").getAsString());
        assertEquals("闯红灯", report.get("WFXW").getAsString());
        assertEquals("108.9472,34.2256", report.get("GPS").getAsString());
        // Each photo's time is stored under its own number, e.g. IMGTIME2 for the second.
        assertEquals("10:00:02", report.get("IMGTIME2").getAsString());
        for (int i = 1; i <= 3; i++) {
            File shot = new File(activity.getIntent().getStringExtra("imagePath" + i));
            // Each stored picture must be byte-for-byte the file taken from the intent.
            assertArrayEquals(Files.readAllBytes(shot.toPath()), uploaded(report, "ZPSTR" + i));
        }

        SuiHistoryActivity history = Robolectric.buildActivity(SuiHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.xlv_sui_hislist);
        // Position 1 of the header-wrapped adapter is the header carrying the newest report, while
        // the wrapped adapter holds the other two rows.
        View header = list.getAdapter().getView(1, null, list);
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 2);
        assertEquals("闯红灯", ((TextView) header.findViewById(R.id.tv_suihislist_wftype)).getText().toString());
        assertEquals("审核中", ((TextView) header.findViewById(R.id.iv_suihislist_shstate)).getText().toString());
        header.findViewById(R.id.iv_suilist_first_imgo).performClick();
        big = shadowOf(history).getNextStartedActivity();
        // In history, the viewer gets the stored addresses rather than local paths.
        assertEquals(report.get("ZPSTR3").getAsString(), big.getStringArrayListExtra("imgs").get(2));
    }

    @Test
    public void pedestrianCategoryIsSentAsAPedestrianViolation() throws Exception {
        open(null);
        click(R.id.scene_type_btn_more);
        click(R.id.scene_type_btn18);
        assertEquals("行人闯红灯", view(R.id.scene_type_btn_more).getText().toString());
        click(R.id.btn_suisubmit);
        waitFor(activity::isFinishing);
        // The pedestrian category btn18 is sent with WFXWZL set to 行人.
        assertEquals("行人", server.find("suiReports", "WFXW", "行人闯红灯").get("WFXWZL").getAsString());
    }

    @Test
    public void noCategoryEmptyAddressOrTimeOverOnlyToast() throws Exception {
        // Editing the campaign row with ID 2 before the screen opens makes the campaign over; its
        // button then still reads 活动 and submitting with it asks for a category.
        server.find("vioActivities", "ID", "2").addProperty("ENDDATE", "2024-01-31");
        open(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        click(R.id.scene_type_btn_huodong);
        click(R.id.btn_suisubmit);
        assertEquals("请选择违法类型", ShadowToast.getTextOfLatestToast());
        assertEquals("活动", view(R.id.scene_type_btn_huodong).getText().toString());

        // Picking another category passes the type check, so the empty address is what is refused
        // next.
        click(R.id.scene_type_btn_jtznl);
        ((EditText) view(R.id.tv_suiphoto_address)).setText("");
        click(R.id.btn_suisubmit);
        assertEquals("请填写违法地址", ShadowToast.getTextOfLatestToast());

        ((EditText) view(R.id.tv_suiphoto_address)).setText("小寨十字");
        // Three minutes of clock run the countdown to 00:00, after which submit toasts a timeout;
        // suiReports keeps its two rows, so none of the three refusals stored anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals("00:00", view(R.id.tv_suiphoto_times).getText().toString());
        click(R.id.btn_suisubmit);
        assertEquals("上报超时，请重新拍摄上报。", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.table("suiReports").size());
    }

    @Test
    public void videoReportForTheCampaignAndARefusedSubmit() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "v.mp4");
        // Eight bytes written to v.mp4 serve as the video whose upload is compared later.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        open(video.getPath());
        assertEquals(video.getPath(), shadowOf((VideoView) activity.findViewById(R.id.sui_video)).getVideoPath());
        // Tapping the video cover starts a player with the same path.
        click(R.id.clickimg);
        assertEquals(video.getPath(), shadowOf(activity).getNextStartedActivity().getStringExtra("videoPath"));

        campaignShown();
        click(R.id.scene_type_btn_huodong);
        // Without a stored userId the submit only toasts and the button stays enabled, so it can
        // be tapped again once userId is put back.
        PreferUtils.remove("userId");
        click(R.id.btn_suisubmit);
        waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.findViewById(R.id.btn_suisubmit).isEnabled());

        PreferUtils.put("userId", "1001");
        click(R.id.btn_suisubmit);
        waitFor(activity::isFinishing);
        assertEquals("上报成功，警察蜀黍即将处理~", ShadowToast.getTextOfLatestToast());
        JsonObject report = server.find("suiReports", "WFXW", "活动");
        // A video report stores an empty ZPSTR1 and the video's bytes under SPDZ.
        assertEquals("", report.get("ZPSTR1").getAsString());
        assertArrayEquals(Files.readAllBytes(video.toPath()), uploaded(report, "SPDZ"));
    }
}
