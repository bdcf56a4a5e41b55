/*
 * A confirmation dialog shown before opening another installed app. It shows the user's click
 * count as an ordinal, loads a native ad into the dialog, and after three seconds dismisses itself
 * and starts the target app. onCreateDialog builds the window and calls loadAd and setupViews. The
 * ad callbacks store the fetched material in a field, and onDismiss releases it before notifying
 * the listener. The arguments bundle is read for "pn" (target package name) and "click_times"
 * (absent counts as 0).
 */
package com.torletor.messenger.news.youbestmatch.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.daltedex.business.bbase;
import com.daltedex.business.func.hades.BBaseMaterialViewCompat;
import com.daltedex.business.func.hades.HadesManager;
import com.mobutils.android.mediation.api.ICustomMaterialView;
import com.mobutils.android.mediation.api.IEmbeddedMaterial;
import com.torletor.messenger.news.youbestmatch.R;
import com.torletor.messenger.news.youbestmatch.utils.PreferencesHelper;
import com.torletor.messenger.news.youbestmatch.views.AdNativeView;
import com.evrelia.common.UsageTracker;
import com.evrelia.common.ads.ADConstant;

public class JumpFragment extends DialogFragment {
    /**
     * Set only by a successful ad fetch and released with bbase.hades().destroy in onDismiss;
     * stays null if no ad was shown.
     */
    private IEmbeddedMaterial material;
    private BBaseMaterialViewCompat adView;
    /**
     * May be null; onDismiss checks for that before calling it.
     */
    private DismissListener listener;

    public static JumpFragment newInstance(Bundle args, DismissListener listener) {
        JumpFragment fragment = new JumpFragment();
        fragment.setArguments(args);
        fragment.setListener(listener);
        return fragment;
    }

    /**
     * Of these three callbacks, this class calls only onConfirm, from onDismiss, however the
     * dialog was closed.
     */
    public interface DismissListener {
        void onConfirm();

        void onCancel();

        void onClose();
    }

    @Override
    public void dismiss() {
        // Dismissing after the host has saved its state throws IllegalStateException; it is caught
        // and printed so the caller does not crash.
        try {
            super.dismiss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        // Catches any Exception, not only IllegalStateException, so the timed dismissal in
        // setupViews cannot throw out of its Runnable.
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public
    @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.FragmentDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// hide the title bar
        View view = View.inflate(getActivity(), R.layout.fragment_dialog, null);
        dialog.setContentView(view);
        // adView must be assigned before loadAd, because the ad callbacks change its visibility.
        adView = view.findViewById(R.id.ad_view);
        loadAd();
        setupViews(view, dialog);
        // Back presses and outside touches are ignored, so the dialog normally closes through the
        // timed dismissal in setupViews.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.dimAmount = 0.6f;
        attributes.gravity = Gravity.CENTER;
        attributes.alpha = 1.0f;
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(attributes);
        // Colour 0 is fully transparent ARGB, so only the inflated layout's own background is
        // visible.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        UsageTracker.Companion.record(UsageTracker.Companion.getMyAppTransferShow());
        return dialog;
    }

    private void loadAd() {
        // Looks up the ad slot id by the jump material index in the account's "others" list; get
        // throws if that index is out of range.
        final int davinciId = bbase.account().getMaterial().getOthers()
                .get(ADConstant.Companion.getJumpMaterialIndex()).getDavinciId();
        final ICustomMaterialView customView = new AdNativeView(R.layout.item_jump_ad);
        bbase.usage().recordADFeaturePv(davinciId);
        // Without cached material, checkCanLoad must succeed before anything is shown; OnTokenFail
        // and OnError leave adView as the layout defined it.
        if (!bbase.hades().hasCache(davinciId)) {
            bbase.hades().checkCanLoad(new HadesManager.OnCheckCanLoadCallBack() {
                @Override
                public void OnSuccess() {
                    bbase.hades().showEmbeddedUseBBase(davinciId, adView, customView, new HadesManager.OnEmbeddedMaterialFetchCallback() {

                        @Override
                        public void onFailed() {
                            adView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onSuccess(IEmbeddedMaterial m) {
                            // Kept so onDismiss can destroy the material when the dialog goes
                            // away.
                            material = m;
                            adView.setVisibility(View.VISIBLE);
                        }
                    });
                }

                @Override
                public void OnTokenFail() {

                }

                @Override
                public void OnError() {

                }
            });
        } else {
            bbase.hades().showEmbeddedUseBBase(davinciId, adView, customView, new HadesManager.OnEmbeddedMaterialFetchCallback() {
                @Override
                public void onFailed() {
                    adView.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(IEmbeddedMaterial m) {
                    material = m;
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }

    }

    private void setupViews(View view, DialogInterface dialogInterface) {
        // The stored count plus one is shown, so a missing "click_times" displays "1st" and a
        // stored 4 displays "5th".
        int times = getArguments().getInt("click_times", 0) + 1;
        final String packageName = getArguments().getString("pn");

        TextView tvTimes = view.findViewById(R.id.times);
        TextView tvSubTimes = view.findViewById(R.id.sub_times);

        tvTimes.setText(formatOrdinal(times));
        tvSubTimes.setText(getString(R.string.jump_message,formatOrdinal(times)));

        // After 3000 ms the dialog is dismissed and the target app launched. Any exception from a
        // detached fragment, a missing launch intent or startActivity is caught, and in that case
        // the jump counter is not incremented.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissAllowingStateLoss();
                try {
                    Intent launchIntent = getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
                    startActivity(launchIntent);
                    Long count = PreferencesHelper.Companion.getInstance().getMyAppJumpCount();
                    // A null stored count is treated as 0, so the first successful jump stores 1.
                    count = count == null ? 0L : count;
                    PreferencesHelper.Companion.getInstance().setMyAppJumpCount(count + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 3000);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (material != null) {
            // Releases the ad material before the listener runs.
            bbase.hades().destroy(material);
        }
        if (listener != null) {
            listener.onConfirm();
        }
    }

    public void setListener(DismissListener listener) {
        this.listener = listener;
    }

    /**
     * Examples: 1st, 2nd, 3rd; 4th to 19th, including 11th, 12th and 13th; from 20 on the last
     * digit decides, e.g. 21st, 22nd, 23rd, 30th, except when the tens digit is 1 (111th, 212th).
     */
    public String formatOrdinal(int number) {
        // Values 1 to 3 are handled first; every other number below 20 falls through to "th". For
        // 42: 42 >= 20, 42 % 100 / 10 is 4 (not 1), and 42 % 10 is 2, giving "42nd".
        return 1 == number ? number + "st"
                : 2 == number ? number + "nd"
                : 3 == number ? number + "rd"
                : number
                    + (number >= 20 && number % 100 / 10 != 1 ? 1 == number % 10 ? "st"
                    : 2 == number % 10 ? "nd"
                    : 3 == number % 10 ? "rd"
                    : "th"
                    : "th");
    }
}
