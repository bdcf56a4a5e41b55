// Stand-in for the business SDK's feedback mail chooser (com.daltedex.business.utils.EmailChooser):
// lets the user pick a mail app and starts a message to the feedback address.
package com.daltedex.business.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class EmailChooser {
    private final Context context;
    private final String address;

    public EmailChooser(Context context, String address) {
        this.context = context;
        this.address = address;
    }

    public void show() {
        Intent send = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        send.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        Intent chooser = Intent.createChooser(send, "Send feedback");
        if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            Log.w("EmailChooser", "no mail app", e);
        }
    }
}
