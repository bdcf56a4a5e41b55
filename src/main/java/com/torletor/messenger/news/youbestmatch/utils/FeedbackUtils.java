/*
 * Sends a feedback email through an installed mail app. EmailChooser queries the activities that
 * handle a mailto: SENDTO intent when it is constructed, and inflates itself into a bottom sheet
 * holding a four-column grid of those apps. startFeedback then branches on the count. With none it
 * shows a toast, with one it sends directly, and with several it shows the sheet, where tapping an
 * app sends through it and closes the sheet. sendEmail builds an ACTION_SEND intent pinned to the
 * chosen package, with a body of a tips string plus device, locale, channel and version details.
 * The string given to startFeedback is used as the recipient address.
 */
package com.torletor.messenger.news.youbestmatch.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daltedex.business.bbase;
import com.torletor.messenger.news.youbestmatch.R;

import java.util.ArrayList;
import java.util.List;

public class FeedbackUtils {
    /**
     * Each call builds a new chooser, so the list of mail apps is queried again every time.
     */
    public static void chooseEmailApp(Context context, String feedbackText) {
        new EmailChooser(context).startFeedback(feedbackText);
    }

    public static class EmailChooser extends LinearLayout {
        private RecyclerView recyclerView;
        private BottomSheetDialog sheet;
        private List<ApplicationInfo> apps;
        private String feedbackText;
        private String versionName;

        public EmailChooser(Context context) {
            this(context, null);
        }

        public EmailChooser(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public EmailChooser(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            LayoutInflater mLayoutInflater = LayoutInflater.from(context);
            mLayoutInflater.inflate(R.layout.email_chooser_layout, this);
            // Runs in the constructor, so apps and sheet exist before startFeedback or sendEmail
            // can use them.
            populateApps();
        }

        private void populateApps() {
            final Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT. One entry is
            // added per matching activity, so an app with two matching activities appears twice.
            final List<ResolveInfo> resInfo = getContext().getPackageManager().queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
            apps = new ArrayList<>();
            for (ResolveInfo resolveInfo : resInfo) {
                apps.add(resolveInfo.activityInfo.applicationInfo);
            }
            sheet = new BottomSheetDialog(getContext());
            // The sheet's content is this view, and the recycler view is found inside the layout
            // inflated in the constructor.
            sheet.setContentView(this);
            recyclerView = findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

            AppAdapter adapter = new AppAdapter(getContext(), apps);
            recyclerView.setAdapter(adapter);
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public void sendEmail(Context context, String packageName, String feedback) {
            // The version is looked up from the package manager only when setVersionName has not
            // supplied one. If the lookup fails or yields an empty name, it stays null and the
            // body shows "null".
            if (TextUtils.isEmpty(versionName)) {
                try {
                    PackageManager manager = context.getPackageManager();
                    PackageInfo info = manager.getPackageInfo(
                            context.getPackageName(), 0);
                    if (!TextUtils.isEmpty(info.versionName)) {
                        versionName = info.versionName;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
            String tips = context.getString(R.string.tips_feedback_email);

            String country = LocaleUtils.getCountry();
            String language = LocaleUtils.getLanguage();
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            String release = Build.VERSION.RELEASE;
            String cpuAbi = Build.CPU_ABI;
            String channel = bbase.channel().getChannel();
            String version = versionName;
            String subs = bbase.ibc().targetAppBuildTime();
            // feedback is the recipient: it goes into the mailto URI and into EXTRA_EMAIL as a
            // one-element array.
            Intent email = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:" + feedback));
            email.setType("text/plain");
            email.putExtra(Intent.EXTRA_EMAIL, new String[]{feedback});
            email.putExtra(Intent.EXTRA_SUBJECT, "[Matchit]Feedback");
            // The body is the tips text, a blank gap, then one "Key: value" line per field. The
            // last line joins the version and the build time with a dot, as in "Version: " +
            // version + "." + subs.
            email.putExtra(Intent.EXTRA_TEXT, tips + "\n\n" + "\n\n" +
                    "Country: " + country + "\n" +
                    "Language: " + language + "\n" +
                    "Manufacturer: " + manufacturer + "\n" +
                    "Model: " + model + "\n" +
                    "Release: " + release + "\n" +
                    "CPU_ABI: " + cpuAbi + "\n" +
                    "Channel: " + channel + "\n" +
                    "Version: " + version + "." + subs + "\n");
            // NEW_TASK is set because the context may not be an Activity; chooseEmailApp accepts
            // any Context.
            email.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Restricting the intent to one package makes it open the chosen app directly instead
            // of the system chooser.
            email.setPackage(packageName);
            // A failed start, for example an app that does not handle ACTION_SEND with text/plain,
            // is only printed; the user gets no message.
            try {
                context.startActivity(email);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void startFeedback(String feedback) {
            this.feedbackText = feedback;
            // Zero apps: the toast appends the address to the error text so the user can still
            // write to it manually.
            if (apps.size() == 0) {
                Toast.makeText(getContext(), getContext().getString(R.string.feedback_error) + feedback, Toast.LENGTH_LONG).show();
            } else if (apps.size() == 1) {
                sendEmail(getContext(), apps.get(0).packageName, feedback);
            } else {
                sheet.show();
            }
        }

        /**
         * Shares the chooser's apps list and reads feedbackText at click time, so startFeedback
         * must have stored it before the sheet is shown.
         */
        private class AppAdapter extends RecyclerView.Adapter {

            private List<ApplicationInfo> apps;
            private Context context;
            private PackageManager packageManager;

            AppAdapter(Context context, List<ApplicationInfo> apps) {
                this.context = context;
                this.apps = apps;
                this.packageManager = this.context.getPackageManager();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                final LayoutInflater layoutInflater = LayoutInflater.from(context);
                final View view = layoutInflater.inflate(R.layout.item_email_layout, parent, false);
                return new AppViewHolder(view);
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                final AppViewHolder viewHolder = (AppViewHolder) holder;
                viewHolder.icon.setImageDrawable(apps.get(position).loadIcon(packageManager));
                viewHolder.appName.setText(apps.get(position).loadLabel(packageManager));
                viewHolder.container.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position when the click happens rather than capturing the
                        // bind-time position.
                        final String packageName = apps.get(holder.getAdapterPosition()).packageName;
                        sendEmail(context, packageName, feedbackText);
                        // Closes the sheet after handing off to the mail app.
                        sheet.dismiss();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return apps.size();
            }
        }

        private class AppViewHolder extends RecyclerView.ViewHolder {

            ImageView icon;
            TextView appName;
            View container;

            AppViewHolder(View itemView) {
                super(itemView);
                container = itemView;
                icon = itemView.findViewById(R.id.icon);
                appName = itemView.findViewById(R.id.appName);
            }
        }
    }
}
