/*
 * Launches MainActivity under Robolectric with native graphics and lets Host hand each started
 * CoreService intent to the service until none is queued. It then prints what the main screen
 * shows and draws the window into a PNG. Host.reset comes first so no service or database helper
 * from an earlier run is reused. Host.run comes after setup so the service has answered the
 * activity's intents before the widgets are read.
 */
package com.welsara.welsara;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.welsara.welsara.coreservice.Host;
import com.welsara.welsara.slider.InfinitySlider;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way the host does (`mvn -q test -Dtest=StartApp`): launches MainActivity,
 * runs CoreService for every intent the app starts, prints the main screen and saves a picture of
 * it as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.reset();
        // setup() runs the activity through create, start and resume, so the intents it sends at
        // start-up are queued before Host.run hands them over.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.run();

        View page = ((InfinitySlider) activity.findViewById(R.id.infinitySlider)).getCurrentView();
        System.out.println("Word:        " + ((TextView) page.findViewById(R.id.editTextWord)).getText());
        System.out.println("List title:  " + MainActivity.lastMessage);
        System.out.println("Round score: " + activity.scoreWidget.getScores());
        System.out.println("Week score:  " + activity.topScoresWidget.getWeekScores());
        System.out.println("Best score:  " + activity.topScoresWidget.getAllScores());
        System.out.println("Words:       " + activity.wordCountWidget.getWordCount() + "/" + activity.wordCountWidget.getMaxWordCount());
        System.out.println("Promotion:   " + activity.promotionTitle.getText());

        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, so this relies on the window having
        // been laid out during Host.run's idling.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture:     target/main-screen.png");
    }
}
