/*
 * Starts an activity with a scale-up animation from a given view where the platform supports it,
 * otherwise without one.
 */
package com.belneren.tictactoe.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.view.View;

public class ActivityNavigator {

    /**
     * A positive requestCode starts for a result, and any other value starts plainly; the same
     * check is made on both branches.
     */
    @SuppressLint("NewApi")
    public static void startWithAnimation(Activity context, Intent intent, int requestCode, View clickedView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The animation grows from the centre of clickedView, which must be non-null; for a
            // 200 by 100 view it starts at (100, 50) with zero initial size.
            ActivityOptions options = ActivityOptions.makeScaleUpAnimation(clickedView, clickedView.getWidth() / 2,
                    clickedView.getHeight() / 2, 0, 0);
            if (requestCode > 0) {
                context.startActivityForResult(intent, requestCode, options.toBundle());
            } else {
                context.startActivity(intent, options.toBundle());
            }
        } else {
            if (requestCode > 0) {
                context.startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }
    }
}
