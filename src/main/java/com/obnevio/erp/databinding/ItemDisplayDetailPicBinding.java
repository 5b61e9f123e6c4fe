/*
 * Typed holder for the item_display_detail_pic layout. It keeps final references to the delete
 * button, the frame container and the image, plus the DDItemModel the layout is bound to. The
 * static inflate overloads create the views and the binding from the layout resource, and the bind
 * overloads attach a binding to views that are already inflated. The overloads without a
 * DataBindingComponent pass the library's default one. A concrete subclass supplies setModel,
 * which stores mModel and schedules the view update.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;
import com.obnevio.erp.model.ui.DDItemModel;

public abstract class ItemDisplayDetailPicBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton btnDel;
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ImageView image;

    /**
     * getModel reads this field and a subclass writes it in setModel, so it stays null until a
     * model is set.
     */
    @Bindable
    protected DDItemModel mModel;

    protected ItemDisplayDetailPicBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ImageButton btnDel
        , FrameLayout container
        , ImageView image
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDel = btnDel;
        this.container = container;
        this.image = image;
    }
    public abstract void setModel(@Nullable DDItemModel Model);

    @Nullable
    public DDItemModel getModel() {
        return mModel;
    }

    @NonNull
    public static ItemDisplayDetailPicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDisplayDetailPicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        return (ItemDisplayDetailPicBinding)androidx.databinding.DataBindingUtil.<ItemDisplayDetailPicBinding>inflate(inflater, R.layout.item_display_detail_pic, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemDisplayDetailPicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemDisplayDetailPicBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // This inflates with no parent and without attaching, so the caller must add the returned
        // root view to a container itself.
        return (ItemDisplayDetailPicBinding)androidx.databinding.DataBindingUtil.<ItemDisplayDetailPicBinding>inflate(inflater, R.layout.item_display_detail_pic, null, false, bindingComponent);
    }
    public static ItemDisplayDetailPicBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemDisplayDetailPicBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Passes the item_display_detail_pic layout id and the view to the library's bind, then
        // casts the binding it returns.
        return (ItemDisplayDetailPicBinding)bind(bindingComponent, view, R.layout.item_display_detail_pic);
    }
}
