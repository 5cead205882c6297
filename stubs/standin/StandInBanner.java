package standin;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for an ad network's banner, which the networks' stand-ins in stubs/ share: a plain
 * coloured bar with the word "Ad" and the network's name, hidden until it is loaded.
 */
public class StandInBanner extends TextView {

    protected StandInBanner(Context context, String network, int color) {
        super(context);
        setText("Ad " + network);
        setTextColor(Color.WHITE);
        setBackgroundColor(color);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    protected void load() {
        setVisibility(VISIBLE);
    }
}
