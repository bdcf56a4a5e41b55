/*
 * Holds typed references to the views of the item_my_app_guide layout and keeps one click listener
 * attached to the tvName text view. The inflate overloads and bind both end in the constructor,
 * which maps the tree into a four-slot array and calls invalidateAll. setClickListener stores the
 * listener, raises bit 0x1 in mDirtyFlags and schedules a rebind. executeBindings then reads and
 * clears the flags under the object's lock, and it sets the listener on tvName when bit 0x1 or the
 * full-rebind bit 0x2 is present.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torletor.messenger.news.youbestmatch.R;

public class MyAppGuideBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_ic, 2);
        // tvIc and tvGuide are found by view id into slots 2 and 3. The root and tvName, in slots
        // 0 and 1, are located by binding tag.
        sViewsWithIds.put(R.id.tv_guide, 3);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView tvGuide;
    @NonNull
    public final TextView tvIc;
    @NonNull
    public final TextView tvName;
    // variables
    @Nullable
    private View.OnClickListener mClickListener;
    /**
     * Bit 0x1 marks a new click listener and bit 0x2 a full rebind. invalidateAll in the
     * constructor overwrites this starting value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public MyAppGuideBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.tvName = (TextView) bindings[1];
        this.tvName.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Tags are cleared only on the two tag-located views, so tvGuide and tvIc keep whatever
        // tag the layout gives them.
        this.rootLayout.setTag(null);
        this.tvGuide = (TextView) bindings[3];
        this.tvIc = (TextView) bindings[2];
        setRootTag(root);
        // The first pass therefore always runs and applies the listener even when none has been
        // set; in that case tvName gets null.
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
        // Id 10 is the only accepted id. A value that is not a View.OnClickListener throws
        // ClassCastException, and any other id returns false with no state changed.
        if (10 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        mClickListener = clickListener;
        synchronized(this) {
            // An OR rather than an assignment keeps a pending full-rebind bit and adds the
            // listener bit to it, so 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        // requestRebind schedules the pass instead of running it, so the view sees the listener
        // only once executeBindings runs.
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
            // The read and the clear happen under one lock shared with the setters, so a bit set
            // during the pass survives for the following one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;

        // Either cause rebinds the view: 0x1 & 0x3 is 1 after setClickListener, and 0x2 & 0x3 is 2
        // after invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {
            this.tvName.setOnClickListener(clickListener);
        }
    }


    @NonNull
    public static MyAppGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MyAppGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (MyAppGuideBinding)DataBindingUtil.inflate(inflater, R.layout.item_my_app_guide, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MyAppGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MyAppGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent or attachment and sends the root through bind, which validates
        // its tag.
        return bind(inflater.inflate(R.layout.item_my_app_guide, null, false), bindingComponent);
    }
    @NonNull
    public static MyAppGuideBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MyAppGuideBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Comparing from the literal side makes an untagged root fail this check, with the message
        // showing null.
        if (!"layout/item_my_app_guide_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyAppGuideBinding(bindingComponent, view);
    }
}
