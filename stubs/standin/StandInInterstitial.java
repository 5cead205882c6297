package standin;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for an ad network's interstitial, which the networks' stand-ins in stubs/ share: no ad
 * server is reached. A load answers on the main thread, loaded for a non-empty ad unit id and
 * failed for an empty one. show opens a plain full-screen placeholder that names the network; a
 * tap on it reports a click, and its Close button dismisses it and reports closed.
 */
public class StandInInterstitial {

    /** What the network reports. */
    public interface Events {
        void onLoaded();

        void onFailed();

        void onDisplayed();

        void onClicked();

        void onClosed();
    }

    private final Activity activity;
    private final String network;
    private final int color;
    private final String adUnitId;
    private Events events;

    protected StandInInterstitial(Activity activity, String network, int color, String adUnitId) {
        this.activity = activity;
        this.network = network;
        this.color = color;
        this.adUnitId = adUnitId;
    }

    public void setEvents(Events events) {
        this.events = events;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    events.onFailed();
                } else {
                    events.onLoaded();
                }
            }
        });
    }

    public void show() {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout placeholder = new LinearLayout(activity);
        placeholder.setOrientation(LinearLayout.VERTICAL);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(color);
        TextView name = new TextView(activity);
        name.setText(network + " ad");
        name.setTextColor(Color.WHITE);
        name.setTextSize(24);
        Button close = new Button(activity);
        close.setText("Close");
        placeholder.addView(name);
        placeholder.addView(close);
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                events.onClicked();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                events.onClosed();
            }
        });
        dialog.setContentView(placeholder);
        dialog.show();
        events.onDisplayed();
    }
}
