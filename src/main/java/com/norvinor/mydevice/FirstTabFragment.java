/*
 * Builds a two-column table of hardware, identity and network facts about the running device each
 * time its view is created. onCreateView fills a label list and a value list in matching order,
 * reading values from android.os.Build and from the helper methods, then turns each index into one
 * table row with a semibold label on the left and a light value on the right. The network
 * interface list is fetched into a static field first, and the MAC and IP helpers both walk that
 * shared list, so they depend on that fetch having run.
 */
package com.norvinor.mydevice;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FirstTabFragment extends Fragment {
    /**
     * Shared by every instance and by the static getIPAddress; it keeps its previous value when a
     * fetch fails, or stays null if no fetch has yet succeeded.
     */
    private static List<NetworkInterface> interfaces;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_first_tab, container, false);
        TableLayout table = (TableLayout)rootView.findViewById(R.id.tableLayout);

        List<String> labelStrings = new ArrayList<>();
        List<String> valueStrings = new ArrayList<>();

        AssetManager am = getActivity().getAssets();
        Typeface tfLabel = Typeface.createFromAsset(am,
                String.format(Locale.US, "fonts/%s", "SourceSansPro-Semibold.ttf"));
        Typeface tfValue = Typeface.createFromAsset(am,
                String.format(Locale.US, "fonts/%s", "SourceSansPro-Light.ttf"));

        // Refreshed before the value list is built, because getMACAddress and getIPAddress below
        // read it; any failure leaves the field unchanged.
        try{ interfaces = Collections.list(NetworkInterface.getNetworkInterfaces()); }
        catch (Exception ex){ }

        // Labels and values are paired by position: entry i of one list is shown beside entry i of
        // the other, so an insertion must go at the same place in both lists.
        Integer index = 0;
        labelStrings.add(index++, "Manufacturer : ");
        labelStrings.add(index++, "Model : ");
        labelStrings.add(index++, "Brand : ");
        labelStrings.add(index++, "Screen Resolution : ");
        labelStrings.add(index++, "Hardware : ");
        labelStrings.add(index++, "Board : ");
        labelStrings.add(index++, "Host : ");
        labelStrings.add(index++, "Device ID : ");
        labelStrings.add(index++, "Product : ");
        labelStrings.add(index++, "Hardware Serial : ");
        labelStrings.add(index++, "Bluetooth : ");
        labelStrings.add(index++, "MAC : ");
        labelStrings.add(index++, "IP : ");
        labelStrings.add(index++, "Device : ");
        labelStrings.add(index++, "Radio Version : ");

        index = 0;
        // Upper-cases only the first letter, e.g. "samsung" becomes "Samsung"; this assumes a
        // non-empty value.
        valueStrings.add(index++, android.os.Build.MANUFACTURER.substring(0, 1).toUpperCase() + android.os.Build.MANUFACTURER.substring(1));
        valueStrings.add(index++, android.os.Build.MODEL);
        valueStrings.add(index++, android.os.Build.BRAND.substring(0, 1).toUpperCase() + android.os.Build.BRAND.substring(1));
        valueStrings.add(index++, getScreenResolution(getActivity()));
        valueStrings.add(index++, android.os.Build.HARDWARE);
        valueStrings.add(index++, android.os.Build.BOARD);
        valueStrings.add(index++, android.os.Build.HOST);
        valueStrings.add(index++, android.os.Build.ID);
        valueStrings.add(index++, android.os.Build.PRODUCT);
        valueStrings.add(index++, android.os.Build.SERIAL);
        valueStrings.add(index++, getLocalBluetoothName());
        valueStrings.add(index++, getMACAddress());
        valueStrings.add(index++, getIPAddress(true));
        valueStrings.add(index++, android.os.Build.DEVICE);
        valueStrings.add(index++, android.os.Build.getRadioVersion());

        for(int iter = 0; iter< labelStrings.size(); iter++){
            TableRow row = new TableRow(getActivity());
            row.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT));
            row.setWeightSum(1);

            TextView textView1 = new TextView(getActivity());
            // With zero width and weights against the row's weight sum of 1, the label takes 40%
            // of the row width and the value 60%.
            textView1.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 0.4f));
            TextView textView2 = new TextView(getActivity());
            textView2.setLayoutParams(new TableRow.LayoutParams(0,TableRow.LayoutParams.WRAP_CONTENT, 0.6f));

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

    /**
     * Reads the default display's metrics and formats them as width then height in pixels, e.g.
     * "1080 X 1920".
     */
    private static String getScreenResolution(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics.widthPixels + " X " + metrics.heightPixels;
    }

    /**
     * Returns the adapter's name, its hardware address when the name is null, or "NA" when any
     * call throws, such as when getDefaultAdapter returns null on a device without Bluetooth.
     */
    public String getLocalBluetoothName() {
        String name;
        try{
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                name = bluetoothAdapter.getName();
                if (name == null) {
                    System.out.println("Name is null!");
                    name = bluetoothAdapter.getAddress();
                }
            }
            catch (Exception e) {
                name = "NA";
            }
        return name;
    }

    /**
     * Formats the hardware address of the interface named wlan0 as colon-separated lowercase hex
     * pairs. The initial string is returned when no such interface exists or the walk throws,
     * including when the shared list is null; an empty string is returned when the interface
     * reports no hardware address.
     */
    private String getMACAddress() {
        String macAddress = "02:00:00:00:00:00";
        try{
            for (NetworkInterface nif : interfaces) {
            if(nif.getName().equalsIgnoreCase("wlan0")){
                byte[] mac = nif.getHardwareAddress();
                if(mac==null) return "";
                StringBuilder macBuilder = new StringBuilder();
                for(byte b : mac){
                    // Masking with 0xFF stops negative bytes from sign-extending, e.g. -1 gives
                    // "ff". Digits are zero-padded to two, so 0x0A gives "0a".
                    macBuilder.append(String.format(Locale.US, "%02x:", b&0xFF));
                }
                // Drops the colon appended after the last byte, e.g. "aa:bb:" becomes "aa:bb".
                if(macBuilder.length() > 0) macBuilder.deleteCharAt(macBuilder.length() - 1);
                macAddress = macBuilder.toString();
                break;
            }
        }}catch (Exception ex) {
        }
        return macAddress;
    }

    public static String getIPAddress(boolean useIPv4) {
        String sAddr = "";
        try{
        for (NetworkInterface intf : interfaces) {
            List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
            for (InetAddress addr : addrs) {
                if (!addr.isLoopbackAddress()) {
                    sAddr = addr.getHostAddress();
                    boolean isIPv4 = sAddr.indexOf(':')<0;

                    if (useIPv4) {
                        if (isIPv4) {
                            return sAddr;
                        }
                    } else {
                        if (!isIPv4) {
                            // strip the IPv6 zone suffix
                            int delim = sAddr.indexOf('%');
                            return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                        }
                    }
                }
            }
        }
        }catch (Exception ex){
        }
        return "";
    }
}
