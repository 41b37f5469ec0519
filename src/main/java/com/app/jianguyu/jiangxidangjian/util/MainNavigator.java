/*
 * Starts MainActivity in a new task. Variants can add a "move_to_position" extra, start a second
 * intent on top of it in the same call, or both. Positions outside 0 to 3 are replaced by 1.
 */
package com.app.jianguyu.jiangxidangjian.util;

import android.content.Context;
import android.content.Intent;

import com.app.jianguyu.jiangxidangjian.ui.home.MainActivity;

public class MainNavigator {
    public static void startMainAtPosition(Context context,int position){
        // The intent is built from the application context and flagged NEW_TASK, which lets a
        // non-activity context start it.
        Intent mainIntent = new Intent(context.getApplicationContext(), MainActivity.class);
        // Out-of-range values are replaced: -1 or 4 become 1, while 0 through 3 pass through
        // unchanged.
        if (position<0 || position>3){
            position = 1;
        }
        mainIntent.putExtra("move_to_position", position);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mainIntent);
    }

    public static void startMain(Context context){
        Intent mainIntent = new Intent(context.getApplicationContext(), MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mainIntent);
    }

    public static void startMainWithIntent(Context context,Intent scanIntent){
        Intent mainIntent = new Intent(context.getApplicationContext(), MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // startActivities stacks scanIntent above MainActivity, so backing out of it returns to
        // the main screen.
        context.startActivities(new Intent[]{mainIntent,scanIntent});
    }

    public static void startMainWithPositionAndIntent(Context context,int position,Intent scanIntent){
        Intent mainIntent = new Intent(context.getApplicationContext(), MainActivity.class);
        if (position<0 || position>3){
            position = 1;
        }
        mainIntent.putExtra("move_to_position", position);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivities(new Intent[]{mainIntent,scanIntent});
    }

}
