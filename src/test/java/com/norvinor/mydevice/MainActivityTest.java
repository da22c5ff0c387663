/*
 * Tests MainActivity under Robolectric, using Launcher's helpers to start the activity, tap
 * bottom-navigation items and read each tab's table as "label : value" strings. Each test starts a
 * fresh activity, with the host's state changed first where needed: ShadowBuild fields, the shadow
 * Bluetooth adapter, or NetworkInterface.getNetworkInterfaces replaced by Mockito mocks for the
 * length of one launch. Row checks go by position, so their indices follow the order the tabs fill
 * their tables.
 */
package com.norvinor.mydevice;

import static com.norvinor.mydevice.Launcher.launch;
import static com.norvinor.mydevice.Launcher.navigation;
import static com.norvinor.mydevice.Launcher.rows;
import static com.norvinor.mydevice.Launcher.tap;
import static com.norvinor.mydevice.Launcher.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBuild;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * At mdpi one dp is one pixel, so this 400dp by 800dp screen gives the "400 X 800" resolution row
 * the Device tab test expects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp-mdpi")
public class MainActivityTest {
    /**
     * Written as two-digit lowercase hex joined by colons, these six bytes give the
     * "0a:00:27:0b:0c:01" the MAC row is compared against.
     */
    private static final byte[] MAC = {0x0a, 0x00, 0x27, 0x0b, 0x0c, 0x01};

    /**
     * The fragment now attached to the container, so tests can check which tab class is showing.
     */
    private static Fragment shownTab(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * The mac may be null, for an interface with no hardware address; each address given is
     * returned by getInetAddresses.
     */
    private static NetworkInterface networkInterface(String name, byte[] mac, InetAddress... addresses)
            throws Exception {
        NetworkInterface nif = mock(NetworkInterface.class);
        when(nif.getName()).thenReturn(name);
        when(nif.getHardwareAddress()).thenReturn(mac);
        when(nif.getInetAddresses()).thenReturn(Collections.enumeration(Arrays.asList(addresses)));
        return nif;
    }

    /** The Device tab's rows, with the machine's network interfaces replaced by these. */
    private static List<String> deviceTab(NetworkInterface... interfaces) {
        // The static mock applies to the current thread only and is closed by try-with-resources,
        // so the launch and row reading must happen inside the block, and later tests see the real
        // NetworkInterface again.
        try (MockedStatic<NetworkInterface> network = mockStatic(NetworkInterface.class)) {
            network.when(NetworkInterface::getNetworkInterfaces)
                    .thenReturn(Collections.enumeration(Arrays.asList(interfaces)));
            return rows(launch());
        }
    }

    @Test
    public void startShowsTheCustomTitleAndTheDeviceTab() {
        MainActivity activity = launch();

        assertEquals("My Device", title(activity).getText().toString());
        int options = activity.getSupportActionBar().getDisplayOptions();
        // Masking both flags requires the custom view to be on and the default title to be off;
        // the result equals DISPLAY_SHOW_CUSTOM alone only then.
        assertEquals(ActionBar.DISPLAY_SHOW_CUSTOM, options & (ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE));
        assertTrue(shownTab(activity) instanceof FirstTabFragment);
    }

    @Test
    public void recreatingKeepsTheRestoredTabAlone() {
        // Recreating after tapping Build checks that the restored fragment stays shown and that
        // the container holds exactly one child, not a fresh Device tab stacked on top of it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        tap(controller.get(), R.id.navigation_build);

        MainActivity activity = controller.recreate().get();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fragment_container)).getChildCount());
        assertTrue(shownTab(activity) instanceof SecondTabFragment);
    }

    @Test
    public void bottomNavigationShowsTheTappedTabAndIgnoresUnknownItems() {
        MainActivity activity = launch();

        tap(activity, R.id.navigation_build);
        assertTrue(shownTab(activity) instanceof SecondTabFragment);
        tap(activity, R.id.navigation_root);
        assertTrue(shownTab(activity) instanceof ThirdTabFragment);
        tap(activity, R.id.navigation_device);
        assertTrue(shownTab(activity) instanceof FirstTabFragment);

        Fragment shown = shownTab(activity);
        // Id 4242 is unknown to the activity, so tapping it must keep the same fragment instance
        // and leave Device as the checked item.
        navigation(activity).getMenu().add(0, 4242, 3, "Other");
        tap(activity, 4242);
        assertSame(shown, shownTab(activity));
        assertFalse(navigation(activity).getMenu().findItem(4242).isChecked());
        assertTrue(navigation(activity).getMenu().findItem(R.id.navigation_device).isChecked());
    }

    @Test
    public void deviceTabShowsFifteenRowsComputedFromTheDevice() throws Exception {
        // Lowercase values are set so the expected rows can show the activity capitalising them,
        // "acme" becoming "Acme".
        ShadowBuild.setManufacturer("acme");
        ShadowBuild.setBrand("zeta");
        String bluetooth = BluetoothAdapter.getDefaultAdapter().getName();

        List<String> rows = deviceTab(
                networkInterface("lo", null, InetAddress.getByName("127.0.0.1")),
                networkInterface("wlan0", MAC, InetAddress.getByName("fe80::1%1"),
                        InetAddress.getByAddress(new byte[]{(byte) 192, 0, 2, 7})));

        assertEquals(Arrays.asList(
                "Manufacturer : Acme",
                "Model : " + Build.MODEL,
                "Brand : Zeta",
                "Screen Resolution : 400 X 800",
                "Hardware : " + Build.HARDWARE,
                "Board : " + Build.BOARD,
                "Host : " + Build.HOST,
                "Device ID : " + Build.ID,
                "Product : " + Build.PRODUCT,
                "Hardware Serial : " + Build.SERIAL,
                "Bluetooth : " + bluetooth,
                "MAC : 0a:00:27:0b:0c:01",
                "IP : 192.0.2.7",
                "Device : " + Build.DEVICE,
                "Radio Version : "), rows); // null under Robolectric, shown empty
    }

    @Test
    public void macAndIpFallBackWhenTheInterfacesLackThem() throws Exception {
        // A MAC on eth0 alone yields the "02:00:00:00:00:00" fallback and no IP, while a wlan0
        // with a null hardware address yields an empty MAC; indices 11 and 12 are the MAC and IP
        // rows.
        List<String> rows = deviceTab(networkInterface("eth0", MAC));
        assertEquals("MAC : 02:00:00:00:00:00", rows.get(11));
        assertEquals("IP : ", rows.get(12));

        assertEquals("MAC : ", deviceTab(networkInterface("wlan0", null)).get(11));
    }

    @Test
    public void bluetoothFallsBackToTheAddressThenToNA() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter name the row falls back to the adapter address; index 10 is the
        // Bluetooth row.
        adapter.setName(null);
        shadowOf(adapter).setAddress("00:11:22:33:44:55");
        assertEquals("Bluetooth : 00:11:22:33:44:55", rows(launch()).get(10));

        // With Bluetooth reported unsupported, the row shows "NA".
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        assertEquals("Bluetooth : NA", rows(launch()).get(10));
    }

    @Test
    public void buildTabShowsTwelveRowsFromBuildAndVersion() {
        MainActivity activity = launch();
        tap(activity, R.id.navigation_build);

        // The Build tab's twelve rows, in the order the table is filled, each read straight from
        // Build or Build.VERSION.
        assertEquals(Arrays.asList(
                "Android Version : " + Build.VERSION.RELEASE,
                "Incremental Version : " + Build.VERSION.INCREMENTAL,
                "SDK Number : " + Build.VERSION.SDK,
                "Build ID : " + Build.DISPLAY,
                "Finger Print : " + Build.FINGERPRINT,
                "Boot Loader : " + Build.BOOTLOADER,
                "Tags : " + Build.TAGS,
                "Type : " + Build.TYPE,
                "User : " + Build.USER,
                "BASE OS : " + Build.VERSION.BASE_OS,
                "CODE NAME : " + Build.VERSION.CODENAME,
                "SECURITY PATCH : " + Build.VERSION.SECURITY_PATCH), rows(activity));
    }

    @Test
    public void rootTabShowsNoSuWhereNoneIsInstalled() {
        MainActivity activity = launch();
        tap(activity, R.id.navigation_root);

        // The host has no su binary in any of these directories, so the tab reports not rooted and
        // lists the eight paths it checked.
        assertEquals(Arrays.asList(
                "Is Device Rooted : False",
                "Super User : Not found",
                "Paths checked : [\"/sbin/\", \"/system/bin/\", \"/system/xbin/\", \"/data/local/xbin/\","
                        + "\"/data/local/bin/\", \"/system/sd/xbin/\", \"/system/bin/failsafe/\", \"/data/local/\"]"),
                rows(activity));
    }
}
