/*
 * Checks the slider captcha dialog under Robolectric against the backend from BackendRule. Each
 * test fetches a puzzle from the backend, parses it into CaptchaRsp, shows the dialog in a fresh
 * activity and moves its SeekBar with drag. The first test expects a wrong position to bring a new
 * captcha id without calling the success callback, and the backend's answer for that new id to
 * then pass. The second makes the refresh route fail and expects the first puzzle to still answer.
 * BackendRule.await runs the main looper until the dialog's network replies have landed.
 */
package com.raldevan.base.app.captha;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.raldevan.base.app.R;
import com.raldevan.base.app.bean.CaptchaRsp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import server.Backend;
import server.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class CaptchaDialogTest {

    @Rule
    public final BackendRule rule = new BackendRule();

    /** Drags the slider from its start to progress, as a finger does. */
    public static void drag(SeekBar bar, int progress) {
        // No touch events are sent, so the listener is read from the bar's Robolectric shadow and
        // its start and stop are called by hand. setProgress calls onProgressChanged only when the
        // value changes, so passing through 1 gives at least one change even for a target of 0.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(1);
        bar.setProgress(progress);
        listener.onStopTrackingTouch(bar);
    }

    @Test
    public void aMissGetsANewPuzzleAndTheRightSpotPasses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The Gson round trip maps the backend's captcha value onto the app's CaptchaRsp by field
        // name, in the same shape as a parsed server reply.
        CaptchaRsp rsp = Backend.GSON.fromJson(Backend.GSON.toJson(rule.backend.captcha()), CaptchaRsp.class);
        AtomicBoolean passed = new AtomicBoolean();
        CaptchaDialog captcha = new CaptchaDialog();
        SeekBar bar = captcha.showCaptchaDialog(activity, rsp.getCaptcha(), rsp.getId(), "/mz/query", () -> passed.set(true))
                .findViewById(R.id.seekbar);

        // Progress 2 is expected to miss. The dialog should fetch a new puzzle, which shows as
        // captchaId moving off the first id, and the success callback must not run.
        drag(bar, 2);
        BackendRule.await(() -> !rsp.getId().equals(captcha.captchaId));
        assertFalse(passed.get());

        // the piece travels the background's width less its own (300 - 50)
        drag(bar, Math.round(rule.backend.captchaAnswer(captcha.captchaId) * 100 * 300 / 250));
        BackendRule.await(passed::get);
        assertNotEquals(rsp.getId(), captcha.captchaId);
        assertTrue(passed.get());
    }

    @Test
    public void aRefreshTheServerRefusesKeepsThePuzzle() {
        AtomicBoolean refused = new AtomicBoolean();
        // The refresh route now records that it was reached and fails with code 500, so a tap on
        // the refresh icon gets a refusal instead of a new puzzle.
        rule.backend.on("mz/refreshQueryCaptcha", p -> {
            refused.set(true);
            throw new Backend.Fail("500", "刷新失败");
        });
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CaptchaRsp rsp = Backend.GSON.fromJson(Backend.GSON.toJson(rule.backend.captcha()), CaptchaRsp.class);
        AtomicBoolean passed = new AtomicBoolean();
        CaptchaDialog captcha = new CaptchaDialog();
        android.app.Dialog dialog = captcha.showCaptchaDialog(activity, rsp.getCaptcha(), rsp.getId(), "/mz/query", () -> passed.set(true));

        dialog.findViewById(R.id.captcha_refresh_iv).performClick();
        BackendRule.await(refused::get);
        // The answer used is the one for the first id, so passing shows that the refused refresh
        // left the dialog on its original puzzle.
        drag(dialog.findViewById(R.id.seekbar), Math.round(rule.backend.captchaAnswer(rsp.getId()) * 100 * 300 / 250));
        BackendRule.await(passed::get);
        assertTrue(passed.get());
    }
}
