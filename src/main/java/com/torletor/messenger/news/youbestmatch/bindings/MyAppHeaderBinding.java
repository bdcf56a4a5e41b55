/*
 * Holds typed references to the root FrameLayout and the three title TextViews of the
 * item_my_app_header layout, with no bindable variables. The inflate overloads and bind lead to
 * the constructor, which maps the tree into a four-slot array and marks the binding dirty. No view
 * is set from data here, so executeBindings only clears the dirty flag. The titles are reached by
 * id through the public fields, and this class writes nothing to them.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torletor.messenger.news.youbestmatch.R;

public class MyAppHeaderBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_app, 1);
        sViewsWithIds.put(R.id.title_open, 2);
        // The three titles are found by view id into slots 1 to 3. Only the root in slot 0 is
        // located by binding tag.
        sViewsWithIds.put(R.id.title_times, 3);
    }
    // views
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final TextView titleApp;
    @NonNull
    public final TextView titleOpen;
    @NonNull
    public final TextView titleTimes;
    /**
     * Only bit 0x1 is used, and only invalidateAll sets it, because there are no variable bits.
     */
    private long mDirtyFlags = -1L;

    public MyAppHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        // Only the tag-located root has its tag cleared; the titles keep theirs.
        this.rootLayout.setTag(null);
        this.titleApp = (TextView) bindings[1];
        this.titleOpen = (TextView) bindings[2];
        this.titleTimes = (TextView) bindings[3];
        setRootTag(root);
        // Sets the single flag, so hasPendingBindings reports true until the first executeBindings
        // clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The assignment replaces whatever was pending with the one full-rebind bit.
            mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields, so no field change ever requests a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing under the lock is the whole pass. No variable or observable field feeds any
        // view, so nothing else needs reading.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }


    @NonNull
    public static MyAppHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MyAppHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (MyAppHeaderBinding)DataBindingUtil.inflate(inflater, R.layout.item_my_app_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MyAppHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MyAppHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The root is inflated unattached with no parent and then checked by bind.
        return bind(inflater.inflate(R.layout.item_my_app_header, null, false), bindingComponent);
    }
    @NonNull
    public static MyAppHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MyAppHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Calling equals on the literal lets a root with a null tag fail here, with null in the
        // exception message.
        if (!"layout/item_my_app_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyAppHeaderBinding(bindingComponent, view);
    }
}
