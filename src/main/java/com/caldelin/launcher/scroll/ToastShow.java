/*
 * Builds and at once shows a short toast whose view is a white 24 sp label on a rounded background
 * drawable, returning the toast so the caller can keep or cancel it.
 */
package com.caldelin.launcher.scroll;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import com.caldelin.launcher.R;

public class ToastShow {
	
	
	public static Toast showRoundCornerToast(Context context, int resourceId) {

        final Toast result = new Toast(context);
        
        TextView txt = new TextView(context);
        txt.setTextColor(Color.WHITE);
        txt.setTextSize(24);
        // resourceId must name a string resource, resolved here through the given context.
        txt.setText(context.getString(resourceId));
        txt.setBackgroundResource(R.drawable.toast_conners_style);
        txt.setPadding(30, 15, 30, 15);
        
        result.setView(txt);
        result.setDuration(Toast.LENGTH_SHORT);
        result.show();
        
        return result;
    }
}
