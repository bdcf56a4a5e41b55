/*
 * Data binding class for the fragment_search_normal layout: it maps that layout's views into
 * public fields and runs the binding lifecycle, but declares no variables and binds no
 * expressions. Views are located by the indices in sViewsWithIds, the root view's tag is checked
 * before binding, and the dirty flags are only set and cleared, never turned into view updates. A
 * caller inflates or binds through the static factories and then uses the view fields directly.
 */
package com.torletor.messenger.news.youbestmatch.bindings;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torletor.messenger.news.youbestmatch.R;
import com.torletor.messenger.news.youbestmatch.views.MaxWidthScrollView;

public class FragmentSearchNormalBinding extends ViewDataBinding {

    @NonNull
    public final TextView appName;

    @NonNull
    public final TextView backButton;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView doneButton;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final MaxWidthScrollView scrollView;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView normalRecycler;

    /**
     * mapBindings fills an 8-slot array: slot 0 is the root layout, slots 1 to 7 are the views
     * whose ids sViewsWithIds maps to those indices, so each cast below must agree with that
     * table.
     */
    public FragmentSearchNormalBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.appName = (TextView) bindings[2];
        this.backButton = (TextView) bindings[1];
        this.contentLayout = (LinearLayout) bindings[5];
        this.doneButton = (TextView) bindings[3];
        this.searchInput = (EditText) bindings[6];
        this.scrollView = (MaxWidthScrollView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapBindings has read it.
        this.rootLayout.setTag(null);
        this.normalRecycler = (RecyclerView) bindings[7];
        // Stores this binding on the root view so DataBindingUtil.getBinding can find it from the
        // view later.
        setRootTag(root);
        // Overwrites the all-ones initial flags with the single 0x1 flag and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it at once.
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
     * Returns true for every id although this layout has no variables to store, so a caller cannot
     * use the result to detect an unknown id here.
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
     * With no bound expressions, a rebind only takes and clears the dirty flags under the lock,
     * which makes hasPendingBindings report false afterwards.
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
    public static FragmentSearchNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSearchNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_search_normal, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentSearchNormalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSearchNormalBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_search_normal, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentSearchNormalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentSearchNormalBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's tag, so binding a view from a different
        // layout fails at once with a RuntimeException instead of a bad cast.
        if (!"layout/fragment_search_normal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentSearchNormalBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; changing a number here requires
     * changing the matching cast in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.app_name, 2);
        sViewsWithIds.put(R.id.done, 3);
        sViewsWithIds.put(R.id.max_scroll_view, 4);
        sViewsWithIds.put(R.id.content_ll, 5);
        sViewsWithIds.put(R.id.go_search, 6);
        sViewsWithIds.put(R.id.normal_rv, 7);
    }

    /**
     * The field initializer runs before the constructor body, whose invalidateAll call then
     * replaces this value with 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

}
