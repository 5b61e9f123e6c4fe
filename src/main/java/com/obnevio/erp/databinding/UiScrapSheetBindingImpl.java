/*
 * Wires the ui_scrap_sheet layout, rooted at a LinearLayout, into UiScrapSheetBinding by finding
 * five views by id and passing them to the superclass constructor. Construction ends by marking
 * the binding dirty and requesting a rebind. executeBindings only clears that flag, because the
 * layout declares no variables and no observable fields are tracked.
 */
package com.obnevio.erp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obnevio.erp.R;

public class UiScrapSheetBindingImpl extends UiScrapSheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tie_scrap_part_p, 1);
        sViewsWithIds.put(R.id.tie_scrap_reason, 2);
        sViewsWithIds.put(R.id.btn_date, 3);
        sViewsWithIds.put(R.id.tv_count, 4);
        sViewsWithIds.put(R.id.tv_amount, 5);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public UiScrapSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private UiScrapSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The last two slots are swapped relative to the superclass order: tvAmount receives slot
        // 5 and tvCount slot 4. Renumbering either id above needs the matching argument changed
        // here.
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (TextInputLayout) bindings[1]
            , (TextInputEditText) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The read and the reset happen together under the lock that invalidateAll also takes,
            // so a flag set by another thread falls either before the read or after the reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
