/*
 * Exercises the profile editor against the test backend. One test changes the log-in phone through
 * EditPhoneActivity with an SMS code. The others change the avatar by picking an image, either as
 * a file URI or as a Downloads document URI. Each test logs in first, so the backend holds a
 * member map for the screens to update, and the outcome is checked there and in the session or on
 * screen.
 */
package com.cyvarix.app.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.widget.TextView;

import com.cyvarix.app.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import app.user.UserSession;
import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class UserInfoEditActivityTest {
    @Rule
    public BackendRule rule = new BackendRule();

    @Test
    public void changesTheLogInPhoneAndShowsIt() {
        // login returns the backend's live member record, so reads made later see what the backend
        // changed.
        Map<String, Object> member = rule.login("13800005555");
        UserInfoEditActivity profile = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        profile.phoneText.performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        // The editor is built from the exact intent the profile fired, so it keeps any extras that
        // intent carries.
        EditPhoneActivity edit = Robolectric.buildActivity(EditPhoneActivity.class, next).setup().get();

        edit.phoneEdit.setText("13900006666");
        edit.sendCodeButton.performClick();
        // The send button turning disabled marks that the code request went out; only then does
        // the backend hold a code for the new number.
        BackendRule.await(() -> !edit.sendCodeButton.isEnabled());
        edit.codeEdit.setText(rule.backend.smsCodes.get("13900006666"));
        edit.submitButton.performClick();
        BackendRule.await(edit::isFinishing);

        assertEquals("13900006666", member.get("member_mobile"));
        // The profile is neither paused nor resumed here, so the new number has to reach its view
        // while it stays open.
        assertEquals("13900006666", ((TextView) profile.findViewById(R.id.phone_num)).getText().toString());
    }

    @Test
    public void theAvatarTapPicksAnImageAndUploadsIt() throws Exception {
        Map<String, Object> member = rule.login("13800005555");
        UserInfoEditActivity profile = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        File picture = File.createTempFile("avatar", ".jpg");
        // Three bytes are enough, because the test checks only that an upload happens, not the
        // image itself.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});

        profile.avatarView.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A cancelled pick with no data has to be ignored without throwing and without starting an
        // upload, before the real pick arrives.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The session's avatar starts out null for this member, so its turning non-null means the
        // upload answer was stored.
        BackendRule.await(() -> UserSession.getInstance().getUserInfo().getMember_avatar() != null);

        assertEquals(member.get("member_avatar"), UserSession.getInstance().getUserInfo().getMember_avatar());
    }

    @Test
    public void anImagePickedFromDownloadsIsUploaded() throws Exception {
        Map<String, Object> member = rule.login("13800005555");
        UserInfoEditActivity profile = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        File picture = File.createTempFile("avatar", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // the downloads documents provider, as a phone has it
        ProviderInfo downloads = new ProviderInfo();
        downloads.packageName = "com.android.providers.downloads";
        downloads.name = "com.android.providers.downloads.DownloadStorageProvider";
        downloads.authority = "com.android.providers.downloads.documents";
        // Registering the provider together with its PROVIDER_INTERFACE filter lets
        // DocumentsContract treat URIs with this authority as document URIs.
        shadowOf(profile.getPackageManager()).addOrUpdateProvider(downloads);
        shadowOf(profile.getPackageManager()).addIntentFilterForProvider(new ComponentName(downloads.packageName, downloads.name),
                new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));

        profile.avatarView.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        // The document id is "raw:" followed by the file path, so the screen has to map that id
        // back to the file in order to read it.
        Uri picked = DocumentsContract.buildDocumentUri(downloads.authority, "raw:" + picture.getPath());
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        BackendRule.await(() -> UserSession.getInstance().getUserInfo().getMember_avatar() != null);

        assertEquals(member.get("member_avatar"), UserSession.getInstance().getUserInfo().getMember_avatar());
    }
}
