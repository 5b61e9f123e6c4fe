/*
 * Bottom sheet that lists approval configurations and reports which one the user taps. The list
 * holds SignRoute or SignRoute.PositionConfig objects; each row shows the name, or "自定义" when it
 * is empty, then the approvers' avatars four to a row and a check mark on the row whose config is
 * current. The caller sets configs, current and listener through the setters; the adapter reads
 * these fields on every bind. Tapping a row dismisses the sheet and passes that config to the
 * listener.
 */
package com.obnevio.erp.ui.work;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.obnevio.erp.R;
import com.obnevio.erp.databinding.DeletableHeadItemBinding;
import com.obnevio.erp.databinding.UiListWhiteBinding;
import com.obnevio.erp.model.dao.entity.UserContact;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.work.SignProcess;
import com.obnevio.erp.model.ui.work.SignRoute;
import com.obnevio.erp.ui.base.BaseBottomSheetFragment;
import com.obnevio.erp.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class UIChooseApproveRote extends BaseBottomSheetFragment {
    private static final String TAG = "UIChooseApproveRote";

    private UiListWhiteBinding binding;

    /**
     * Raw list; elements of any other type show the default name and no avatars.
     */
    private List configs = new ArrayList<>(); // 审批配置信息
    /**
     * Compared by reference, not equals, to decide which row gets the check mark.
     */
    private Object current;
    private OnConfigSelectedListener listener;

    public Object getCurrent() {
        return current;
    }

    public void setCurrent(Object current) {
        this.current = current;
    }

    public List getConfigInfos() {
        return configs;
    }

    /**
     * Replaces the list reference only; nothing tells the adapter that the data changed.
     */
    public void setConfigInfos(List signRoutes) {
        this.configs = signRoutes;
    }

    public OnConfigSelectedListener getListener() {
        return listener;
    }

    public void setListener(OnConfigSelectedListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = UiListWhiteBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Pull to refresh is turned off since the sheet has nothing to reload.
        binding.swipeRefresh.setEnabled(false);
        binding.list.setAdapter(new ListAdapter());

        // In a CoordinatorLayout root the app bar is removed and system window fitting turned off,
        // so the list starts at the top of the sheet.
        if (binding.getRoot() instanceof CoordinatorLayout) {
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) binding.getRoot();
            coordinatorLayout.setFitsSystemWindows(false);
            coordinatorLayout.removeView(binding.appBar);
        }

        // The list wraps its content, so the sheet's height follows the number of rows.
        ViewGroup.LayoutParams params = binding.list.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        binding.list.setLayoutParams(params);
    }

    class ListAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is a vertical LinearLayout built in code, at least size48 tall, with a
            // selectable background.
            LinearLayout layout = new LinearLayout(parent.getContext());
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.size48));
            layout.setBackgroundResource(R.drawable.selectable_item_bg);
            return new ViewHolder(layout);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Object config = configs.get(position);

            // resetApprovalUsers first removes all child views, so a reused holder does not keep
            // the views added on its last bind; the check mark and name label are added after it.
            resetApprovalUsers(holder.layout, config);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) {
                        // The position is read when the click happens, not captured at bind, so it
                        // still matches after items move; the sheet is dismissed before the
                        // listener runs.
                        listener.onConfigSelected(configs.get(holder.getAdapterPosition()));
                    }
                }
            });

            if (config == current) {
                TextView textView = new TextView(getContext());
                textView.setBackgroundResource(R.drawable.ic_right_24dp);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.RIGHT;
                holder.layout.addView(textView, params);
            }

            String name = "";
            if (config instanceof SignRoute) {
                SignRoute route = (SignRoute) config;
                name = route.getName();
            } else if (config instanceof SignRoute.PositionConfig) {
                SignRoute.PositionConfig positionConfig = (SignRoute.PositionConfig) config;
                name = positionConfig.getName();
            }

            TextView textView = new TextView(getContext());
            int padding = getResources().getDimensionPixelOffset(R.dimen.size8);
            // Horizontal padding is twice the vertical: size8 on top and bottom, double that on
            // each side.
            textView.setPadding(padding << 1, padding, padding << 1, padding);
            textView.setText(TextUtils.isEmpty(name) ? "自定义" : name);
            textView.setBackgroundColor(getResources().getColor(R.color.colorGrey400));
            // Index 0 puts the name label above the avatar rows and the check mark.
            holder.layout.addView(textView, 0);
        }

        @Override
        public int getItemCount() {
            return configs.size();
        }

        /**
         * Clears the row, then fills it with avatar grids built from the config's approvers.
         */
        private void resetApprovalUsers(LinearLayout linearLayout, Object config) {
            linearLayout.removeAllViews();
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemParams.weight = 1;
            itemParams.gravity = Gravity.CENTER;

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            final Context context = getContext();
            List<UserContact> users = new ArrayList<>();
            if (config instanceof SignRoute) {
                SignRoute route = (SignRoute) config;
                // USER nodes add the contact for their user id; BRANCH nodes add an empty
                // UserContact, which shows a question icon and no name; other node types are
                // skipped.
                List<SignRoute.SignNode> nodes = SignRoute.SignNode.createNodes(route);
                for (SignRoute.SignNode node: nodes) {
                    if (node.type == SignRoute.SignNode.Type.USER) {
                        users.add(getContact(node.signProcess.getUserId()));
                    } else if (node.type == SignRoute.SignNode.Type.BRANCH) {
                        users.add(new UserContact());
                    }
                }

                // A disabled route is marked disabled and drawn on a grey background; an enabled
                // one is transparent.
                linearLayout.setEnabled(route.enable);
                linearLayout.setBackgroundColor(route.enable ? Color.TRANSPARENT : getResources().getColor(R.color.colorGrey300));

            } else if (config instanceof SignRoute.PositionConfig) {
                SignRoute.PositionConfig positionConfig = (SignRoute.PositionConfig) config;
                for (SignProcess process: positionConfig.getSignProcesses()) {
                    users.add(getContact(process.getUserId()));
                }
            }

            // Rows of four are built until all users are placed; the last row is padded with
            // invisible cells so the weights stay equal. 6 users give two rows, the second with 2
            // visible and 2 invisible cells; 0 users give no rows.
            int size = users.size();
            int i = 0;
            while (i < size) {
                LinearLayout innerLinearLayout = new LinearLayout(getContext());
                innerLinearLayout.setGravity(Gravity.CENTER);
                innerLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                for (int j = 0; j < 4; j++) {
                    if (i < size) {
                        DeletableHeadItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.deletable_head_item, innerLinearLayout, false);
                        // Avatars are display only here; the delete button is hidden as well.
                        binding.getRoot().setClickable(false);
                        UserContact contact = users.get(i);
                        if (TextUtils.isEmpty(contact.getUserId())) {
                            binding.text.setVisibility(View.GONE);
                        } else {
                            binding.text.setVisibility(View.VISIBLE);
                            binding.text.setText(contact.getCName());
                        }
                        binding.btnDel.setVisibility(View.GONE);

                        // A head picture is loaded as a circle with the default head as
                        // placeholder; with no picture and no user id the question icon is set;
                        // otherwise the layout's own image stays.
                        if (!TextUtils.isEmpty(contact.getHeadPic())) {
                            ImageLoaderUtil.loadCircleImage("http://images.example/" + contact.getHeadPic(), binding.image, R.drawable.icon_user_head_default_round);
                        } else if (TextUtils.isEmpty(contact.getUserId())) {
                            binding.image.setImageResource(R.drawable.ic_question_black_36dp);
                        }
                        innerLinearLayout.addView(binding.getRoot(), itemParams);
                    } else {
                        DeletableHeadItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.deletable_head_item, innerLinearLayout, false);
                        // INVISIBLE rather than GONE, so the empty cell still takes its share of
                        // the row.
                        binding.getRoot().setVisibility(View.INVISIBLE);
                        innerLinearLayout.addView(binding.getRoot(), itemParams);
                    }
                    ++i;
                }
                linearLayout.addView(innerLinearLayout, layoutParams);
            }
        }
    }

    /**
     * Keeps the root typed as a LinearLayout so binding can add rows to it directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;

        public ViewHolder(LinearLayout itemView) {
            super(itemView);

            this.layout = itemView;
        }
    }

    public interface OnConfigSelectedListener {
        /**
         * Receives the tapped element of the list as it is stored.
         */
        void onConfigSelected(Object object);
    }

    /**
     * No requests are sent from this sheet, so replies are ignored.
     */
    @Override
    public void onRequestResult(RequestResult result) {

    }
}
