/*
 * Holds typed references to the views of the item_my_app_recommend layout and keeps one click
 * listener on its icon. The inflate overloads and bind lead to the constructor, which maps the
 * tree into a three-slot array and calls invalidateAll. setClickListener stores the listener,
 * raises bit 0x1 and schedules a rebind. executeBindings reads and clears mDirtyFlags under the
 * object's lock, and it applies the listener when bit 0x1 or the full-rebind bit 0x2 is set.
 */
package com.torletor.messenger.news.youbestmatch.bindings;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torletor.messenger.news.youbestmatch.R;

public class MyAppRecommendBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only recommendAppLayout is found by view id, into slot 2. The root and icon, in slots 0
        // and 1, are located by binding tag.
        sViewsWithIds.put(R.id.recommend_app_layout, 2);
    }
    // views
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout appsLayout;
    @NonNull
    public final LinearLayout recommendAppLayout;
    // variables
    @Nullable
    private View.OnClickListener mClickListener;
    /**
     * Bit 0x1 marks a listener change and 0x2 a full rebind. The constructor's invalidateAll sets
     * this value to 0x2.
     */
    private long mDirtyFlags = -1L;

    public MyAppRecommendBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.appsLayout = (LinearLayout) bindings[0];
        this.appsLayout.setTag(null);
        // Unlike slots 0 and 1, this view's tag is left as the layout set it.
        this.recommendAppLayout = (LinearLayout) bindings[2];
        setRootTag(root);
        // The first pass therefore always runs and sets the icon's listener, which is null if none
        // was given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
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
        // Id 13 is the only accepted id. A value that is not a listener throws ClassCastException,
        // and other ids return false and change nothing.
        if (13 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            // The OR keeps a pending full-rebind bit: 0x2 becomes 0x3, and the icon is still bound
            // only once.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        // The listener reaches the icon only after the scheduled pass runs, not at this call.
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing under the setters' lock keeps a bit raised mid-pass for the next
            // pass.
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.mClickListener;

        // 0x1 & 0x3 is 1 after a setter call and 0x2 & 0x3 is 2 after invalidateAll, so either one
        // reapplies the listener.
        if ((dirtyFlags & 0x3L) != 0) {
            this.icon.setOnClickListener(clickListener);
        }
    }


    @NonNull
    public static MyAppRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MyAppRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (MyAppRecommendBinding)DataBindingUtil.inflate(inflater, R.layout.item_my_app_recommend, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MyAppRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MyAppRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The root is inflated with no parent and not attached, then goes through the tag check in
        // bind.
        return bind(inflater.inflate(R.layout.item_my_app_recommend, null, false), bindingComponent);
    }
    @NonNull
    public static MyAppRecommendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MyAppRecommendBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // With equals called on the literal, an untagged root fails here and the message prints
        // null.
        if (!"layout/item_my_app_recommend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyAppRecommendBinding(bindingComponent, view);
    }
}
