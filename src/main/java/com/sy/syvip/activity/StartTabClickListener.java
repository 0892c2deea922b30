/*
 * Switches between the start screen's four bottom tabs. Each tap selects that tab's index and
 * creates its fragment on first use, adding it to the home container, or shows the fragment if it
 * already exists. The activity's shared transaction is then committed. Home, activity, circle and
 * own map to indexes 0 to 3, and all but home record an analytics event.
 */
package com.sy.syvip.activity;

import android.view.View;

import com.sy.syvip.R;
import com.sy.syvip.fragment.FragmentHome;
import com.sy.syvip.fragment.FragmentHuodong;
import com.sy.syvip.fragment.FragmentOwn;
import com.sy.syvip.fragment.FragmentQuanzi;
import com.umeng.analytics.MobclickAgent;

class StartTabClickListener implements View.OnClickListener {

    final StartActivity activity;


    StartTabClickListener(StartActivity activity) {

        super();
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {

        // Tabs are matched by view identity, and a tap on any other view still commits the
        // transaction with nothing added.
        if (view == this.activity.homeTab) {
            this.activity.selectTab(0);
            if (this.activity.homeFragment == null) {
                // The home fragment is built with the screen width and the current home data;
                // later data reaches it through StartTabRefreshRunnable.
                this.activity.homeFragment = FragmentHome.newInstance(this.activity.screenWidth, this.activity.homeData);
                this.activity.fragmentTransaction.add(R.id.home_fragments, this.activity.homeFragment);
            } else {
                this.activity.fragmentTransaction.show(this.activity.homeFragment);
            }
        } else if (view == this.activity.activityTab) {
            this.activity.selectTab(1);
            if (this.activity.activityFragment == null) {
                this.activity.activityFragment = FragmentHuodong.newInstance();
                this.activity.fragmentTransaction.add(R.id.home_fragments, this.activity.activityFragment);
            } else {
                this.activity.fragmentTransaction.show(this.activity.activityFragment);
            }

            // The event is recorded on every tap of this tab, not only the first.
            MobclickAgent.onEvent(this.activity.context, "26");
        } else if (view == this.activity.circleTab) {
            this.activity.selectTab(2);
            if (this.activity.circleFragment == null) {
                this.activity.circleFragment = FragmentQuanzi.newInstance();
                this.activity.fragmentTransaction.add(R.id.home_fragments, this.activity.circleFragment);
            } else {
                this.activity.fragmentTransaction.show(this.activity.circleFragment);
            }

            MobclickAgent.onEvent(this.activity.context, "27");
        } else if (view == this.activity.ownTab) {
            this.activity.selectTab(3);
            if (this.activity.ownFragment == null) {
                this.activity.ownFragment = FragmentOwn.newInstance();
                this.activity.fragmentTransaction.add(R.id.home_fragments, this.activity.ownFragment);
            } else {
                this.activity.fragmentTransaction.show(this.activity.ownFragment);
            }

            MobclickAgent.onEvent(this.activity.context, "28");
        }

        // commitAllowingStateLoss lets the commit go through even after the activity's state is
        // saved. fragmentTransaction must be a fresh transaction for each click, since a
        // FragmentTransaction can be committed only once.
        this.activity.fragmentTransaction.commitAllowingStateLoss();
    }
}
