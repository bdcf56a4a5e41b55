/*
 * Holds typed references to the views of the item_my_app_ad layout and keeps one click listener
 * attached to its icon. A binding is made either through the inflate overloads or through bind on
 * a root that is already inflated. Both paths end in the constructor, which maps the view tree
 * into a five-slot array and marks everything dirty. Setting the listener raises bit 0x1 in
 * mDirtyFlags and requests a rebind. executeBindings later reads and clears the flags under the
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
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.daltedex.business.func.hades.BBaseMaterialViewCompat;
import com.torletor.messenger.news.youbestmatch.R;

public class MyAppAdBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 4 are found by view id through this table, while slots 0 and 1 are located by
        // their binding tags.
        sViewsWithIds.put(R.id.gray_line1, 2);
        sViewsWithIds.put(R.id.material_view, 3);
        sViewsWithIds.put(R.id.gray_line2, 4);
    }
    // views
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final android.view.View grayLine1;
    @NonNull
    public final android.view.View grayLine2;
    @NonNull
    public final BBaseMaterialViewCompat materialView;
    // variables
    @Nullable
    private View.OnClickListener mClickListener;
    /**
     * Bit 0x1 means the click listener changed and bit 0x2 means rebind everything. The
     * constructor's invalidateAll replaces this starting value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public MyAppAdBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each slot index matches a cast below. A view whose type differs from its cast, such as a
        // slot 3 view that is not a BBaseMaterialViewCompat, fails here with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.container = (FrameLayout) bindings[0];
        // The binding tag is cleared once the view is mapped, so getTag on it returns null
        // afterwards. The views found by id in slots 2 to 4 are not cleared.
        this.container.setTag(null);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.grayLine1 = (android.view.View) bindings[2];
        this.grayLine2 = (android.view.View) bindings[4];
        this.materialView = (BBaseMaterialViewCompat) bindings[3];
        setRootTag(root);
        // This makes the first executeBindings apply the listener even if setClickListener is
        // never called, and in that case the icon receives null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This is an assignment, not an OR: any pending bits are replaced by the single
        // full-rebind bit, which executeBindings treats as covering every view.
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
        // Only id 4 is accepted. The value must be a View.OnClickListener or null, or the cast
        // throws ClassCastException. Any other id returns false and stores nothing.
        if (4 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            // The OR keeps bits that are already pending, so a listener set before the scheduled
            // pass runs does not erase an earlier invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Observers are told about id 4 before the rebind is scheduled. requestRebind does not run
        // executeBindings at once, so several setter calls collapse into one pass.
        notifyPropertyChanged(4);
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
            // The flags are copied and zeroed under the same lock the setters use. A bit raised
            // while this pass runs therefore stays in mDirtyFlags for the next pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;

        // 0x3 is the listener bit 0x1 plus the full-rebind bit 0x2. After setClickListener the
        // flags are 0x1 and 0x1 & 0x3 is 1; after invalidateAll they are 0x2 and 0x2 & 0x3 is 2.
        // Either case rebinds the icon.
        if ((dirtyFlags & 0x3L) != 0) {
            this.icon.setOnClickListener(clickListener);
        }
    }


    @NonNull
    public static MyAppAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MyAppAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class for the layout id, and the cast assumes that
        // class is this one.
        return (MyAppAdBinding)DataBindingUtil.inflate(inflater, R.layout.item_my_app_ad, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MyAppAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MyAppAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The root is inflated with no parent and not attached, then passed through bind, which
        // checks its layout tag.
        return bind(inflater.inflate(R.layout.item_my_app_ad, null, false), bindingComponent);
    }
    @NonNull
    public static MyAppAdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MyAppAdBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The equals call is made on the literal, so a root with no tag fails the check and the
        // message shows null, with no NullPointerException.
        if (!"layout/item_my_app_ad_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyAppAdBinding(bindingComponent, view);
    }
}
