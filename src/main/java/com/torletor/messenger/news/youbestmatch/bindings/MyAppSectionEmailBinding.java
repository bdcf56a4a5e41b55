/*
 * Connects the email section layout to three values: a title string, a subtitle string and a click
 * listener. Each setter stores its value, ORs one bit into mDirtyFlags under the object lock, and
 * calls requestRebind. executeBindings later takes the flags and clears them in one locked step,
 * then writes only the views whose bit, or the invalidate-all bit 0x8, is set. The static inflate
 * and bind factories build an instance from the item_my_app_section_email layout, or from a view
 * already inflated from it once its tag has been checked.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torletor.messenger.news.youbestmatch.BR;
import com.torletor.messenger.news.youbestmatch.R;
import com.torletor.messenger.news.youbestmatch.views.grid.GridLayout;

public class MyAppSectionEmailBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each listed view id maps to a slot in the array that mapBindings fills, so the two
        // containers and two grids land in slots 4 to 7 and the constructor casts them from there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_social, 4);
        sViewsWithIds.put(R.id.gl_social, 5);
        sViewsWithIds.put(R.id.fl_email, 6);
        sViewsWithIds.put(R.id.gl_email, 7);
    }

    /**
     * Bits: 0x1 title, 0x2 click listener, 0x4 subtitle, 0x8 invalidate all. The field starts at
     * -1 (every bit set), so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout root;
    @Nullable
    private String mTitle;
    @Nullable
    private String mSubtitle;
    @Nullable
    private OnClickListener mClickListener;
    @NonNull
    public final FrameLayout emailContainer;
    @NonNull
    public final FrameLayout socialContainer;
    @NonNull
    public final GridLayout emailGrid;
    @NonNull
    public final GridLayout socialGrid;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView actionButton;

    public MyAppSectionEmailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size of 8 covers slots 0 to 7: the root, the three text views, and the four views
        // listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.emailContainer = (FrameLayout) bindings[6];
        this.socialContainer = (FrameLayout) bindings[4];
        this.emailGrid = (GridLayout) bindings[7];
        this.socialGrid = (GridLayout) bindings[5];
        this.root = (LinearLayout) bindings[0];
        // Tags are cleared only on the root and the three text views that take bound values; the
        // containers and grids keep theirs.
        this.root.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.actionButton = (TextView) bindings[2];
        this.actionButton.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings pass write all three values, even when they are still
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because 0x8 already falls inside every mask in
            // executeBindings (0x9, 0xa, 0xc), so all three writes run.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings clears the flags; the setters and invalidateAll
            // only ever add bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // An unknown id returns false and changes nothing. A known id given a value of the wrong
        // type fails at the cast with a ClassCastException.
        boolean variableSet = true;
        if (BR.title == variableId) {
            setTitle((String) variable);
        }
        else if (8 == variableId) {
            setClickListener((OnClickListener) variable);
        }
        else if (BR.subtitle == variableId) {
            setSubtitle((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        // The bit is set under the same lock that executeBindings uses to read and clear the
        // flags, so it cannot fall between that read and the reset.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
        // If several setters are called before the pending pass runs, their bits build up in
        // mDirtyFlags and one executeBindings call serves all of them.
        super.requestRebind();
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }
    public void setClickListener(@Nullable OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Nullable
    public OnClickListener getClickListener() {
        return mClickListener;
    }
    public void setSubtitle(@Nullable String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.subtitle);
        super.requestRebind();
    }
    @Nullable
    public String getSubtitle() {
        return mSubtitle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the reset happen in one locked block. A setter that runs while the
        // views are being written sets a fresh bit and requests another pass, so its change is not
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = mTitle;
        OnClickListener clickListener = mClickListener;
        String subtitle = mSubtitle;
        // 0x9 is the title bit 0x1 plus the invalidate-all bit 0x8. With flags 0x1 after setTitle
        // alone, 0x1&0x9 is nonzero but 0x1&0xa and 0x1&0xc are zero, so only titleText is
        // rewritten.
        if ((dirtyFlags & 0x9L) != 0)
        {
            android.databinding.adapters.TextViewBindingAdapter.setText(titleText, title);
        }
        if ((dirtyFlags & 0xaL)!=0)
        {
            // A null listener is passed straight to setOnClickListener, which replaces any
            // listener set earlier.
            actionButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xcL) != 0)
        {
            android.databinding.adapters.TextViewBindingAdapter.setText(subtitleText, subtitle);
        }
    }

    @NonNull
    public static MyAppSectionEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MyAppSectionEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (MyAppSectionEmailBinding)DataBindingUtil.inflate(inflater, R.layout.item_my_app_section_email, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MyAppSectionEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MyAppSectionEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the layout tag check applies here
        // as well.
        return bind(inflater.inflate(R.layout.item_my_app_section_email, null, false), bindingComponent);
    }
    @NonNull
    public static MyAppSectionEmailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MyAppSectionEmailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag check also fails on a view with a null tag; the exception message shows whatever
        // tag the view actually carries.
        if (!"layout/item_my_app_section_email_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MyAppSectionEmailBinding(bindingComponent, view);
    }
}
