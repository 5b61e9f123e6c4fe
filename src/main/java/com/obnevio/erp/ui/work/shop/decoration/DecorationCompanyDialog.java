/*
 * Shows a bottom sheet listing the decoration companies passed in the fragment arguments under
 * "company". Each row is bound to its company and holds a four-column grid of thumbnails built
 * from that company's file names. onCreate copies the argument list into mData, and onViewCreated
 * attaches the outer adapter that reads it. Binding a row creates a fresh ImageAdapter over that
 * row's names, and the image adapter loads each name from a fixed base address at a square size
 * taken from a dimension resource.
 */
package com.obnevio.erp.ui.work.shop.decoration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.michael.library.adapter.BindableViewHolder;
import com.michael.library.adapter.RecyclerViewAdapter;
import com.obnevio.erp.R;
import com.obnevio.erp.databinding.DialogDecorationCompanyBinding;
import com.obnevio.erp.databinding.ItemDecorationCompanyBinding;
import com.obnevio.erp.databinding.ItemImageBinding;
import com.obnevio.erp.model.ui.work.DecorationCompany;
import com.obnevio.erp.model.ui.work.ListFile;
import com.obnevio.erp.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class DecorationCompanyDialog extends BottomSheetDialogFragment {
    private DialogDecorationCompanyBinding mBinding;
    /**
     * Starts as an empty list, so getItemCount returns 0 and the sheet shows no rows when the
     * arguments carry no "company" list.
     */
    private List<DecorationCompany> mData = new ArrayList<>();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        ArrayList<DecorationCompany> company = bundle.getParcelableArrayList("company");
        // mData is replaced rather than appended to, so it holds only the entries of the current
        // argument list.
        mData.clear();
        if(company!=null){
            mData.addAll(company);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is passed only for layout parameters; attachToParent is false because the
        // fragment attaches the returned root itself.
        mBinding= DialogDecorationCompanyBinding.inflate(LayoutInflater.from(getActivity()),container,false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adapter reads mData directly, so the list has to be filled in onCreate before the
        // adapter is created here.
        mBinding.companyList.setAdapter(new Adapter());
        mBinding.companyList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private class Adapter extends RecyclerViewAdapter {
        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemDecorationCompanyBinding binding = ItemDecorationCompanyBinding.inflate(LayoutInflater.from(getActivity()), parent, false);
            return new BindableViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder in this adapter always wraps an
            // ItemDecorationCompanyBinding.
            ItemDecorationCompanyBinding binding= (ItemDecorationCompanyBinding) holder.binding;
            DecorationCompany company = mData.get(position);
            List<ListFile> listFiles = company.getListFile();
            // Rows are recycled, so the else branch clears the grid; without it a recycled row
            // would keep the previous company's thumbnails. Example: a company with three files
            // gets three thumbnails on one line of the four-column grid.
            if(listFiles!=null){
                List<String> imgs=new ArrayList<>();
                for (ListFile listFile:listFiles){
                    imgs.add(listFile.getFileName());
                }
                ImageAdapter adapter=new ImageAdapter(imgs);
                binding.imageList.setAdapter(adapter);
                binding.imageList.setLayoutManager(new GridLayoutManager(getActivity(),4));
            }else{
                binding.imageList.setAdapter(null);
            }
            // The company is set last, after the image grid, so the layout's bound fields show
            // this row's company.
            binding.setCompany(company);
        }

        @Override
        public int getItemCount() {
            return mData!=null?mData.size():0;
        }
    }

    private class ImageAdapter extends RecyclerViewAdapter{
        private List<String> list;
        ImageAdapter(List<String> list){
            this.list=list;
        }
        @Override
        public BindableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemImageBinding binding = ItemImageBinding.inflate(LayoutInflater.from(getActivity()));
            return new BindableViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(BindableViewHolder holder, int position) {
            // The pixel size from R.dimen.size48 is used as both width and height of every
            // thumbnail, and it is read again on each bind.
            int dimen = getResources().getDimensionPixelSize(R.dimen.size48);
            ItemImageBinding binding = (ItemImageBinding) holder.binding;
            // The file name is appended to the base address unchanged. For example, "x/a.jpg" is
            // requested as the base address followed by "x/a.jpg".
            ImageLoaderUtil.loadImage("http://cdn.example/"+list.get(position),binding.ivImage,R.mipmap.ic_launcher,R.mipmap.ic_launcher,true,dimen,dimen);
        }

        @Override
        public int getItemCount() {
            return list!=null?list.size():0;
        }
    }
}
