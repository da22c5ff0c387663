/*
 * Shows one of three information tabs in a single fragment container, switched by a bottom
 * navigation bar, under a banner ad and a custom action-bar title. onCreate loads the ad, adds the
 * first tab on a fresh start, then attaches the navigation listener; each later tap builds a new
 * fragment instance and replaces whatever the container holds.
 */
package com.norvinor.mydevice;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AppCompatActivity {

    private AdView mAdView;
    /**
     * Returns true for the three known menu ids so the bar marks the tapped item selected, and
     * false for any other id, which leaves the selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            switch (item.getItemId()) {
                case R.id.navigation_device:
                    setFirstTabFragment(false);
                    return true;
                case R.id.navigation_build:
                    setSecondTabFragment();
                    return true;
                case R.id.navigation_root:
                    setThirdTabFragment();
                    return true;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Runs before the listener is attached, so the first tab shows without a tap. A recreated
        // activity keeps the tab that the fragment manager restores.
        if (savedInstanceState == null)
            setFirstTabFragment(true);

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // Enables the custom view and hides the plain title, so only the view set by setTitleView
        // shows the activity title.
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setTitleView();
    }

    @Override
    protected void onDestroy() {
        // Releases the ad view before the activity's own teardown.
        mAdView.destroy();
        super.onDestroy();
    }

    /**
     * Uses add on the first call because the container is still empty, and replace afterwards so
     * the previous tab's fragment is removed; a fresh instance means device values are read again
     * on every switch.
     */
    private void setFirstTabFragment(Boolean firstTime) {
        // Commits nothing if the current layout has no fragment container.
        if (findViewById(R.id.fragment_container) != null) {
            FirstTabFragment firstTabFragment = new FirstTabFragment();
            firstTabFragment.setArguments(getIntent().getExtras());
            if(firstTime) {
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, firstTabFragment).commit();
            }
            else{
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, firstTabFragment).commit();
            }
        }
    }

    private void setSecondTabFragment() {
        if (findViewById(R.id.fragment_container) != null) {
            SecondTabFragment secondTabFragment = new SecondTabFragment();
            secondTabFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().
                    replace(R.id.fragment_container, secondTabFragment).commit();
        }
    }

    private void setThirdTabFragment() {
        if (findViewById(R.id.fragment_container) != null) {
            ThirdTabFragment thirdTabFragment = new ThirdTabFragment();
            thirdTabFragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().
                    replace(R.id.fragment_container, thirdTabFragment).commit();
        }
    }

    /**
     * Inflates the title layout without a parent, puts the activity title in its text view and
     * installs it as the action bar's custom view.
     */
    private void setTitleView(){
        View v = LayoutInflater.from(this).inflate(R.layout.title_view, null);
        // Load the title
        TextView title = (TextView) v.findViewById(R.id.title);
        title.setText(getTitle());
        getSupportActionBar().setCustomView(v);
    }

}
