/*
 * Declares the binding for the item_meeting_notice layout. It exposes the layout's content
 * TextView as a public field and provides static factories that inflate the layout or bind an
 * existing view. Overloads without a component argument forward to a fuller overload using
 * DataBindingUtil's default component. Each result is cast to this type on the assumption that the
 * layout resolves to it.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemMeetingNoticeBinding extends ViewDataBinding{

    @NonNull
    public final TextView tvContent;

    /**
     * _localFieldCount tells the base class how many observed slots the concrete binding tracks.
     * tvContent comes already located from the subclass.
     */
    protected ItemMeetingNoticeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView tvContent
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvContent = tvContent;
    }
    //methods
    @NonNull
    public static ItemMeetingNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMeetingNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The caller's parent and attachToRoot flag pass straight through to inflation of
        // item_meeting_notice.
        return (ItemMeetingNoticeBinding)DataBindingUtil.<ItemMeetingNoticeBinding>inflate(inflater, com.obnevio.erp.R.layout.item_meeting_notice, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemMeetingNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemMeetingNoticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Uses a null parent and attachToRoot false, so the new root stands alone until the caller
        // adds it somewhere.
        return (ItemMeetingNoticeBinding)DataBindingUtil.<ItemMeetingNoticeBinding>inflate(inflater, com.obnevio.erp.R.layout.item_meeting_notice, null, false, bindingComponent);
    }
    public static ItemMeetingNoticeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemMeetingNoticeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view passed in must have been inflated from item_meeting_notice. The layout id
        // passed here picks the binding that matches it.
        return (ItemMeetingNoticeBinding)bind(bindingComponent, view, com.obnevio.erp.R.layout.item_meeting_notice);
    }
}
