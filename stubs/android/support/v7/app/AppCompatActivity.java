package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's AppCompatActivity, which no registry here serves: the
 * platform's Activity, whose theme gives the action bar.
 */
public class AppCompatActivity extends Activity {
}
