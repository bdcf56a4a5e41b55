/*
 * Data binding class for the game_icon layout that shows one GameListData item as a name text and
 * a rounded icon image, with a click listener on the whole row. The setters store a variable, mark
 * its dirty bit and request a rebind; executeBindings later reads and clears the bits and updates
 * only the views those bits affect. Bit 0x1 is the click listener, 0x2 the game item and 0x4 a
 * full refresh, so invalidateAll updates every view.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.torletor.messenger.news.youbestmatch.BR;
import com.torletor.messenger.news.youbestmatch.R;
import com.torletor.messenger.news.youbestmatch.bean.GameListData;

public class GameIconBinding extends ViewDataBinding {

    @NonNull
    public final TextView nameText;

    @NonNull
    public final RoundedImageView iconImage;

    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * mapBindings fills 3 slots by view tags, since sViewsWithIds is null: slot 0 is the root, 1
     * the icon, 2 the name text.
     */
    public GameIconBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.nameText = (TextView) bindings[2];
        // Tags used only to locate views are cleared so they do not linger on the views.
        this.nameText.setTag(null);
        this.iconImage = (RoundedImageView) bindings[1];
        this.iconImage.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets flag 0x4, which falls inside both the 0x6 and 0x5 masks checked in executeBindings,
        // so the first pass fills text, image and listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces any bits already set, which is fine because 0x4 alone already triggers
                // every update.
                mDirtyFlags = 0x4L;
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
     * Only clickListener and gameItem are accepted; any other id returns false, and a value of the
     * wrong type throws ClassCastException in the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else if (BR.gameItem == variableId) {
            setGameItem((GameListData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, which only the 0x5 mask covers: 0x1 & 0x6 is 0, so changing the listener
     * leaves the text and image alone.
     */
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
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
    /**
     * Sets bit 0x2: 0x2 & 0x6 is 2, so text and image refresh, while 0x2 & 0x5 is 0, so the click
     * listener is not reapplied.
     */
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are read and cleared together under the lock, so a setter called while this pass
        // runs marks a fresh bit and gets a later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied into locals once, so every update in this pass uses the same listener
        // and item.
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.String gameItemAppName = null;
        java.lang.String gameItemAppIcon = null;
        com.torletor.messenger.news.youbestmatch.bean.GameListData gameItem = mGameItem;

        if ((dirtyFlags & 0x6L) != 0) {



                // A null item leaves both strings null, so the name text is cleared and the image
                // setter receives null.
                if (gameItem != null) {
                    // read gameItem.getAppName()
                    gameItemAppName = gameItem.getAppName();
                    // read gameItem.getAppIcon()
                    gameItemAppIcon = gameItem.getAppIcon();
                }
        }
        // Worked case: after setGameItem only, dirtyFlags is 0x2 and 0x2 & 0x6 is 2, so this block
        // runs and the next one does not.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.nameText, gameItemAppName);
            // Passes the raw icon string to the Kotlin binding adapter, which is called here even
            // when the string is null.
            com.torletor.messenger.news.youbestmatch.adapters.BindingAdaptersKt.setGameImageFromUrl(this.iconImage, gameItemAppIcon);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Listener goes on the root layout, so a tap anywhere on the row reaches it; a null
            // listener removes any earlier one.
            this.rootLayout.setOnClickListener(clickListener);
        }
    }

    /**
     * All inflate overloads end in the same layout; the ones without a component use
     * DataBindingUtil's default component.
     */
    @NonNull
    public static GameIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GameIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.game_icon, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static GameIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GameIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the returned root has no layout parameters from a
        // container.
        return bind(inflater.inflate(R.layout.game_icon, null, false), bindingComponent);
    }

    @NonNull
    public static GameIconBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static GameIconBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Guards against binding a view from another layout by comparing the root tag before
        // construction.
        if (!"layout/game_icon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GameIconBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): gameItem
        flag 2 (0x4L): null
    flag mapping end*/
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because views are found by the tags mapBindings reads rather than by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private View.OnClickListener mClickListener;
    @Nullable
    private GameListData mGameItem;
    /**
     * Initial all-ones value is replaced by 0x4 in the constructor through invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

}
