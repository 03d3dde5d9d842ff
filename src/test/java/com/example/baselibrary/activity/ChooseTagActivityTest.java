/*
 * Drives one report from tag picking to upload. A temp copy of a drawable PNG is handed to
 * ChooseTagActivity, storage permission is granted through the result callback, two tags are
 * picked, and the intent it starts for result is replayed into UpLoadActivity. The upload screen
 * must refuse an empty description, reopen its description popup after a dismiss, and then write
 * one row to the backend's discoveries table. Finally the upload's OK result is fed back to the
 * tag screen, which must finish as well.
 */
package com.example.baselibrary.activity;

import static com.valtania.trafficperson.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;

import com.example.baselibrary.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valtania.trafficperson.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class ChooseTagActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void taggedPhotoIsDescribedAndUploadedForReview() throws Exception {
        // The table is fetched before any activity starts, so the lambdas below poll the same
        // JsonArray the backend appends to.
        JsonArray discoveries = TestSupport.backend().table("discoveries");
        File photo = File.createTempFile("discover", ".png");
        // A temp copy gives the activity a real file path; REPLACE_EXISTING is needed because
        // createTempFile has already created an empty file at that path.
        Files.copy(new File("src/main/res/drawable/icon_marker.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // An empty typeMsgList is passed explicitly; the tags used below are the fixed views
        // tv_weiting and tv_yongdu.
        Intent pick = new Intent(app, ChooseTagActivity.class).putExtra("img", photo.getPath())
                .putStringArrayListExtra("typeMsgList", new ArrayList<String>());
        ChooseTagActivity tags = Robolectric.buildActivity(ChooseTagActivity.class, pick).setup().get();
        // storage allowed in the system's dialog: the photo is shown at half size, as when allowed before
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE};
        // setup() runs onCreate, which must already have asked for read access; granting it in the
        // shadow before the callback keeps the permission state in line with the result passed in.
        assertArrayEquals(storage, shadowOf(tags).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(storage);
        tags.onRequestPermissionsResult(2, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(12, ((BitmapDrawable) tags.findViewById(R.id.iv_photo).getBackground()).getBitmap().getWidth());
        // Tapping next with no tag chosen must stop with a toast and start nothing.
        tags.findViewById(R.id.tv_next).performClick();
        assertEquals("请为您的照片添加至少一个标签", ShadowToast.getTextOfLatestToast());

        tags.findViewById(R.id.tv_weiting).performClick();
        tags.findViewById(R.id.tv_yongdu).performClick();
        tags.findViewById(R.id.tv_next).performClick();
        // The next screen is started for result; its intent is reused both to build UpLoadActivity
        // and, at the end, to return the result.
        ShadowActivity.IntentForResult next = shadowOf(tags).getNextStartedActivityForResult();
        assertEquals(888, next.requestCode);

        UpLoadActivity upload = Robolectric.buildActivity(UpLoadActivity.class, next.intent).setup().get();
        upload.findViewById(R.id.tv_upload).performClick();
        assertEquals("描述内容不能为空", ShadowToast.getTextOfLatestToast());
        // the description popup closed by back or a tap outside it: the button opens it again
        upload.findViewById(R.id.tv_edittext).performClick();
        shadowOf(app).getLatestPopupWindow().dismiss();
        assertTrue(upload.findViewById(R.id.tv_edittext).isClickable());
        upload.findViewById(R.id.tv_edittext).performClick();
        View pop = shadowOf(app).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.edt_describe)).setText("路口护栏损坏");
        pop.findViewById(R.id.tv_sure).performClick();
        upload.findViewById(R.id.tv_upload).performClick();

        waitFor(() -> discoveries.size() == 1);
        JsonObject found = discoveries.get(0).getAsJsonObject();
        // The two tags are joined with a comma in the order they were tapped.
        assertEquals("违停,拥堵", found.get("LABEL").getAsString());
        assertEquals("路口护栏损坏", found.get("PROBLEM").getAsString());
        // The photo arrives Base64 encoded; the MIME decoder tolerates line breaks, and the
        // decoded bytes must match the file byte for byte.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Base64.getMimeDecoder().decode(found.get("PHOTO").getAsString()));
        // The upload completes off the main thread, so the finish is polled rather than asserted
        // at once.
        waitFor(() -> upload.isFinishing());
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());

        // Delivering RESULT_OK to the tag screen must make it finish too, closing the whole flow.
        shadowOf(tags).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(tags.isFinishing());
    }
}
