/*
 * Connects a search result item to a NormalSearchData object and a click listener. The data
 * supplies a drawable and a title for the image and text views, and an ObservableField<Boolean>
 * named select that drives the selection icon. executeBindings registers that observable as local
 * field 0. When it changes, onFieldChange sets dirty bit 0x1 and returns true so that the library
 * rebinds, and the next pass re-reads only the select value. The click listener goes on the root
 * FrameLayout. The factories inflate item_normal_search or check the tag of a view that already
 * exists.
 */
package com.torletor.messenger.news.youbestmatch.bindings;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.torletor.messenger.news.youbestmatch.BR;
import com.torletor.messenger.news.youbestmatch.R;
import com.torletor.messenger.news.youbestmatch.adapters.BindingAdaptersKt;
import com.torletor.messenger.news.youbestmatch.bean.NormalSearchData;

public class NormalSearchBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // With no id map, all four slots come from the views that carry bound values, and each of
        // them has its tag cleared below.
        sViewsWithIds = null;
    }

    /**
     * Bits: 0x1 select observable, 0x2 searchData, 0x4 click listener, 0x8 invalidate all.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ImageView icon;
    @NonNull
    private final FrameLayout container;
    @NonNull
    private final RoundedImageView image;
    @NonNull
    private final TextView title;
    @Nullable
    private NormalSearchData mSearchData;
    @Nullable
    private OnClickListener mClickListener;
    public NormalSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 gives the binding one observed local field, which matches the single registration
        // slot 0 used in executeBindings.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.image = (RoundedImageView) bindings[1];
        this.image.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        this.icon = (ImageView) bindings[3];
        this.icon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
        if (BR.searchData == variableId) {
            setSearchData((NormalSearchData) variable);
        }
        else if (9 == variableId) {
            setClickListener((OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Replacing the data sets bit 0x2, which falls inside mask 0xb. The next pass therefore
     * fetches select from the new object and moves the registration onto it.
     */
    public void setSearchData(@Nullable NormalSearchData SearchData) {
        this.mSearchData = SearchData;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.searchData);
        super.requestRebind();
    }

    @Nullable
    public NormalSearchData getSearchData() {
        return mSearchData;
    }


    public void setClickListener(@Nullable OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Nullable
    public OnClickListener getClickListener() {
        return mClickListener;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the select observable, is ever registered, so every other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeObservable((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeObservable(ObservableField<Boolean> Observable, int fieldId) {
        // 0 stands for "all properties changed"
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when searchData or select is null: a false
        // selection state, a null title and a null drawable.
        ObservableField<Boolean> select = null;
        boolean selectGetBoolean = false;
        Drawable searchDataIcon = null;
        String searchDataTitle = null;
        NormalSearchData searchData = mSearchData;
        OnClickListener clickListener = mClickListener;
        // 0xb is 0x1|0x2|0x8, so the select value is re-read when the observable fires, when the
        // data object is replaced, or when everything is invalidated.
        if ((dirtyFlags & 0xbL) != 0) {
            if (searchData != null) {
                // read searchData.select
                select = searchData.getSelect();
            }
            // This runs even when select is null, so a registration left over from an earlier data
            // object is replaced and stops triggering rebinds.
            updateRegistration(0, select);
            // DynamicUtil.safeUnbox turns a null Boolean into false.
            if (select != null) {
                // read searchData.select.get()
                selectGetBoolean = DynamicUtil.safeUnbox(select.get());
            }
        }
        // 0xa is the searchData bit plus invalidate-all. A change to select alone (0x1) does not
        // re-read the title or the icon.
        if ((dirtyFlags & 0xaL) != 0) {
            if (searchData != null) {
                // read searchData.title
                searchDataTitle = searchData.getTitle();
                // read searchData.icon
                searchDataIcon = searchData.getIcon();
            }
        }
        // 0xc is the listener bit plus invalidate-all.
        if ((dirtyFlags & 0xcL)!=0)
        {
            container.setOnClickListener(clickListener);
        }
        // With flags 0x4 after setClickListener alone, 0x4&0xa and 0x4&0xb are zero, so only the
        // container listener is updated.
        if ((dirtyFlags & 0xaL)!=0)
        {
            BindingAdaptersKt.setImageFromDrawable(image, searchDataIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(title, searchDataTitle);
        }
        if ((dirtyFlags & 0xbL)!=0)
        {
            // Uses the unboxed value, so a missing data object or a missing select both show the
            // icon in its false state.
            BindingAdaptersKt.setSelectIcon(icon, selectGetBoolean);
        }
    }

    @NonNull
    public static NormalSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NormalSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (NormalSearchBinding)DataBindingUtil.inflate(inflater, R.layout.item_normal_search, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static NormalSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NormalSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_normal_search, null, false), bindingComponent);
    }
    @NonNull
    public static NormalSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NormalSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view that was not inflated from item_normal_search, or whose tag was changed since, is
        // rejected with its actual tag in the message.
        if (!"layout/item_normal_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new NormalSearchBinding(bindingComponent, view);
    }
}
