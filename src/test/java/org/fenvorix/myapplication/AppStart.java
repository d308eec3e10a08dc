package org.fenvorix.myapplication;

import org.fenvorix.myapplication.Activity.StarActivity;
import org.junit.Test;

/**
 * The start command (README): the stand-in server, then the app from its launcher, StarActivity, as a user
 * opening it; prints what the first screen shows. Left out of the test run (pom.xml), run by -Dtest=AppStart.
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        StarActivity star = open(StarActivity.class, null);
        idle(2000);
        System.out.println("== " + app.getString(R.string.app_name) + ": " + star.getClass().getSimpleName() + " shows:");
        System.out.print(texts(star.getWindow().getDecorView()));
    }
}
