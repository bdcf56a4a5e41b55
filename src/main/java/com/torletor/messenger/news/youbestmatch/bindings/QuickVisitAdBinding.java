/*
 * Holds references to the views of the quick visit ad layout: two divider views and a
 * BBaseMaterialViewCompat ad view inside a LinearLayout root. No variables are bound.
 * executeBindings only clears the dirty flags, so after that pass hasPendingBindings reports
 * false. The factories inflate item_quick_visit_ad or check the tag of a view that already exists.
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

public class QuickVisitAdBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The three child views land in slots 1 to 3 of the mapBindings array, and slot 0 is the
        // root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gray_line1, 1);
        sViewsWithIds.put(R.id.native_ad, 2);
        sViewsWithIds.put(R.id.gray_line2, 3);
    }

    /**
     * Only bit 0x1, set by invalidateAll, is ever used; the initial -1 is replaced in the
     * constructor.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final View grayLine1;
    @NonNull
    public final View grayLine2;
    @NonNull
    public final BBaseMaterialViewCompat nativeAd;

    public QuickVisitAdBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.grayLine1 = (View) bindings[1];
        this.grayLine2 = (View) bindings[3];
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        // Only the root has its tag cleared; the divider views and nativeAd keep theirs.
        this.nativeAd = (BBaseMaterialViewCompat) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is the only bit in use; it exists so that one executeBindings pass runs and
            // clears it.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports every variable id as accepted while storing nothing and marking nothing dirty.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The snapshot is never read; the reset alone is what ends the pending state.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static QuickVisitAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static QuickVisitAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (QuickVisitAdBinding)DataBindingUtil.inflate(inflater, R.layout.item_quick_visit_ad, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static QuickVisitAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static QuickVisitAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_quick_visit_ad, null, false), bindingComponent);
    }
    @NonNull
    public static QuickVisitAdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static QuickVisitAdBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not the item_quick_visit_ad layout tag is rejected with its actual
        // tag in the message.
        if (!"layout/item_quick_visit_ad_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QuickVisitAdBinding(bindingComponent, view);
    }
}
