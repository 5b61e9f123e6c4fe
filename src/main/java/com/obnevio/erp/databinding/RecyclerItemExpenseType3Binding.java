/*
 * Holds typed references to the thirty-one views of the recycler_item_expense_type3 row layout:
 * thirteen LinearLayout groups, four EditText inputs and fourteen TextViews. Callers reach them
 * through the public final fields, for example to show, hide or fill a group, or to read an input.
 * Creation goes through the static methods. The inflate overloads end in DataBindingUtil with
 * R.layout.recycler_item_expense_type3, the shorter ones supplying the default component or a null
 * parent with attachToRoot false, and the bind pair wraps a view inflated earlier. Since the class
 * is abstract with a protected constructor, only a subclass that locates the views can build one.
 */
package com.obnevio.erp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obnevio.erp.R;

public abstract class RecyclerItemExpenseType3Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout endDateArea;

  /**
   * etPriceBX, etPriceCZ, etPriceTT and etYangyiCount are the row's only editable views; every
   * other field is a container or plain text.
   */
  @NonNull
  public final EditText etPriceBX;

  @NonNull
  public final EditText etPriceCZ;

  @NonNull
  public final EditText etPriceTT;

  @NonNull
  public final EditText etYangyiCount;

  @NonNull
  public final LinearLayout feeNameArea;

  @NonNull
  public final LinearLayout ll0;

  @NonNull
  public final LinearLayout llAmiba;

  @NonNull
  public final LinearLayout llKaifafeileixing;

  @NonNull
  public final LinearLayout llPriceBX;

  @NonNull
  public final LinearLayout llPriceCZ;

  @NonNull
  public final LinearLayout llSeasoon;

  @NonNull
  public final LinearLayout llTime;

  @NonNull
  public final LinearLayout llYangyiCount;

  @NonNull
  public final LinearLayout llYear;

  /**
   * rcvImage is declared as a LinearLayout, so code using it can rely only on LinearLayout
   * methods.
   */
  @NonNull
  public final LinearLayout rcvImage;

  @NonNull
  public final LinearLayout startDateArea;

  @NonNull
  public final TextView tvAmiba;

  @NonNull
  public final TextView tvEndHint;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvIndexDelete;

  @NonNull
  public final TextView tvKaifafeileixing;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvSeason;

  @NonNull
  public final TextView tvStartHint;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeEnd;

  @NonNull
  public final TextView tvTimeStart;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvYear;

  /**
   * Takes all thirty-one views in alphabetical field order and stores each in its final field
   * after the base class takes the root and observed-field count. Many parameters share a type, so
   * a swap in the caller, such as tvTimeEnd with tvTimeStart, would compile yet point both fields
   * at the wrong views.
   */
  protected RecyclerItemExpenseType3Binding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout endDateArea,
      EditText etPriceBX,
      EditText etPriceCZ,
      EditText etPriceTT,
      EditText etYangyiCount,
      LinearLayout feeNameArea,
      LinearLayout ll0,
      LinearLayout llAmiba,
      LinearLayout llKaifafeileixing,
      LinearLayout llPriceBX,
      LinearLayout llPriceCZ,
      LinearLayout llSeasoon,
      LinearLayout llTime,
      LinearLayout llYangyiCount,
      LinearLayout llYear,
      LinearLayout rcvImage,
      LinearLayout startDateArea,
      TextView tvAmiba,
      TextView tvEndHint,
      TextView tvHint,
      TextView tvIndex,
      TextView tvIndexDelete,
      TextView tvKaifafeileixing,
      TextView tvRemark,
      TextView tvSeason,
      TextView tvStartHint,
      TextView tvTime,
      TextView tvTimeEnd,
      TextView tvTimeStart,
      TextView tvType,
      TextView tvYear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.endDateArea = endDateArea;
    this.etPriceBX = etPriceBX;
    this.etPriceCZ = etPriceCZ;
    this.etPriceTT = etPriceTT;
    this.etYangyiCount = etYangyiCount;
    this.feeNameArea = feeNameArea;
    this.ll0 = ll0;
    this.llAmiba = llAmiba;
    this.llKaifafeileixing = llKaifafeileixing;
    this.llPriceBX = llPriceBX;
    this.llPriceCZ = llPriceCZ;
    this.llSeasoon = llSeasoon;
    this.llTime = llTime;
    this.llYangyiCount = llYangyiCount;
    this.llYear = llYear;
    this.rcvImage = rcvImage;
    this.startDateArea = startDateArea;
    this.tvAmiba = tvAmiba;
    this.tvEndHint = tvEndHint;
    this.tvHint = tvHint;
    this.tvIndex = tvIndex;
    this.tvIndexDelete = tvIndexDelete;
    this.tvKaifafeileixing = tvKaifafeileixing;
    this.tvRemark = tvRemark;
    this.tvSeason = tvSeason;
    this.tvStartHint = tvStartHint;
    this.tvTime = tvTime;
    this.tvTimeEnd = tvTimeEnd;
    this.tvTimeStart = tvTimeStart;
    this.tvType = tvType;
    this.tvYear = tvYear;
  }

  /**
   * Fills in DataBindingUtil.getDefaultComponent(). A non-null root supplies layout parameters,
   * and attachToRoot true adds the row to it at once.
   */
  @NonNull
  public static RecyclerItemExpenseType3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecyclerItemExpenseType3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<RecyclerItemExpenseType3Binding>inflate(inflater, R.layout.recycler_item_expense_type3, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerItemExpenseType3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the returned row has no parent and must be
   * added by the caller.
   */
  @NonNull
  public static RecyclerItemExpenseType3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<RecyclerItemExpenseType3Binding>inflate(inflater, R.layout.recycler_item_expense_type3, null, false, component);
  }

  public static RecyclerItemExpenseType3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only for a view inflated from recycler_item_expense_type3; a view from another
   * layout fails here.
   */
  public static RecyclerItemExpenseType3Binding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (RecyclerItemExpenseType3Binding)bind(component, view, R.layout.recycler_item_expense_type3);
  }
}
