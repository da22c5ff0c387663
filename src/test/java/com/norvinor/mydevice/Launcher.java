package com.norvinor.mydevice;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.Menu;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, the Android host here, and prints what the screen shows: the
 * action-bar title, then each tab's table after a tap on Build, Root and Device. It is no test,
 * so Surefire's default run leaves it out; `mvn test -Dtest=Launcher` starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View title = activity.getSupportActionBar().getCustomView().findViewById(R.id.title);
        System.out.println(((TextView) title).getText());
        BottomNavigationView navigation = (BottomNavigationView) activity.findViewById(R.id.navigation);
        Menu menu = navigation.getMenu();
        print(activity, menu.getItem(0).getTitle());
        for (int index : new int[]{1, 2, 0}) {
            navigation.findViewById(menu.getItem(index).getItemId()).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            print(activity, menu.getItem(index).getTitle());
        }
    }

    private static void print(MainActivity activity, CharSequence tab) {
        System.out.println("\n[" + tab + "]");
        TableLayout table = (TableLayout) activity.findViewById(R.id.fragment_container).findViewById(R.id.tableLayout);
        for (int i = 0; i < table.getChildCount(); i++) {
            TableRow row = (TableRow) table.getChildAt(i);
            System.out.println(((TextView) row.getChildAt(0)).getText() + "" + ((TextView) row.getChildAt(1)).getText());
        }
    }
}
