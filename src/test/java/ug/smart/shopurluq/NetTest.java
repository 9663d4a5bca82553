package ug.smart.shopurluq;

import android.content.Intent;
import org.junit.Test;
import testing.AppTest;
import testing.Server;
import ug.smart.shopurluq.home.HomeActivity;

public class NetTest extends AppTest {
    @Test
    public void explore() throws Exception {
        Server.start();
        HomeActivity home = start(HomeActivity.class, new Intent());
        run(1500);
        System.out.println("NET pages=" + home.bannerView.pageCount + " points=" + home.bannerView.pointLayout.getChildCount());
    }
}
