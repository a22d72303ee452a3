// Stand-in for the message utilities of org.wysaid's GL filter library, which no registry here serves.
package org.wysaid.myUtils;

import android.content.Context;
import android.widget.Toast;

public class MsgUtil {
    public static void toastMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
