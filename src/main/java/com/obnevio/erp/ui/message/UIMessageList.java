/*
 * Shows every stored push message in a RecyclerView and opens a detail screen for the tapped one.
 * The messages are read once from the DAO in onCreate into dataList, which the inner Adapter reads
 * both for its item count and for binding each row. A tap turns the holder's adapter position back
 * into a dataList entry. It then starts ContentActivity with the detail fragment's class name and
 * an argument bundle holding the message id, which UIMessageDetail reads in onCreate.
 */
package com.obnevio.erp.ui.message;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.obnevio.erp.BR;
import com.obnevio.erp.App;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.ItemMessageBinding;
import com.obnevio.erp.databinding.UiMessageListBinding;
import com.obnevio.erp.model.dao.entity.PushMessage;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.ui.base.AbsFragment;
import com.obnevio.erp.v2.ui.ContentActivity;

import java.util.List;

public class UIMessageList extends AbsFragment {
    private static final String TAG = UIMessageList.class.getSimpleName();

    /**
     * Shared by the adapter and the click handler; adapter positions index it directly, so the two
     * must stay in step.
     */
    private List<PushMessage> dataList;
    private RecyclerViewAdapter adapter;
    private UiMessageListBinding binding;

    @Override
    protected String getTitle() {
        return getString(R.string.titleMessageList);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per fragment instance; messages stored later do not appear until the fragment
        // is recreated.
        dataList = ((App)getActivity().getApplication()).getDaoSession().getPushMessageDao().loadAll();
        // Created with the fragment rather than the view, so the same adapter is reattached if the
        // view is rebuilt.
        adapter = new Adapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = UiMessageListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The refresh colours are styled, but the layout is then disabled, because there is no
        // reload path and the user cannot pull to refresh.
        setupSwipreRefreshColors(binding.swipeRefresh);
        binding.swipeRefresh.setEnabled(false);
        RecyclerView list = binding.list;
        list.setAdapter(adapter);
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Example: if size8 resolves to 8 px, each card gets 16 px left and right and 8 px
                // top and bottom, so neighbouring cards sit 16 px apart vertically.
                int offset = getResources().getDimensionPixelSize(R.dimen.size8) ;
                outRect.set(offset << 1, offset, offset << 1, offset);
            }
        });
    }

    /**
     * position is the clicked holder's adapter position and indexes dataList as it stood at load
     * time.
     */
    private void onItemClicked(int position) {
        PushMessage message = dataList.get(position);
        Bundle args = new Bundle();
        // The id is the only thing passed on; the detail screen loads its own copy of the message
        // from the DAO.
        args.putLong(UIMessageDetail.EXTRA_MESSAGE_ID, message.getId());

        // ContentActivity is told which fragment to host by class name and gets the argument
        // bundle as a separate extra.
        Intent intent = new Intent(getContext(), ContentActivity.class);
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_CLASS_NAME", UIMessageDetail.class.getName());
        intent.putExtra("com.obnevio.EXTRA_FRAGMENT_ARGS", args);
        startActivity(intent);
    }

    @Override
    public void onRequestResult(RequestResult result) {

    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    /**
     * Inner, not static, so it can read dataList and call onItemClicked on the enclosing fragment.
     */
    private class Adapter extends RecyclerViewAdapter{

        @NonNull
        @Override
        public BindableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemMessageBinding binding = ItemMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            BindableViewHolder holder = new BindableViewHolder(binding);
            // The listener is attached once per holder when it is created, not on every bind; it
            // looks up the holder's current position at click time, so a recycled holder still
            // reports the row it now shows.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked(holder.getAdapterPosition());
                }
            });
            return holder;
        }

        /**
         * Each bind swaps the row's model variable to the message at this position, overwriting
         * whatever the recycled holder showed before.
         */
        @Override
        public void onBindViewHolder(@NonNull BindableViewHolder holder, int position) {
            // 15 is the generated binding id of the "message" variable
            holder.binding.setVariable(BR.model, dataList.get(position));
        }

        /**
         * The count follows dataList, which does not change after onCreate.
         */
        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }
}
