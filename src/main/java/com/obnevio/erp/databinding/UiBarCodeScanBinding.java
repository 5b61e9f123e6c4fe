/*
 * Holds typed references to the views of the ui_bar_code_scan layout and offers static inflate and
 * bind helpers for it. The views are a CompoundBarcodeView, an EditText, a RecyclerView, a
 * FloatingActionButton and a Button. Overloads without a component fall back to DataBindingUtil's
 * default component. The layout binds no variables, so these fields are all it exposes.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.obnevio.erp.R;

public abstract class UiBarCodeScanBinding extends ViewDataBinding {
    @NonNull
    public final CompoundBarcodeView barcodeScanner;
    @NonNull
    public final EditText editBarCode;
    @NonNull
    public final FloatingActionButton fabExit;
    @NonNull
    public final Button fabSubmit;
    @NonNull
    public final RecyclerView list;


    protected UiBarCodeScanBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        CompoundBarcodeView barcodeScanner, EditText editBarCode, FloatingActionButton fabExit,
        Button fabSubmit, RecyclerView list) {
        // The implementation passes a local field count of 0, because nothing in this layout is
        // observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.barcodeScanner = barcodeScanner;
        this.editBarCode = editBarCode;
        this.fabExit = fabExit;
        this.fabSubmit = fabSubmit;
        this.list = list;
    }

    @NonNull
    public static UiBarCodeScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UiBarCodeScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // The view is inflated with no parent and left detached, so it has no layout params from a
        // parent.
        return (UiBarCodeScanBinding)DataBindingUtil.inflate(inflater, R.layout.ui_bar_code_scan, null, false, component);
    }

    @NonNull
    public static UiBarCodeScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static UiBarCodeScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With a non-null root and attachToRoot true, the inflated view is added to root.
        return (UiBarCodeScanBinding)DataBindingUtil.inflate(inflater, R.layout.ui_bar_code_scan, root, attachToRoot, component);
    }

    public static UiBarCodeScanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static UiBarCodeScanBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast assumes that view is the root of ui_bar_code_scan.
        return (UiBarCodeScanBinding)bind(component, view, R.layout.ui_bar_code_scan);
    }
}
