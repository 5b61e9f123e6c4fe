/*
 * Shows one signed document: it reads a DocumentSignModel from the fragment arguments in onCreate,
 * then fills the signed text, creation time and signature image once the view exists. If the model
 * is absent, the hosting activity is closed and the view step leaves the layout empty. The toolbar
 * overrides give the base fragment a toolbar with an up arrow and a fixed title.
 */
package com.obnevio.erp.ui.me.docement_sign;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.obnevio.erp.databinding.UiDocumentSignDetailBinding;
import com.obnevio.erp.model.entities.RequestResult;
import com.obnevio.erp.model.ui.DocumentSignModel;
import com.obnevio.erp.ui.base.AbsFragment;

public class UIDocumentSignDetail extends AbsFragment {

    private DocumentSignModel dsm;
    private UiDocumentSignDetailBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is stored in the arguments under its own class name, so a caller must put it
        // under that exact key.
        dsm= (DocumentSignModel) getArguments().get(DocumentSignModel.class.getName());
        if(dsm==null){
            getActivity().finish();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding=UiDocumentSignDetailBinding.inflate(inflater,container,false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // finish() does not stop the fragment lifecycle at once, so the view can still be created
        // after a missing model; this guard avoids dereferencing null.
        if(dsm==null){
            return;
        }
        binding.tvContent.setText(dsm.getSignedText());
        binding.tvTime.setText(dsm.getCreateTime());
        // The image address is a fixed host prefix joined to the model's stored picture path,
        // loaded by Glide into the signature view.
        Glide.with(binding.getRoot().getContext())
                .load("http://cdn.example/"+dsm.getSignedPic())
                .into(binding.ivSign);
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected int getToolbarId() {
        return com.yx.common.R.id.toolbar;
    }

    @Override
    protected String getTitle() {
        return "签名";
    }

    @Override
    protected boolean displayHomeAsUpEnabled() {
        return true;
    }

    /**
     * This fragment sends no requests, so there are no results to handle.
     */
    @Override
    public void onRequestResult(RequestResult result) {

    }
}
