/*
 * Drives the app's start-up under Robolectric with native graphics and saves a PNG of each screen
 * it reaches. start() launches SplashActivity, lets its delayed work run and accepts the privacy
 * dialog. It then follows to the login screen, fills in an account, taps login, waits until a
 * token is stored and opens MainActivity. shot() draws an activity, with an optional dialog over
 * it, into a bitmap and numbers the files in order through the shots counter.
 */
package com.sytevel.global;


import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sytevel.global.activity.MainActivity;
import com.sytevel.global.activity.SplashActivity;
import com.sytevel.global.utils.TokenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (README): brings up the stand-in servers (TestApp), launches the app as Android
 * does, MyApp then SplashActivity, follows each activity it starts as a user would go on, and
 * writes a PNG of each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private int shots;

    @Test
    public void start() throws IOException {
        System.out.println("stand-in servers at " + TestApp.servers.baseUrl());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Ui.idleFor(200);
        shot("splash", splash, null);
        Ui.idleFor(1500);
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        shot("privacy-dialog", splash, privacy);
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idleFor(200);
        Activity login = Ui.follow();
        Ui.idleFor(400);
        shot("login", login, null);
        ((CheckBox) login.findViewById(R.id.ckb_protocol)).setChecked(true);
        ((EditText) login.findViewById(R.id.et_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // The login answer comes back on another thread, so the test polls until a token is saved
        // instead of idling for a fixed time.
        Ui.waitFor(TokenManager::hasToken);
        Activity main = follow(MainActivity.class);
        shot("main", main, null);
    }

    /** Creates the activity of the given class that was started last (others started meanwhile are passed). */
    private static Activity follow(Class<? extends Activity> cls) {
        Intent next;
        // Each nextStarted() call hands out the next started intent only once, so the loop
        // consumes intents until one names cls.
        do {
            next = Ui.nextStarted();
        } while (!next.getComponent().getClassName().equals(cls.getName()));
        Activity activity = Robolectric.buildActivity(cls, next).setup().get();
        Ui.idleFor(500);
        return activity;
    }

    private void shot(String name, Activity activity, Dialog dialog) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view, so the activity must already be set up and laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            // Dims the whole screen with translucent black, then moves the origin so the dialog is
            // drawn centred. For example, a 900-pixel-wide dialog on a 1080-pixel screen starts 90
            // pixels in.
            canvas.drawColor(0x99000000);
            canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // The counter is raised before use, so the first file is 01-splash.png and the next is
        // 02-privacy-dialog.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file);
    }
}
