/*
 * Keeps the views of game_section_title in step with a GameListData title row and a click
 * listener. Each setter stores its value, ORs its bit into mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears the bits under the lock and writes only the views whose
 * inputs changed. The constructor maps the root and its three child views by position and starts
 * with a full invalidation, so the first pass writes every view.
 */
package com.torletor.messenger.news.youbestmatch.bindings;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torletor.messenger.news.youbestmatch.BR;
import com.torletor.messenger.news.youbestmatch.R;
import com.torletor.messenger.news.youbestmatch.adapters.BindingAdaptersKt;
import com.torletor.messenger.news.youbestmatch.bean.GameListData;

/**
 * Binds a section title GameListData and a click listener into game_section_title. The divider
 * shows when showDivider is set and the "more" link when hasMore is set. Dirty bits are 0x1 for
 * the listener, 0x2 for the item, and 0x4 for full invalidation.
 */
public class GameSectionTitleBinding extends ViewDataBinding {

    /**
     * There are no included layouts and no id-only views, so the bindings array holds just the
     * four tagged views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final TextView moreText;
    // variables
    @Nullable
    private View.OnClickListener mClickListener;
    @Nullable
    private GameListData mGameItem;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x4, which
     * both masks in executeBindings cover.
     */
    private long mDirtyFlags = -1L;

    public GameSectionTitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Array size 4 covers positions 0 to 3: the root, divider, header and more text.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.divider = (View) bindings[1];
        this.divider.setTag(null);
        this.headerText = (TextView) bindings[2];
        this.headerText.setTag(null);
        this.moreText = (TextView) bindings[3];
        this.moreText.setTag(null);
        setRootTag(root);
        // Without this pass the views would keep their layout defaults until a variable is set;
        // with no variables set they get null text and false flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed: 0x4 already triggers every update, so earlier bits add nothing.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for an unknown BR id so a generic caller can tell the variable does not
        // belong to this layout.
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (BR.gameItem == variableId) {
            setGameItem((GameListData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        // The field is written first and the bit after, so a pass started after this sees the new
        // listener.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public void setGameItem(@Nullable GameListData gameItem) {
        this.mGameItem = gameItem;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.gameItem);
        super.requestRebind();
    }
    @Nullable
    public GameListData getGameItem() {
        return mGameItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, and GameListData's vars are plain, so changing the
        // item's fields after binding changes no view until setGameItem or invalidateAll runs
        // again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared together, so a setter running during the pass sets a fresh
        // bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;
        GameListData gameItem = mGameItem;
        java.lang.String gameItemHeader = null;
        boolean gameItemShowDivider = false;
        boolean gameItemHasMore = false;

        // 0x6 is item or full invalidation. Example: only setClickListener ran, so flags are 0x1;
        // 0x1 & 0x6 is 0, so the texts are skipped, while 0x1 & 0x5 is 1, so the listener is set.
        if ((dirtyFlags & 0x6L) != 0) {
                // A null item leaves header null and both flags false, clearing the header text.
                if (gameItem != null) {
                    // read gameItem.header
                    gameItemHeader = gameItem.getHeader();
                    // read gameItem.showDivider
                    gameItemShowDivider = gameItem.getShowDivider();
                    // read gameItem.hasMore
                    gameItemHasMore = gameItem.getHasMore();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdaptersKt.goneIf(this.divider, gameItemShowDivider);
            TextViewBindingAdapter.setText(this.headerText, gameItemHeader);
            BindingAdaptersKt.goneIf(this.moreText, gameItemHasMore);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The listener goes on the root, so the whole row takes the click; null removes it.
            this.rootLayout.setOnClickListener(clickListener);
        }
    }

    @NonNull
    public static GameSectionTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GameSectionTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.game_section_title, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static GameSectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GameSectionTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.game_section_title, null, false), bindingComponent);
    }
    @NonNull
    public static GameSectionTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GameSectionTitleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag names the layout; a view from any other layout throws.
        if (!"layout/game_section_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GameSectionTitleBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): gameItem
        flag 2 (0x4L): null
    flag mapping end*/
}
