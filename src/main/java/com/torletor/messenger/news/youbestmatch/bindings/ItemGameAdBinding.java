/*
 * Data binding class for the item_game_ad layout, exposing two divider views and a
 * BBaseMaterialViewCompat slot between them. It declares no variables and binds no expressions, so
 * the dirty flags are only set by invalidateAll and cleared by executeBindings. Callers inflate or
 * bind through the static factories and then reach the views through the public fields.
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
import android.widget.LinearLayout;

import com.daltedex.business.func.hades.BBaseMaterialViewCompat;
import com.torletor.messenger.news.youbestmatch.R;

public class ItemGameAdBinding extends ViewDataBinding {

    @NonNull
    public final View grayLine1;

    @NonNull
    public final View grayLine2;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final BBaseMaterialViewCompat nativeAd;

    /**
     * mapBindings fills 4 slots: slot 0 is the root layout and slots 1 to 3 are the views listed
     * in sViewsWithIds, in the order the casts below expect.
     */
    public ItemGameAdBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.grayLine1 = (View) bindings[1];
        this.grayLine2 = (View) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag once mapBindings has used it.
        this.rootLayout.setTag(null);
        this.nativeAd = (BBaseMaterialViewCompat) bindings[2];
        // Stores the binding on the root view so it can be fetched again from that view.
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x1 and schedules a rebind that only clears
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for any id while storing nothing, since this layout declares no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing is bound, so this only snapshots and clears the flags, leaving hasPendingBindings
     * false until invalidateAll runs again.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ItemGameAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGameAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_game_ad, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemGameAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemGameAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_game_ad, null, false), bindingComponent);
    }

    @NonNull
    public static ItemGameAdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws a RuntimeException when the view's tag is not this layout's tag, which stops a wrong
     * layout from reaching the casts in the constructor.
     */
    @NonNull
    public static ItemGameAdBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_game_ad_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemGameAdBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must stay in step with the indices read in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.gray_line1, 1);
        sViewsWithIds.put(R.id.native_ad, 2);
        sViewsWithIds.put(R.id.gray_line2, 3);
    }

    /**
     * Field initializer runs before the constructor body, where invalidateAll replaces this value.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

}
