/*
 * Builds a two-column table of operating system and build properties read from android.os.Build
 * and android.os.Build.VERSION each time the view is created. Labels and values go into two lists
 * in matching order, and one table row is made per index with a semibold label on the left and a
 * light value on the right, using the same fonts and row layout as the device tab but a 45/55
 * width split.
 */
package com.norvinor.mydevice;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SecondTabFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_second_tab, container, false);
        TableLayout table = (TableLayout)rootView.findViewById(R.id.tableLayout);

        // Both typefaces are loaded once per view creation and shared by every row.
        AssetManager am = getActivity().getAssets();
        Typeface tfLabel = Typeface.createFromAsset(am,
                String.format(Locale.US, "fonts/%s", "SourceSansPro-Semibold.ttf"));
        Typeface tfValue = Typeface.createFromAsset(am,
                String.format(Locale.US, "fonts/%s", "SourceSansPro-Light.ttf"));

        List<String> labelStrings = new ArrayList<>();
        List<String> valueStrings = new ArrayList<>();

        // Entry i of the label list is shown beside entry i of the value list, so any new property
        // must be added at the same position in both.
        Integer index = 0;
        labelStrings.add(index++, "Android Version : ");
        labelStrings.add(index++, "Incremental Version : ");
        labelStrings.add(index++, "SDK Number : ");
        labelStrings.add(index++, "Build ID : ");
        labelStrings.add(index++, "Finger Print : ");
        labelStrings.add(index++, "Boot Loader : ");
        labelStrings.add(index++, "Tags : ");
        labelStrings.add(index++, "Type : ");
        labelStrings.add(index++, "User : ");
        labelStrings.add(index++, "BASE OS : ");
        labelStrings.add(index++, "CODE NAME : ");
        labelStrings.add(index++, "SECURITY PATCH : ");

        index = 0;
        valueStrings.add(index++, android.os.Build.VERSION.RELEASE);
        valueStrings.add(index++, android.os.Build.VERSION.INCREMENTAL);
        valueStrings.add(index++, android.os.Build.VERSION.SDK);
        // The row labelled Build ID shows Build.DISPLAY, not Build.ID.
        valueStrings.add(index++, android.os.Build.DISPLAY);
        valueStrings.add(index++, android.os.Build.FINGERPRINT);
        valueStrings.add(index++, android.os.Build.BOOTLOADER);
        valueStrings.add(index++, android.os.Build.TAGS);
        valueStrings.add(index++, android.os.Build.TYPE);
        valueStrings.add(index++, android.os.Build.USER);
        valueStrings.add(index++, android.os.Build.VERSION.BASE_OS);
        valueStrings.add(index++, android.os.Build.VERSION.CODENAME);
        valueStrings.add(index++, android.os.Build.VERSION.SECURITY_PATCH);

        // The loop is bounded by the label count and reads the value at the same index, so the
        // value list must be at least as long.
        for(int iter = 0; iter< labelStrings.size(); iter++){
            TableRow row = new TableRow(getActivity());
            row.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT));
            row.setWeightSum(1);

            TextView textView1 = new TextView(getActivity());
            // Zero width plus weights against the row's weight sum of 1 gives the label 45% of the
            // row and the value 55%.
            textView1.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.45f));
            TextView textView2 = new TextView(getActivity());
            textView2.setLayoutParams(new TableRow.LayoutParams(0,TableRow.LayoutParams.WRAP_CONTENT, 0.55f));

            textView1.setText(labelStrings.get(iter));
            textView2.setText(valueStrings.get(iter));

            textView1.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
            textView2.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);

            textView1.setTypeface(tfLabel);
            textView2.setTypeface(tfValue);

            textView1.setTextSize(16);
            textView2.setTextSize(16);

            row.addView(textView1);
            row.addView(textView2);

            table.addView(row);
        }

        return rootView;
    }
}
