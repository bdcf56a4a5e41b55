/*
 * Connects the quick visit guide layout to one click listener, set on guideText. The body and icon
 * text views are only looked up and kept as references; nothing is bound to them. setClickListener
 * sets bit 0x1 and requests a rebind, and executeBindings applies the listener when that bit or
 * the invalidate-all bit 0x2 is set. The factories inflate item_quick_visit_guide or check the tag
 * of a view that already exists.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torletor.messenger.news.youbestmatch.R;

public class QuickVisitGuideBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the two views without bound values are listed, in slots 2 and 3. guideText (slot 1)
        // and the root (slot 0) are filled from their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_ic, 2);
        sViewsWithIds.put(R.id.tv_guide, 3);
    }

    /**
     * Bits: 0x1 click listener, 0x2 invalidate all.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final TextView guideText;
    @Nullable
    private OnClickListener mClickListener;
    @NonNull
    public final TextView bodyText;
    @NonNull
    public final TextView iconText;
    public QuickVisitGuideBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // guideText and the root have their tags cleared because they take part in binding;
        // bodyText and iconText keep their tags.
        this.guideText = (TextView) bindings[1];
        this.guideText.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.bodyText = (TextView) bindings[3];
        this.iconText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 falls inside mask 0x3 in executeBindings, so the first pass always sets the
            // listener, even when it is null.
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // The click listener is matched by the literal id 10, and setClickListener notifies with
        // the same 10; every other id returns false.
        if (10 == variableId) {
            setClickListener((OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The lock around the bit keeps it from being lost between executeBindings' read and its
        // reset.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Nullable
    public OnClickListener getClickListener() {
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
            mDirtyFlags = 0;
        }
        OnClickListener clickListener = mClickListener;
        // 0x3 is the listener bit 0x1 plus invalidate-all 0x2. After setClickListener the flags
        // are 0x1, and 0x1&0x3 is nonzero, so guideText gets the new listener.
        if ((dirtyFlags & 0x3L)!=0)
        {
            guideText.setOnClickListener(clickListener);
        }
    }

    @NonNull
    public static QuickVisitGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static QuickVisitGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (QuickVisitGuideBinding)DataBindingUtil.inflate(inflater, R.layout.item_quick_visit_guide, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static QuickVisitGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static QuickVisitGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the tag before the constructor runs.
        return bind(inflater.inflate(R.layout.item_quick_visit_guide, null, false), bindingComponent);
    }
    @NonNull
    public static QuickVisitGuideBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static QuickVisitGuideBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from item_quick_visit_guide fails here, and the exception message
        // shows the tag it actually carries.
        if (!"layout/item_quick_visit_guide_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new QuickVisitGuideBinding(bindingComponent, view);
    }
}
