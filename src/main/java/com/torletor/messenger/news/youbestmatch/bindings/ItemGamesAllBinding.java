/*
 * Keeps item_games_all showing one GamesAllData game and forwarding clicks from its row.
 * setListener and setItemData store the value, OR bit 0x1 or 0x2 into mDirtyFlags and request a
 * rebind. executeBindings then takes and clears the bits under the lock. It refreshes the icon and
 * name only when the item or a full invalidation is pending, and the root's listener only when the
 * listener or a full invalidation is. The constructor starts with a full invalidation.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.torletor.messenger.news.youbestmatch.BR;
import com.torletor.messenger.news.youbestmatch.R;
import com.torletor.messenger.news.youbestmatch.adapters.BindingAdaptersKt;
import com.torletor.messenger.news.youbestmatch.bean.GamesAllData;

/**
 * Binds one GamesAllData and a click listener into item_games_all: the game icon and its name.
 * Dirty bits are 0x1 for the listener, 0x2 for the item, and 0x4 for full invalidation.
 */
public class ItemGamesAllBinding extends ViewDataBinding {

    /**
     * With no included layouts and no id-only views, mapBindings fills only the three tagged
     * positions.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RoundedImageView iconImage;
    @NonNull
    public final TextView nameText;
    // variables
    @Nullable
    private View.OnClickListener mListener;
    @Nullable
    private GamesAllData mItemData;
    /**
     * All bits are set until invalidateAll in the constructor narrows this to 0x4.
     */
    private long mDirtyFlags = -1L;

    public ItemGamesAllBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 3: the root is at 0, the icon at 1 and the name at 2, matching the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconImage = (RoundedImageView) bindings[1];
        this.iconImage.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        setRootTag(root);
        // Ensures the first pass writes every view; with nothing set, the icon adapter gets null
        // and the name is set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial 0x4, counts as pending.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for a foreign BR id, letting a caller that sets variables generically
        // detect a mismatch.
        boolean variableSet = true;
        if (BR.listener == variableId) {
            setListener((View.OnClickListener) variable);
        } else if (BR.itemData == variableId) {
            setItemData((GamesAllData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setListener(@Nullable View.OnClickListener listener) {
        this.mListener = listener;
        // The bit is set under the lock after the field, so the next executeBindings reads this
        // listener.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getListener() {
        return mListener;
    }

    public void setItemData(@Nullable GamesAllData itemData) {
        this.mItemData = itemData;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemData);
        super.requestRebind();
    }
    @Nullable
    public GamesAllData getItemData() {
        return mItemData;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false because nothing observable is bound; GamesAllData's fields are vals, so a
        // changed game needs a new setItemData.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing happen in one locked step, so a setter racing the pass leaves its
        // bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener listener = mListener;
        GamesAllData itemData = mItemData;
        java.lang.String itemDataAppName = null;
        java.lang.String itemDataAppIcon = null;

        // Example: setItemData alone gives 0x2; 0x2 & 0x6 is nonzero, so the icon and name
        // refresh, and 0x2 & 0x5 is 0, so the listener stays.
        if ((dirtyFlags & 0x6L) != 0) {
                if (itemData != null) {
                    // read itemData.appName
                    itemDataAppName = itemData.getAppName();
                    // read itemData.appIcon
                    itemDataAppIcon = itemData.getAppIcon();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The icon address goes to setGameImageFromUrl as is, and is null when there is no
            // item.
            BindingAdaptersKt.setGameImageFromUrl(this.iconImage, itemDataAppIcon);
            TextViewBindingAdapter.setText(this.nameText, itemDataAppName);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The listener is set on the root, so a tap anywhere on the row reaches it; null
            // removes the click handler.
            this.rootLayout.setOnClickListener(listener);
        }
    }

    @NonNull
    public static ItemGamesAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGamesAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_games_all, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemGamesAllBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGamesAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // There is no parent at inflation, so the root gets no parent layout params.
        return bind(inflater.inflate(R.layout.item_games_all, null, false), bindingComponent);
    }
    @NonNull
    public static ItemGamesAllBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGamesAllBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from a different layout fails this tag check with a RuntimeException.
        if (!"layout/item_games_all_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemGamesAllBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): itemData
        flag 2 (0x4L): null
    flag mapping end*/
}
