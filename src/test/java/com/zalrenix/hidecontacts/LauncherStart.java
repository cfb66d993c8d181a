/*
 * A standalone main runs FirstScreen through JUnitCore, prints each failure's trace and exits with
 * 0 on success and 1 otherwise. FirstScreen seeds three phone contacts and starts MainActivity
 * through the launcher intent. It prints the visible text of the screen and of any open dialog,
 * then renders both into a PNG. The dialog is drawn centred over a darkened copy of the screen.
 */
package com.zalrenix.hidecontacts;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the phone's launcher does, with a few contacts on the phone, prints what the
 * first screen shows and saves a picture of it to target/first-screen.png.
 */
public class LauncherStart {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(FirstScreen.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class FirstScreen {
        @Test
        public void show() throws Exception {
            Host.install();
            Host.addContact("Ana López", "+34 600 111 222", "600 333 444");
            Host.addContact("Bruno Díaz", "611 555 666");
            Host.addContact("Carla Ruiz", "622 777 888");
            MainActivity main = Host.start(MainActivity.class, Host.launcherIntent());
            View screen = main.getWindow().getDecorView();
            Dialog dialog = Host.dialog();
            System.out.println("Pantalla: " + main.getClass().getSimpleName());
            print(screen, "  ");
            // The launcher start may have opened no dialog, so null and a hidden dialog are both
            // skipped.
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Diálogo:");
                print(dialog.getWindow().getDecorView(), "  ");
            }
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            if (dialog != null && dialog.isShowing()) {
                View dialogView = dialog.getWindow().getDecorView();
                // Darkens the screen with black at alpha 120 of 255 before the dialog goes on top.
                canvas.drawColor(Color.argb(120, 0, 0, 0));
                // Shifts the canvas by half the size difference to centre the dialog. For example,
                // a 720-pixel-wide screen and a 600-pixel dialog shift it 60 pixels right.
                canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
                dialogView.draw(canvas);
            }
            // The target directory must already exist, or FileOutputStream throws
            // FileNotFoundException.
            try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Imagen guardada en target/first-screen.png");
        }

        private static void print(View view, String indent) {
            // A view that is not shown is skipped together with all of its children.
            if (!view.isShown()) return;
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                // Children keep the same indent, so the printout is a flat list in tree order.
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
