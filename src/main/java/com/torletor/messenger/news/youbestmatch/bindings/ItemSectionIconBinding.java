/*
 * Keeps item_section_icon showing one QuickVisitListData site, its icon and name, and routes taps
 * on the row to a click listener. setClickListener and setData record bits 0x1 and 0x2 and request
 * a rebind. executeBindings, run later, swaps the bits out under the lock. It writes the icon and
 * name when the data or a full invalidation is pending, and the listener when the listener or a
 * full invalidation is. Construction maps the views by position and invalidates everything.
 */
package com.torletor.messenger.news.youbestmatch.bindings;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torletor.messenger.news.youbestmatch.BR;
import com.torletor.messenger.news.youbestmatch.R;
import com.torletor.messenger.news.youbestmatch.adapters.BindingAdaptersKt;
import com.torletor.messenger.news.youbestmatch.bean.QuickVisitListData;

/**
 * Binds one QuickVisitListData and a click listener into item_section_icon: the site icon and its
 * name.
 * Dirty bits are 0x1 for the listener, 0x2 for the item, and 0x4 for full invalidation.
 */
public class ItemSectionIconBinding extends ViewDataBinding {

    /**
     * Both are null: there are no includes and no views bound by id alone, so only tagged
     * positions are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView nameText;
    // variables
    @Nullable
    private View.OnClickListener mClickListener;
    @Nullable
    private QuickVisitListData mData;
    /**
     * -1 marks all bits; invalidateAll in the constructor sets it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public ItemSectionIconBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: root 0, icon 1, name 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconImage = (ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        setRootTag(root);
        // Makes the first pass bind every view even before setData; without data the icon adapter
        // receives null and the name is cleared.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls in both masks, so overwriting earlier bits loses no update.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // An unknown BR id is reported with false instead of being ignored silently.
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (BR.data == variableId) {
            setData((QuickVisitListData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public void setData(@Nullable QuickVisitListData data) {
        this.mData = data;
        // The field is written first and the bit after, so the pass that clears this bit reads the
        // new data.
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }
    @Nullable
    public QuickVisitListData getData() {
        return mData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because nothing observable is bound; QuickVisitListData has plain vars, so
        // editing the name or icon of a bound item does not refresh the row until setData or
        // invalidateAll runs.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a setter called mid-pass leaves
        // its bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        QuickVisitListData data = mData;
        java.lang.String dataName = null;
        java.lang.String dataIcon = null;

        // Example: after setClickListener only, the flags are 0x1, so this block and the next are
        // skipped and only the 0x5 block runs.
        if ((dirtyFlags & 0x6L) != 0) {
                if (data != null) {
                    // read data.name
                    dataName = data.getName();
                    // read data.icon
                    dataIcon = data.getIcon();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // imageFromUrl gets the icon address unchanged; a null item passes null.
            BindingAdaptersKt.imageFromUrl(this.iconImage, dataIcon);
            TextViewBindingAdapter.setText(this.nameText, dataName);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Null removes the root's click handler.
            this.rootLayout.setOnClickListener(clickListener);
        }
    }

    @NonNull
    public static ItemSectionIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSectionIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_section_icon, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemSectionIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSectionIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The root is inflated without a parent, so parent layout params are not applied.
        return bind(inflater.inflate(R.layout.item_section_icon, null, false), bindingComponent);
    }
    @NonNull
    public static ItemSectionIconBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSectionIconBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view whose root tag names another layout.
        if (!"layout/item_section_icon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSectionIconBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): data
        flag 2 (0x4L): null
    flag mapping end*/
}
