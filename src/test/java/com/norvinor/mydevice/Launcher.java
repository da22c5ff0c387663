package com.norvinor.mydevice;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric, the Android host here, and prints what the screen shows: the
 * action-bar title, then each tab's table after a tap on Build, Root and Device. It is no test,
 * so Surefire's default run leaves it out; `mvn test -Dtest=Launcher` starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() {
        MainActivity activity = launch();
        System.out.println(title(activity).getText());
        print(activity, R.id.navigation_device);
        for (int id : new int[]{R.id.navigation_build, R.id.navigation_root, R.id.navigation_device}) {
            tap(activity, id);
            print(activity, id);
        }
    }

    private static void print(MainActivity activity, int itemId) {
        System.out.println("\n[" + navigation(activity).getMenu().findItem(itemId).getTitle() + "]");
        for (String row : rows(activity)) {
            System.out.println(row);
        }
    }

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static TextView title(MainActivity activity) {
        return (TextView) activity.getSupportActionBar().getCustomView().findViewById(R.id.title);
    }

    static BottomNavigationView navigation(MainActivity activity) {
        return (BottomNavigationView) activity.findViewById(R.id.navigation);
    }

    /** Clicks the bottom navigation's view for the item, then runs the fragment transaction. */
    static void tap(MainActivity activity, int itemId) {
        navigation(activity).findViewById(itemId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each row of the table in the fragment container, as label and value joined. */
    static List<String> rows(MainActivity activity) {
        View container = activity.findViewById(R.id.fragment_container);
        TableLayout table = (TableLayout) container.findViewById(R.id.tableLayout);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            rows.add(((TextView) row.getChildAt(0)).getText() + "" + ((TextView) row.getChildAt(1)).getText());
        }
        return rows;
    }
}
