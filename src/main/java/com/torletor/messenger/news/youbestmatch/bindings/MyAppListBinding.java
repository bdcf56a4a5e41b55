/*
 * Binds one entry of the item_my_app_list layout to a MyAppListData object and four listeners. The
 * constructor maps seven tagged views and calls invalidateAll. Each setter stores its value,
 * raises its own bit and schedules a rebind. The data's description and open-text ObservableFields
 * are watched through local field slots 0 and 1, and a change in either raises bit 0x1 or 0x2
 * through onFieldChange. executeBindings reads and clears the flags under the object's lock,
 * re-reads the data only for the bits that call for it, re-registers the two fields and writes
 * only the views whose mask overlaps the pending flags.
 */
package com.torletor.messenger.news.youbestmatch.bindings;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.torletor.messenger.news.youbestmatch.BR;
import com.torletor.messenger.news.youbestmatch.R;
import com.torletor.messenger.news.youbestmatch.adapters.BindingAdaptersKt;
import com.torletor.messenger.news.youbestmatch.bean.MyAppListData;

public class MyAppListBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * With no id table, all seven views are located by binding tag, and each one has its tag
     * cleared below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final RoundedImageView appIcon;
    @NonNull
    public final TextView appTitle;
    @NonNull
    public final FrameLayout itemLayout;
    @NonNull
    public final TextView appDescription;
    @NonNull
    public final FrameLayout openLayout;
    @NonNull
    public final TextView openText;
    @NonNull
    public final View lyWhatappStutas;
    // variables
    @Nullable
    private MyAppListData mData;
    @Nullable
    private View.OnLongClickListener mItemLongClickListener;
    @Nullable
    private View.OnClickListener mOpenClickListener;
    @Nullable
    private View.OnClickListener mItemClickListener;
    @Nullable
    private View.OnClickListener mClickListener;
    /**
     * Flag bits are as follows. 0x1 means the description field changed and 0x2 means the open
     * text field changed. 0x4 is data, 0x8 the long click listener, 0x10 the open listener, 0x20
     * the item listener, and 0x40 rebind everything. 0x80 is the status entry's click listener.
     */
    private long mDirtyFlags = -1L;

    public MyAppListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observable slots this binding can watch, matching the ids 0 and 1
        // passed to updateRegistration in executeBindings.
        super(bindingComponent, root, 2);
        // The slot numbers do not follow field order: openText is slot 4 and openLayout is slot 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.appIcon = (RoundedImageView) bindings[1];
        this.appIcon.setTag(null);
        this.appTitle = (TextView) bindings[2];
        this.appTitle.setTag(null);
        this.itemLayout = (FrameLayout) bindings[0];
        this.itemLayout.setTag(null);
        this.appDescription = (TextView) bindings[3];
        this.appDescription.setTag(null);
        this.openLayout = (FrameLayout) bindings[5];
        this.openLayout.setTag(null);
        this.openText = (TextView) bindings[4];
        this.openText.setTag(null);
        this.lyWhatappStutas = (View) bindings[6];
        this.lyWhatappStutas.setTag(null);
        setRootTag(root);
        // Sets only bit 0x40, which every mask in executeBindings includes, so the first pass
        // writes all seven views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The assignment drops individual bits that are already pending. 0x40 is part of every
            // mask, so every view is still rewritten.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 3, 12, 15, 9 and 1 map to the five setters. Any other id returns false. A value of the
        // wrong type throws ClassCastException.
        if (BR.data == variableId) {
            setData((MyAppListData) variable);
        } else if (BR.itemLongClickListener == variableId) {
            setItemLongClickListener((View.OnLongClickListener) variable);
        } else if (BR.openClickListener == variableId) {
            setOpenClickListener((View.OnClickListener) variable);
        } else if (BR.itemClickListener == variableId) {
            setItemClickListener((View.OnClickListener) variable);
        } else if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setData(@Nullable MyAppListData data) {
        this.mData = data;
        synchronized(this) {
            // After setData the flags hold 0x4, which overlaps masks 0x45, 0x46 and 0x44. The next
            // pass therefore re-reads the description, open text, title and icon, and re-registers
            // both fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    @Nullable
    public MyAppListData getData() {
        return mData;
    }

    public void setItemLongClickListener(@Nullable View.OnLongClickListener ItemLongClickListener) {
        this.mItemLongClickListener = ItemLongClickListener;
        synchronized(this) {
            // 0x8 alone matches only mask 0x48, so only the item's long-click listener is
            // reapplied and the data is not read.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.itemLongClickListener);
        super.requestRebind();
    }
    @Nullable
    public View.OnLongClickListener getItemLongClickListener() {
        return mItemLongClickListener;
    }

    public void setOpenClickListener(@Nullable View.OnClickListener OpenClickListener) {
        this.mOpenClickListener = OpenClickListener;
        synchronized(this) {
            // 0x10 matches only mask 0x50, which touches openLayout alone. Because 0x10 & 0x47 is
            // 0, no data is read.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.openClickListener);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getOpenClickListener() {
        return mOpenClickListener;
    }

    public void setItemClickListener(@Nullable View.OnClickListener ItemClickListener) {
        this.mItemClickListener = ItemClickListener;
        synchronized(this) {
            // 0x20 reaches only mask 0x60, the item layout's click listener. A setData followed by
            // this setter before the pass leaves 0x24, and one pass handles both.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.itemClickListener);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getItemClickListener() {
        return mItemClickListener;
    }

    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // 0x80 lies outside 0x47, so this setter causes no data read, only the listener write.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the description field and slot 1 is the open-text field, the same numbers
        // passed to updateRegistration. Any other slot returns false and raises nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeAppDescription((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeOpenText((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppDescription(ObservableField<String> AppDescription, int fieldId) {
        // Only id 0, the id an ObservableField reports when its value is set, raises the bit.
        // Returning true tells the base class that a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOpenText(ObservableField<String> OpenText, int fieldId) {
        // The same rule applies to the open-text field: id 0 raises 0x2, and the next pass updates
        // only openText, since 0x2 & 0x45 is 0 and 0x2 & 0x46 is 2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the setters' lock keeps a bit raised during this
            // pass pending for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String appTitle = null;
        android.graphics.drawable.Drawable dataAppIcon = null;
        MyAppListData data = mData;
        android.view.View.OnLongClickListener itemLongClickListener = mItemLongClickListener;
        java.lang.String appDescriptionTxt = null;
        ObservableField<String> appDescription = null;
        java.lang.String openTextGet = null;
        android.view.View.OnClickListener openClickListener = mOpenClickListener;
        android.view.View.OnClickListener itemClickListener = mItemClickListener;
        android.view.View.OnClickListener clickListener = mClickListener;
        ObservableField<String> openText = null;

        // 0x47 covers every bit that needs the data read: full rebind, data and the two field
        // bits. A listener-only pass such as 0x10 skips this block and leaves the locals null.
        if ((dirtyFlags & 0x47L) != 0) {


            if ((dirtyFlags & 0x45L) != 0) {
                    // read data.appDescription
                    appDescription = data != null ? data.getAppDescription() : null;
                    // Re-registering on every read moves the watch to the current data's field, so
                    // the field of a replaced MyAppListData is no longer watched. With null data
                    // the slot is given null and nothing is watched.
                    updateRegistration(0, appDescription);

                // A null field leaves the text null, and setText then receives null.
                if (appDescription != null) {
                    // read data.appDescription.get()
                    appDescriptionTxt = appDescription.get();
                }
            }
            if ((dirtyFlags & 0x46L) != 0) {
                    // read data.openText
                    openText = data != null ? data.getOpenText() : null;
                    updateRegistration(1, openText);

                if (openText != null) {
                    // read data.openText.get()
                    openTextGet = openText.get();
                }
            }

            // Title and icon are plain values, not observable fields. They change only with a new
            // data object (0x4) or a full rebind (0x40), never through the field bits.
            if ((dirtyFlags & 0x44L) != 0) {

                    if (data != null) {
                        // read data.appTitle
                        appTitle = data.getAppTitle();
                        // read data.appIcon
                        dataAppIcon = data.getAppIcon();
                    }
            }
        }
        // Mask 0x44 is 0x40 | 0x4. With null data, both title and icon are passed as null.
        if ((dirtyFlags & 0x44L) != 0) {
            BindingAdaptersKt.setImageFromDrawable(this.appIcon, dataAppIcon);
            TextViewBindingAdapter.setText(this.appTitle, appTitle);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            this.itemLayout.setOnClickListener(itemClickListener);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            this.itemLayout.setOnLongClickListener(itemLongClickListener);
        }
        // This write shares mask 0x45 with the read above, so the text written is always the one
        // read in this pass.
        if ((dirtyFlags & 0x45L) != 0) {
            TextViewBindingAdapter.setText(this.appDescription, appDescriptionTxt);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            this.openLayout.setOnClickListener(openClickListener);
        }
        if ((dirtyFlags & 0x46L) != 0) {
            TextViewBindingAdapter.setText(this.openText, openTextGet);
        }
        // 0xc0 is 0x80 | 0x40, so the status view's listener is reapplied on invalidateAll even if
        // the setter never ran, and in that case it is null.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.lyWhatappStutas.setOnClickListener(clickListener);
        }
    }

    @NonNull
    public static MyAppListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MyAppListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (MyAppListBinding)DataBindingUtil.inflate(inflater, R.layout.item_my_app_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MyAppListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MyAppListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates unattached and with no parent, then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.item_my_app_list, null, false), bindingComponent);
    }
    @NonNull
    public static MyAppListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MyAppListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Calling equals on the literal makes a root with a null tag fail the check, showing null
        // in the message.
        if (!"layout/item_my_app_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyAppListBinding(bindingComponent, view);
    }
}
