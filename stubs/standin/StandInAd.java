/*
 * Part of the ad-network stand-ins in stubs/ (com.mintegral.msdk, com.qq.e,
 * com.bytedance.sdk.openadsdk): the plain view or dialog that stands for a served ad. No network.
 */
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.function.LongConsumer;

public final class StandInAd {

    private StandInAd() {
    }

    /** A plain view standing for the ad; a tap on it runs onClick. */
    public static View view(Context context, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setOnClickListener(v -> onClick.run());
        return view;
    }

    /** Shows the ad full screen as a dialog holding such a view; closing the dialog runs onClose. */
    public static void dialog(Activity activity, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view(activity, onClick));
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
    }

    /** Counts a splash ad down as a served one does: a tick a second for 5 s, then onEnd. */
    public static void countdown(LongConsumer onTick, Runnable onEnd) {
        Handler handler = new Handler(Looper.getMainLooper());
        for (long left = 5000; left > 0; left -= 1000) {
            long millisLeft = left;
            handler.postDelayed(() -> onTick.accept(millisLeft), 5000 - left);
        }
        handler.postDelayed(onEnd, 5000);
    }
}
