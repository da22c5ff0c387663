/*
 * Reports whether an su binary exists in a fixed set of directories and, if so, where.
 * onCreateView calls findBinary through isRooted, which records the first hit in a static field,
 * then reads that field for the second row, so the check must run before the path is read. The
 * third row shows the searched directories as literal text.
 */
package com.norvinor.mydevice;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ThirdTabFragment extends Fragment {
    /**
     * Set only by findBinary on a hit and never cleared, so it keeps the path from an earlier
     * check in the same process.
     */
    private static String suPath = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_third_tab, container, false);
        TableLayout table = (TableLayout) rootView.findViewById(R.id.tableLayout);

        AssetManager am = getActivity().getAssets();
        Typeface tfLabel = Typeface.createFromAsset(am,
                String.format(Locale.US, "fonts/%s", "SourceSansPro-Semibold.ttf"));
        Typeface tfValue = Typeface.createFromAsset(am,
                String.format(Locale.US, "fonts/%s", "SourceSansPro-Light.ttf"));

        List<String> labelStrings = new ArrayList<>();
        List<String> valueStrings = new ArrayList<>();

        Integer index = 0;
        labelStrings.add(index++, "Is Device Rooted : ");
        labelStrings.add(index++, "Super User : ");
        labelStrings.add(index++, "Paths checked : ");

        index = 0;
        // Must run before the next line, which reads the path this call stores.
        valueStrings.add(index++, isRooted());
        if (suPath != "")
            valueStrings.add(index++, suPath);
        else
            valueStrings.add(index++, "Not found");
        // Hand-written copy of the directory array in findBinary; edits to one must be mirrored in
        // the other.
        valueStrings.add(index++, "[\"/sbin/\", \"/system/bin/\", \"/system/xbin/\", \"/data/local/xbin/\"," +
                "\"/data/local/bin/\", \"/system/sd/xbin/\", \"/system/bin/failsafe/\", \"/data/local/\"]");

        for(int iter = 0; iter< labelStrings.size(); iter++){
            TableRow row = new TableRow(getActivity());
            row.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT));
            row.setWeightSum(1);

            TextView textView1 = new TextView(getActivity());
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

    private static String isRooted() {
        return findBinary("su");
    }

    /**
     * Checks each directory in order for a file with the given name and stops at the first that
     * exists, returning "True" or "False" as text. For example, if only /system/xbin/su exists,
     * the first two checks fail, suPath becomes "/system/xbin/su" and "True" is returned.
     */
    public static String findBinary(String binaryName) {
        String found = "False";
        String place[] = new String[]{ "/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/",
                "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/" };
        for (String where : place) {
            // Logs each directory as it is checked.
            Log.d("PATH : ", where);
            if ( new File( where + binaryName ).exists() ) {
                suPath = where + binaryName;
                found = "True";
                break;
            }
        }
        return found;
    }
}
